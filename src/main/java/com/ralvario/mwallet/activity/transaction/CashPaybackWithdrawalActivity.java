/*
 * Collects a mobile number and a transaction ID for a cash payback withdrawal and, when both pass
 * validation, starts CashPaybackWDFetchTask with them. onCreate wires the layout fields, attaches
 * MobileNumberWatcher to the mobile field and makes the activity its own button listener.
 * validateInput returns its result as a string, which onClick decodes into either an alert or the
 * task.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.CashPaybackWDFetchTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

public class CashPaybackWithdrawalActivity extends SherlockActivity implements
		View.OnClickListener {

	EditText mobileField, txnIdField;
	Button submitButton;

	/**
	 * Returns "true", or "false" followed directly by the alert text, e.g. "falseTxnID cannot be
	 * blank". The mobile checks run first; the transaction ID is then rejected when it is blank
	 * after trimming or starts with "-".
	 */
	private String validateInput() {
		String returnString = "true";
		String id = mobileField.getText().toString();
		if (!Validator.isNotEmpty(id)) {
			returnString = "falsePlease Enter Mobile No";
		} else if (!Validator.hasLength(id, 10)) {
			returnString = "falseMobile No should be 10 digits";
		} else if (!Validator.startsWithMobilePrefix(id)) {
			returnString = "falsePlease enter valid Mobile No.";
		} else if (!Validator.isNotRepeatedDigitSeries(id)) {
			returnString = "falsePlease enter valid Mobile No.";
		} else {
			String txnId = txnIdField.getText().toString();
			if (txnId.trim().length() == 0) {
				returnString = "falseTxnID cannot be blank";
			} else if (txnId.startsWith("-")) {
				returnString = "falsePlease enter valid TxnID";
			}
		}
		return returnString;
	}

	/**
	 * The context must be a SherlockActivity, or the cast throws ClassCastException.
	 */
	public static void setActionBarTitle(Context context, String title) {
		((SherlockActivity) context).getSupportActionBar().setTitle(title);
	}

	@Override
	public void onClick(View param) {
		// Acts only while the button text contains "details" in any letter case, as the GET
		// DETAILS label set in onCreate does.
		if (submitButton.getText().toString().toLowerCase().contains("details")) {
			String valResp = validateInput();
			if (valResp.startsWith("false")) {
				// substring(5) drops the "false" prefix, leaving just the message to show.
				AppUtils.showAlert(this,
						"Info", valResp.substring(5),
						false);
			} else {
				// Both values go to the task untrimmed.
				String mobileNo = mobileField.getText().toString();
				String txnId = txnIdField.getText().toString();
				new CashPaybackWDFetchTask(this, mobileNo, txnId)
						.execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashpayback_withdrawal);
		setActionBarTitle(this, "Cash Payback WD");
		mobileField = (EditText) findViewById(R.id.et1);
		mobileField.addTextChangedListener(new MobileNumberWatcher(this));
		txnIdField = (EditText) findViewById(R.id.et2);

		submitButton = (Button) findViewById(R.id.btn);
		submitButton.setText("GET DETAILS");

		submitButton.setOnClickListener(this);
	}

}
