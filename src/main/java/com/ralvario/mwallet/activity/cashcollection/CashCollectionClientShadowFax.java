/*
 * Shows a Shadow Fax customer's id, full name and amount from the first row of the shared
 * RequestBuilder.statusFields, and collects an optional MPIN before submission. onCreate reads the
 * intent extras and calls extractFields only when a row exists. extractFields joins the first and
 * last name, stores the amount and calls showScreen. showScreen writes the values into the views,
 * toggles the MPIN widgets and Clear button on Constants.confirmFlag, and attaches listeners that
 * receive this activity. The public validateInput checks the MPIN first and then the displayed
 * amount, returning true only when both pass.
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

public class CashCollectionClientShadowFax extends SherlockActivity {

	String clientId;
	
	String sfxId;
	String glMobile;
	String amount;
	String mpin;

	EditText etMPIN;
	private Button btnSubmit, btnClear;
	private TextView tvSfxId, tvName, tvAmt, tvMPIN, tvResetMPIN, clientName;
	
	String CName;
	String custCode;
	String custmbt;
	String CAmt;

	/**
	 * The row must hold at least five values. The first two are joined with a space, so "Ravi" and
	 * "K" become "Ravi K".
	 */
	private void extractFields() {
		String vals = RequestBuilder.statusFields.elementAt(0).toString().trim();
		String fieldVals[] = AppUtils.splitByAnyChar(vals, "|");

		String custFName = fieldVals[0];
		String custlName = fieldVals[1];
		CName								= custFName + " " + custlName;
		custCode 						=	fieldVals[2];
		custmbt							=	fieldVals[3];
		CAmt								= fieldVals[4];
		
		showScreen();
	}
	
	private void showScreen() {
		clientName = (TextView) findViewById(R.id.clientName);
		clientName.setText("Shadow Fax");
		tvSfxId = (TextView) findViewById(R.id.tvSfxId);
		tvSfxId.setText(sfxId);
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(CName);
		
		// The amount view is bound as a TextView from the etAmt id, and validateInput reads its
		// text back.
		tvAmt = (TextView) findViewById(R.id.etAmt);
		tvAmt.setText(CAmt);
		
		tvMPIN = (TextView) findViewById(R.id.tvMPIN);
		etMPIN = (EditText) findViewById(R.id.etMPIN);
		tvResetMPIN = (TextView) findViewById(R.id.tv_change_mpin);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnClear = (Button) findViewById(R.id.btnClear);
		
		// Check Constants.confirmFlag
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// Unlike the other cash-collection screens, turning confirmation off here also hides
			// the Clear button.
			etMPIN.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);
			tvMPIN.setVisibility(View.GONE);
			tvResetMPIN.setVisibility(View.GONE);
		} else {
			etMPIN.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.VISIBLE);
			tvMPIN.setVisibility(View.VISIBLE);
			tvResetMPIN.setVisibility(View.VISIBLE);
		}
		
		btnClear.setOnClickListener(new ShadowFaxClearListener(this));
		btnSubmit.setOnClickListener(new ShadowFaxChangeMPinListener(this));
		tvResetMPIN.setOnClickListener(new ShadowFaxRequestListener(this));
	}

	/**
	 * Validation order is reversed compared with the other screens: the MPIN is checked before the
	 * amount. A failure in either shows a dialog and returns false.
	 */
	public boolean validateInput() {
		boolean isValidInput = false;
		amount = tvAmt.getText().toString();
		
			if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
				mpin = etMPIN.getText().toString();
			} else {
				// When confirmFlag is not Y, this fixed string is validated in place of the MPIN
				// field.
				mpin = "1000";
			}

			String validStatus = Validator.validateMpin(mpin);
			if (validStatus.startsWith("false")) {
				if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
					etMPIN.setText("");
				}
				AppUtils.showInfoDialog(CashCollectionClientShadowFax.this,"Info", validStatus.substring(5), false);
			} else {
				int amt1;
				try {
					// The amount must be a positive whole number. "300" passes, and "300.50",
					// blank or "0" show "Invalid amount."
					amt1 = Integer.valueOf(amount);
				} catch (NumberFormatException e) {
					// An empty or non-numeric amount is treated as invalid
					amt1 = 0;
				}
				if (amt1 <= 0) {
					AppUtils.showInfoDialog(CashCollectionClientShadowFax.this,"Info", "Invalid amount.", false);
				} else {
					isValidInput = true;
				}
			}
		return isValidInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shadow_fax);

		// Set the name of current Screen
		getSupportActionBar().setTitle("Shadow Fax");
		
		// Get data from Intent
		Intent intentData = getIntent();
		clientId = intentData.getStringExtra("clientID");
		sfxId = intentData.getStringExtra("SFXID");
		glMobile = intentData.getStringExtra("GLMobile");
		
		// Guarding on null and size keeps extractFields from reading a row that does not exist.
		if (RequestBuilder.statusFields != null && RequestBuilder.statusFields.size() >= 1) {
			// Extract the fields of the first status row and display them on the screen
			extractFields();
		} else {
			// No record found, show the corresponding message to User
			AppUtils.showInfoDialogFlag(CashCollectionClientShadowFax.this,"Info", "No Records Found", false);
		}
	}
}
