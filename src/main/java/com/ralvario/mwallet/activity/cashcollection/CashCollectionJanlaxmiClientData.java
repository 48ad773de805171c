/*
 * Shows cash collection for a customer whose details come from the first entry of the static
 * RequestBuilder.responseValues, split on "|" into branch, mobile and agent fields that appear as
 * labels. onCreate must find the change-MPIN view before loadSessionClientData runs, because
 * initExistingViews changes its visibility. validateInput reads every input and checks them in a
 * fixed order, with one info dialog at the first failure; here, TCP serial and batch number are
 * required. With no stored entry, only a "No Records Found" dialog appears and the input views are
 * never looked up.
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
import com.ralvario.mwallet.util.WalletApi;

/**
 * Cash Collection to a partner customer
 */
public class CashCollectionJanlaxmiClientData extends SherlockActivity {

	EditText mobileNoInput;
	EditText tcpSlNoInput;
	EditText batchNoInput;
	EditText amountInput;
	EditText mpinInput;
	private TextView accountBalanceView;
	private TextView agentNameView;
	private TextView branchCodeView;
	private TextView branchNameView;
	private TextView mpinLabel;
	private Button searchButton;
	private Button clearButton;
	private TextView changeMpinView;
	/**
	 * balance is displayed; availableBalance caps the amount and includes the overdraft limit when
	 * overdraft is on.
	 */
	private double balance;
	private double availableBalance;
	private String emailTemplate;
	String agentName;
	String customerMobile;
	String branchCode;
	String branchName;
	String amount;
	String mpin;
	String tcpSlNo;
	String batchNo;
	private String extraDetailOne;
	private String extraDetailTwo;
	private String extraDetailThree;
	private String extraDetailFour;
	private String extraDetailFive;
	String uniqueId;
	String glMobile;

