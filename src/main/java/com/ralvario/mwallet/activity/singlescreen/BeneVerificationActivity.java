/*
 * Screen that collects a beneficiary's bank and account number and checks them before
 * verification. onCreate reads the customer and bank choices from the launching intent, shows the
 * verification charge through calculateCharges, and attaches listeners to the bank autocomplete,
 * the submit button and the change-MPIN text. applyBankRules finds the matching IfscRule, which
 * sets the account field's length limit, input type and allowed values and records the match in
 * bankMatched. validateInput reads those fields, so until a rule is applied only the generic
 * numeric checks run. When Constants.confirmFlag is "N" the MPIN views are hidden and the MPIN
 * check is skipped.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

public class BeneVerificationActivity extends SherlockActivity {

	EditText accountNoInput, mpinInput;
	private AutoCompleteTextView bankNameInput;
	private Button submitButton;
	private TextView beneChargesView;
	private TextView mpinLabel;
	private TextView changeMpinView;
	String selectedBankName, bankName;
	boolean isNewCustomer, isExistingBene;
	int selectedBankIndex, selectedIndex, baseCharge, gstCharge, totalCharge;
	String customerName, customerMobile, authType, extraText, regType;
	private String maxLength;
	private String[] allowedValues;
	private String allowedValuesText;
	/**
	 * Set by applyBankRules; when false, validateInput applies its own minimum-length and
	 * digits-only checks.
	 */
	boolean bankMatched = false;
	ProgressBarDialog progressDialog;

	/**
	 * Reads field 2 of the '|'-separated biller details as "base-gst". For example, "5-10" shows a
	 * charge of Rs.15, the sum of both. On failure the code shows the last step reached: 0 means
	 * the field is missing, 2000 means the base part or the '-' failed, 2001 means the gst part
	 * failed. The returned string is always empty.
	 */
	private String calculateCharges() {
		String resultStr = new String();
		String amountStr;
		Vector beneData;
		int errCode = 0;
		beneData = AppUtils.splitToVector(AppUtils.findBillerEntry(
				isNewCustomer, selectedBankIndex, selectedBankName).getDefaultOption(), '|');
		// These are reset first so that a failed parse never shows an older value. For example
		// "5-x" sets baseCharge to 5, but totalCharge stays 0, so the view shows "Rs.0".
		baseCharge = 0;
		gstCharge = 0;
		totalCharge = 0;
		try {
			amountStr = beneData.elementAt(2).toString().trim();
			errCode = 2000;
			int sepIndex = amountStr.indexOf('-');
			baseCharge = Integer.parseInt(amountStr.substring(0, sepIndex));
			errCode = 2001;
			gstCharge = Integer.parseInt(amountStr.substring(sepIndex + 1));
			errCode = 2002;
			totalCharge = baseCharge + gstCharge;
		} catch (Exception e) {
			AppUtils.showInfoDialog(this, "Info",
					"Invalid amt details for Bene Verification. \n Ecode : "
							+ errCode, false);
		}
		beneChargesView.setText("Rs." + totalCharge);
		return resultStr;
	}

	/**
	 * Takes field 3 of the '|'-separated entry at selectedIndex as the bank id and walks bankList
	 * for the first rule whose prefix the upper-cased id starts with. An empty prefix matches any
	 * id. The result is always "true".
	 */
	final String applyBankRules() {
		String sel_bank = "", benebankId = "", rule = "";

		sel_bank = WalletApi.bankDetails.elementAt(selectedIndex).toString();
		String[] benebankid = AppUtils.splitByAnyChar(sel_bank, "|");
		benebankId = benebankid[3];
		IfscRule bankRule = null;
		for (int j = 0; j < WalletApi.bankList.size(); j++) {
			bankRule = (IfscRule) WalletApi.bankList.elementAt(j);
			rule = bankRule.getBankPrefix().trim();

			String type = bankRule.getInputType().trim();
			// This is reset on every pass, so after a full loop with no match over a non-empty
			// list it ends false. An empty list leaves the previous value.
			bankMatched = false;
			if (benebankId.toUpperCase().trim().startsWith(rule)) {
				allowedValuesText = bankRule.getAllowedValues().trim();
				maxLength = bankRule.getMaxLength().trim();
				if (allowedValuesText.length() > 0) {
					allowedValues = AppUtils.splitByAnyChar(allowedValuesText,
							",");
				} else {
					allowedValues = null;
				}
				bankMatched = true;
				// parseInt throws here if the rule's maxLength is not numeric.
				accountNoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						Integer.parseInt(maxLength)) });
				// An input type of "1" allows free text; any other value limits the field to
				// digits.
				if (type.equals("1")) {
					accountNoInput
							.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
				} else {
					accountNoInput
							.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
				}

				return "true";
			}
		}
		// Without a matching rule, the account number is limited to 19 characters.
		accountNoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		return "true";
	}

	final boolean validateInput() {
		String currentBankName = bankNameInput.getText().toString();
		// The bank text must be non-empty and must equal bankName exactly; an unselected or edited
		// suggestion is rejected.
		if (bankNameInput.length() == 0) {
			AppUtils.showInfoDialog(this, "Info", "Please select Bank", false);
		} else if (!currentBankName.equals(bankName)) {
			AppUtils.showInfoDialog(this, "Info",
					"Please select proper bank name", false);
		} else {
			String accountNoStr = accountNoInput.getText().toString();
			if (accountNoStr.equals("")) {
				AppUtils.showInfoDialog(this, "Info",
						"Please enter Bene Account No.", false);
			} else {
				if (!bankMatched && accountNoStr.length() < 5) {
					AppUtils.showInfoDialog(this, "Info",
							"Bene AccountNo should be greater than " + 5
									+ " digit ", false);
					return false;
				}

				// Without a matching bank rule the account number must be numeric
				if (!bankMatched) {
					for (int i = 0; i < accountNoStr.length(); i++) {
						if (accountNoStr.charAt(i) < '0'
								|| accountNoStr.charAt(i) >= ':') {
							AppUtils.showInfoDialog(this, "Info",
									"Invalid Bene AccountNo", false);
							return false;
						}
					}
				}

				// The bank rule's limit and allowed values go to the shared validator; a reply
				// such as "falseBad number" shows "Bad number".
				String result = Validator.validateBeneAccountNumberSingle(
						accountNoStr, bankMatched, maxLength,
						allowedValues, allowedValuesText);
				if (result.startsWith("false")) {
					AppUtils.showInfoDialog(this, "Info",
							result.substring(5), false);
				} else {

					// With the MPIN field hidden, "1000" is filled in so it carries a value, and
					// validateMpin is not called.
					if (Constants.confirmFlag.equalsIgnoreCase("N"))
						mpinInput.setText("1000");
					else {
						result = Validator.validateMpin(mpinInput.getText()
								.toString());
						if (result.startsWith("false")) {
							AppUtils.showInfoDialog(this, "Info",
									result.substring(5), false);
							// A rejected MPIN is cleared so the user has to type it again.
							mpinInput.setText("");
							return false;
						}
					}

					return true;
				}
			}
		}
		// Reached after any failed check that did not already return, including a validator
		// rejection.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beneverification);

		getSupportActionBar().setTitle("Bene Verification");

		bankNameInput = (AutoCompleteTextView) findViewById(R.id.actvBankName);
		accountNoInput = (EditText) findViewById(R.id.tvAccountBalance);
		// calculateCharges writes to this view, so it has to be found before that call.
		beneChargesView = (TextView) findViewById(R.id.tvBeneCharges);
		mpinInput = (EditText) findViewById(R.id.tvMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvLabelMpin);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);

		selectedBankName = this.getIntent().getStringExtra("bankName");
		selectedBankIndex = this.getIntent().getIntExtra("selectedBankIndex",
				0);

		isNewCustomer = this.getIntent().getBooleanExtra("isnewcustomer", false);
		customerName = this.getIntent().getStringExtra("custName");
		customerMobile = this.getIntent().getStringExtra("custMobNo");
		isExistingBene = this.getIntent().getBooleanExtra("existingBene", false);
		authType = this.getIntent().getStringExtra("authType");
		regType = this.getIntent().getStringExtra("selectedregtype");

		calculateCharges();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, WalletApi.bankNames);

		bankNameInput.setAdapter(adapter);
		// Suggestions appear after a single typed character.
		bankNameInput.setThreshold(1);

		// This matches validateInput, which skips the MPIN check under the same flag.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinLabel.setVisibility(View.GONE);
			mpinInput.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		} else {
			mpinLabel.setVisibility(View.VISIBLE);
			mpinInput.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}

		bankNameInput
				.setOnItemClickListener(new BankSuggestionClickListener(this));
		submitButton.setOnClickListener(new BeneVerificationClickListener(this));
		changeMpinView.setOnClickListener(new RefreshBeneClickListener(this));
	}
}
