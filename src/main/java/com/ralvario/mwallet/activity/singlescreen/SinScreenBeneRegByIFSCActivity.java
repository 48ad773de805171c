/*
 * Collects a beneficiary's IFSC code and account details for a customer, checks them, and builds
 * the beneficiary registration request. onCreate reads customer and auth settings from the
 * launching intent, binds the form views, and gives each watcher and listener class this activity
 * so it can call back into the package-private methods. validateIfsc, applyBankRules and
 * validateBeneDetails return strings that are "true" or "false" followed by a message.
 * applyBankRules stores numericAccountNo, maxAccountLength and allowedCodeList, which
 * validateBeneDetails reads, so the rules must be applied for the current IFSC before the details
 * are validated. buildRegistrationJson builds the request from the form and the shared WalletApi
 * lists, and startAuthentication either runs TransferRequestTask or offers a choice of auth
 * method.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.remittance.BeneNameWatcher;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenBeneRegByIFSCActivity extends SherlockActivity {

   
	EditText ifscEdit, accountNoEdit, beneNameEdit, nickNameEdit, mobileNoEdit;

	private EditText confirmAccountNoEdit;

	TextView bankNameView, branchNameView, addressView, 
			centerView, districtView, stateView;

	String custMobNo,custName,ifscCode;

	protected String beneBank,bankName,authType;

	/**
	 * Set by applyBankRules from the matching IfscRule and passed on to
	 * Validator.validateBeneAccountNumber; both stay null until some rule has matched.
	 */
	private String maxAccountLength, allowedCodes;
	
	private String regType;

	private TextView custMobNoView;
	

	Button searchButton,nextButton;

	/**
	 * Index into WalletApi.customerDetailList used for existing customers; defaults to 0 when the
	 * intent does not carry it.
	 */
	int selectedBankIndex;

	SinScreenBeneRegByIFSCActivity self;

	protected LinearLayout ifscDetailsLayout;

	/**
	 * True only after applyBankRules finds a matching IFSC prefix; when true, validateBeneDetails
	 * skips its own 5-character minimum and its digits-only loop and leaves account checks to the
	 * bank rule.
	 */
	private boolean numericAccountNo;

	/**
	 * The rule's allowed codes split on commas, or null when the matching rule lists none.
	 */
	private String[] allowedCodeList;


	/**
	 * isNewCustomer decides how buildRegistrationJson finds the customer's URN, party id and
	 * customer id, and is also passed to TransferRequestTask.
	 */
	boolean existingBene,isNewCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setTitle("Bene Registration");
		
		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		existingBene = getIntent().getBooleanExtra("existingBene", false);
		
		authType = getIntent().getStringExtra("authtype");
		selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", 0);
		bankName = getIntent().getStringExtra("bankName");
		
		// Kept so dialogs and the task can be given the activity from inside other methods.
		self = SinScreenBeneRegByIFSCActivity.this;

		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.activity_benereg_byifsc);

		custMobNo = getIntent().getStringExtra("custMobNo");

		custName = getIntent().getStringExtra("custName");
		regType=getIntent().getStringExtra("selectedregtype");

		custMobNoView = (TextView) findViewById(R.id.tvCustMobNo);
		custMobNoView.setText(custMobNo);

		ifscEdit = (EditText) findViewById(R.id.etIFSCCode);
		ifscDetailsLayout=(LinearLayout)findViewById(R.id.llIfscDetails);
		// The IFSC details block starts hidden.
		ifscDetailsLayout.setVisibility(View.GONE);
		
		accountNoEdit = (EditText) findViewById(R.id.etBeneAccNo);
		confirmAccountNoEdit = (EditText) findViewById(R.id.etConfirmBeneAccNo);
		
		beneNameEdit = (EditText) findViewById(R.id.etBeneName);
		beneNameEdit
				.addTextChangedListener(new BeneNameWatcher(this));

		nickNameEdit = (EditText) findViewById(R.id.etBeneNickName);

		mobileNoEdit = (EditText) findViewById(R.id.etBeneMobNo);
		mobileNoEdit
				.addTextChangedListener(new IfscMobileWatcher(this));

		bankNameView = (TextView) findViewById(R.id.tvIFSCBankName);
		branchNameView = (TextView) findViewById(R.id.tvIFSCBranchName);
		addressView = (TextView) findViewById(R.id.tvIFSCAddress);
		centerView = (TextView) findViewById(R.id.tvIFSCCenter);
		districtView = (TextView) findViewById(R.id.tvIFSCDistrict);
		stateView = (TextView) findViewById(R.id.tvIFSCState);

		// Each watcher and listener receives the activity so it can call the validation, dialog
		// and request methods here.
		ifscEdit.addTextChangedListener(new IfscCodeWatcher(this));
		
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new IfscSearchListener(this));

		nextButton = (Button) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new IfscSubmitClickListener(this));
		
	}

	/**
	 * Starts authentication process based on selected auth type
	 */
	final void startAuthentication() {

		// The network check comes first, so no task or dialog for authentication starts while
		// offline.
		if (!AppUtils.isNetworkAvailable(this)) {

			AppUtils.showInfoDialog(this, "Info",
					getResources().getString(R.string.network_unavailable),
					false);

		} else {

			// An empty authType shows an error; "0", "1", "2" and "4" start the transfer request
			// at once; "3" lets the user pick OTP or missed call; any other value does nothing.
			if (authType.equals("")) {

				AppUtils.showInfoDialog(self, "Info",
						"Invalid Authentication Type " + authType, false);

			} else if (authType.equals("1") || authType.equals("2")
					|| authType.equals("4") || authType.equals("0")) {

				new TransferRequestTask(self, authType, isNewCustomer,
						selectedBankIndex).execute();

			} else if (authType.equals("3")) {

				showAuthTypeDialog();
			}
		}
	}

	/**
	 * Checks run in order: empty, length exactly 11, alphanumeric. "ABC" returns "falseIFSC Code
	 * should be 11 digit", with the message directly after "false".
	 */
	final String validateIfsc() {

		String status = "";
		String ifscCode = ifscEdit.getText().toString();

		if (ifscCode.equals(""))
			status = "false" + "Please enter IFSC Code";
		else if (ifscCode.length() != 11)
			status = "false" + "IFSC Code should be 11 digit";
		else if (!Validator.isAlphanumeric(ifscCode))
			status = "false" + "Please enter valid IFSC Code";
		else
			status = "true";

		return status;

	}

	/**
	 * Returns the first failing check as "false" plus a message, or "true". Name and nickname are
	 * trimmed before checking; account number and mobile are not.
	 */
	final String validateBeneDetails() {

		String status = "";
		String beneAccountNo = accountNoEdit.getText().toString();
		String confirmAccountNo = confirmAccountNoEdit.getText().toString();
		String beneName = beneNameEdit.getText().toString().trim();
		String nickName = nickNameEdit.getText().toString().trim();
		String mobileNo = mobileNoEdit.getText().toString();

		// Mobile is the only optional field here. Without a bank rule the account needs at least 5
		// characters. A mobile of 1 to 9 digits is rejected, and an empty mobile is allowed only
		// when regType is "Other Bank" or "Home Bank".
		if (beneAccountNo.equals("") || confirmAccountNo.equals("") || beneName.equals("")
				|| nickName.equals(""))
			status = "false" + "Please enter all Mandatory fields(*)";
		else if (nickName.length() < 4)
			status = "false" + "Bene Nick name should be 4 characters";
		else if (!numericAccountNo && beneAccountNo.length()<5)
			status = "false" + "Bene AccountNo should be " + 5 + " digit";
		else if (!beneAccountNo.equals(confirmAccountNo))
			status = "false" + "Bene Account Number does not match.";
		else if (mobileNo.length() > 0 && mobileNo.length() < 10)
			status = "false" + "Bene Mobile No should be 10 digits";
		// To check registration type
		else if (!regType.equals("Other Bank") && !regType.equals("Home Bank") && mobileNo.equals(""))
			status = "false" + "Bene Mobile Number is Manadatory";
		else {

			// Without a bank rule every account character must lie from '0' to '9'; ':' is the
			// character just after '9'.
			if (!numericAccountNo) {
				for (int i = 0; i < beneAccountNo.length(); i++) {
					if ((beneAccountNo.charAt(i) >= '0')
							&& (beneAccountNo.charAt(i) < ':'))
						continue;
					else {
						status = "false" + "Invalid Bene AccountNo";
						return status;
					}
				}
			}

			// The name needs at least one letter and only letters or spaces; the nickname must be
			// all alphanumeric.
			if (!Validator.containsLetter(beneName))
				status = "false"
						+"Please enter characters for Bene Name Field";
			else if (!Validator.isAllLettersOrSpaces(beneName))
				status = "false" + "Invalid Bene Name";
			else if (!Validator.isAllAlphanumeric(nickName))
				status = "false"
						+"Space/Special characters not allowed in Nickname";
			else {

				// Digits-only check on the mobile; an empty mobile passes the loop.
				for (int i = 0; i < mobileNo.length(); i++) {
					if ((mobileNo.charAt(i) >= '0')
							&& (mobileNo.charAt(i) < ':'))
						continue;
					else {
						status = "false" + "Invalid Bene Mobile No";
						return status;
					}
				}

				String beneDetailsArray[];

				// Each beneList entry is split on "$" and its fourth field is compared with the
				// entered account number, ignoring case; an entry whose fourth field is "12345"
				// rejects account "12345".
				for (int i = 0; i < WalletApi.beneList.size(); i++) {
					beneDetailsArray = AppUtils.splitByAnyChar((String) WalletApi.beneList
							.elementAt(i), "$");
					if (beneAccountNo.equalsIgnoreCase(beneDetailsArray[3])) {
						status = "false"
								+"Sorry!! Bene Account No: "
								+ beneDetailsArray[3]
								+ " is already registered.";
						return status;
					}
				}
				
				// validating beneficiary account number on the basis of specified rules
				String beneAccountNoValidationFeedBack = Validator.validateBeneAccountNumber(beneAccountNo,confirmAccountNo,numericAccountNo,maxAccountLength,allowedCodeList,allowedCodes);
				
				// The Validator result uses the same "false"+message format, so its first five
				// characters are dropped and "false" is added back.
				if (beneAccountNoValidationFeedBack.startsWith("false"))
					status = "false" + beneAccountNoValidationFeedBack.substring(5);
				else
					status = "true";
			}
				
		}

		return status;

	}

	/**
	 * Applies account number rules defined by bank corresponding to entered IFSC code
	 */
	final String applyBankRules() {

		// Scans WalletApi.bankList in order and applies the first rule whose trimmed prefix starts
		// the trimmed, upper-cased IFSC; prefix "ABCD" matches input "abcd0123456".
		String txtifsc=ifscEdit.getText().toString();

		int bankListSize = WalletApi.bankList.size();

		for (int i = 0; i < bankListSize; i++) {
			IfscRule rule = (IfscRule) WalletApi.bankList.elementAt(i);

			String ifscPrefix = rule.getPrefix().trim();
			String inputType = rule.getInputType().trim();

			// Reset on each pass, so it ends false when no rule matches.
			numericAccountNo = false;

			if (txtifsc.toUpperCase().trim()
					.startsWith(ifscPrefix)) {

				 maxAccountLength = rule.getMaxLength().trim();
				 allowedCodes = rule.getAllowedCodes().trim();

				maxAccountLength = rule.getMaxLength().trim();

				if (allowedCodes.length() > 0)
					allowedCodeList = AppUtils.splitByAnyChar(allowedCodes, ",");
				else
					allowedCodeList = null;

				numericAccountNo = true;
				// maxAccountLength is parsed as an int; a non-numeric value throws
				// NumberFormatException. The new filter array replaces any filters already on the
				// field.
				accountNoEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								Integer.parseInt(maxAccountLength)) });

				confirmAccountNoEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						Integer.parseInt(maxAccountLength)) });
				
				
				// Input type "1" gives a text keyboard for account numbers; any other value gives
				// a numeric one.
				if (inputType.equals("1")) {
					accountNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					confirmAccountNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				} else {
					accountNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
					confirmAccountNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				}

				return "true";
			}

		}

		// With no matching rule both account fields get a 19-character limit, their input type is
		// left as it was, and maxAccountLength and allowedCodes from an earlier match are not
		// cleared.
		accountNoEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						19) });
		
		confirmAccountNoEdit
		.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				19) });

		// Both exits return "true".
		return "true";
	}

	/**
	 * The IFSC field and the bank detail views are left as they are.
	 */
	final void clearFields() {

		accountNoEdit.setText("");
		confirmAccountNoEdit.setText("");
		beneNameEdit.setText("");
		nickNameEdit.setText("");
		mobileNoEdit.setText("");
	}

	/**
	 * Displays dialog for confirmation before initiating fund transfer call
	 */
	final void showConfirmDialog() {

		// Not cancelable, so the dialog closes only through one of its two buttons.
		final Dialog dialog = new Dialog(self);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Bene Details captured. Do you want to continue with Fund Transfer?");

		// YES goes to IfscConfirmTransferClickListener and NO to IfscAuthClickListener; each gets
		// this dialog.
		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText("YES");
		btn2.setOnClickListener(new IfscConfirmTransferClickListener(this,dialog));

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText("NO");
		btn1.setOnClickListener(new IfscAuthClickListener(this,dialog));

		dialog.show();

	}

	/**
	 * Displays dialog to select an auth type
	 */
	final void showAuthTypeDialog() {

		// bt1 is labelled for OTP and bt2 for missed call, and each label has its own listener;
		// this dialog can be cancelled.
		final String list[] = new String[] { "Generate OTP", "Missed Call" };

		final Dialog dialog = new Dialog(self);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Please select an Auth Type");

		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText(list[0]);
		btn1.setOnClickListener(new IfscSendAuth1ClickListener(this,dialog));

		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText(list[1]);
		btn2.setOnClickListener(new IfscSendAuth2ClickListener(this,dialog));
		dialog.show();
	}



	/**
	 * Builds JSON request for bene registration
	 */
	final JSONObject buildRegistrationJson() {

		// On JSONException the trace is printed and the partly filled object is still returned.
		JSONObject requestJson = new JSONObject();

		try {

			// Overwrites the ifscCode field; "abcd0123456" becomes "IFSC-ABCD0123456".
			ifscCode = ifscEdit.getText().toString();
			ifscCode = "IFSC" + "-" + ifscCode;
			ifscCode = ifscCode.toUpperCase();

			String urn, prtId;
			String rtnCode = "0";
			String transCode = "41";
			String refTrnsCode = "0";
			String reqId = "";
			String pinCode = "1000";
			String uniId = "";
			int reqType = 0;
			int beneType = 3;
			boolean isFin = Boolean.FALSE;
			String src = WalletApi.sourceCode;
			String charges = "0";

			String custtype = "0";
			// New customers use "91" plus the mobile as URN, the "partyid" extra and customer id
			// 0. Existing ones split their customerDetailList entry on "|": "P1|x|77|U9" gives
			// party id "P1", customer id "77" and URN "U9".
			if (isNewCustomer) {
				urn = "91" + custMobNo;
				prtId = getIntent().getStringExtra("partyid");
				rtnCode = "0";
			} else {
				String customerdetailString = (String) WalletApi.customerDetailList
						.elementAt(selectedBankIndex);

				String strcustbenedetails[] = AppUtils.splitByAnyChar(
						customerdetailString, "|");

				urn = strcustbenedetails[3];
				prtId = strcustbenedetails[0];
				rtnCode = strcustbenedetails[2]; // CaustomerId
			}

			String type = "FINO.MW.BusinessLogics.Remittance.Modal.BeneRegistration.MWInterBeneRegistration, FINO.MW.BusinessLogics.Remittance.Modal";

			requestJson.put("$type", type);
			requestJson.put("CustomerType", Integer.parseInt(custtype));
			requestJson.put("CustomerMobileNo", "91" + custMobNo);
			requestJson.put("TransactionCode", Integer.parseInt(transCode));
			requestJson.put("Src", src);
			requestJson.put("CustomerURN", urn);
			requestJson.put("RefTransactionCode", Integer.parseInt(refTrnsCode));
			requestJson.put("MobileNo", WalletApi.mobileNo);
			// rtnCode is parsed as an int; a NumberFormatException is not caught by the
			// JSONException handler.
			requestJson.put("CustomerID", Integer.parseInt(rtnCode));
			requestJson.put("RemMobileNo", WalletApi.mobileNo);
			requestJson.put("AltMobileNo", WalletApi.mobileNo);
			// "91" is added even when the mobile is empty, giving just "91".
			requestJson.put("BeneficiaryMobileNo", "91"
					+ mobileNoEdit.getText().toString());
			requestJson.put("CardNo", "91" + custMobNo);
			requestJson.put("CustomerMobileNo", "91" + custMobNo);
			requestJson.put("RequestID", reqId);
			requestJson.put("BeneficiaryNickName", nickNameEdit.getText()
					.toString().trim());
			requestJson.put("PinCode", pinCode);
			requestJson.put("UniqueID", uniId);
			requestJson.put("BeneficiaryName", beneNameEdit.getText().toString().trim());
			requestJson.put("RequestType", Integer.parseInt("" + reqType));
			// WalletApi.channelCode must be numeric text, or parseInt throws.
			requestJson.put("ChannelCode", Integer
					.parseInt(WalletApi.channelCode)); 
			
			requestJson.put("PartyID", prtId);
			requestJson.put("RequestData", JSONObject.NULL);
			requestJson.put("BeneType", Integer.parseInt("" + beneType));
			requestJson.put("IsFinancial", isFin);
			requestJson.put("Charges", Integer.parseInt("" + charges));
			requestJson.put("RemURN", WalletApi.userUrn);

			//////////// Bene values

			requestJson.put("IFSCCode", ifscCode);
			// Bank and branch names are read from the detail views rather than from the typed
			// IFSC.
			requestJson.put("BankName", bankNameView.getText().toString());
			requestJson.put("BranchName", branchNameView.getText().toString());
			requestJson.put("BeneficiaryAccountNo", accountNoEdit.getText()
					.toString());
			// The request always carries auth type 0, whatever authType holds.
			requestJson.put("AuthType", Integer.parseInt("0"));

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return requestJson;
	}

}
