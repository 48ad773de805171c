/*
 * Shows a customer's phone, first name, last name and date of birth from the first row of the
 * shared RequestBuilder.fieldRows, and collects an amount and an optional MPIN. onCreate reads the
 * intent extras and calls extractFields only when a row exists. extractFields splits the row on
 * '|', stores seven values and calls showScreen. showScreen fills the views, pre-fills the amount
 * field from Att, toggles the MPIN widgets on Constants.confirmFlag and attaches listeners that
 * receive this activity. The public validateInput checks the amount first and the MPIN second,
 * returning true only when both pass.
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

public class CashCollectionClientRoadRunnr extends SherlockActivity {

	String clientId;
	
	String roadRunnrMobile;
	String glMobile;

	EditText etAmt, etMPIN;
	private Button btnSubmit, btnClear;
	private TextView tvPhoneNo, tvFirstName, tvLastName, tvDob, tvMPIN, tvResetMPIN;

	String firstName;
	String lastName;
	String dob;
	String amount;
	String mpin;
	
	String xtn;
	String extra;
	String mbt;
	String Att;

	/**
	 * The row must hold at least seven values. xtn, extra and mbt are kept in fields, and only Att
	 * among them reaches the screen.
	 */
	private void extractFields() {
		String vals = RequestBuilder.fieldRows.elementAt(0).toString().trim();
		String fieldVals[] = AppUtils.splitByAnyChar(vals, "|");

		firstName = fieldVals[0];
		lastName = fieldVals[1];
		dob= fieldVals[2];
		xtn = fieldVals[3];
		extra = fieldVals[4];
		mbt = fieldVals[5];
		Att = fieldVals[6];
		
		showScreen();
	}
	
	private void showScreen() {
		tvPhoneNo = (TextView) findViewById(R.id.tvPhoneNo);
		// The phone number shown is the RoadRunnrMobile intent extra, not a value from the row.
		tvPhoneNo.setText(roadRunnrMobile);
		tvFirstName = (TextView) findViewById(R.id.tvFirstName);
		tvFirstName.setText(firstName);
		tvLastName = (TextView) findViewById(R.id.tvLastName);
		tvLastName.setText(lastName);
		tvDob = (TextView) findViewById(R.id.tvdob);
		tvDob.setText(dob);
		
		etAmt = (EditText) findViewById(R.id.etAmt);
		// The amount field starts with the seventh row value, and the user may edit it before
		// submitting.
		etAmt.setText(Att);
		
		tvMPIN = (TextView) findViewById(R.id.tvMPIN);
		etMPIN = (EditText) findViewById(R.id.etMPIN);
		tvResetMPIN = (TextView) findViewById(R.id.tv_change_mpin);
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
		
		btnClear.setOnClickListener(new RoadRunnrClearListener(this));
		btnSubmit.setOnClickListener(new RoadRunnrChangeMPinListener(this));
		tvResetMPIN.setOnClickListener(new RoadRunnrRequestListener(this));
	}

	/**
	 * The amount must parse as a positive whole number. "250" passes, while "12.5", "", "abc" and
	 * "0" all become 0 or less and show "Enter valid amount."
	 */
	public boolean validateInput() {
		boolean isValidInput = false;

		amount = etAmt.getText().toString().trim();
		int amt1;
		try {
			amt1 = Integer.valueOf(amount);
		} catch (NumberFormatException e) {
			// An empty or non-numeric amount is treated as invalid
			amt1 = 0;
		}
		if (amt1 <= 0) {
				AppUtils.showInfoDialog(CashCollectionClientRoadRunnr.this,"Info", "Enter valid amount.", false);
		} else {
			if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
				mpin = etMPIN.getText().toString();
			} else {
				// When confirmFlag is not Y, this fixed string is validated instead of the MPIN
				// field.
				mpin = "1000";
			}

			String validStatus = Validator.validateMpin(mpin);
			if (validStatus.startsWith("false")) {
				if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
					etMPIN.setText("");
				}
				// substring(5) removes the leading "false" from the validator's result so that
				// only the message text is shown.
				AppUtils.showInfoDialog(CashCollectionClientRoadRunnr.this,"Info", validStatus.substring(5), false);
			} else {
				isValidInput = true;
			}
		}
		return isValidInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_runner);

		// Set the name of current Screen
		getSupportActionBar().setTitle("Cash Collection");
		
		// Get data from Intent
		Intent intentData = getIntent();
		clientId = intentData.getStringExtra("clientID");
		roadRunnrMobile = intentData.getStringExtra("RoadRunnrMobile");
		glMobile = intentData.getStringExtra("GLMobile");
		
		// The null and size check keeps elementAt(0) from running on a missing or empty list.
		if (RequestBuilder.fieldRows != null && RequestBuilder.fieldRows.size() >= 1) {
			// Here from incoming pdu extract the various fields from fieldRows display them on the screen
			extractFields();
		} else {
			// No record found, show the corresponding message to User
			AppUtils.showInfoDialogFlag(CashCollectionClientRoadRunnr.this,"Info", "No Records Found", false);
		}
	}
}
