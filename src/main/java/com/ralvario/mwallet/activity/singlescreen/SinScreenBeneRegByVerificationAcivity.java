/*
 * Shows beneficiary details that were already verified, lets the user set a nickname and mobile,
 * and builds the registration request. onCreate reads the launching intent, trims the bank name,
 * and splits RemittanceClient's beneDetails on "|". Only when at least seven fields come back does
 * it fill the views and attach the mobile watcher and submit listener. validateFields returns
 * "true" or "false" plus a message, buildRegistrationJson merges the verified fields with customer
 * data from WalletApi, and the two dialog methods give their buttons to listener classes along
 * with the dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenBeneRegByVerificationAcivity extends SherlockActivity {

	TextView custMobNoView, ifscView, accNoView, beneNameView;
	EditText nickNameEdit, mobileEdit;
	int selectedBankIndex;

	String[] verifiedDetails;
	Button submitButton;
	String custMobNo;
	boolean isNewCustomer;
	Context context;
	String beneBank,ifscCode;
	String authType,custName,bankName;
	boolean existingBene;
	private String regType;

	/**
	 * Stores the activity as context for dialogs; the field is set before onCreate runs.
	 */
	public SinScreenBeneRegByVerificationAcivity() {
		context = this;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_benereg_byverification);

		getSupportActionBar().setTitle("Bene Verification");

		custMobNoView = (TextView) findViewById(R.id.custMobNo);
		ifscView = (TextView) findViewById(R.id.custIFSCcode);
		accNoView = (TextView) findViewById(R.id.ACCNo);
		beneNameView = (TextView) findViewById(R.id.BeneName);
		nickNameEdit = (EditText) findViewById(R.id.etNickName);
		mobileEdit = (EditText) findViewById(R.id.etMobileNo);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		custMobNo = getIntent().getStringExtra("CustMobNo");
		isNewCustomer = getIntent().getBooleanExtra("isNewCustomer", false);
		// Defaults to -1; buildRegistrationJson uses it to index customerDetailList for existing
		// customers, so that case needs a real index.
		selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", -1);
		existingBene = getIntent().getBooleanExtra("existingBene", false);
		authType = getIntent().getStringExtra("authType");
		custName = getIntent().getStringExtra("custName");
		bankName = getIntent().getStringExtra("bankName");
		beneBank = getIntent().getStringExtra("beneBank");
		regType=getIntent().getStringExtra("selectedregtype");
		

		// Keeps the text from two characters after the first '-': "ABC - Bank X" gives "Bank X".
		// With no '-' only the first character is dropped; a missing extra gives null and this
		// call throws.
		int id = beneBank.indexOf('-');  
		beneBank = beneBank.substring(id + 2);
       
		verifiedDetails = AppUtils.splitByAnyChar(
				RemittanceClient.getInstance().beneDetails, "|");

		// With fewer than seven fields only an info dialog is shown, and the submit button gets no
		// listener.
		if (verifiedDetails == null || verifiedDetails.length < 7) {
			AppUtils.showInfoDialog(this, "Info",
					"Error in reading Verfied Bene Details", false);
		} else {
			showVerifiedDetails(verifiedDetails);

			mobileEdit.addTextChangedListener(new MobilePrefixWatcher(this));

			submitButton
					.setOnClickListener(new VerificationSubmitClickListener(this));

		}

	}

	/**
	 * Nickname needs at least 4 characters, counted untrimmed. Mobile must be empty or at least 10
	 * long, and empty is allowed only when regType is "Other Bank" or "Home Bank".
	 */
	final String validateFields() {

		String status = "";

		if (nickNameEdit.length() < 4) {
			status = "false" + "Bene Nick name should be 4 digit";
		} else if (mobileEdit.length() > 0 && mobileEdit.length() < 10) {
			status = "false" + "Bene Mobile No should be 10 digits";

			// To check registration type
		} else if (!regType.equals("Other Bank") && !regType.equals("Home Bank") && mobileEdit.getText().toString().equals("")) {
			status = "false" + "Bene Mobile Number is Manadatory";

		} else
			status = "true";

		return status;
	}

	/**
	 * Fields used: [0] account number, [1] IFSC, [2] name. The nickname is prefilled with the
	 * name's first four characters, so "Bene Name" gives "Bene".
	 */
	private void showVerifiedDetails(String[] details) {

		custMobNoView.setText(custMobNo);
		ifscView.setText(details[1]);
		accNoView.setText(details[0]);

		String beneName = details[2];
		beneNameView.setText(beneName);
		if (beneName.length() > 4)
			nickNameEdit.setText(beneName.substring(0, 4));
		else
			nickNameEdit.setText(beneName);

	}

	/**
	 * Builds JSON request for bene registration
	 */
	final JSONObject buildRegistrationJson() {

		JSONObject requestJson = new JSONObject();

		try {

			// The IFSC comes from the displayed verified value; "abcd0123456" becomes
			// "IFSC-ABCD0123456".
			ifscCode = ifscView.getText().toString();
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
			// New customers build the URN from the mobile; existing ones take party id, customer
			// id and URN from fields 0, 2 and 3 of their "|"-separated customerDetailList entry.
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
			requestJson.put("CustomerID", Integer.parseInt(rtnCode));
			requestJson.put("RemMobileNo", WalletApi.mobileNo);
			requestJson.put("AltMobileNo", WalletApi.mobileNo);
			requestJson.put("BeneficiaryMobileNo", "91"
					+ mobileEdit.getText().toString());
			requestJson.put("CardNo", "91" + custMobNo);
			requestJson.put("CustomerMobileNo", "91" + custMobNo);
			requestJson.put("RequestID", reqId);
			requestJson.put("BeneficiaryNickName", nickNameEdit.getText()
					.toString());
			requestJson.put("PinCode", pinCode);
			requestJson.put("UniqueID", uniId);
			requestJson.put("BeneficiaryName", beneNameView.getText()
					.toString());
			requestJson.put("RequestType", Integer.parseInt("" + reqType));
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
			// Bank name is the trimmed beneBank extra, and branch is field 4 of the verified
			// details.
			requestJson.put("BankName", beneBank);
			requestJson.put("BranchName", verifiedDetails[4]);
			requestJson.put("BeneficiaryAccountNo", accNoView.getText()
					.toString());
			// Auth type is always sent as 0.
			requestJson.put("AuthType", Integer.parseInt("0"));

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return requestJson;
	}

	/**
	 * Displays dialog for confirmation before initiating fund transfer call
	 */
	final void showConfirmDialog() {

		// Not cancelable, so the user must press YES or NO.
		final Dialog dialog = new Dialog(SinScreenBeneRegByVerificationAcivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Bene Details captured. Do you want to continue with Fund Transfer?");

		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText("YES");
		btn2.setOnClickListener(new VerificationConfirmTransferClickListener(this,dialog));

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText("NO");
		btn1.setOnClickListener(new VerificationAuthClickListener(this,dialog));

		dialog.show();

	}

	/**
	 * Displays dialog to select an auth type
	 */
	final void showAuthTypeDialog() {

		final String list[] = new String[] { "Generate OTP", "Missed Call" };

		// Uses the context field saved in the constructor, which is this activity.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Please select an Auth Type");

		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText(list[0]);
		btn1.setOnClickListener(new VerificationSendAuth1ClickListener(this,dialog));

		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText(list[1]);
		btn2.setOnClickListener(new VerificationSendAuth2ClickListener(this,dialog));
		dialog.show();
	}
}
