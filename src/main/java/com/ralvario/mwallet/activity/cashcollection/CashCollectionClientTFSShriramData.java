/*
 * Shows a cash-collection form for an agent whose details come from the first entry of
 * WalletApi.pendingSlabList. Once the amount, PIN and mobile pass validation, it starts a
 * DataRequestTask for the entered mobile. onCreate calls loadDetails only when that list has an
 * entry. loadDetails splits the entry into fields and then calls initViews, which sets the layout,
 * reads intent extras, computes balances and registers listeners. validateAndSubmit checks the
 * amount against the totalBalance that initViews sets.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

public class CashCollectionClientTFSShriramData extends SherlockActivity {
	
	/**
	 * Filled from the fields of the first pending entry and from intent extras; agentName and
	 * prefilledMobile feed the form in initViews.
	 */
	private String agentName, emailTemplate, clientId, prefilledMobile, uniqueId, 
			       detailTwo,detailThree,detailFour,detailFive,detailSix,detailSeven,
			       detailEight,detailNine,detailTen,detailEleven,
			       amountText, mpin, inputKey, inquiryLevel, glMobile;
	
	/**
	 * totalBalance is the upper limit that validateAndSubmit applies to the amount.
	 */
	private double balance, totalBalance;
	private TextView balanceView, agentNameView, mpinLabel, changeMpinView;
	private Button submitButton, clearButton;
	EditText mobileField, amountField, mpinField;
	
	private void initViews() {
		// The layout is set here and not in onCreate, so with no pending entry the activity never
		// gets this content view.
		setContentView(R.layout.activity_cash_collection_clientdata);
		getSupportActionBar().setTitle("Cash Collection");
		// Views
		balanceView = (TextView) findViewById(R.id.txtAccountBalance);
		agentNameView = (TextView) findViewById(R.id.txtAgentName);
		mobileField = (EditText) findViewById(R.id.etCustMobileNo);
		mobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
		amountField = (EditText) findViewById(R.id.etAmt);
		mpinField = (EditText) findViewById(R.id.etMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		// Button
		submitButton = (Button) findViewById(R.id.btnSubmit);
		clearButton = (Button) findViewById(R.id.btnClear);
		// Text View
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		
		Intent intent = getIntent();
		emailTemplate = intent.getStringExtra("EmailTemplate");
		uniqueId = intent.getStringExtra("UniqueID");
		clientId = intent.getStringExtra("clientID");
		inputKey = intent.getStringExtra("inputKey");
		inquiryLevel = intent.getStringExtra("InquiryLevel");
		glMobile = intent.getStringExtra("GLMobile");
		
		// Conditions based on confirm-flag 
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// With confirmFlag N the PIN controls and the clear button are hidden, and
			// validateAndSubmit uses a fixed PIN.
			mpinField.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}
		
		// With overdraft "true" the limit is added: balance 500 and limit 1000 give totalBalance
		// 1500, while balanceView still shows 500.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance =    AppUtils.parseDoubleSafe(WalletApi.balance.trim()) 
					          + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		
		balanceView.setText(AppUtils.formatAmount(balance));
		agentNameView.setText(agentName);
		
		// prefilledMobile is the second field of the pending entry; a null value leaves the field
		// as the layout set it.
		if (prefilledMobile != null) {
			mobileField.setText(prefilledMobile);
		}
		
		// Register Listener
		submitButton.setOnClickListener(new TFSDataChangeMPinListener(this));
		clearButton.setOnClickListener(new TFSDataClearListener(this));
		changeMpinView.setOnClickListener(new TFSDataRequestListener(this));
		mobileField.addTextChangedListener(new TFSMobileWatcher(this));
	}
	
	// Validates the input and starts the collection task
	final void validateAndSubmit() {
		// The text is not trimmed, so spaces count toward the mobile length and make the amount
		// text non-empty.
		amountText = amountField.getText().toString();
		mpin = mpinField.getText().toString();
		double amount = AppUtils.parseDoubleSafe(amountText);
		String mobile = mobileField.getText().toString();
		
		// The amount must be at least 1 and at most totalBalance. With totalBalance 1500, 1500
		// passes and 1500.5 is rejected.
		if (amountText.equals("")) {
			AppUtils.showInfoDialog(this, "Info", "Amount cannot be blank.", false);
    	} else if (amount < 1) {
    		AppUtils.showInfoDialog(this, "Info", "Amount cannot be less than RS.1", false);
    	} else if (amount > totalBalance) {
    		AppUtils.showInfoDialog(this, "Info", "Amount should not be greater than Available Balance", false);
    	} else {
    		// confirmFlag N skips PIN validation and uses 1000. Otherwise a result starting with
    		// "false" has those five letters dropped to form the message.
    		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
    			mpin = "1000";
			} else {
				String mPinValidation = Validator.validateMpin(mpin);
				if (mPinValidation.startsWith("false")) {
					mpinField.setText("");
					AppUtils.showInfoDialog(this, "Info", mPinValidation.substring(5), false);
					return;
				}
			}
    		
    		// The mobile is checked only after the amount and PIN. Lengths under 10 are rejected,
    		// and there is no first-digit check.
    		if (mobile.length() == 0) {
				AppUtils.showInfoDialog(this, "Info", "Agent/Customer Mobile Number cannot be blank.", false);
			} else if ((mobile.length() > 0) && (mobile.length() < 10)) {
				AppUtils.showInfoDialog(this, "Info", "Agent/Customer Mobile Number should be 10 digits.", false);
    		} else {
    			new DataRequestTask(this, mobile).execute();
    		}
    	}
	}
	
	private void loadDetails() {
		// Only the first pending entry is used. It must split on '|' into at least twelve fields,
		// or the indexing below throws ArrayIndexOutOfBoundsException.
		String[] rowData = AppUtils.splitByAnyChar(WalletApi.pendingSlabList.elementAt(0).toString().trim(), "|");
		agentName = rowData[0]; 
	    prefilledMobile = rowData[1];
	    detailTwo = rowData[2]; 
	    detailThree = rowData[3]; detailFour = rowData[4];
	    detailFive = rowData[5]; detailSix = rowData[6]; 
	    detailSeven = rowData[7]; detailEight = rowData[8]; 
	    detailNine = rowData[9]; detailTen = rowData[10]; detailEleven = rowData[11];
		// initViews runs after the fields are set because it shows agentName and prefilledMobile.
		initViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// initViews reads this extra again, along with the other extras.
		emailTemplate = intent.getStringExtra("EmailTemplate");
		// A null or empty list shows No Records Found and skips the layout, balances and
		// listeners.
		if (WalletApi.pendingSlabList != null && WalletApi.pendingSlabList.size() >= 1) {
			loadDetails();
		} else {
			AppUtils.showInfoDialogFlag(this, "Info", "No Records Found", false);
		}
	}
	
}
