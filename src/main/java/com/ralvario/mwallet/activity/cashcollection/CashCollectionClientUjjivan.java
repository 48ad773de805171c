/*
 * Collects cash for a partner customer using one of two screens. If the shared
 * CashCollectionClient holder has at least one record, the first pipe-separated record fills the
 * branch, mobile and agent fields, and a screen showing them as read-only labels appears.
 * Otherwise an enrollment screen asks for agent name and branch details. Both screens compute the
 * shown balance and the spendable ceiling from static WalletApi values, and both hide the MPIN
 * widgets when Constants.confirmFlag is "N". On submit, the inputs are copied into fields and
 * checked in a fixed order that stops at the first failure with an info dialog; only if all checks
 * pass does a ClientCollectionTask start.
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
import com.ralvario.mwallet.service.CashCollectionClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Cash Collection from a partner customer.
 */
public class CashCollectionClientUjjivan extends SherlockActivity {

	/**
	 * Several fields are package-private, so other classes in this package can read or change them
	 * directly.
	 */
	EditText mobileNoInput;
	EditText amountInput;
	EditText mpinInput;
	private EditText agentNameInput;
	private EditText branchCodeInput;
	private EditText branchNameInput;
	EditText tcpSlNoInput;
	EditText batchNoInput;
	private TextView accountBalanceView;
	private TextView mpinLabel;
	private Button submitButton;
	private Button enrollButton;
	private Button clearButton;
	private TextView changeMpinView;
	/**
	 * balance is the value displayed; availableBalance is the ceiling for the amount check and
	 * includes the overdraft limit when overdraft is on.
	 */
	private double balance;
	private double availableBalance;
	/**
	 * These strings are filled either from the stored record or from the inputs at submit time,
	 * and are overwritten on every submit.
	 */
	String agentName;
	String customerMobile;
	String branchCode;
	String branchName;
	String amount;
	String mpin;
	String tcpSlNo;
	String batchNo;
	/**
	 * Filled from record positions 4 to 8 in this order: 4 to One, 5 to Three, 6 to Four, 7 to
	 * Five, 8 to Two.
	 */
	private String extraDetailOne;
	private String extraDetailThree;
	private String extraDetailFour;
	private String extraDetailFive;
	private String extraDetailTwo;
	/**
	 * Taken from the launching intent's "UniqueID" and "GLMobile" extras; getStringExtra gives
	 * null when an extra is absent.
	 */
	String uniqueId;
	String glMobile;

	/**
	 * Parse the first stored client record.
	 */
	private void parseSessionClientData() {
		// The trimmed first record must split into at least nine parts, because indexes 0 to 8 are
		// read without a length check; fewer parts throw ArrayIndexOutOfBoundsException. For
		// "0012|Main|919876543210|...", branchCode is "0012", branchName "Main" and customerMobile
		// "919876543210".
		String[] resSplitList = AppUtils.splitByAnyChar(CashCollectionClient.getInstance().records.elementAt(0).toString()
				.trim(), "|");
		branchCode = resSplitList[0];
		branchName = resSplitList[1];
		customerMobile = resSplitList[2];
		agentName = resSplitList[3];
		extraDetailOne = resSplitList[4];
		extraDetailThree = resSplitList[5];
		extraDetailFour = resSplitList[6];
		extraDetailFive = resSplitList[7];
		extraDetailTwo = resSplitList[8];
	}

