/*
 * Shows one policy's details and lets the user pay its net due amount from the wallet. onCreate
 * binds the views and reads the intent extras. When RequestBuilder.fieldValues has data, it calls
 * loadPolicy to split the first entry, computes the spendable balance, fills the screen and gives
 * the buttons and change-MPIN link listener objects that hold this activity. submit checks the
 * premium amount against that balance and then the MPIN before starting PremiumSubmitTask, which
 * is given only this activity.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

public class CashCollectionClientICICIPRUEData extends SherlockActivity {
	String clientId, inputKey, inquiryLevel, glMobile;
	/**
	 * Set by submit just before PremiumSubmitTask starts, and left package-private like the intent
	 * fields above.
	 */
	String premiumAmount, mpin;
	private String defaultValue = "1";
	private TextView accountBalanceView, policyNumberView, policyHolderNameView, dobView, productNameView,
			paidToDateView, policyStatusView, rejectReasonView, netDueAmountView, mpinLabel, changeMpinView;
	private EditText amountInput;
	EditText mpinInput;
	private Button searchButton, clearButton;
	/**
	 * totalBalance is the ceiling submit checks the premium against and includes the overdraft
	 * limit when overdraft is on; balance is the figure shown on screen.
	 */
	private double balance, totalBalance;

	private String policyNumber, policyHolderName, dob, productName, paidToDate, rejectReason, netDueAmount,
			policyStatus, accountBalance;

	final void submit() {
		// Neither value is trimmed, so the text is checked exactly as typed.
		premiumAmount = amountInput.getText().toString();
		mpin = mpinInput.getText().toString();
		// Example: totalBalance 1500 (balance 1000 plus limit 500) accepts 1200, rejects 1600 as
		// above the balance and rejects 0.5 as below one rupee.
		double enteredAmount = AppUtils.parseDoubleSafe(premiumAmount);
		if (premiumAmount.equals("")) {
			AppUtils.showInfoDialog(this, "Info", "Premium Amount cannot be blank.", false);
		} else if (enteredAmount < 1) {
			AppUtils.showInfoDialog(this, "Info", "Premium Amount cannot be less than RS.1", false);
		} else if (enteredAmount > totalBalance) {
			AppUtils.showInfoDialog(this, "Info", "Premium Amount should not be greater than Available Balance.",
					false);
		} else {
			// Only the mpin field is set to 1000 here; the hidden MPIN input keeps whatever text
			// it has.
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				mpin = "1000";
			} else {
				// validateMpin returns text beginning "false" on failure, and substring(5) strips
				// that prefix to leave the message for the dialog.
				String validate = Validator.validateMpin(mpin);
				if (validate.startsWith("false")) {
					mpinInput.setText("");
					AppUtils.showInfoDialog(this, "Info", validate.substring(5), false);
					return;
				}
			}
			new PremiumSubmitTask(this).execute();
		}
	}

	private void loadPolicy() {
		// Only the first entry of RequestBuilder.fieldValues is read, and it must split on "|"
		// into at least nine parts; the parts are taken by position, with account balance at index
		// 2, product name at 4 and net due at 5.
		String s = RequestBuilder.fieldValues.elementAt(0).toString();
		String newStr = s.trim();

		String[] vistrmEbsData = null;
		vistrmEbsData = AppUtils.splitByAnyChar(newStr, "|");

		policyNumber = vistrmEbsData[0];
		policyHolderName = vistrmEbsData[1];
		accountBalance = vistrmEbsData[2];
		dob = vistrmEbsData[3];
		netDueAmount = vistrmEbsData[5];
		policyStatus = vistrmEbsData[6];
		productName = vistrmEbsData[4];
		paidToDate = vistrmEbsData[7];
		rejectReason = vistrmEbsData[8];

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iciciprueclient_data);
		getSupportActionBar().setTitle("Cash Collection");

		accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);
		policyNumberView = (TextView) findViewById(R.id.tvPolicyNumber);
		policyHolderNameView = (TextView) findViewById(R.id.tvPolicyHolderName);
		dobView = (TextView) findViewById(R.id.tvDOB);
		productNameView = (TextView) findViewById(R.id.tvProductName);
		paidToDateView = (TextView) findViewById(R.id.tvPaidToDate);
		rejectReasonView = (TextView) findViewById(R.id.tvRejectReason);
		netDueAmountView = (TextView) findViewById(R.id.tvNetDueAmt);
		policyStatusView = (TextView) findViewById(R.id.tvPolicystatus);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);

		amountInput = (EditText) findViewById(R.id.etAmt);
		// The amount is prefilled from the net due value further down and locked, so the user
		// cannot change what is paid.
		amountInput.setEnabled(false);

		mpinInput = (EditText) findViewById(R.id.etMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		searchButton = (Button) findViewById(R.id.btnSearch);
		clearButton = (Button) findViewById(R.id.btnClear);

		Intent intent = getIntent();
		clientId = intent.getStringExtra("clientID");
		inputKey = intent.getStringExtra("inputKey");
		inquiryLevel = intent.getStringExtra("InquiryLevel");
		glMobile = intent.getStringExtra("GLMobile");

		// On this path no listeners are set, so the buttons and the change-MPIN link have no click
		// handling.
		if (RequestBuilder.fieldValues == null || RequestBuilder.fieldValues.size() < 1) {
			AppUtils.showInfoDialogFlag(this, "Info", "No Records Found", false);

		} else {
			loadPolicy();
			// With overdraft on, totalBalance is balance plus limit; otherwise both hold the
			// balance alone.
			if (WalletApi.overDraftStatus.equals("true")) {
				balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
				totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
						+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			} else {
				balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
				totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			}

			// The balance shown excludes the overdraft limit, even though submit allows payments
			// up to totalBalance.
			accountBalanceView.setText(AppUtils.formatAmount(balance));
			dobView.setText(dob);

			policyNumberView.setText(policyNumber);
			policyHolderNameView.setText(policyHolderName);
			productNameView.setText(productName);
			paidToDateView.setText(paidToDate);
			rejectReasonView.setText(rejectReason);
			amountInput.setText(netDueAmount);
			netDueAmountView.setText(policyStatus);
			policyStatusView.setText(accountBalance);

			// With confirmation flag "N", the MPIN input, its label, the clear button and the
			// change-MPIN link are all hidden.
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				mpinInput.setVisibility(View.GONE);
				clearButton.setVisibility(View.GONE);
				mpinLabel.setVisibility(View.GONE);
				changeMpinView.setVisibility(View.GONE);
			} else {
				mpinInput.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.VISIBLE);
				mpinLabel.setVisibility(View.VISIBLE);
				changeMpinView.setVisibility(View.VISIBLE);
			}

			clearButton.setOnClickListener(new ClearMobileListener(this));
			searchButton.setOnClickListener(new ChangeMpinListener(this));
			changeMpinView.setOnClickListener(new PremiumSubmitClickListener(this));
		}
	}

}
