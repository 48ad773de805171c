/*
 * Collects a beneficiary's bank and account number and starts BeneVerifyTask to verify them.
 * onCreateView reads the customer and bank context from the activity intent and starts
 * BankListTask when WalletApi.bankNames is empty. It also shows the charge read from the party
 * entry's default option and wires the bank autocomplete, submit and change-MPIN controls to their
 * listeners. Picking a bank runs applyBankRules, which sets the account number's length cap, input
 * type and rule parts from the first matching IfscRule. validateInput later checks the input
 * against those settings, and the task reads the charges, selection and input fields straight from
 * this fragment.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

public class BeneVerificationFragment extends SherlockFragment {
	boolean isNewCustomer;
	Context context;
	/**
	 * Charges parsed by calculateBeneCharges and passed on by BeneVerifyTask; all three stay 0
	 * when parsing fails.
	 */
	int baseCharge;
	int gstCharge;
	int totalCharge;
	protected boolean existingBene;
	String authType;
	private String defaultAuthType;
	private TextView mpinLabel;
	EditText mpinEdit;
	String custName;
	String bankName;
	String partyId;
	String custMobileNo;
	int selectedBankIndex;
	/**
	 * Index into WalletApi.bankNames set by BankNameSelectListener, and also used to read the same
	 * row of WalletApi.bankDetails.
	 */
	int selectedBankPosition;
	String selectedBankName;
	private boolean hasView = false;
	private AutoCompleteTextView bankNameEdit;
	EditText accountNumberEdit;
	private TextView beneChargesText;
	private String[] ruleParts;
	private String bankRules;
	private String maxLength;
	private Button submitButton;
	String selectedRegType;
	ProgressBarDialog progressDialog;
	/**
	 * Set true once applyBankRules finds a matching IfscRule. While it is false, validateInput
	 * requires an all-digit account number of at least 5 characters.
	 */
	boolean isPrefixMatched = false;
	private TextView changeMpinText;

	/*
	 * Reads the verification charges from the default option of the party
	 * entry.
	 */
	private String calculateBeneCharges() {
		// The returned string stays empty; the real results are the charge fields, defaultAuthType
		// and the charge text.
		String result = new String();
		PartyDetails defaultOptions = AppUtils.findBillerEntry(isNewCustomer,
				selectedBankIndex, bankName);
		// Captured before parsing, so it is set even when the charges fail to parse; onCreateView
		// copies it into authType.
		defaultAuthType = defaultOptions.getBeneOtherOtp();
		Vector optionList = AppUtils.splitToVector(
				defaultOptions.getDefaultOption(), '|');
		// Reset first, so a failed parse leaves zero charges rather than values from an earlier
		// call.
		baseCharge = 0;
		gstCharge = 0;
		totalCharge = 0;
		int ecode = 0;

		try {
			// Field 2 of the '|'-separated default option holds the base and GST charges as
			// "base-gst". For example, "10-2" gives baseCharge 10, gstCharge 2 and totalCharge 12.
			// ecode records the last step reached: 0 means the field was missing, 2000 means no
			// '-' or a bad base charge, and 2001 means a bad GST charge.
			String charges = (optionList.elementAt(2)).toString().trim();
			ecode = 2000;
			int idx = charges.indexOf('-');
			baseCharge = Integer.parseInt(charges.substring(0, idx));
			ecode = 2001;
			gstCharge = Integer.parseInt(charges.substring(idx + 1));
			ecode = 2002;
			totalCharge = baseCharge + gstCharge;
		} catch (Exception e) {
			AppUtils.showInfoDialog(
					getActivity(),
					"Info",
					"Invalid amt details for Bene Verification. \n Ecode : "
							+ ecode, false);
		}
		// totalCharge is set only after both parses succeed, so any failure shows "Rs.0".
		beneChargesText.setText("Rs." + totalCharge);
		return result;
	}

	/**
	 * Finds the first IfscRule in WalletApi.bankList whose trimmed prefix starts field 3 of the
	 * selected bankDetails row, upper-cased and held in a local that hides the selectedBankName
	 * field. For example, "abcd123" becomes "ABCD123" and matches prefix "ABCD". The match sets
	 * maxLength and bankRules, splits bankRules on ',' into ruleParts (null when empty) and caps
	 * the account number at maxLength, which must parse as an integer. It also makes the field
	 * text input when the alphanumeric flag is "1", and numeric otherwise. With no match,
	 * isPrefixMatched stays false, the cap becomes 19 and the input type is left unchanged. Both
	 * paths return "true".
	 */
	final String applyBankRules() {
		String result = "true";
		String selectedBankName = AppUtils.splitByAnyChar(
				WalletApi.bankDetails.elementAt(selectedBankPosition)
						.toString(), "|")[3];
		int size = WalletApi.bankList.size();
		IfscRule ifscInfoTmp = null;

		for (int index = 0; index < size; index++) {
			ifscInfoTmp = (IfscRule) WalletApi.bankList.elementAt(index);

			String prefix = ifscInfoTmp.getPrefix().trim();

			String allowNumeric = ifscInfoTmp.getAlphanumericFlag().trim();

			isPrefixMatched = false;

			if (selectedBankName.toUpperCase().trim().startsWith(prefix)) {
				bankRules = ifscInfoTmp.getRules().trim();

				maxLength = ifscInfoTmp.getMaxLength().trim();
				if (bankRules.length() > 0) {
					ruleParts = AppUtils.splitByAnyChar(bankRules, ",");
				} else {
					ruleParts = null;
				}
				isPrefixMatched = true;
				accountNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						Integer.parseInt(maxLength)) });
				if (allowNumeric.equals("1")) {
					accountNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				} else {
					accountNumberEdit
							.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				return result;
			}
		}

		accountNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				19) });

		return result;
	}

	/**
	 * Returns true only when every check passes, and shows an info dialog for the first failure.
	 * The checks are: a bank picked, with the text equal to the picked name; a non-empty account
	 * number; and, when no bank rule matched, at least 5 characters, all '0' to '9'. Validator
	 * then checks the account against the rule settings and, unless confirmFlag is "N", the MPIN.
	 * Its messages begin with "false", and the text after those 5 characters is shown, so
	 * "falseToo short" shows "Too short". With confirmFlag "N", the MPIN field is filled with
	 * "1000" instead.
	 */
	final boolean validateInput() {
		boolean result = false;
		if (bankNameEdit.length() == 0) {
			AppUtils.showInfoDialog(getActivity(), "Info",
					"Please select Bank", false);
		} else if (!(bankNameEdit.getText().toString()
				.equals(selectedBankName))) {
			AppUtils.showInfoDialog(getActivity(), "Info",
					"Please select proper bank name", false);
		} else {
			String accountNo = accountNumberEdit.getText().toString();
			if (accountNo.equals("")) {
				AppUtils.showInfoDialog(getActivity(), "Info",
						"Please enter Bene Account No.", false);
			} else if (!isPrefixMatched && accountNo.length() < 5) {
				AppUtils.showInfoDialog(getActivity(), "Info",
						"Bene AccountNo should be greater than " + 5
								+ " digit ", false);
			} else {
				// Account number must be numeric when no bank rule matched
				if (!isPrefixMatched) {
					for (int index = 0; index < accountNo.length(); index++) {
						if (accountNo.charAt(index) < 48
								|| accountNo.charAt(index) >= 58) {
							AppUtils.showInfoDialog(getActivity(), "Info",
									"Invalid Bene AccountNo", false);
							return false;
						}
					}
				}

				String validationMessage = Validator
						.validateBeneAccountNumberSingle(accountNo,
								isPrefixMatched, maxLength, ruleParts,
								bankRules);
				if (validationMessage.startsWith("false"))// If invalid acc no
															// is found.
				{
					AppUtils.showInfoDialog(getActivity(), "Info",
							validationMessage.substring(5), false);
				} else {
					if(Constants.confirmFlag.equalsIgnoreCase("N"))
					{
						mpinEdit.setText("1000");
						result= true;
					}
					else
					{
					validationMessage = Validator.validateMpin(mpinEdit
							.getText().toString());
					if (validationMessage.startsWith("false"))// If invalid MPIN
																// is found.
					{
						AppUtils.showInfoDialog(getActivity(), "Info",
								validationMessage.substring(5), false);
						mpinEdit.setText("");
					}else
					{
						result = true;
					}
					}
				} // end of nested else
			} // end of else
		}// end of else
		return result;
	}

	/**
	 * The null checks let this be called before onCreateView has assigned the views.
	 * selectedBankName is left as it was.
	 */
	public void clearFields() {
		if (bankNameEdit != null) {
			bankNameEdit.setText("");
		}
		if (accountNumberEdit != null) {
			accountNumberEdit.setText("");
		}

		if (mpinEdit != null) {
			mpinEdit.setText("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_beneverification,
				container, false);

		context = getSherlockActivity();
		ArrayAdapter<String> autoCompleteAdapter;
		bankNameEdit = (AutoCompleteTextView) rootView
				.findViewById(R.id.actvBankName);
		accountNumberEdit = (EditText) rootView
				.findViewById(R.id.tvAccountBalance);
		beneChargesText = (TextView) rootView.findViewById(R.id.tvBeneCharges);
		mpinEdit = (EditText) rootView.findViewById(R.id.tvMPIN);
		mpinLabel = (TextView) rootView.findViewById(R.id.tvLabelMpin);
		submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
		changeMpinText = (TextView)rootView.findViewById(R.id.tv_change_mpin);
		// Starts a bank list fetch when no bank names are loaded; the adapter below is built on
		// WalletApi.bankNames either way.
		if (WalletApi.bankNames.size() < 1 || WalletApi.bankNames == null) {
			new BankListTask(this, existingBene, authType).execute();
		}
		isNewCustomer = getActivity().getIntent().getBooleanExtra(
				"isnewcustomer", false);
		existingBene = getActivity().getIntent().getBooleanExtra(
				"existingBene", false);
		custName = getActivity().getIntent().getStringExtra("custName");
		bankName = getActivity().getIntent().getStringExtra("bankName");

		selectedBankIndex = getActivity().getIntent().getIntExtra(
				"selectedBankIndex", 0);
		custMobileNo = getActivity().getIntent().getStringExtra("custMobNo");
		selectedRegType = "Other Bank";
		// Must run before authType is assigned, because it fills defaultAuthType. It also needs
		// beneChargesText and the isNewCustomer, selectedBankIndex and bankName values set above.
		calculateBeneCharges();
		authType = defaultAuthType;
		// For a new customer, authType comes from the intent instead of the party entry's default.
		if (isNewCustomer) {
			authType = getActivity().getIntent().getStringExtra("authType");
		}

		autoCompleteAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, WalletApi.bankNames);
		bankNameEdit.setAdapter(autoCompleteAdapter);
		bankNameEdit.setThreshold(1);
	
		if(Constants.confirmFlag.equalsIgnoreCase("N"))
		{
			mpinLabel.setVisibility(View.GONE);
			mpinEdit.setVisibility(View.GONE);
			changeMpinText.setVisibility(View.GONE);
		}else
		{
		mpinLabel.setVisibility(View.VISIBLE);
		mpinEdit.setVisibility(View.VISIBLE);
		changeMpinText.setVisibility(View.VISIBLE);
		}
		 
		bankNameEdit.setOnItemClickListener(new BankNameSelectListener(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));

		changeMpinText.setOnClickListener(new MpinRequestClickListener(this));
		return rootView;
	}

	/**
	 * Clears the inputs on every visibility change while the view exists, so earlier typing is not
	 * kept when the page is shown again; hasView records whether a view existed.
	 */
	@Override
	public void setUserVisibleHint(boolean flag) {
		super.setUserVisibleHint(flag);

		if (getView() != null) {
			hasView = true;
			clearFields();
		} else {
			hasView = false;
		}
	}
}