	/**
	 * view for existing customer
	 */
	private void showExistingClientView() {
		// On this layout agent name, branch code and branch name are labels; only mobile, TCP
		// serial, batch, amount and MPIN can be edited.
		setContentView(R.layout.activity_cash_collection_ujjivan_existing_clientdata);
		getSupportActionBar().setTitle("Riverside Finance");

		accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		TextView agentNameView = (TextView) findViewById(R.id.tvAgentName);
		agentNameView.setText(agentName);
		mobileNoInput = (EditText) findViewById(R.id.etCustMobileNo);
		// Phone icon on the right.
		mobileNoInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		// A 12-character stored mobile keeps only its last 10 characters, e.g. "919876543210"
		// becomes "9876543210"; any other length is shown unchanged.
		if (customerMobile.length() == 12)
			mobileNoInput.setText(customerMobile.substring(2));
		else
			mobileNoInput.setText(customerMobile);
		TextView branchCodeView = (TextView) findViewById(R.id.tvBrCode);
		branchCodeView.setText(branchCode);
		TextView branchNameView = (TextView) findViewById(R.id.tvBrName);
		branchNameView.setText(branchName);
		tcpSlNoInput = (EditText) findViewById(R.id.etTcpSlNo);
		batchNoInput = (EditText) findViewById(R.id.etBatchNo);
		amountInput = (EditText) findViewById(R.id.etAmt);
		mpinInput = (EditText) findViewById(R.id.etMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		// When no MPIN is asked, the submit methods use a fixed value instead of reading the
		// hidden box.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinInput.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		}
		submitButton = (Button) findViewById(R.id.btnSubmit);
		clearButton = (Button) findViewById(R.id.btnClear);

		Intent intent = getIntent();
		uniqueId = intent.getStringExtra("UniqueID");
		glMobile = intent.getStringExtra("GLMobile");

		// Only the exact, case-sensitive string "true" enables overdraft. With balance "500" and
		// limit "200", 500 is shown but amounts up to 700 pass; with overdraft off, both values
		// are 500.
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
		TextView agentIdView = (TextView) findViewById(R.id.txtAgentId);
		agentIdView.setText(uniqueId);
		changeMpinView.setOnClickListener(new ClientClearAndSubmitListener(this));
		submitButton.setOnClickListener(new ClientChangeMPinListener(this));
		clearButton.setOnClickListener(new ClientResetListener(this));
		// The watcher is added after setText above, so filling in the stored mobile does not fire
		// it.
		mobileNoInput.addTextChangedListener(new ClientAgentMobileWatcher(this));
	}

	/**
	 * view for new customer
	 */
	private void showEnrollClientView() {

		// Enrollment layout: agent name, branch code and branch name are editable inputs, and a
		// single Enroll button replaces Submit and Clear.
		setContentView(R.layout.activity_cash_collection_ujjivan_enroll_clientdata);
		getSupportActionBar().setTitle("Riverside Finance");

		accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);
		agentNameInput = (EditText) findViewById(R.id.etAgentName);
		mobileNoInput = (EditText) findViewById(R.id.etCustMobileNo);
		// Phone icon on the right.
		mobileNoInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		branchCodeInput = (EditText) findViewById(R.id.etBrCode);
		branchNameInput = (EditText) findViewById(R.id.etBrName);
		tcpSlNoInput = (EditText) findViewById(R.id.etTcpSlNo);
		batchNoInput = (EditText) findViewById(R.id.etBatchNo);
		amountInput = (EditText) findViewById(R.id.etAmt);
		mpinInput = (EditText) findViewById(R.id.etMPIN);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinInput.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		}
		enrollButton = (Button) findViewById(R.id.btnEnroll);

		Intent intent = getIntent();
		uniqueId = intent.getStringExtra("UniqueID");
		glMobile = intent.getStringExtra("GLMobile");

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

		TextView agentIdView = (TextView) findViewById(R.id.txtAgentId);
		agentIdView.setText(uniqueId);