	/**
	 * Must run after agentName, branchCode, branchName and customerMobile are set and after
	 * changeMpinView is found in onCreate. Flag "N" hides the MPIN box, its label, the change-MPIN
	 * link and the Clear button; any other value shows all four.
	 */
	private void initExistingViews() {
		accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);
		agentNameView = (TextView) findViewById(R.id.txtAgentName);
		branchCodeView = (TextView) findViewById(R.id.txtBranchCode);
		branchNameView = (TextView) findViewById(R.id.txtBranchName);
		mobileNoInput = (EditText) findViewById(R.id.etCustMobileNo);
		mobileNoInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		tcpSlNoInput = (EditText) findViewById(R.id.etTCPSLNO);
		batchNoInput = (EditText) findViewById(R.id.etBatchNo);
		amountInput = (EditText) findViewById(R.id.etAmt);
		mpinInput = (EditText) findViewById(R.id.etMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		searchButton = (Button) findViewById(R.id.btnSearch);
		clearButton = (Button) findViewById(R.id.btnClear);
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

		// An exact "true" adds the limit to the spendable amount only; the displayed balance stays
		// the bare balance.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableBalance = AppUtils
					.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableBalance = AppUtils
					.parseDoubleSafe(WalletApi.balance.trim());
		}
		accountBalanceView.setText(AppUtils.formatAmount(balance));
		agentNameView.setText(agentName);
		branchCodeView.setText(branchCode);
		branchNameView.setText(branchName);
		if (customerMobile != null)
			mobileNoInput.setText(customerMobile);
		// Added after setText, so filling in the stored mobile does not fire the watcher.
		mobileNoInput.addTextChangedListener(new ClientDataAgentMobileWatcher(this));
		clearButton.setOnClickListener(new ClientDataResetListener(this));
		searchButton.setOnClickListener(new ClientDataSubmitListener(this));
	}


	/**
	 * Load the stored client data to show in current activity
	 */
	private void loadSessionClientData() {
		// The entry must split into at least nine parts, since indexes 0 to 8 are read without a
		// check.
		String[] resSplitList = AppUtils.splitByAnyChar(
				RequestBuilder.responseValues.elementAt(0).toString().trim(),
				"|");
		branchCode = resSplitList[0];
		branchName = resSplitList[1];
		customerMobile = resSplitList[2];
		agentName = resSplitList[3];
		extraDetailOne = resSplitList[4];
		extraDetailThree = resSplitList[5];
		extraDetailFour = resSplitList[6];
		extraDetailFive = resSplitList[7];
		extraDetailTwo = resSplitList[8];
		initExistingViews();
	}

	/**
	 * validate input for cash collection
	 * @return false if validation fail
	 */
	final boolean validateInput() {
		// Checks run in this order: mobile, TCP serial, batch, amount, MPIN. Each failure shows
		// one dialog and leaves the result false.
		boolean returnFlag = false;
		amount = amountInput.getText().toString();
		mpin = mpinInput.getText().toString();
		tcpSlNo = tcpSlNoInput.getText().toString();
		batchNo = batchNoInput.getText().toString();
		customerMobile = mobileNoInput.getText().toString();
		int customerMobileLength = customerMobile.length();
		if (customerMobileLength == 0) {
			AppUtils.showInfoDialog(this, "Info",
					"Agent/Customer Mobile Number cannot be blank", false);
		} else if (customerMobileLength < 10) {
			AppUtils.showInfoDialog(this, "Info",
					"Agent/Customer Mobile Number should be 10 digits.", false);
		} else if (tcpSlNo.length() == 0) {
			AppUtils.showInfoDialog(this, "Info",
					"TCP SL No cannot be blank.", false);
		} else if (!Validator.isAlphanumeric(tcpSlNo)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Alphabets and Numeric value are allowed for TCP SL No.",
					false);
		} else if (tcpSlNo.length() < 8) {
			AppUtils.showInfoDialog(this, "Info",
					"TCP SL No length should be 8.", false);
		} else if (batchNo.length() == 0) {
			AppUtils.showInfoDialog(this, "Info", "Batch No cannot be blank.",
					false);
		} else if (batchNo.length() < 7) {
			AppUtils.showInfoDialog(this, "Info",
					"Batch No should be 7 digit. ", false);
		} else {
			double amountD = AppUtils.parseDoubleSafe(amount);
			if (amount.equals("")) {
				AppUtils.showInfoDialog(this, "Info", "Amount cannot be blank.",
						false);
			} else if (amountD < 1) {
				AppUtils.showInfoDialog(this, "Info",
						"Amount cannot be less than RS.1", false);
			} else if (amountD > availableBalance) {
				AppUtils.showInfoDialog(
						this,
						"Info",
						"Amount should not be greater than Available Balance.",
						false);
			} else {
				// With flag "N", the typed MPIN is replaced by "1000" without calling
				// validateMpin. Otherwise a "false"-prefixed result clears the box and shows the
				// text after the five-character prefix.
				if (Constants.confirmFlag.equalsIgnoreCase("N"))
					mpin = "1000";
				else {
					String mPinResult = Validator.validateMpin(mpin);
					if (mPinResult.startsWith("false")) {
						mpinInput.setText("");
						AppUtils.showInfoDialog(this, "Info", mPinResult.substring(5), false);
						return returnFlag;
					}
				}
				returnFlag = true;
			}
		}
		return returnFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_collection_janlaxmi_clientdata);
		getSupportActionBar().setTitle("Cash Collection");
		Intent intent = getIntent();
		emailTemplate = intent.getStringExtra("EmailTemplate");
		uniqueId = intent.getStringExtra("UniqueID");
		// Looked up before loadSessionClientData, which reaches initExistingViews and sets this
		// view's visibility.
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		glMobile = intent.getStringExtra("GLMobile");
		// When responseValues is null or empty, initExistingViews never runs, so the input views
		// and their listeners stay unset.
		if (RequestBuilder.responseValues != null
				&& (RequestBuilder.responseValues.size() >= 1)) {
			loadSessionClientData();
		} else {
			AppUtils.showInfoDialogFlag(this,
					"Info", "No Records Found", false);
		}
		// Turns escaped angle brackets back into markup, e.g. "&lt;b&gt;" becomes "<b>".
		if (emailTemplate.length() > 0) {
			emailTemplate = WalletApi.replaceText(emailTemplate, "&lt;", "<",
					false);
			emailTemplate = WalletApi.replaceText(emailTemplate, "&gt;", ">",
					false);
		}
		// Attached whether or not an entry was found.
		changeMpinView.setOnClickListener(new ClientDataClearAndSubmitListener(this));
	}
}
