/*
 * Shows a store client's name, phone, pending amount and minimum amount from the first row of the
 * shared RequestBuilder.fetchedFields, and collects an amount and an optional MPIN. onCreate binds
 * the reset-MPIN link and reads the intent extras. It then calls extractFields only when a row
 * exists, and extractFields hands the values to showScreen to bind and fill the views. The public
 * validateInput checks the amount against both the server-supplied minimum and the pending amount,
 * and the MPIN against Validator. It returns true only when all of these pass.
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
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

public class CashCollectionClientOlaStore extends SherlockActivity {

	String clientId;
	String uniqueId;
	String pendingAmount;
	private String minAmount;
	String glMobile;
	String clientName;
	private String lastName, phoneNo;

	private TextView tvUniqueId, tvName, tvMPIN, tvPhoneNo, tvPendingAmount, tvMinAmount, tvResetMPIN;
	EditText etAmt, etMPIN;
	private Button btnSubmit, btnClear;

	String amount;
	String mpin;

	/**
	 * The row must hold at least five '|'-separated values. lastName is stored but is not shown on
	 * this screen.
	 */
	private void extractFields() {
		String vals = RequestBuilder.fetchedFields.elementAt(0).toString().trim();
		String fieldVals[] = AppUtils.splitByAnyChar(vals, "|");

		clientName = fieldVals[0];
		lastName = fieldVals[1];
		phoneNo = fieldVals[2];
		pendingAmount = fieldVals[3];
		minAmount = fieldVals[4];
		
		showScreen();
	}
	
	private void showScreen() {
		tvUniqueId = (TextView) findViewById(R.id.tvUniqueId);
		// Unlike the Ola screen, the unique id shown here is the UniqueID intent extra.
		tvUniqueId.setText(uniqueId);
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText((clientName));
		tvPhoneNo = (TextView) findViewById(R.id.tvPhoneNo);
		tvPhoneNo.setText(phoneNo);
		tvPendingAmount = (TextView) findViewById(R.id.tvPendingAmount);
		tvPendingAmount.setText(pendingAmount);
		tvMinAmount = (TextView) findViewById(R.id.tvMinAmount);
		tvMinAmount.setText(minAmount);
		
		etAmt = (EditText) findViewById(R.id.etAmt);
		tvMPIN = (TextView) findViewById(R.id.tvMPIN);
		etMPIN = (EditText) findViewById(R.id.etMPIN);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnClear = (Button) findViewById(R.id.btnClear);
		
		// Check Constants.confirmFlag
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			etMPIN.setVisibility(View.GONE);
			tvMPIN.setVisibility(View.GONE);
			tvResetMPIN.setVisibility(View.GONE);
		} else {
			etMPIN.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.VISIBLE);
			tvMPIN.setVisibility(View.VISIBLE);
			tvResetMPIN.setVisibility(View.VISIBLE);
		}
		
		btnClear.setOnClickListener(new StoreClearClickListener(this));
		btnSubmit.setOnClickListener(new StorePayClickListener(this));
		
	}

	/**
	 * Checks run in this order: blank amount, minimum, MPIN, then pending amount. The first
	 * failure shows a dialog and returns false.
	 */
	public boolean validateInput() {
		boolean isValidInput = false;
		amount = etAmt.getText().toString();
		
		if (amount.length() == 0) {
			AppUtils.showInfoDialog(CashCollectionClientOlaStore.this,
					"Info", "Amount cannot be blank.", false);
		} else {
			if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
				mpin = etMPIN.getText().toString();
				
			} else {
				// When confirmFlag is not Y, this fixed string is validated instead of reading the
				// MPIN field.
				mpin = "1000";
			}
			
			double amt = AppUtils.parseDoubleSafe(amount);
			// The minimum comes from the fetched row. With minAmount "100", entering 99 shows a
			// dialog, while 100 passes because equality is allowed.
			double min = AppUtils.parseDoubleSafe(minAmount);

			if (amount.equals("")) {
				AppUtils.showInfoDialog(CashCollectionClientOlaStore.this,
						"Info", "Amount cannot be blank.", false);
			} else if (amt < min) {
				AppUtils.showInfoDialog(CashCollectionClientOlaStore.this,"Info","Entered amount should be greater than minimum amount.",false);
			} else if (amount.length() < 0) {
				AppUtils.showInfoDialog(CashCollectionClientOlaStore.this,
						"Info", "Amount cannot be blank.", false);
			} else {
				String validStatus = Validator.validateMpin(mpin);
				if (validStatus.startsWith("false")) {
					if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
						etMPIN.setText("");
					}
					// The MPIN field is cleared on failure whether or not confirmation is on.
					etMPIN.setText("");
					AppUtils.showInfoDialog(CashCollectionClientOlaStore.this,
							"Info", validStatus.substring(5), false);
				} else {
					// The amount may not exceed the pending amount. With pending "500", entering
					// 600 shows the INR message, and entering 500 passes.
					double amountInt = AppUtils.parseDoubleSafe(pendingAmount);
					
					if(amountInt < amt) {
						etMPIN.setText("");
						AppUtils.showInfoDialog(
								CashCollectionClientOlaStore.this,
								"Info",	"Entered amount (INR "+ amt+ ") " +
										"cannot be more than payable amount (INR "+amountInt+").", false);
					} else {
						isValidInput = true;
					}
				}
			}
		}
		return isValidInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ola_store);

		// Set the name of current Screen
		getSupportActionBar().setTitle("Cash Collection");
		// This link is bound before extractFields so that showScreen can set its visibility
		// without looking it up again.
		tvResetMPIN = (TextView) findViewById(R.id.tv_change_mpin);

		// Get data from Intent
		Intent intentData = getIntent();
		uniqueId = intentData.getStringExtra("UniqueID");
		clientId = intentData.getStringExtra("clientID");
		glMobile = intentData.getStringExtra("GLMobile");
		
		if (RequestBuilder.fetchedFields != null && RequestBuilder.fetchedFields.size() >= 1) {
			// Extract the fields of the first fetched row and display them on the screen
			extractFields();
		} else {
			// **** No record found, show the corresponding message to User
			AppUtils.showInfoDialogFlag(CashCollectionClientOlaStore.this, "Info", "No Records Found", false);
		}
		
		// The reset listener is attached after the branch, so it is set even when no record was
		// found.
		tvResetMPIN.setOnClickListener(new StoreSubmitClickListener(this));
	}
}