		if (customerMobile != null)
			mobileNoInput.setText(customerMobile);
		changeMpinView.setOnClickListener(new ClientSubmitListener(this));
		enrollButton.setOnClickListener(new ClientChangeMPinOrSecondaryListener(this));
		mobileNoInput.addTextChangedListener(new ClientMobileWatcher(this));
	}

	/**
	 * validate input field on submit
	 * @return false if validation fail
	 */
	private boolean validateExistingInput() {
		// Starts false and becomes true only when every check passes; each failure shows exactly
		// one info dialog and ends the checks.
		boolean returnFlag = false;

		// TCP serial and batch number are optional: an empty box skips their checks. If filled,
		// TCP must pass hasMinTrimmedLength with 8 and then isAlphanumeric; batch must pass
		// hasMinTrimmedLength with 7 and then isDigits.
		tcpSlNo = tcpSlNoInput.getText().toString();
		if (tcpSlNo.length() > 0) {
			if (!Validator.hasMinTrimmedLength(tcpSlNo, 8)) {
				AppUtils.showInfoDialog(this, "Info",
						"TCP SL No length should be 8.", false);
				return returnFlag;
			} else if (!Validator.isAlphanumeric(tcpSlNo)) {
				AppUtils.showInfoDialog(this, "Info",
						"Only Alphabets and Numeric value are allowed for TCP SL No.",
						false);
				return returnFlag;
			}
		}
		batchNo = batchNoInput.getText().toString();
		if (batchNo.length() > 0) {
			if (!Validator.hasMinTrimmedLength(batchNo, 7)) {
				AppUtils.showInfoDialog(this, "Info",
						"Batch No should be 7 digits.", false);
				return returnFlag;
			} else if (!Validator.isDigits(batchNo)) {
				AppUtils.showInfoDialog(this, "Info",
						"Only Numeric value are allowed for Batch No.", false);
				return returnFlag;
			}
		}
		// The mobile only has to be non-empty and at least 10 characters long; there is no upper
		// bound or digit check here.
		customerMobile = mobileNoInput.getText().toString();
		if (customerMobile.length() == 0) {
			AppUtils.showInfoDialog(this, "Info",
					"Agent/Customer Mobile Number cannot be blank.", false);
		} else if (customerMobile.length() > 0 && customerMobile.length() < 10) {
			AppUtils.showInfoDialog(this, "Info",
					"Agent/Customer Mobile Number should be 10 digits.", false);
		} else {
			// amount and mpin must already be set; both submit methods read them before calling
			// this method. The amount fails if empty, below 1 (e.g. "0.5") or above
			// availableBalance.
			double amountD = AppUtils.parseDoubleSafe(amount);
			if (amount.equals("")) {
				AppUtils.showInfoDialog(this, "Info",
						"Amount cannot be blank.", false);
			} else if (amountD < 1) {
				AppUtils.showInfoDialog(this, "Info",
						"Amount cannot be less than Rs.1", false);
			} else if (amountD > availableBalance) {
				AppUtils.showInfoDialog(
						this,
						"Info",
						"Amount should not be greater than Available Balance",
						false);
			} else {

				// A result starting with "false" is a rejection, and the text after those five
				// characters is shown, e.g. "falseBad PIN" shows "Bad PIN". With the MPIN hidden,
				// the fixed value goes through this same check.
				String mPinResult = Validator.validateMpin(mpin);

				if (mPinResult.startsWith("false")) {
					// The MPIN box is cleared only when it is visible.
					if (Constants.confirmFlag.equalsIgnoreCase("Y"))
						mpinInput.setText("");
					AppUtils.showInfoDialog(this, "Info",
							mPinResult.substring(5), false);
				} else {
					returnFlag = true;
				}
			}
		}
		
		return returnFlag;
	}

	/**
	 * submit existing user cash collection transaction
	 */
	public void submitExistingClient() {
		// amount and mpin must be stored before validation, because validateExistingInput reads
		// these fields rather than the views.
		amount = amountInput.getText().toString();
		if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
			mpin = mpinInput.getText().toString();
		} else {
			mpin = "1000";
		}
		boolean inputValidateStatus = validateExistingInput();
		if (inputValidateStatus) {
			// true selects the existing-client flow in ClientCollectionTask; submitEnrollClient
			// passes false.
			new ClientCollectionTask(this, true).execute(new Void[0]);
		}
	}

	/**
	 * submit new user cash collection transaction
	 */
	public void submitEnrollClient() {
		amount = amountInput.getText().toString();
		if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
			mpin = mpinInput.getText().toString();
		} else {
			mpin = "1000";
		}
		// The enrollment checks run in order: agent name (non-empty, hasMinTrimmedLength with 3,
		// letters, dots or spaces), then branch code, then branch name. Each stops at its first
		// failure.
		agentName = agentNameInput.getText().toString();
		if (agentName.length() == 0) {
			AppUtils.showInfoDialog(this, "Info", "Agent name cannot be blank.",
					false);
		} else if (!Validator.hasMinTrimmedLength(agentName, 3)) {
			AppUtils.showInfoDialog(this, "Info",
					"Agent name should be min 3 characters.", false);
		} else if (!Validator.isLettersDotOrSpace(agentName)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Characters, Space and dot are allowed for Agent Name.",
					false);
		} else {
			// Branch code must be non-empty, pass hasMinTrimmedLength with 4, and be digits only.
			branchCode = branchCodeInput.getText().toString();
			// validate Branch Code
			if (branchCode.length() == 0) {
				AppUtils.showInfoDialog(this, "Info",
						"Branch Code cannot be blank.", false);
			} else if (!Validator.hasMinTrimmedLength(branchCode, 4)) {
				AppUtils.showInfoDialog(this, "Info",
						"Branch Code should be 4 digits.", false);
			} else if (!Validator.isDigits(branchCode)) {
				AppUtils.showInfoDialog(this, "Info",
						"Only Numeric value are allowed for Branch Code.", false);
			} else {
				// Branch name must be non-empty, pass hasMinTrimmedLength with 3, and contain only
				// letters, dots or spaces.
				branchName = branchNameInput.getText().toString();
				// validate Branch Name
				if (branchName.length() == 0) {
					AppUtils.showInfoDialog(this, "Info",
							"Branch Name cannot be blank.", false);
				} else if (!Validator.hasMinTrimmedLength(branchName, 3)) {
					AppUtils.showInfoDialog(this, "Info",
							"Branch name should be min 3 character.", false);
				} else if (!Validator.isLettersDotOrSpace(branchName)) {
					AppUtils.showInfoDialog(this, "Info",
							"Only characters are allowed for Branch Name.",
							false);
				} else {
					// After the enrollment fields pass, TCP, batch, mobile, amount and MPIN are
					// checked exactly as for an existing client.
					boolean inputValidateStatus = validateExistingInput();
					if (inputValidateStatus) {
						new ClientCollectionTask(this, false).execute(new Void[0]);
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen depends only on the shared holder: a null or empty records collection leads
		// to enrollment.
		if (CashCollectionClient.getInstance().records != null
				&& (CashCollectionClient.getInstance().records.size() >= 1)) {
			parseSessionClientData();
			showExistingClientView();
		} else {
			showEnrollClientView();
		}
	}
}
