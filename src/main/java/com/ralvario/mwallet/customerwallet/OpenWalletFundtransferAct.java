/*
 * Runs the wallet fund-transfer screen: onCreate reads intent extras, finds the bank row whose
 * first field is "10" and the matching party, then either builds beneficiary tabs from
 * WalletApi.beneList or takes the beneficiary from the intent. loadBeneficiary fills the detail
 * views, transferModes and the balance totals, and it needs productCodes to be set first, which
 * onCreate does. Later, setTransferMode picks remittanceProductCode, validateAmount checks the
 * limits, and showConfirmDialog shows the charges held in WalletApi. validateMpinInput stores mpin
 * and remarks, and onAuthTypeSelected turns all of this into the JSON request kept in
 * RemittanceClient. The static confirmDialog is shared by the dialog methods and released in
 * onDestroy.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.task.GenerateOtpTask;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenWalletFundtransferAct extends SherlockActivity{

	/**
	 * Holds '$'-separated beneficiary records in the reverse of WalletApi.beneList order. Position
	 * i matches the i-th tab added by refreshBeneViews. Fields read elsewhere: [0] code, [1] name,
	 * [2] nickname, [3] account, [5] type, [7] id, [8] and [9] flags for the IFSC view, [10] bank,
	 * [12]-[15] the bank, state, district and branch sent in the request.
	 */
	private Vector beneList;
	Button calculateButton;
	public Context context;
	private String beneBank;
	/**
	 * Holds the second '|' field of the party's default option. loadBeneficiary searches it for
	 * ",6-1" and ",7-1" to decide which of NEFT and IMPS are offered.
	 */
	private String productCodes;
	private String beneName;
	private String beneCode;
	private String beneState;
	private String beneDistrict;
	private String beneBranch;
	/**
	 * Set to "NEFT" or "IMPS" by setTransferMode and shown as the payment mode in the confirm
	 * dialog.
	 */
	private String transferMode = "";
	String accountNo;
	String bankName;
	private String custMobNo;
	String custName;

	/**
	 * Both are filled by validateMpinInput and read by buildRequestJson, so validation must run
	 * before the request is built.
	 */
	private String mpin, remarks;
	String custMobileNo;
	String authType;
	/**
	 * Static, so only one confirm dialog is held at a time. showMpinRemarks and validateMpinInput
	 * find their views inside it and need showConfirmDialog to have run first. onDestroy dismisses
	 * it and resets it to null.
	 */
	public static Dialog confirmDialog;
	EditText amountInput;

	TextView beneNameView;
	TextView accountNoView;
	TextView bankNameView;
	TextView ifscView;
	TextView custNameView;
	TextView custNameTitleView;
	Button beneRegButton;
	TextView noBeneLabel;
	LinearLayout beneLayout;

	/**
	 * Index into beneList of the chosen stored beneficiary. buildRequestJson reads its record
	 * again through this index.
	 */
	int selectedIndex = 0;
	/**
	 * validateAmount compares this value against the party limits. It starts at 0.
	 */
	double amount = 0;
	String remittanceProductCode;
	/**
	 * Entries such as "NEFT-6". setTransferMode matches the text before the dash and uses the text
	 * after it as the remittance product code.
	 */
	private ArrayList transferModes;
	/**
	 * baseAmount, extraCharge and totalAmount are recomputed from the WalletApi balance and
	 * overdraft limit at the end of every loadBeneficiary call.
	 */
	private double baseAmount;
	private double extraCharge;
	double totalAmount;
	String beneType;

	/**
	 * beneIfsc copies the IFSC view in loadBeneficiary. ifscCode is the value the confirm dialog
	 * shows and the request sends as BeneficiaryIFSCCode.
	 */
	String beneIfsc, ifscCode;
	String nickName;
	private Button confirmButton;

	/**
	 * When either isNewCustomer or isNewBene is true, the beneficiary comes from intent values
	 * instead of the stored list. loadBeneficiary, onCreate and buildRequestJson all branch on
	 * this pair.
	 */
	boolean isNewCustomer;
	boolean isNewBene;

	/**
	 * Computed in showConfirmDialog as the part of the total not covered by the wallet balance,
	 * and sent as MerchantContriAmount.
	 */
	private double merchantContriAmount;

	/**
	 * Row of WalletApi.customerDetailList chosen by findBankIndex. It stays 0 when no row's first
	 * field is "10".
	 */
	int bankIndex;
	boolean existingBene;

	/**
	 * Fills the beneficiary fields and transferModes. On the stored path it reads beneList at
	 * index. On the new-customer or new-beneficiary path it uses beneType alone: type "3" gets the
	 * modes allowed by productCodes, type "4" gets only "A2C-2", and any other type leaves
	 * transferModes empty, so setTransferMode will find no product code.
	 */
	protected void loadBeneficiary(final int index) {
		transferModes = new ArrayList();
		
		if (!isNewCustomer && !isNewBene) {
			this.selectedIndex = index;
			String[] bene = AppUtils.splitByAnyChar(beneList.elementAt(index)
					.toString().trim(), "$");
			beneName = bene[1];
			nickName = bene[2];
			beneCode = bene[0];
			accountNo = bene[3];
			beneType = bene[5];
			String custPartyCarded = bene[8];
		    String beneAddrDetails = bene[9];
		    beneBank = bene[10];
		    String[] addressDetail = AppUtils.splitByAnyChar(bene[11], "|");
		    List transferModesList = new ArrayList();
		    transferModes.clear();

		    // The leading comma lets ",6-1" match a code at the start of the string. Each call
		    // adds one more comma, and the extra commas do not change which codes match.
		    productCodes = "," + productCodes;
		    if(productCodes.indexOf(",6-1") != -1){
		    	transferModes.add("NEFT-6");
		    	transferModesList.add("NEFT");
		     }
		    if(productCodes.indexOf(",7-1") != -1){
		    	transferModes.add("IMPS-7");
		    	transferModesList.add("IMPS");
		    }
		    				
			beneNameView.setText(beneName);
			accountNoView.setText(accountNo);
			
			// When flag [8] is "00" and flag [9] is "0", the view shows only the text after the
			// first '-' of the code; for example "AB-CD0123" becomes "CD0123". In every other case
			// it shows the whole code.
			if(custPartyCarded.equals("00") && beneAddrDetails.equals("0")){
				ifscView.setText(beneCode.substring(beneCode.indexOf('-')+1).trim());
			} else{
				ifscView.setText(beneCode);
			}
			
			bankNameView.setText(beneBank);
			// beneIfsc copies whatever the view now shows, so it follows the same rule as the
			// view.
			beneIfsc = ifscView.getText().toString();
		} else {
			transferModes.clear();
			List transferModesList = new ArrayList();
			
			if(beneType.equals("3")){
				productCodes = "," + productCodes;
				if(productCodes.indexOf(",6-1") != -1){
					transferModes.add("NEFT-6"); 
					transferModesList.add("NEFT");
				}
				if(productCodes.indexOf(",7-1") != -1){
					transferModes.add("IMPS-7");
					transferModesList.add("IMPS");
				}
			}else if(beneType.equals("4")){
				transferModes.add("A2C-2");
				transferModesList.add("A2C");
			}
				
		}

		// With overdraft on, the limit is added on top of the balance. For example, a balance of
		// 500 and a limit of 200 give baseAmount 500, extraCharge 200 and totalAmount 700. Without
		// overdraft the total is just the balance.
		if (WalletApi.overDraftStatus.equals("true")) {
			extraCharge = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			baseAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			extraCharge = 0;
			baseAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}

	}



	/**
	 * Setup order matters. bankIndex and bankName must be set before findBeneficiary, and
	 * productCodes must be set before any loadBeneficiary call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custwallet_fundtransfer_withbene);
		context = OpenWalletFundtransferAct.this;
		getSupportActionBar().setTitle(
				"Fund Transfer");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		custMobileNo = getIntent().getStringExtra("custMobNo");
		custName = getIntent().getStringExtra("custName");
		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		isNewBene = getIntent().getBooleanExtra("isNewBene", false);
		beneType = getIntent().getStringExtra("beneTypeID");
		existingBene = getIntent().getBooleanExtra("existingBene", false);
		
		// findBankIndex also sets bankName, but the next line replaces it with the intent extra,
		// which is null when that extra is absent.
		bankIndex = findBankIndex();
		bankName = getIntent().getStringExtra("bankName");
		// Finds the party through bankIndex for an existing customer, or through bankName for a
		// new one. Both are assigned just above, so this call must stay after those two lines.
		final PartyDetails partyDetails = findBeneficiary();

		authType = getIntent().getStringExtra("authType");
		// A missing or empty authType extra falls back to the party's own value.
		if (authType == null || authType.length() == 0) {
			authType = partyDetails.getFtoTp();
		}

		custNameView = (TextView) findViewById(R.id.cust_name_value);
		custNameTitleView = (TextView) findViewById(R.id.cust_name_title);
		custNameTitleView.setText(custMobileNo);
		amountInput = (EditText) findViewById(R.id.etAmount);
		calculateButton = (Button) findViewById(R.id.btnCalculate);

		custMobNo = getIntent().getStringExtra("custMobNo");

		beneNameView = (TextView) findViewById(R.id.tvBeneficiaryName);
		accountNoView = (TextView) findViewById(R.id.tvAccountNo);
		bankNameView = (TextView) findViewById(R.id.tvBankName);
		ifscView = (TextView) findViewById(R.id.tvIFSC);
		noBeneLabel = (TextView) findViewById(R.id.no_bene_label);
		beneLayout = (LinearLayout) findViewById(R.id.bene_de_ui);
		beneRegButton = (Button) findViewById(R.id.btnbeneReg);
		
		// With five or more stored beneficiaries, the registration button is hidden and the action
		// button reads "CALCULATE". Otherwise it reads "FUND TRANSFER".
		if (WalletApi.beneList.size() >= 5) {
			beneRegButton.setVisibility(View.GONE);
			calculateButton.setText("CALCULATE");
		} else{
			calculateButton.setText("FUND TRANSFER");
		}

		beneRegButton
				.setOnClickListener(new OpenBeneRegistrationListener(this));

		// Capitalises the first letter of the trimmed name, so "abc kumar" shows as "Abc kumar". A
		// blank name leaves the view unchanged.
		if (custName != null) {
			String nameVal = custName.trim();
			if (nameVal.length() > 0) {
				String adjustName = nameVal.substring(0, 1).toUpperCase();
				adjustName += nameVal.substring(1);
				custNameView.setText(adjustName);
			}
		}

		// The list must be loaded and its tabs created before selectBeneficiary, which looks up a
		// tab by its child position.
		if (!isNewCustomer && !isNewBene) {
			final PartyDetails partyDets = findBeneficiary();
			loadBeneList(partyDets.getPartyId(), partyDets.getCarded());
			refreshBeneViews();
			
			// Takes the second '|' field of the party's default option. A default option with no
			// '|' makes elementAt(1) throw.
			productCodes = AppUtils.splitToVector(partyDets.getDefaultOption(), '|').elementAt(1).toString().trim();
			
			// Without any "-1" code, setup stops after the dialog. The action button then has no
			// click listener, and isSessionActive is left unchanged.
			if (productCodes.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(context, "INFO","No product allowed for " + partyDets.getPartyName()
								+ " Bank: ", false);
				return;
			} 
			String[] bankDetails = AppUtils.splitByAnyChar(
					WalletApi.customerDetailList.elementAt(bankIndex).toString(),
					"|");
			
			// Shows the fourth field of the bank row. When beneficiaries exist, loadBeneficiary
			// runs afterwards and overwrites this view.
			ifscView.setText(bankDetails[3].trim());
		} else {
			final PartyDetails partyDets = findBeneficiary();
				
			productCodes = AppUtils.splitToVector(partyDets.getDefaultOption(), '|').elementAt(1).toString().trim();
			
			if (productCodes.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(context, "INFO","No product allowed for " + partyDets.getPartyName()
								+ " Bank: ", false);
				return;
			} 
		}

		// On the new-customer or new-beneficiary path beneList is never created, so this block is
		// skipped there.
		if (beneList != null && beneList.size() > 0) {
			loadBeneficiary(selectedIndex);
			selectBeneficiary(selectedIndex);
		}

		calculateButton.setOnClickListener(calculateClickListener);

		if (isNewCustomer == false) {

			String[] custDetails = AppUtils
					.splitByAnyChar((String) WalletApi.customerDetailList
							.elementAt(bankIndex), "|");
			double dailyLimit = Double.parseDouble(custDetails[12])
					- Double.parseDouble(custDetails[13]);
		}

		// On the new-customer or new-beneficiary path, this is the only call that fills
		// transferModes. On the stored-beneficiary path with at least one entry it runs a second
		// time, so selectedIndex ends at 0 and the views show the first entry.
		if (isNewCustomer || isNewBene || beneList.size() > 0) {
			loadBeneficiary(0);
		}
		// Runs only when setup gets past the product check.
		WalletApi.isSessionActive = false;
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when it is attached
	 * to the button.
	 */
	View.OnClickListener calculateClickListener = new AmountSubmitListener(this);

	/**
	 * Returns "true", or "false " followed by a message. Callers cut the first six characters to
	 * get the message. Checks run in a fixed order and stop at the first failure: blank, length
	 * 10, digits only, first digit 7, 8 or 9, then the same four checks on the confirmation, then
	 * equality. For example, "912345678" fails on length.
	 */
	private String validateNewMobile(String newMobile, String confirmMobile) {

		if (newMobile.length() == 0) {
			return "false New Mobile no cannot be blank";
		}
		if (newMobile.length() != 10) {
			return "false Please enter 10 digit Cust New Mobile No";
		}
		if (!AppUtils.isNumeric(newMobile)) {
			return "false Please enter valid Cust New Mobile No";
		}
		if (!newMobile.startsWith("7") && !newMobile.startsWith("8")
				&& !newMobile.startsWith("9")) {
			return "false New mobile no should start with 7,8 or 9.";
		}

		if (confirmMobile.length() == 0) {
			return "false Confirm New Mobile no cannot be blank";
		}
		if (confirmMobile.length() != 10) {
			return "false Please enter 10 digit Confirm Cust New Mobile No";
		}
		if (!AppUtils.isNumeric(confirmMobile)) {
			return "false Please enter valid Confirm Cust New Mobile No";
		}
		if (!confirmMobile.startsWith("7") && !confirmMobile.startsWith("8")
				&& !confirmMobile.startsWith("9")) {
			return "false Confirm new mobile no should start with 7,8 or 9.";
		}

		if (!newMobile.equals(confirmMobile)) {
			return "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}

		return "true";

	}

	/**
	 * Validates the new number, then checks it differs from the current number, then validates the
	 * MPIN. The OTP task starts only when every check passes, and each failure shows its own
	 * message and returns.
	 */
	final void validateAndSubmit(String custOldMobNo, String custMobNo,
			String newMobile, String confirmMobile, String mpin) {

		String result = validateNewMobile(newMobile, confirmMobile);
		if (result.startsWith("false")) {
			// substring(6) removes the "false " prefix added by validateNewMobile.
			AppUtils.showInfoDialog(context, "Info", result.substring(6), false);
			return;
		}

		if (newMobile.equals(custMobNo)) {
			AppUtils.showInfoDialog(context, "Info",
					"New Cust Mobile No should not be same as Cust Mob No",
					false);
			return;
		}

		result = validateMpin(mpin);
		if (result.startsWith("false")) {
			AppUtils.showInfoDialog(context, "Info", result.substring(6), false);
			return;
		}

		// calling Mobile No Updation Request
		new GenerateOtpTask(context, custOldMobNo, newMobile, mpin).execute();
	}

	/**
	 * Same result format as validateNewMobile. "12a4" fails as not numeric before length is
	 * checked, and "123" fails on length.
	 */
	private String validateMpin(String mpin) {
		if (mpin.length() == 0) {
			return "false Mpin cannot be blank";
		}
		if (!AppUtils.isNumeric(mpin)) {
			return "false Please enter valid MPIN";
		}
		if (mpin.length() != 4) {
			return "false Please enter 4 digit MPIN";
		}
		return "true";
	}

	

	/**
	 * Copies the stored beneficiaries into the local list in reverse order
	 */
	@SuppressWarnings("unchecked")
	private void loadBeneList(final String carder, final String isCarded) {
		Vector beneficiaries = WalletApi.beneList;
		
		// The list is emptied when it is reused, so a second load does not duplicate entries.
		if (beneList != null) {
			beneList.removeAllElements();
		} else {
			beneList = new Vector();
		}
		// Walks backwards so the most recently stored record comes first; stored [A, B, C] becomes
		// [C, B, A].
		for (int i = beneficiaries.size() - 1; i >= 0; i--) {
			String bene = (String) beneficiaries.elementAt(i);
			String[] sepBene = AppUtils.splitByAnyChar(bene, "$");
			beneList.addElement(bene);
		}

	}

	/**
	 * Shows either the empty label or the tab strip, then appends one tab per record in list order
	 * and returns the nicknames. Existing tabs are not removed, so tab positions match beneList
	 * indices only when the strip starts empty.
	 */
	@SuppressWarnings("unchecked")
	private List refreshBeneViews() {

		List list = new ArrayList();

		if (beneList.size() > 0) {
			noBeneLabel.setVisibility(View.GONE);
			beneLayout.setVisibility(View.VISIBLE);

		} else {
			noBeneLabel.setVisibility(View.VISIBLE);
			beneLayout.setVisibility(View.GONE);
		}
		for (int count = 0; count < beneList.size(); count++) {
			String beneDetails[] = AppUtils.splitByAnyChar(beneList.elementAt(
					count).toString().trim(), "$");
			String beneNickName = beneDetails[2];
			list.add(beneNickName);


			// count becomes the tab's tag, which keeps tab order tied to beneList order.
			addBeneficiaryView(beneNickName, "007", count);
		}
		return list;
	}

	/**
	 * The loop condition keeps i below the child count, so every tab gets left_selector and black
	 * text. Each child must be a LinearLayout whose first two children are TextViews, as
	 * addBeneficiaryView builds them.
	 */
	void resetSelectorBackgrounds(final LinearLayout layout) {

		for (int i = 0; i < layout.getChildCount(); i++) {

			if (i < layout.getChildCount()) {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);
			} else {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.last_selector);
			}

			LinearLayout bene = (LinearLayout) layout.getChildAt(i);
			((TextView) bene.getChildAt(0)).setTextColor(Color
					.parseColor("#000000"));
			((TextView) bene.getChildAt(1)).setTextColor(Color
					.parseColor("#000000"));
		}

	}

	/**
	 * Gives the tab at index center_selector, the tabs before it left_selector and the tabs after
	 * it right_selector. For example, with three tabs and index 1 the result is left, center,
	 * right.
	 */
	void highlightSelection(int index, final LinearLayout layout) {

		if (index == 0) {

			layout.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);

			for (int i = index + 1; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.right_selector);
			}

		} else if (index == layout.getChildCount()) {

			layout.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);

			for (int i = 0; i < index; i++) {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);
			}

		} else {

			layout.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);

			for (int i = 0; i < index; i++) {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);
			}

			for (int i = index + 1; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setBackgroundResource(
						R.drawable.right_selector);
			}
		}
	}

	/**
	 * Builds a fixed-width vertical tab holding the nickname's first letter in large monospace
	 * text above the full nickname. It then appends the tab to the horizontal strip.
	 */
	private void addBeneficiaryView(final String beneNickName,
			final String beneCode, final int index) {

		final LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.horScroll_lay);

		LinearLayout beneDetails = new LinearLayout(this);
		beneDetails.setOrientation(LinearLayout.VERTICAL);

		// Resets the backgrounds of the tabs already in the strip before the new one is added. The
		// new tab itself gets no selector background here.
		resetSelectorBackgrounds(scrollLayout);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				(int) getResources().getDimension(R.dimen.ll_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		beneDetails.setLayoutParams(layoutParams);

		TextView beneCodeTxtView = new TextView(this);
		beneCodeTxtView.setTypeface(Typeface.MONOSPACE);
		beneCodeTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
		beneCodeTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		beneCodeTxtView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// An empty nickname makes substring(0, 1) throw StringIndexOutOfBoundsException.
		beneCodeTxtView.setText(beneNickName.substring(0, 1));
		beneCodeTxtView.setTextColor(Color.parseColor("#000000"));

		// The index tag is set on the letter view, not on the tab container that gets the click
		// listener.
		beneCodeTxtView.setTag(index);
		TextView beneNicNameTxtView = new TextView(this);
		beneNicNameTxtView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		beneNicNameTxtView.setText(beneNickName);
		beneNicNameTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		beneNicNameTxtView.setTextColor(Color.parseColor("#000000"));
		beneNicNameTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
		beneNicNameTxtView.setPadding(0, 0, 0, 3);

		beneDetails.addView(beneCodeTxtView);
		beneDetails.addView(beneNicNameTxtView);

		scrollLayout.addView(beneDetails);

		beneDetails.setOnClickListener(new HorizontalScrollTabListener(this));
	}

	/**
	 * Returns "" when amount is within the party's "min-max" limit for the beneficiary type; for
	 * example, "100-5000" gives 100 and 5000. Any exception, such as a null party, a missing dash
	 * or a non-integer value, is swallowed, and if both limits are still 0 the result is "Txn not
	 * allowed". An amount of 50 against "100-5000" returns the range message with 100.00 and
	 * 5000.00.
	 */
	final String validateAmount() {
		
		int minLmt = 0;
		int maxLmt = 0;
		try {
			PartyDetails bene = findBeneficiary();

			if (beneType.equals("4")) {
				minLmt = Integer.parseInt(bene.getSendToMobileTxnLimit().substring(0, bene.getSendToMobileTxnLimit().indexOf("-")));
				maxLmt = Integer.parseInt(bene.getSendToMobileTxnLimit().substring(bene.getSendToMobileTxnLimit().indexOf("-") + 1));
	           
			} else if (beneType.equals("3")) {
				String nameDetails[] = AppUtils.splitByAnyChar(bene.getInterTxnLimit(), "|");
				String limit = "";
				
				// Both tests compare fixed strings, so the limit is always the first '|' field of
				// the inter-transaction limit.
				if("IMPS".equals("NEFT")) {
					limit = nameDetails[1];
				} else if ("IMPS".equals("IMPS")) {
					limit = nameDetails[0];
				} 
				if(limit.equals("")){
					return "Invalid Min and Max Amt";
				}
				minLmt = Integer.parseInt(limit.substring(0, limit.indexOf("-")));
				maxLmt = Integer.parseInt(limit.substring(limit.indexOf("-") + 1));
				
	           	
			} else if (beneType.equals("2")) {
				minLmt = Integer.parseInt(bene.getTxnLimit().substring(0, bene.getTxnLimit().indexOf("-")));
				maxLmt = Integer.parseInt(bene.getTxnLimit().substring(bene.getTxnLimit().indexOf("-") + 1));
				
			}else if (beneType.equals("1")) {
				minLmt = Integer.parseInt(bene.getFinoCardTxnLimit().substring(0, bene.getFinoCardTxnLimit().indexOf("-")));
				maxLmt = Integer.parseInt(bene.getFinoCardTxnLimit().substring(bene.getFinoCardTxnLimit().indexOf("-") + 1));
			}				
			else {
				minLmt = 0;
			}

		} catch (Exception e) {

		}
		// Unknown beneficiary types keep both limits at 0 and end here.
		if (minLmt == 0 && maxLmt == 0) {
			return "Txn not allowed";
		} else if (amount >= minLmt && amount <= maxLmt) {
			return "";
		} else {
			return "Amount entered should not be less than " + minLmt
					+ ".00 and not more than " + maxLmt + ".00";
		}
	}

	/**
	 * For an existing customer it returns the first party whose carded value equals field [9] of
	 * the bank row. If none matches it returns the last party checked, or null when the party list
	 * is empty. New customers are matched by bank name instead.
	 */
	final PartyDetails findBeneficiary() {
				
		if (!isNewCustomer) { 
			String[] bankDetails = AppUtils.splitByAnyChar(
					WalletApi.customerDetailList.elementAt(bankIndex).toString(),
					"|");
			PartyDetails partDet = null;

			for (int i = 0, m = WalletApi.partyList.size(); i < m; i++) {
				partDet = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (bankDetails[9].equals(partDet.getPartyCarded())) {
					String patId = partDet.getPartyCarded();
					Log.e("", patId + "");
					return partDet;
				}
			}
			return partDet;
		} 
		else {
			PartyDetails partDet = findBeneficiaryByBank();

			return partDet;

		}
		
	}

	/**
	 * Returns the first party whose name equals bankName and whose isCarded is "0", or null. A
	 * null bankName never matches.
	 */
	final PartyDetails findBeneficiaryByBank() {
		PartyDetails partDet = null;

		for (int i = 0, m = WalletApi.partyList.size(); i < m; i++) {
			partDet = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (partDet.getPartyName().equals(bankName)
					&& partDet.getIsCarded().equals("0")) {
				return partDet;
			}
		}

		return null;
	}

	/**
	 * Shows a non-cancelable YES/NO dialog with the registered number. Both button listeners
	 * receive the dialog.
	 */
	final void showRegisteredMobileDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		tvTitle.setText("Confirmation");

		TextView tvMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		tvMsg.setText("Your registered mobile no is " + custMobileNo);

		Button btnYes = (Button) dialog.findViewById(R.id.bt1);
		btnYes.setText("YES");
		btnYes.setOnClickListener(new DismissAndRefreshListener2(this, dialog));

		Button btnNo = (Button) dialog.findViewById(R.id.bt2);
		btnNo.setText("NO");
		btnNo.setOnClickListener(new UpdateMobileDialogListener2(this, dialog));

		dialog.show();
	}

	/**
	 * Needs showConfirmDialog to have run, since it uses confirmDialog and confirmButton. It
	 * replaces the confirm button's listener with a RetryListener.
	 */
	final void showMpinRemarks() {

		confirmDialog.findViewById(R.id.llMpinRemarks)
				.setVisibility(View.VISIBLE);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new RetryListener(this));
	}

	/**
	 * Assembles the transfer request from the selected beneficiary, the WalletApi session values,
	 * the charges and the typed amount. It expects mpin, remarks and remittanceProductCode to be
	 * set already.
	 */
	private JSONObject buildRequestJson() {
		JSONObject request = new JSONObject();

		try {
			String mPin = mpin.trim();
			String remeName = WalletApi.customerName;
			String beneficiaryId;
			String customerCarded;
			String incomePartyId;
			String partyRelaxnIndiator;
			String beneficiaryAccountNo;
			String[] bene;
			// Existing customer with a stored beneficiary: details come from the stored lists
			if (isNewCustomer == false && isNewBene == false) {
				// Field [5] of the bank row gives the customer type that becomes CustomerType and
				// isCarded.
				customerCarded = AppUtils
						.splitByAnyChar((String) WalletApi.customerDetailList
								.elementAt(bankIndex), "|")[5];

				bene = AppUtils.splitByAnyChar(beneList.elementAt(selectedIndex)
						.toString().trim(), "$");
				
				beneficiaryId = bene[7];
				beneficiaryAccountNo = accountNoView.getText().toString().trim();
				Constants.beneAccNo = beneficiaryAccountNo;

				// Party id "10" is the same first-field value findBankIndex looks for. Relax
				// charges default to "1" unless a party with that id is found.
				incomePartyId = "10";
				partyRelaxnIndiator = "1";

				for (int i = 0, j = WalletApi.partyList.size(); i < j; i++) {
					PartyDetails partyDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
					if (partyDetail.getPartyId().equals(incomePartyId)) {
						partyRelaxnIndiator = partyDetail.getRelaxCharges();
						break;
					}
				}
			} else {
				if (isNewCustomer == true) {
					// A new customer is named by the intent's custName rather than the session
					// customer name.
					remeName = custName;
				} 
				PartyDetails partyDetails;
				// existingBene decides whether the party is found through the bank row or through
				// the bank name.
				if(existingBene)
					partyDetails = findBeneficiary();
				else 
					partyDetails = findBeneficiaryByBank();
				incomePartyId = partyDetails.getPartyId();
				customerCarded = partyDetails.getCarded();
				partyRelaxnIndiator = partyDetails.getRelaxCharges();
				// On this path the beneficiary type also serves as BeneficiaryID.
				beneficiaryId = beneType;
				beneficiaryAccountNo = accountNo;
				Constants.beneAccNo = accountNo;
				bene = null;
			}

			String beneBankPay;
			String beneStatePay;
			String beneDistrictPay;
			String beneBranchPay;
			if (isNewCustomer == false && isNewBene == false) {
				beneBankPay = bene[12];
				beneStatePay = bene[13];
				beneDistrictPay = bene[14];
				beneBranchPay = bene[15];
			} else {
				// These fields are assigned only on the stored path. With org.json, putting a null
				// value removes the key, so a null here leaves it out of the request.
				beneBankPay = beneBank;
				beneStatePay = beneState;
				beneDistrictPay = beneDistrict;
				beneBranchPay = beneBranch;
			}
						
			request.put("$type",
					"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
			request.put("AgentURN", WalletApi.userUrn);
			request.put("TransactionCode", Integer.parseInt("27"));
			request.put("Src", WalletApi.sourceCode);
			// Several customer-number fields get a "91" prefix; the raw number is used for the
			// on-screen views.
			request.put("CustomerMobileNo", "91" + custMobileNo);
			request.put("RefTransactionCode", Integer.parseInt("0"));
			request.put("MobileNo", WalletApi.mobileNo);
			request.put("BeneficiaryIFSCCode", ifscCode);
			request.put("RemMobileNo", WalletApi.mobileNo);
			request.put("AltMobileNo", "91" + custMobileNo);
			request.put("BeneType", Integer.parseInt(beneType));
			request.put("BeneficiaryAccountNo", beneficiaryAccountNo);
			request.put("CardNo", "91" + custMobileNo);
			request.put("RequestID", "");
			request.put("RemeName", remeName);
			request.put("BeneficiaryNickName", nickName);
			request.put("PinCode", mPin);
			request.put("UniqueID", "");
			request.put("BeneState", beneStatePay);
			request.put("RequestType", Integer.parseInt("0"));
			request.put("BeneDistrict", beneDistrictPay);
			request.put("RequestData", JSONObject.NULL);
			request.put("BeneBank", beneBankPay);
			request.put("BeneBranch", beneBranchPay);
			request.put("CustomerType", Integer.parseInt(customerCarded));
			request.put("TxnID", Integer.parseInt("0"));
			request.put("TxnDateTime", AppUtils.getCurrentTimestampNoMillis());
			request.put("BeneMobileNo", "");
			request.put("TotalAmount", AppUtils.parseIntegerPart(WalletApi.chargesTotalAmount));
			request.put("Amount", AppUtils.parseIntegerPart(amountInput.getText().toString().trim()));
			request.put("Charges", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			request.put("OTPPin", "");
			request.put("NickName", nickName);
			request.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			request.put("Narration", remarks);
			request.put("TransactionLimit", Integer.parseInt("0"));
			request.put("RefTxnID", Integer.parseInt("0"));
			request.put("PartyID", incomePartyId);
							
			// isCarded is false only when the customer type is exactly "0".
			if(customerCarded.equals("0")) {
				request.put("isCarded", false);
			} else{
				request.put("isCarded", true);
			}
			request.put("BeneficiaryID", Integer.parseInt(beneficiaryId));
											
			// An empty remittanceProductCode, left by setTransferMode when no mode matches, makes
			// parseInt throw NumberFormatException. Only JSONException is caught below, so that
			// exception leaves this method.
			request.put("RemittanceProductCode", Integer.parseInt(remittanceProductCode));
			request.put("SevaShulk", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			request.put("RFU", "");
			request.put("lstSplitTxn", JSONObject.NULL);
			request.put("DistributerID", Integer.parseInt(WalletApi.distributerId));
				
			request.put("AuthType",Integer.parseInt("0"));
					
			request.put("BeneName", beneName);
			request.put("MerchantContriAmount",AppUtils.formatAmount(merchantContriAmount));
			request.put("Userid", WalletApi.userId);
							
			// IsRelax is true only for the value "1".
			if (partyRelaxnIndiator.equals("1")) {
				request.put("IsRelax", true);
			} else {
				request.put("IsRelax", false);
			}																		
							
			request.put("ProfileID", WalletApi.profileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * The request is built and stored in the RemittanceClient singleton before the type is
	 * checked, even when the type turns out invalid. Types "0", "1", "2" and "4" start
	 * TransferRequestTask, and "3" asks the user to choose. Any other non-empty value does nothing
	 * further.
	 */
	void onAuthTypeSelected(String authTypeStr) {

		RemittanceClient.getInstance().fundTransferRequest = buildRequestJson();
		if (authTypeStr.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Invalid Authentication Type "+ authTypeStr, false);
		} else if (authTypeStr.equals("1") ||  // Missed Call 
				   authTypeStr.equals("2") ||  // Missed Call Auto Decline
				   authTypeStr.equals("4") ||  // SMS
				   authTypeStr.equals("0")) { // time out authType("0") is treated as Missed Call 
			new TransferRequestTask(context, authTypeStr, isNewCustomer, bankIndex).execute();
		} else if (authTypeStr.equals("3")) {
			showAuthTypeDialog();
		}
	}

	/**
	 * Cancelable two-button dialog. Each listener gets the activity and the dialog.
	 */
	private void showAuthTypeDialog() {

		String[] authTypeArray = new String[] { "Generate OTP", "Missed Call" };

		Dialog dialogueBox = new Dialog(context);

		dialogueBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogueBox.setContentView(R.layout.dialog_otherbank_layout);
		dialogueBox.setCancelable(true);
		TextView tvTitle = (TextView) dialogueBox.findViewById(R.id.lblTitle);
		tvTitle.setText("Please select an Auth Type");
		TextView tvMsg = (TextView) dialogueBox.findViewById(R.id.lblMsg);
		tvMsg.setVisibility(View.GONE);

		Button transOne = (Button) dialogueBox.findViewById(R.id.bt1);
		transOne.setText(authTypeArray[0]);
		transOne.setOnClickListener(new TransactionOneListener(OpenWalletFundtransferAct.this, dialogueBox));

		Button transTwo = (Button) dialogueBox.findViewById(R.id.bt2);
		transTwo.setText(authTypeArray[1]);
		transTwo.setOnClickListener(new TransactionTwoListener(OpenWalletFundtransferAct.this, dialogueBox));

		dialogueBox.show();
	}

	/**
	 * When shown, the MPIN field is cleared as soon as it is read, so a rejected entry must be
	 * typed again.
	 * Only a minimum length of 4 is enforced.
	 */
	final boolean validateMpinInput() {
		EditText edtMpin = (EditText) confirmDialog
				.findViewById(R.id.etMpin);
		// The value is read before the field is cleared, so the check below uses what was typed.
		mpin = edtMpin.getText().toString().trim();
		// When confirmFlag is "N", the field is hidden and keeps the value showConfirmDialog put
		// there, so it is not cleared.
		if (!Constants.confirmFlag.equalsIgnoreCase("N"))
			edtMpin.setText("");
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter MPIN.",
					false);
			return false;
		}

		if (mpin.length() < 4) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter 4 digit MPIN.", false);
			return false;
		}

		if (!Validator.isWithoutHyphen(mpin)) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter valid MPIN.", false);
			return false;
		}

		EditText edtRemarks = (EditText) confirmDialog
				.findViewById(R.id.etRemarks);
		remarks = edtRemarks.getText().toString().trim();
		// Remarks are optional; only a non-empty value is checked.
		if (remarks.length() > 0 && !Validator.isAlphanumericOrSpace(remarks)) {
			AppUtils.showInfoDialog(context, "Info",
					"Only Characters, numbers & space are allowed for Remarks.", false);
			return false;
		}
		return true;
	}

	/**
	 * Scans every row without stopping, so the last row whose first field is "10" wins, and
	 * bankName is set to that row's second field. With no match, the current bankIndex, initially
	 * 0, is returned.
	 */
	private int findBankIndex() {

		for (int i = 0; i < WalletApi.customerDetailList.size(); i++) {

			String[] bankDetails = AppUtils
					.splitByAnyChar(WalletApi.customerDetailList.elementAt(i)
							.toString(), "|");
			if (bankDetails[0].equalsIgnoreCase("10")) {
				bankIndex = i;
				bankName = bankDetails[1];
			}
		}
		return bankIndex;
	}
	
	/**
	 * Starts the charge lookup task with this activity.
	 */
	public void fetchDetails(){
		new TransactionChargeTask(this).execute(new Void[0]);
	}
	
	/**
	 * Highlights the tab at index in the selection colour and resets the others. A tab must
	 * already exist at that position.
	 */
	public void selectBeneficiary(final int index) {

		final LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.horScroll_lay);
		resetSelectorBackgrounds(scrollLayout);
		highlightSelection(index, scrollLayout);

		LinearLayout bene = (LinearLayout) scrollLayout.getChildAt(index);

		TextView beneCode = (TextView) bene.getChildAt(0);
		TextView beneNic = (TextView) bene.getChildAt(1);
		
		// Highlight the selected beneficiary
		beneCode.setTextColor(Color.parseColor("#00c4e4"));
		beneNic.setTextColor(Color.parseColor("#00c4e4"));

		HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);
		// scrollTo runs after fullScroll and sets the final position to index × 15 pixels; for
		// example, index 3 ends at x = 45.
		scroll.fullScroll(View.FOCUS_RIGHT);
		scroll.scrollTo(index * 15, 0);
	}
	
	/**
	 * Maps the flag to "NEFT" or "IMPS" and uses the code after the dash of the first matching
	 * transferModes entry. For example, with ["NEFT-6", "IMPS-7"] and isNeft false the code is
	 * "7". With no match it stays "". Exceptions are swallowed, and a null transferModes throws
	 * before the reset, leaving the previous code in place.
	 */
	public void setTransferMode(final boolean isNeft) {

		try {
			if (isNeft) {
				transferMode = "NEFT";
			} else {
				transferMode = "IMPS";
			}			
			
			int num = transferModes.size();
			remittanceProductCode = "";
									
			for (int i = 0; i < num; i++) {
				String transMode = transferModes.get(i).toString();
				String subTransMode = transMode.substring(0, transMode.indexOf('-'));
				if (subTransMode.equals(transferMode)) {
					remittanceProductCode = transMode.substring(transMode.indexOf('-') + 1);							
					break;
				}
			}
		} catch (Exception e) {
		}
	}

		/**
		 * Each call creates a new static dialog. It fills in the customer, the beneficiary, the
		 * typed amount and the WalletApi charges, computes the merchant contribution, and lists
		 * any split transactions.
		 */
		public void showConfirmDialog() {
					
			confirmDialog = new Dialog(context);
			confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			confirmDialog.setContentView(R.layout.dialog_ft_cal_con_layout_wallet);
			confirmDialog.setCancelable(false);
			
			TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.lblTitle);
			tvTitle.setText("Confirmation");

			TextView tvCustNo = (TextView) confirmDialog.findViewById(R.id.tvCustMobNo);
			TextView tvBeneName = (TextView) confirmDialog.findViewById(R.id.tvBeneName);
			TextView tvBeneNic = (TextView) confirmDialog.findViewById(R.id.tvBeneNick);
			TextView tvBeneAccNo = (TextView) confirmDialog.findViewById(R.id.tvBeneAccMobNo);
			TextView tvIfscCode = (TextView)confirmDialog.findViewById(R.id.tvIfscCode);

			TextView tvAmount = (TextView) confirmDialog.findViewById(R.id.tvAmount);
			TextView tvCharges = (TextView) confirmDialog.findViewById(R.id.tvServiceCharge);
			TextView tvTotalAmount = (TextView) confirmDialog	.findViewById(R.id.tvTotalAmount);
			TextView tvPaymentMode = (TextView) confirmDialog.findViewById(R.id.tvPaymentMode);
			
			TextView tvChangeMpin = (TextView) confirmDialog.findViewById(R.id.tv_change_mpin);
			TextView tvMerchContriAmount = (TextView) confirmDialog.findViewById(R.id.tvMerchantContriAmt);
			
			TextView tvMpin = (TextView) confirmDialog.findViewById(R.id.tvMpin);
			EditText etMpin = (EditText) confirmDialog.findViewById(R.id.etMpin);

			// With confirmFlag "N", the MPIN row is hidden and prefilled so validateMpinInput
			// still passes.
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				tvMpin.setVisibility(View.GONE);
				etMpin.setVisibility(View.GONE);
				tvChangeMpin.setVisibility(View.GONE);
				etMpin.setText("1000");
			}

			tvCustNo.setText(custMobileNo);
			tvBeneName.setText(beneName);
			tvBeneNic.setText(nickName);
			tvBeneAccNo.setText(accountNo);
			tvIfscCode.setText(ifscCode);

			// The amount text and the charge strings are parsed with Double.parseDouble, so a
			// non-numeric value throws here.
			tvAmount.setText(AppUtils.formatAmount(Double.parseDouble(amountInput.getText().toString())));
			tvCharges.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesAmount)));
			tvTotalAmount.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTotalAmount)));
			tvPaymentMode.setText(transferMode);

			tvChangeMpin.setOnClickListener(new ClearAndRefreshListener2(OpenWalletFundtransferAct.this, etMpin));

			// The contribution is the total minus the wallet balance, floored at 0. A total of
			// 1050 and a balance of 800 give 250, while a balance of 2000 gives 0. The value is
			// also copied to DynamicBeneDetails.
			double merchantAmt = AppUtils.parseDoubleSafe(WalletApi.chargesTotalAmount)-AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
			merchantContriAmount = merchantAmt;
			
			if (merchantContriAmount < 0) {
				merchantContriAmount = 0;
				tvMerchContriAmount.setText("0");
				DynamicBeneDetails.merchantContriAmount = merchantContriAmount;
				
			} else{
				tvMerchContriAmount.setText(AppUtils.formatAmount(merchantContriAmount));
				DynamicBeneDetails.merchantContriAmount = merchantContriAmount;
			}
						
			// Each charges table row must hold amount, service charge and total at [0], [1] and
			// [2]. The rows are shown as "Txn-1", "Txn-2" and so on.
			if (WalletApi.chargesTable != null) {
				LinearLayout llTxnDetails = (LinearLayout) confirmDialog
						.findViewById(R.id.llTxnDetails);
				llTxnDetails.setVisibility(View.VISIBLE);
				TextView tvTxnDet = new TextView(context);

				TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				tvTxnDet.setLayoutParams(layoutParams);
				tvTxnDet.setText("Txn Details");
				tvTxnDet.setGravity(Gravity.CENTER);
				llTxnDetails.addView(tvTxnDet);

				for (int i = 0; i < WalletApi.chargesTable.length; i++) {

					LinearLayout llTxnName = new LinearLayout(context);
					LinearLayout.LayoutParams llTxnNameLayoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					llTxnNameLayoutParams.setMargins(0, context.getResources()
							.getDimensionPixelSize(R.dimen.view_margin_top), 0, 0);
					llTxnName.setOrientation(LinearLayout.VERTICAL);
					llTxnName.setLayoutParams(llTxnNameLayoutParams);

					TextView tvTxnNumberLbl = new TextView(context);
					TableLayout.LayoutParams tblLayoutParams = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnNumberLbl.setLayoutParams(tblLayoutParams);
					tvTxnNumberLbl.setText("Txn-" + (i + 1));
					llTxnName.addView(tvTxnNumberLbl);

					LinearLayout llTxnAmtLayout = new LinearLayout(context);
					llTxnAmtLayout.setOrientation(LinearLayout.HORIZONTAL);

					TextView tvTxnAmtLbl = new TextView(context);
					TableLayout.LayoutParams txnAmtLayoutParams = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnAmtLbl.setLayoutParams(txnAmtLayoutParams);
					tvTxnAmtLbl.setText("TxnAmount:");
					TextView tvTxnAmt = new TextView(context);
					TableLayout.LayoutParams txnAmtLayoutParams2 = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnAmt.setLayoutParams(txnAmtLayoutParams2);

					tvTxnAmt.setText(AppUtils.formatAmount(Double
							.parseDouble(WalletApi.chargesTable[i][0])));
					llTxnAmtLayout.addView(tvTxnAmtLbl);
					llTxnAmtLayout.addView(tvTxnAmt);

					llTxnName.addView(llTxnAmtLayout);

					LinearLayout llTxnServiceChargeLayout = new LinearLayout(
							context);
					llTxnServiceChargeLayout.setOrientation(LinearLayout.HORIZONTAL);

					TextView tvTxnSCLbl = new TextView(context);
					TableLayout.LayoutParams txnSCLayoutParams = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnSCLbl.setLayoutParams(txnSCLayoutParams);
					tvTxnSCLbl.setText("ServiceCharge:");
					TextView tvTxnSC = new TextView(context);
					TableLayout.LayoutParams txnSCLayoutParams2 = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnSC.setLayoutParams(txnSCLayoutParams2);
					tvTxnSC.setText(AppUtils.formatAmount(Double
							.parseDouble(WalletApi.chargesTable[i][1])));
					llTxnServiceChargeLayout.addView(tvTxnSCLbl);
					llTxnServiceChargeLayout.addView(tvTxnSC);

					llTxnName.addView(llTxnServiceChargeLayout);

					LinearLayout llTxnTotalAmtLayout = new LinearLayout(context);
					llTxnTotalAmtLayout.setOrientation(LinearLayout.HORIZONTAL);

					TextView tvTxnTotalAmtLbl = new TextView(context);
					TableLayout.LayoutParams txnTotalAmtdLayoutParams = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnTotalAmtLbl.setLayoutParams(txnTotalAmtdLayoutParams);
					tvTxnTotalAmtLbl.setText("TotalAmount:");
					TextView tvTxnTotalAmt = new TextView(context);
					TableLayout.LayoutParams txnTotalAmtLayoutParams2 = new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					tvTxnTotalAmt.setLayoutParams(txnTotalAmtLayoutParams2);
					tvTxnTotalAmt.setText(AppUtils.formatAmount(Double
							.parseDouble(WalletApi.chargesTable[i][2])));
					llTxnTotalAmtLayout.addView(tvTxnTotalAmtLbl);
					llTxnTotalAmtLayout.addView(tvTxnTotalAmt);

					llTxnName.addView(llTxnTotalAmtLayout);

					llTxnDetails.addView(llTxnName);
				}
			}
			confirmButton = (Button) confirmDialog.findViewById(R.id.btnOk);
			confirmButton.setText("CONFIRM");
			// This listener stays on the confirm button until showMpinRemarks replaces it with a
			// RetryListener.
			confirmButton.setOnClickListener(new ChangeMpinListener(OpenWalletFundtransferAct.this, etMpin));

			Button btnCancel = (Button) confirmDialog.findViewById(R.id.btnCancel);
			btnCancel.setText("CANCEL");

			btnCancel.setOnClickListener(new DismissDialogListener3(
					OpenWalletFundtransferAct.this));

			confirmDialog.show();
		}
	

	@Override
	protected void onDestroy() {
		// The static dialog is dismissed before the activity goes away, and the reference is
		// cleared so that no later call uses a dialog tied to a destroyed activity.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The up button closes the screen, and the item is still passed on to the superclass.
		case android.R.id.home:
			finish();
			break;
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
