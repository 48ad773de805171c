/*
 * Shows one client's cash-collection details and lets the user enter an amount and, when
 * confirmation is on, an MPIN. The details come from the first row of the shared
 * RequestBuilder.responseRows. onCreate reads the intent extras and calls extractFields only when
 * at least one row exists. extractFields splits that row on '|' and calls showScreen, which binds
 * the views, shows or hides the MPIN widgets according to Constants.confirmFlag, and attaches the
 * click listeners, each of which receives this activity. The public validateInput fills amount and
 * mpin and returns true only after every check passes.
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

public class CashCollectionClientOla extends SherlockActivity {

	private String clientId;
	String clientStatus;
	String uniqueId;
	String balance;
	String minDeposit;
	String maxDeposit;
	String opName;
	String glMobile;

	private TextView tvUniqueId, tvOperatorName, tvBalance, tvMinDeposit,
			tvMaxDeposit;
	private TextView tvMPIN, tvResetMPIN;
	EditText etAmt, etMPIN;
	private Button btnSubmit, btnClear;

	String clientCode;
	private String status;
	private String ulUniqueID;
	String amount;
	String mpin;

	/**
	 * Field positions are fixed. The row must hold at least eight '|'-separated values, or
	 * indexing past the end of the array throws.
	 */
	private void extractFields() {
		String vals = RequestBuilder.responseRows.elementAt(0).toString()
				.trim();
		String[] fieldVals = AppUtils.splitByAnyChar(vals, "|");

		clientCode = fieldVals[0];
		clientStatus = fieldVals[1];
		balance = fieldVals[2];
		minDeposit = fieldVals[3];
		maxDeposit = fieldVals[4];
		status = fieldVals[5];
		opName = fieldVals[6];
		// The displayed unique id comes from the eighth response value, not from the UniqueID
		// intent extra.
		ulUniqueID = fieldVals[7];

		// Views are looked up and filled only after every field above is assigned, so no TextView
		// receives a null that was still pending.
		showScreen();
	}

	private void showScreen() {
		tvUniqueId = (TextView) findViewById(R.id.tvUniqueId);
		tvUniqueId.setText(ulUniqueID);
		tvOperatorName = (TextView) findViewById(R.id.tvOperatorName);
		tvOperatorName.setText(opName);
		tvBalance = (TextView) findViewById(R.id.tvBalance);
		tvBalance.setText(balance);
		tvMinDeposit = (TextView) findViewById(R.id.tvMinDeposit);
		tvMinDeposit.setText(minDeposit);
		tvMaxDeposit = (TextView) findViewById(R.id.tvMaxDeposit);
		tvMaxDeposit.setText(maxDeposit);
		etAmt = (EditText) findViewById(R.id.etAmt);
		tvMPIN = (TextView) findViewById(R.id.tvMPIN);
		etMPIN = (EditText) findViewById(R.id.etMPIN);
		tvResetMPIN = (TextView) findViewById(R.id.tv_change_mpin);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnClear = (Button) findViewById(R.id.btnClear);

		// Check Constants.confirmFlag
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// With confirmation off, the MPIN input, its label and the reset link are hidden, and
			// btnClear keeps whatever visibility the layout gives it.
			etMPIN.setVisibility(View.GONE);
			tvMPIN.setVisibility(View.GONE);
			tvResetMPIN.setVisibility(View.GONE);
		} else {
			etMPIN.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.VISIBLE);
			tvMPIN.setVisibility(View.VISIBLE);
			tvResetMPIN.setVisibility(View.VISIBLE);
		}

		btnClear.setOnClickListener(new ClientClearClickListener(this));
		btnSubmit.setOnClickListener(new ClientPayClickListener(this));
		tvResetMPIN.setOnClickListener(new ClientResetClickListener(this));
	}

	/**
	 * Runs the checks in order and stops at the first failure, which it reports in an info dialog.
	 * Any failure returns false.
	 */
	public boolean validateInput() {
		boolean isValidInput = false;
		amount = etAmt.getText().toString();

		if (amount.length() == 0) {
			AppUtils.showInfoDialog(CashCollectionClientOla.this, "Info",
					"Amount cannot be blank.", false);
		} else {
			if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
				mpin = etMPIN.getText().toString();
			} else {
				// When confirmFlag is not Y, the MPIN field is not read and this fixed string is
				// passed to the validator.
				mpin = "1000";
			}

			// Both bounds are inclusive: 50 and 50000 pass, while 49.5 and 50000.01 each show a
			// dialog.
			double amt = AppUtils.parseDoubleSafe(amount);

			if (amount.equals("")) {
				AppUtils.showInfoDialog(CashCollectionClientOla.this, "Info",
						"Amount cannot be blank.", false);
			} else if (amt < 50) {
				AppUtils.showInfoDialog(CashCollectionClientOla.this, "Info",
						"Amount should be greater than or equal to Rs 50.",
						false);
			}

			else if (amt > 50000) {
				AppUtils.showInfoDialog(CashCollectionClientOla.this, "Info",
						"Amount should be less than or equal to Rs 50,000.",
						false);
			}

			else if (amount.length() < 0) {
				AppUtils.showInfoDialog(CashCollectionClientOla.this, "Info",
						"Amount cannot be blank.", false);
			} else {
				// validateMpin signals failure with a string that begins with "false".
				// substring(5) drops those five characters, so only the text after them is shown.
				String validStatus = Validator.validateMpin(mpin);
				if (validStatus.startsWith("false")) {
					if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
						// The rejected MPIN is cleared so that the user types it again.
						etMPIN.setText("");
					}
					AppUtils.showInfoDialog(CashCollectionClientOla.this,
							"Info", validStatus.substring(5), false);
				} else {
					isValidInput = true;
				}
			}
		}
		return isValidInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before showScreen calls findViewById, or every lookup returns
		// null.
		setContentView(R.layout.activity_ola_cab);

		// Set the name of current Screen
		getSupportActionBar().setTitle("Cash Collection");

		// Get data from Intent
		Intent intentData = getIntent();
		uniqueId = intentData.getStringExtra("UniqueID");
		clientId = intentData.getStringExtra("clientID");
		glMobile = intentData.getStringExtra("GLMobile");

		// Guards against a null or empty response so that elementAt(0) is never reached without a
		// row.
		if (RequestBuilder.responseRows != null
				&& RequestBuilder.responseRows.size() >= 1) {
			// Extract the fields of the first response row and display them
			// on the screen
			extractFields();
		} else {
			// **** No record found, show the corresponding message to User
			AppUtils.showInfoDialogFlag(CashCollectionClientOla.this, "Info",
					"No Records Found", false);
		}
	}
}
