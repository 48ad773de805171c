/*
 * Shows one beneficiary's details and takes the amount for a fund transfer, inside a
 * FundTransferVallet parent activity, then leads the transfer from amount entry to authentication.
 * onCreate reads the customer, bank and beneficiary from the parent's intent and matches a
 * PartyDetails entry from WalletApi.partyList. For an existing customer and beneficiary it also
 * builds one tab per stored beneficiary record and fills the detail views. Click listeners built
 * with this activity drive the later steps: computeCharges, showConfirmation, readAndValidateMpin
 * and startAuthFlow. Data moves between steps through this activity's fields and static fields of
 * WalletApi and RemittanceClient, so onCreate and loadBeneDetails must set beneTypeId,
 * productCodes and the selected indexes before buildFundTransferRequest runs.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.FundTransferVallet;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.task.GenerateOtpTask;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;
import com.ralvario.mwallet.util.Validator;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicBeneDetails extends SherlockActivity {

	/**
	 * Set to this activity in onCreate; used as the owner of dialogs and as the context handed to
	 * the tasks.
	 */
	public Context context;
	/**
	 * Taken from getParent() in onCreate, so this activity only works when embedded in a
	 * FundTransferVallet.
	 */
	FundTransferVallet parentActivity;
	EditText amountField;
	/**
	 * Position in beneEntries, which is in reverse order of WalletApi.beneList. It comes from the
	 * "selectedBenePos" extra and is updated by loadBeneDetails.
	 */
	int selectedBeneIndex = 0;
	/**
	 * Compared against the inclusive min/max range in validateAmount.
	 */
	double amount = 0;
	private String custName, beneCode, paymentMode;
	/**
	 * The customer mobile number is sent with a "91" prefix in three fields of the transfer
	 * request and is shown on both confirmation dialogs.
	 */
	String custMobNo, ifscCode;
	private String productCodes;
	String remittanceProductCode;
	/**
	 * Filled by readAndValidateMpin and sent as PinCode after another trim.
	 */
	private String mpin;
	private String beneName, bankName;
	private String beneBank;
	private String beneState, beneDistrict, branchName;
	/**
	 * Holds entries of the form "MODE-code", e.g. "NEFT-6". selectMode splits each entry at its
	 * first '-'.
	 */
	private ArrayList productOptions;
	/**
	 * Raw '$'-separated beneficiary records. Positions read in this class are 0 code, 1 name, 2
	 * nickname, 3 account, 5 type id, 7 beneficiary id, 8 bank code, 9 branch code, 10 bank name
	 * and 12 to 15 bank, state, district and branch codes.
	 */
	private Vector beneEntries;
	private double limit;
	private double balance;
	double availableBalance;
	/**
	 * Set only after the MPIN passes readAndValidateMpin, and sent as the request's Narration.
	 */
	private String remarks;
	private Button confirmButton;
	/**
	 * Static so listeners can reach it; showConfirmation must run before showMpinConfirm or
	 * readAndValidateMpin, since both read views from it.
	 */
	public static Dialog confirmDialog;
	/**
	 * Part of the total that the wallet balance does not cover, never below zero. Computed in
	 * showConfirmation and sent later in the request.
	 */
	public static double merchantContriAmount;
	public static double transferAmount;
	View.OnClickListener calculateClickListener;
	private String custMobileNo;
	TextView beneNameView, accountNoView, bankNameView, ifscView,
			calculateButton, noBeneLabel;
	LinearLayout beneDetailsLayout;
	/**
	 * isNewCustomer and isNewBene together choose where buildFundTransferRequest takes its bank
	 * and beneficiary data: stored records when both are false, intent values otherwise.
	 */
	boolean isNewCustomer;
	String authType;
	/**
	 * When a new customer or new beneficiary is involved, this picks findSelectedParty over
	 * findBeneByBank.
	 */
	boolean existingBene;
	String beneTypeId, beneIfsc;
	String nickName, accountNo;
	boolean isNewBene;
	/**
	 * Row index into WalletApi.customerDetailList; every split of that row below uses this index.
	 */
	int selectedBankIndex;

	/**
	 * paymentMode starts empty, so the confirmation shows a blank mode until selectMode runs. The
	 * calculate listener is built here once and attached in onCreate.
	 */
	public DynamicBeneDetails() {
		paymentMode = "";
		calculateClickListener = new AmountValidationListener(this);
	}

	/**
	 * Gives the chosen tab the centre background, tabs before it the left background and tabs
	 * after it the right. With 4 tabs and index 2, tabs 0 and 1 get left, tab 2 gets centre and
	 * tab 3 gets right.
	 */
	void highlightTab(int index, LinearLayout beneTabs) {
		// Index 0 has no tabs before it, so only the following tabs are changed.
		if (index == 0) {
			int i;
			beneTabs.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);
			for (i = index + 1; i < beneTabs.getChildCount(); i++)
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.right_selector);

		} else if (index == beneTabs.getChildCount()) {
			int i;
			beneTabs.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);
			for (i = 0; i < index; i++)
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);

		} else {
			// A middle index updates the tabs on both sides.
			int i;
			beneTabs.getChildAt(index).setBackgroundResource(
					R.drawable.center_selector);
			for (i = 0; i < index; i++)
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);

			for (i = index + 1; i < beneTabs.getChildCount(); i++)
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.right_selector);

		}
	}

	/**
	 * Expects each child to be a LinearLayout holding two TextViews, as addBeneTab builds them;
	 * any other child layout causes a ClassCastException.
	 */
	void resetTabBackgrounds(LinearLayout beneTabs) {
		// Every tab gets the left background and black text, so selectTab can then recolour just
		// the chosen one.
		for (int i = 0; i < beneTabs.getChildCount(); i++) {
			if (i < beneTabs.getChildCount())
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.left_selector);
			else
				beneTabs.getChildAt(i).setBackgroundResource(
						R.drawable.last_selector);
			LinearLayout ll = (LinearLayout) beneTabs.getChildAt(i);
			TextView tv = (TextView) ll.getChildAt(0);
			tv.setTextColor(Color.parseColor("#000000"));
			tv = (TextView) ll.getChildAt(1);
			tv.setTextColor(Color.parseColor("#000000"));
		}
	}

	/**
	 * Hands this activity to ChargesFetchTask2 and executes it with an empty argument array.
	 */
	public void computeCharges() {
		new ChargesFetchTask2(this).execute(new Void[0]);

	}

	

	/**
	 * authTypeValue must not be null, because equals is called on it. "0", "1", "2" and "4" start
	 * TransferRequestTask at once, "3" asks the user to choose, and any other non-empty value does
	 * nothing after the request is built.
	 */
	void startAuthFlow(String authTypeValue, String amt) {

		// The request is built and stored before the auth type is checked, so it is in place
		// whichever branch follows. It is stored even when the type is empty.
		RemittanceClient.getInstance().fundTransferRequest = buildFundTransferRequest(amt);
		if (authTypeValue.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Invalid Authentication Type "
							+ authTypeValue, false);
		} else if (authTypeValue.equals("1") || authTypeValue.equals("2")
				|| authTypeValue.equals("4") || authTypeValue.equals("0")) {
			new TransferRequestTask(context, authTypeValue, isNewCustomer,
					selectedBankIndex).execute();
		} else if (authTypeValue.equals("3")) {
			showAuthTypeDialog();
		}
	}

	/**
	 * The position must be a valid child index of the tab strip, or getChildAt returns null and
	 * the cast view access fails.
	 */
	public void selectTab(int position) {
		LinearLayout beneTabs = (LinearLayout) findViewById(R.id.horScroll_lay);
		// Resetting first clears the colour and background of whichever tab was selected before.
		resetTabBackgrounds(beneTabs);
		highlightTab(position, beneTabs);

		LinearLayout viewTablayout = (LinearLayout) beneTabs.getChildAt(position);
		TextView name = (TextView) viewTablayout.getChildAt(0);
		TextView text = (TextView) viewTablayout.getChildAt(1);

		name.setTextColor(Color.parseColor("#00c4e4"));
		text.setTextColor(Color.parseColor("#00c4e4"));

		HorizontalScrollView hscr = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);
		// fullScroll runs first, then scrollTo sets the final offset of position × 15 pixels; tab
		// 3 ends at x = 45.
		hscr.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		hscr.scrollTo(position * 15, 0);
	}

	/**
	 * Each tab shows the name's first letter in large monospace text above the full name. tabname
	 * must not be empty, because substring(0, 1) would throw.
	 */
	private void addBeneTab(String tabname, String PartyProfileID, int pos) {
		LinearLayout ll;
		TextView name;
		TextView text;
		LinearLayout beneTabs = (LinearLayout) findViewById(R.id.horScroll_lay);
		ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		// Existing tabs are reset before the new one is added. The new tab itself gets no
		// background here.
		resetTabBackgrounds(beneTabs);
		ll.setLayoutParams(new LayoutParams(
				(int) getResources().getDimension(R.dimen.ll_width),
				LayoutParams.WRAP_CONTENT));

		name = new TextView(this);
		name.setTypeface(Typeface.MONOSPACE);
		name.setGravity(Gravity.CENTER_HORIZONTAL);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		name.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		name.setText(tabname.substring(0, 1));
		name.setTextColor(Color.parseColor("#000000"));
		// The position is tagged on the letter TextView, not on the tab layout that carries the
		// click listener.
		name.setTag(Integer.valueOf(pos));

		text = new TextView(this);
		text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		text.setText(tabname);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text.setTextColor(Color.parseColor("#000000"));
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setPadding(0, 0, 0, 3);
		ll.addView(name);
		ll.addView(text);

		beneTabs.addView(ll);

		ll.setOnClickListener(new TabSelectListener(this));
	}

	/**
	 * Checks run in order: new and confirmed numbers, then difference from the current number,
	 * then the MPIN. An OTP task starts only when all pass, and the first failure is the only
	 * message shown.
	 */
	final void sendNewMobileOtp(String AuthType, String CustNewMobMobno,
			String custNewMobEt, String confCustNewMobEt, String mpin) {
		String msg = validateNewMobile(custNewMobEt, confCustNewMobEt);
		if (msg.startsWith("false")) {
			// Failure strings start with "false " (6 characters), so substring(6) leaves only the
			// message text.
			AppUtils.showInfoDialog(context, "Info", msg.substring(6), false);
		} else {
			if (custNewMobEt.equals(CustNewMobMobno)) {
				AppUtils.showInfoDialog(context, "Info",
						"New Cust Mobile No should not be same as Cust Mob No",
						false);

			} else {
				String mpinMsg = validateMpin(mpin);
				if (mpinMsg.startsWith("false")) {
					AppUtils.showInfoDialog(context, "Info", mpinMsg.substring(6),
							false);
				} else {
					new GenerateOtpTask(context, AuthType, custNewMobEt, mpin)
							.execute();
				}
			}
		}
	}

	/**
	 * Returns "true" or "false " plus the first failed rule. Both numbers must be 10 numeric
	 * characters starting with 7, 8 or 9 and must be equal.
	 */
	private String validateNewMobile(String mobile, String confMobile) {
		if (mobile.length() == 0)
			return "false New Mobile no cannot be blank";
		if (mobile.length() != 10)
			return "false Please enter 10 digit Cust New Mobile No";
		if (!AppUtils.isNumeric(mobile))
			return "false Please enter valid Cust New Mobile No";
		if (!(mobile.startsWith("7") || mobile.startsWith("8") || mobile
				.startsWith("9")))
			return "false New mobile no should start with 7,8 or 9.";
		if (confMobile.length() == 0)
			return "false Confirm New Mobile no cannot be blank";
		if (confMobile.length() != 10)
			return "false Please enter 10 digit Confirm Cust New Mobile No";
		if (!AppUtils.isNumeric(confMobile))
			return "false Please enter valid Confirm Cust New Mobile No";
		if (!(confMobile.startsWith("7") || confMobile.startsWith("8") || confMobile
				.startsWith("9")))
			return "false Confirm new mobile no should start with 7,8 or 9.";
		if (!mobile.equals(confMobile))
			return "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		else {
			return "true";
		}
	}

	/**
	 * Shows the empty label when there are no records, otherwise the details area. Adds one tab
	 * per record in beneEntries order.
	 */
	private List loadBeneTabs() {
		int i;
		List beneList;

		beneList = new ArrayList();
		if (beneEntries.size() > 0) {
			noBeneLabel.setVisibility(View.GONE);
			beneDetailsLayout.setVisibility(View.VISIBLE);
		} else {
			noBeneLabel.setVisibility(View.VISIBLE);
			beneDetailsLayout.setVisibility(View.GONE);
		}
		for (i = 0; i < beneEntries.size(); i++) {
			String narraItems[] = AppUtils.splitByAnyChar(beneEntries
					.elementAt(i).toString().trim(), "$");
			// Field 2, which loadBeneDetails treats as the nickname, is the tab label.
			String beneName = narraItems[2];
			beneList.add(beneName);
			addBeneTab(beneName, "007", i);

		}
		return beneList;

	}

	/**
	 * Window feature 1 is Window.FEATURE_NO_TITLE. The message view is hidden with 8, which is
	 * View.GONE.
	 */
	private void showAuthTypeDialog() {
		String btnTxt[] = new String[] { "Generate OTP", "Missed Call" };
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Please select an Auth Type");
		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(8);

		Button button1 = (Button) dialog.findViewById(R.id.bt1);
		button1.setText(btnTxt[0]);
		button1.setOnClickListener(new ConfirmClickListener(this, dialog));
		Button button2 = (Button) dialog.findViewById(R.id.bt2);
		button2.setText(btnTxt[1]);
		button2.setOnClickListener(new ConfirmRequestListener(this, dialog));
		dialog.show();
	}

	/**
	 * Two data sources: for an existing customer with an existing beneficiary, bank and
	 * beneficiary fields come from the customerDetailList row and the selected beneficiary record.
	 * Otherwise they come from intent values and a PartyDetails lookup.
	 */
	private JSONObject buildFundTransferRequest(String amt) {
		JSONObject ft = new JSONObject();

		String mPin = mpin.trim();
		String custNm = WalletApi.customerName;
		String BeneficiaryID = null;
		String beneficiaryAcNo;
		String partyFlag;
		String relaxationFlag;
		String partyID;
		String bnkStateCode = null;
		String bnkDistCode = null;
		String bnkBranchCode = null;
		String bnkCode = null;
		if (!isNewCustomer && !isNewBene) {
			String[] bankDet = AppUtils.splitByAnyChar(
					(String) WalletApi.customerDetailList
							.elementAt(selectedBankIndex), "|");
			// Field 5 of the bank row becomes CustomerType and decides isCarded below.
			partyFlag = bankDet[5];
			String candidate[] = AppUtils.splitByAnyChar(beneEntries.elementAt(selectedBeneIndex).toString()
					.trim(), "$");
			BeneficiaryID = candidate[7];
			beneficiaryAcNo = accountNoView.getText().toString().trim();
			Constants.beneAccNo = accountNo;

			// Defaults to party "10" with relaxation "1". The loop replaces only the relaxation
			// flag, taken from the first party whose id is "10".
			partyID = "10";
			relaxationFlag = "1";
			Enumeration PartyDetailsEnum = WalletApi.partyList
					.elements();
			while (PartyDetailsEnum.hasMoreElements()) {
				PartyDetails pDetail = (PartyDetails) PartyDetailsEnum
						.nextElement();
				if (pDetail.getPartyId().equals("10")) {
					partyID = "10";
					relaxationFlag = pDetail.getRelaxCharges();
					break;
				}
			}
			bnkCode = candidate[12];
			bnkStateCode = candidate[13];
			bnkDistCode = candidate[14];
			bnkBranchCode = candidate[15];
		} else {
			// PartyDetails must be found here, or the getPartyId call that follows throws a
			// NullPointerException.
			custNm = isNewCustomer ? custName : WalletApi.customerName;
			PartyDetails pDetails = existingBene ? findSelectedParty()
					: findBeneByBank();
			partyID = pDetails.getPartyId();
			partyFlag = pDetails.getCarded();
			relaxationFlag = pDetails.getRelaxCharges();
			beneficiaryAcNo = accountNo;
			// On this path the BeneficiaryID field is filled from beneTypeId.
			BeneficiaryID = beneTypeId;
			Constants.beneAccNo = accountNo;

			bnkCode = beneBank;
			bnkStateCode = beneState;
			bnkDistCode = beneDistrict;
			bnkBranchCode = branchName;
		}

		String param = remarks;
		// Only JSONException is caught, and it leaves the object partly filled. A
		// NumberFormatException from any Integer.parseInt below, such as a non-numeric beneTypeId,
		// channel code or distributor id, escapes this method.
		try {
			ft.put(
					"$type",
					"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
			ft.put("AgentURN", WalletApi.userUrn);
			ft.put("TransactionCode", Integer.parseInt("27"));
			ft.put("Src", WalletApi.sourceCode);
			ft.put("CustomerMobileNo", "91" + custMobNo);
			ft.put("RefTransactionCode", Integer.parseInt("0"));
			ft.put("MobileNo", WalletApi.mobileNo);
			ft.put("BeneficiaryIFSCCode", beneIfsc);
			ft.put("RemMobileNo", WalletApi.mobileNo);
			ft.put("AltMobileNo", "91" + custMobNo);
			ft.put("BeneType",
					Integer.parseInt(beneTypeId));
			ft.put("BeneficiaryAccountNo", beneficiaryAcNo);
			ft.put("CardNo", "91" + custMobNo);
			ft.put("RequestID", "");
			ft.put("RemeName", custNm);
			ft.put("BeneficiaryNickName", nickName);
			ft.put("PinCode", mPin);
			ft.put("UniqueID", "");
			ft.put("BeneState", bnkStateCode);
			ft.put("RequestType", Integer.parseInt("0"));
			ft.put("BeneDistrict", bnkDistCode);
			ft.put("RequestData", JSONObject.NULL);
			ft.put("BeneBank", bnkCode);

			ft.put("BeneBranch", bnkBranchCode);
			ft.put("CustomerType", Integer.parseInt(partyFlag));
			ft.put("TxnID", Integer.parseInt("0"));
			ft.put("TxnDateTime", AppUtils.getCurrentTimestampNoMillis());
			ft.put("BeneMobileNo", "");

			// TotalAmount and Charges come from the shared WalletApi charge strings through
			// parseIntegerPart. Amount is the string passed in, unchanged.
			ft.put("TotalAmount", AppUtils.parseIntegerPart(WalletApi.chargesTotalAmount));
			ft.put("Amount", amt);
			ft.put("Charges", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			ft.put("OTPPin", "");
			ft.put("NickName", nickName);
			ft.put("ChannelCode",
					Integer.parseInt(WalletApi.channelCode));
			ft.put("Narration", param);
			ft.put("TransactionLimit", Integer.parseInt("0"));
			ft.put("RefTxnID", Integer.parseInt("0"));
			ft.put("PartyID", partyID);
			// isCarded is false only when partyFlag is exactly "0".
			if (partyFlag.equals("0"))
				ft.put("isCarded", false);
			else
				ft.put("isCarded", true);

			ft.put("BeneficiaryID", Integer.parseInt(BeneficiaryID));
			ft.put("RemittanceProductCode",
					Integer.parseInt(remittanceProductCode));
			ft.put("SevaShulk", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			ft.put("RFU", "");
			ft.put("lstSplitTxn", JSONObject.NULL);
			ft.put("DistributerID",
					Integer.parseInt(WalletApi.distributerId));
			ft.put("AuthType", Integer.parseInt("0"));
			ft.put("BeneName", beneName);
			// Uses the static value from the last showConfirmation call, so that dialog must have
			// run for this transfer.
			ft.put("MerchantContriAmount",
					AppUtils.formatAmount(merchantContriAmount));
			ft.put("Userid", WalletApi.userId);
			// IsRelax is true only for a relaxation flag of exactly "1".
			if (relaxationFlag.equals("1"))
				ft.put("IsRelax", true);
			else
				ft.put("IsRelax", false);

			ft.put("ProfileID", WalletApi.profileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ft;
	}

	/**
	 * Returns an empty string when the amount is allowed, otherwise a message. Limits are
	 * "min-max" strings, so "100-25000" gives mini 100 and maxi 25000. Which limit is used depends
	 * on beneTypeId: 4, 3, 2 or 1.
	 */
	final String validateAmount() {
		int mini = 0;
		int maxi = 0;

		try {
			PartyDetails pDetails = findSelectedParty();
			// Limits are stored as "min-max"
			if (beneTypeId.equals("4")) {
				mini = Integer.parseInt(((PartyDetails) (pDetails))
						.getSendToMobileTxnLimit().substring(
								0,
								((PartyDetails) (pDetails)).getSendToMobileTxnLimit().indexOf(
										"-")));
				maxi = Integer.parseInt(((PartyDetails) (pDetails))
						.getSendToMobileTxnLimit().substring(
								((PartyDetails) (pDetails))
										.getSendToMobileTxnLimit().indexOf("-") + 1));
			} else if (beneTypeId.equals("3")) {
				// The inter-bank limit holds '|'-separated ranges; the first range is the one read
				// here.
				String limits[] = AppUtils.splitByAnyChar(pDetails.getInterTxnLimit(), "|");
				String value = "";
				if ("IMPS".equals("NEFT"))
					value = limits[1];
				else if ("IMPS".equals("IMPS"))
					value = limits[0];
				// An empty range string is reported on its own, before any parsing.
				if (value.equals(""))
					return "Invalid Min and Max Amt";
				mini = Integer.parseInt(value.substring(0, value.indexOf("-")));
				maxi = Integer.parseInt(value.substring(value.indexOf("-") + 1));
			} else if (beneTypeId.equals("2")) {
				mini = Integer.parseInt(((PartyDetails) (pDetails)).getTxnLimit()
						.substring(0,
								((PartyDetails) (pDetails)).getTxnLimit().indexOf("-")));
				maxi = Integer.parseInt(((PartyDetails) (pDetails)).getTxnLimit()
						.substring(
								((PartyDetails) (pDetails)).getTxnLimit().indexOf("-") + 1));
			} else if (beneTypeId.equals("1")) {
				mini = Integer.parseInt(((PartyDetails) (pDetails)).getFinoCardTxnLimit()
						.substring(0,
								((PartyDetails) (pDetails)).getFinoCardTxnLimit().indexOf("-")));
				maxi = Integer.parseInt(((PartyDetails) (pDetails)).getFinoCardTxnLimit()
						.substring(
								((PartyDetails) (pDetails)).getFinoCardTxnLimit().indexOf("-") + 1));
			}
		} catch (Exception exception) {
		}
		// Any exception above is swallowed, including a null party or a limit without '-'. It
		// leaves both bounds at 0, the same result as an unknown beneTypeId.
		if (mini == 0 && maxi == 0)
			return "Txn not allowed";
		// Both bounds are inclusive: with range 100-25000, an amount of 25000 passes and 25001
		// gets the message.
		if (amount >= (double) mini && amount <= (double) maxi)
			return "";
		else
			return (new StringBuilder())
					.append("Amount entered should not be less than ")
					.append(mini).append(".00 and not more than ").append(maxi)
					.append(".00").toString();
	}

	/**
	 * Checks run in order: blank, then non-numeric, then length not exactly 4. The result uses the
	 * same "true" / "false message" form as validateNewMobile.
	 */
	private String validateMpin(String mpin) {
		if (mpin.length() == 0)
			return "false Mpin cannot be blank";
		if (!AppUtils.isNumeric(mpin))
			return "false Please enter valid MPIN";
		if (mpin.length() != 4)
			return "false Please enter 4 digit MPIN";
		else {
			return "true";
		}
	}

	/**
	 * Entries are stored in reverse of WalletApi.beneList, so tab positions and
	 * selectedBeneIndex follow that reversed order. An existing vector is cleared and reused.
	 */
	private void loadBeneList(String mob, String ccf) {
		Vector beneVector = WalletApi.beneList;
		if (beneEntries != null)
			beneEntries.removeAllElements();
		else
			beneEntries = new Vector();
		int i;
		// Entries are added in reverse order
		for (i = beneVector.size() - 1; i >= 0; i--) {
			String benestring = (String) beneVector.elementAt(i);
			AppUtils.splitByAnyChar(benestring, "$");

			// The raw string is stored; each reader splits it again with splitByAnyChar on '$'.
			beneEntries.addElement(benestring);
		}
	}

	/**
	 * For an existing customer, returns the first party whose getPartyCarded equals field 9 of the
	 * selected bank row, or null when none matches. For a new customer, the bank-name lookup
	 * decides.
	 */
	final PartyDetails findSelectedParty() {
		PartyDetails pDetails = null;
		if (!isNewCustomer) {
			String bankDet[] = AppUtils
					.splitByAnyChar(
							WalletApi.customerDetailList
									.elementAt(selectedBankIndex)
									.toString(),
							"|");
			for (int i = 0; i < WalletApi.partyList.size(); i++) {
				PartyDetails candidate = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (bankDet[9].equals(candidate.getPartyCarded())) {
					pDetails = candidate;
					String s5 = pDetails.getPartyCarded();
					Log.e("", (new StringBuilder()).append(s5).toString());
					break;
				}
			}

		} else {
			pDetails = findBeneByBank();
		}
		return pDetails;
	}

	/**
	 * Returns the first party whose name equals bankName and whose getIsCarded is "0", or null.
	 * bankName comes from the "bankName" extra.
	 */
	final PartyDetails findBeneByBank() {
		PartyDetails pDetails;
		for (int i = 0; i < WalletApi.partyList
				.size(); i++) {
			pDetails = (PartyDetails) WalletApi.partyList
					.elementAt(i);
			if (pDetails.getPartyName().equals(bankName)&& pDetails.getIsCarded().equals("0")) {
				return pDetails;
			}
		}
		return null;
	}

	/**
	 * The dialog can't be cancelled, so it closes only through the YES or NO listener.
	 */
	final void showConfirmationDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Your registered mobile no is " + custMobNo);
		Button button1 = (Button) dialog.findViewById(R.id.bt1);
		button1.setText("YES");
		button1.setOnClickListener(new DismissAndRefreshListener(this, dialog));
		Button button2 = (Button) dialog.findViewById(R.id.bt2);
		button2.setText("NO");
		button2.setOnClickListener(new UpdateMobileClickListener(this, dialog));
		dialog.show();

	}

	/**
	 * Visibility 0 is View.VISIBLE. Needs confirmDialog and confirmButton from showConfirmation,
	 * and replaces the button's listener with ProceedClickListener.
	 */
	final void showMpinConfirm() {
		confirmDialog.findViewById(R.id.llMpinRemarks).setVisibility(0);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new ProceedClickListener(this));

	}

	/**
	 * When shown, the MPIN field is cleared as soon as it is read, so the user re-enters it after any failure.
	 * Only lengths under 4 are rejected here. Remarks are optional, but if given they may hold
	 * only letters, digits and spaces.
	 */
	final boolean readAndValidateMpin() {
		mpin = ((EditText) confirmDialog.findViewById(R.id.etMpin)).getText()
				.toString().trim();
		if (!Constants.confirmFlag.equalsIgnoreCase("N"))
			((EditText) confirmDialog.findViewById(R.id.etMpin)).setText("");
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter MPIN.",
					false);
			return false;
		} else if (mpin.length() < 4) {
			AppUtils.showInfoDialog(context, "Info", "Please enter 4 digit MPIN.",
					false);
			return false;
		} else if (!Validator.isWithoutHyphen(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter valid MPIN.",
					false);
			return false;
		} else {
			// Remarks are read only after the MPIN checks pass.
			remarks = ((EditText) confirmDialog.findViewById(R.id.etRemarks))
					.getText().toString().trim();
			if (remarks.length() > 0 && !Validator.isAlphanumericOrSpace(remarks)) {
				AppUtils.showInfoDialog(context, "Info",
						"Only Characters, numbers & space are allowed for Remarks.",
						false);
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Builds a new static dialog on each call. amt and the WalletApi charge and total strings must
	 * parse as doubles, or Double.parseDouble throws before the dialog is shown.
	 */
	public void showConfirmation(String amt) {
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_ft_cal_con_layout_wallet);
		confirmDialog.setCancelable(false);
		((TextView) confirmDialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		TextView tvCustMobNo = (TextView) confirmDialog
				.findViewById(R.id.tvCustMobNo);
		TextView tvBeneName = (TextView) confirmDialog
				.findViewById(R.id.tvBeneName);
		TextView tvBeneNick = (TextView) confirmDialog
				.findViewById(R.id.tvBeneNick);
		TextView tvAccNo = (TextView) confirmDialog
				.findViewById(R.id.tvBeneAccMobNo);
		TextView tvIfscCode = (TextView) confirmDialog
				.findViewById(R.id.tvIfscCode);
		TextView tvTxnAmt = (TextView) confirmDialog
				.findViewById(R.id.tvAmount);
		TextView tvCharge = (TextView) confirmDialog
				.findViewById(R.id.tvServiceCharge);
		TextView tvTotAmt = (TextView) confirmDialog
				.findViewById(R.id.tvTotalAmount);
		TextView tvPayMode = (TextView) confirmDialog
				.findViewById(R.id.tvPaymentMode);
		TextView tv_change_mpin = (TextView) confirmDialog
				.findViewById(R.id.tv_change_mpin);
		TextView tvMerchantContri = (TextView) confirmDialog
				.findViewById(R.id.tvMerchantContriAmt);

		TextView tvPassCode = (TextView) confirmDialog
				.findViewById(R.id.tvMpin);
		EditText etPassCode = (EditText) confirmDialog.findViewById(R.id.etMpin);
		// When confirmFlag is "N", the MPIN row and change link are hidden. The hidden field gets
		// a fixed four-digit value, which passes the length check in readAndValidateMpin, and that
		// method does not clear it.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			tvPassCode.setVisibility(View.GONE);
			etPassCode.setVisibility(View.GONE);
			tv_change_mpin.setVisibility(View.GONE);
			etPassCode.setText("1000");
		}

		tvCustMobNo.setText(custMobNo);
		tvBeneName.setText(beneName);
		tvBeneNick.setText(nickName);
		tvAccNo.setText(accountNo);
		tvIfscCode.setText(beneIfsc);
		tvTxnAmt.setText(AppUtils.formatAmount(Double.parseDouble(amt)));
		tvCharge.setText(AppUtils.formatAmount(Double
				.parseDouble(WalletApi.chargesAmount)));

		tvTotAmt.setText(AppUtils.formatAmount(Double
				.parseDouble(WalletApi.chargesTotalAmount)));

		tvPayMode.setText(paymentMode);
		tv_change_mpin.setOnClickListener(new ClearAndRefreshListener(this,
				etPassCode));

		// The wallet covers what it can and the rest is the merchant's share. A total of 1010 with
		// a balance of 600 gives 410; a balance of 1500 gives -490, clamped to 0 and shown as
		// plain "0".
		merchantContriAmount = AppUtils.parseDoubleSafe(WalletApi.chargesTotalAmount)
				- AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
		if (merchantContriAmount < 0) {
			merchantContriAmount = 0;
			tvMerchantContri.setText("0");
		} else
			tvMerchantContri.setText(AppUtils
					.formatAmount(merchantContriAmount));

		// Adds one block per chargesTable row, labelled Txn-1, Txn-2 and so on. Columns 0, 1 and 2
		// hold the amount, service charge and total, and each must parse as a double.
		if (WalletApi.chargesTable != null) {
			LinearLayout llTxnDetails = (LinearLayout) confirmDialog
					.findViewById(R.id.llTxnDetails);
			llTxnDetails.setVisibility(View.VISIBLE);
			TextView tvTxnHeader = new TextView(context);
			tvTxnHeader.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
			tvTxnHeader.setText("Txn Details");
			tvTxnHeader.setGravity(Gravity.CENTER);
			llTxnDetails.addView(tvTxnHeader);
			for (int i = 0; i < WalletApi.chargesTable.length; i++) {
				LinearLayout llTxtRow = new LinearLayout(context);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams
						.setMargins(
								0,
								context.getResources()
										.getDimensionPixelSize(
												R.dimen.view_margin_top), 0, 0);
				llTxtRow.setOrientation(LinearLayout.VERTICAL);
				llTxtRow.setLayoutParams(rowParams);
				TextView tvTxn = new TextView(context);
				tvTxn.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvTxn.setText("Txn-" + (i + 1));
				llTxtRow.addView(tvTxn);
				LinearLayout llTxnAmt = new LinearLayout(context);
				llTxnAmt.setOrientation(LinearLayout.HORIZONTAL);
				TextView tvTName = new TextView(context);
				tvTName.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvTName.setText("TxnAmount:");
				TextView tvTValue = new TextView(context);
				tvTValue.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvTValue.setText(AppUtils.formatAmount(Double
						.parseDouble(WalletApi.chargesTable[i][0])));
				llTxnAmt.addView(tvTName);
				llTxnAmt.addView(tvTValue);
				llTxtRow.addView(llTxnAmt);
				LinearLayout llTxnSerCharge = new LinearLayout(context);
				llTxnSerCharge.setOrientation(LinearLayout.HORIZONTAL);
				TextView tvSName = new TextView(context);
				tvSName.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvSName.setText("ServiceCharge:");
				TextView tvSValue = new TextView(context);
				tvSValue.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvSValue.setText(AppUtils.formatAmount(Double
						.parseDouble(WalletApi.chargesTable[i][1])));
				llTxnSerCharge.addView(tvSName);
				llTxnSerCharge.addView(tvSValue);
				llTxtRow.addView(llTxnSerCharge);
				LinearLayout llTxnTotal = new LinearLayout(context);
				llTxnTotal.setOrientation(LinearLayout.HORIZONTAL);
				TextView tvTName1 = new TextView(context);
				tvTName1.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvTName1.setText("TotalAmount:");
				TextView tvTValue1 = new TextView(context);
				tvTValue1.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1f));
				tvTValue1.setText(AppUtils.formatAmount(Double
						.parseDouble(WalletApi.chargesTable[i][2])));
				llTxnTotal.addView(tvTName1);
				llTxnTotal.addView(tvTValue1);
				llTxtRow.addView(llTxnTotal);
				llTxnDetails.addView(llTxtRow);
			}
		}
		confirmButton = (Button) confirmDialog
				.findViewById(R.id.btnOk);
		confirmButton.setText("CONFIRM");
		// The listener gets the MPIN field and the amount string, so it works on the values shown
		// in this dialog.
		confirmButton.setOnClickListener(new MPinCheckListener(this,
				etPassCode, amt));

		Button button2 = (Button) confirmDialog
				.findViewById(R.id.btnCancel);
		button2.setText("CANCEL");
		// The cancel listener receives only this activity and reaches the dialog through the
		// static field.
		button2.setOnClickListener(new DismissStaticDialogListener(this));
		confirmDialog.show();
	}

	/**
	 * Sets paymentMode first, then searches productOptions for the entry whose text before '-'
	 * matches. For "IMPS-7", remittanceProductCode becomes "7". With no match the code stays
	 * empty, and any exception, such as null productOptions, is swallowed after the mode is set.
	 */
	public void selectMode(boolean isNEFT) {
		try {
			if (isNEFT)
				paymentMode = "NEFT";
			else
				paymentMode = "IMPS";

			int opSize = productOptions.size();
			remittanceProductCode = "";
			for (int i = 0; i < opSize; i++) {
				String prodi = ((String) productOptions.get(i)).toString();
				if (prodi.substring(0, prodi.indexOf('-')).equals(paymentMode)) {
					remittanceProductCode = prodi.substring(prodi
							.indexOf('-') + 1);
					break;
				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * For a new customer or beneficiary, only the product options are built. Otherwise the record
	 * at beneIndex fills the fields and views. Both paths then recompute the balances and refresh
	 * the parent.
	 */
	protected void loadBeneDetails(int beneIndex) {
		productOptions = new ArrayList();
		if (isNewCustomer || isNewBene) {
			productOptions.clear();
			ArrayList modes;
			modes = new ArrayList();

			if (beneTypeId.equals("3")) {
				// The leading comma lets the first code match the same pattern as later ones:
				// "6-1,7-1" becomes ",6-1,7-1", which contains both ",6-1" and ",7-1".
				productCodes = "," + productCodes;
				if (productCodes.indexOf(",6-1") != -1) {
					productOptions.add("NEFT-6");
					modes.add("NEFT");
				}
				if (productCodes.indexOf(",7-1") != -1) {
					productOptions.add("IMPS-7");
					modes.add("IMPS");
				}
			}
			else if (beneTypeId.equals("4")){
				productOptions.add("A2C-2");
				modes.add("A2C");
			}
			
		} else {
			// The record must have at least 12 '$' fields, because indexes up to 11 are read.
			selectedBeneIndex = beneIndex;
			String narraItems[] = AppUtils.splitByAnyChar(beneEntries
					.elementAt(beneIndex).toString().trim(), "$");
			beneName = narraItems[1];
			nickName = narraItems[2];
			beneCode = narraItems[0];
			accountNo = narraItems[3];
			beneTypeId = narraItems[5];
			String bankCode = narraItems[8];
			String branchCode = narraItems[9];

			beneBank = narraItems[10];

			AppUtils.splitByAnyChar(narraItems[11], "|");
			ArrayList modes;
			modes = new ArrayList();
			productOptions.clear();
			productCodes = "," + productCodes;
			if (productCodes.indexOf(",6-1") != -1) {
				productOptions.add("NEFT-6");
				modes.add("NEFT");
			}
			if (productCodes.indexOf(",7-1") != -1) {
				productOptions.add("IMPS-7");
				modes.add("IMPS");
			}
			beneNameView.setText(beneName);
			accountNoView.setText(accountNo);
			// With bank code "00" and branch code "0", the IFSC shown is the trimmed text after
			// the first '-' of the code. If there is no '-', indexOf returns -1 and the whole code
			// is shown.
			if (bankCode.equals("00") && branchCode.equals("0")) {
				int ix = beneCode.indexOf('-');
				ifscView.setText(beneCode.substring(ix + 1).trim());
			} else
				ifscView.setText(beneCode);
			bankNameView.setText(beneBank);
			// ifscCode is read back from the view, so it matches whichever branch set the text.
			ifscCode = ifscView.getText().toString();
		}
		// With overdraft on, the available balance includes the limit: a balance of 500 and a
		// limit of 2000 give 2500. Otherwise the limit is 0 and the available balance equals the
		// balance.
		if (WalletApi.overDraftStatus
				.equals("true")) {
			limit = AppUtils.parseDoubleSafe(WalletApi.
					limit.trim());
			balance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
			availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit
							.trim());
		} else {
			limit = 0.0;
			balance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
			availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
		}
		// The parent's merchant balance display is refreshed after every detail load, on both
		// paths.
		parentActivity.updateMerchantBalances(custMobNo, custName);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wb);
		// getParent() must be a FundTransferVallet. When this activity is not embedded, the next
		// getIntent call fails.
		parentActivity = (FundTransferVallet) getParent();

		context = this;
		// All extras here are read from the parent's intent; only custMobileNo below comes from
		// this activity's own intent.
		selectedBeneIndex = parentActivity.getIntent().getIntExtra(
				"selectedBenePos", 0);
		custMobNo = parentActivity.getIntent().getStringExtra("custMobNo");
		custName = parentActivity.getIntent().getStringExtra("custName");
		isNewCustomer = parentActivity.getIntent().getBooleanExtra(
				"isnewcustomer", false);
		isNewBene = parentActivity.getIntent().getBooleanExtra("isNewBene",
				false);
		existingBene = parentActivity.getIntent().getBooleanExtra("existingBene", false);
		authType = parentActivity.getIntent().getStringExtra("authType");
		beneTypeId = parentActivity.getIntent().getStringExtra("beneTypeID");
		accountNo = parentActivity.getIntent().getStringExtra("beneAccNo");
		nickName = parentActivity.getIntent().getStringExtra("beneNickName");
		beneName = parentActivity.getIntent().getStringExtra("beneName");
		ifscCode = parentActivity.getIntent().getStringExtra("ifscCode");

		beneState = parentActivity.getIntent().getStringExtra("beneState");
		beneDistrict = parentActivity.getIntent().getStringExtra("beneDist");
		branchName = parentActivity.getIntent().getStringExtra("branchName");
		selectedBankIndex = parentActivity.getIntent().getIntExtra(
				"selectedBankIndex", 0);
		beneBank = parentActivity.getIntent().getStringExtra("beneBank");
		bankName = parentActivity.getIntent().getStringExtra("bankName");
		
		parentActivity.updateMerchantBalances(custMobNo, custName);
		// A missing or "0" auth type is replaced by the matched party's getFtoTp. It stays
		// unchanged when no party matches.
		PartyDetails sp = findSelectedParty();
		if ((authType == null || authType.equals("0")) && sp != null)
			authType = sp.getFtoTp();
		amountField = (EditText) findViewById(R.id.etAmount);
		calculateButton = (Button) findViewById(R.id.btnCalculate);
		custMobileNo = getIntent().getStringExtra("custMobNo");
		beneNameView = (TextView) findViewById(R.id.tvBeneficiaryName);
		accountNoView = (TextView) findViewById(R.id.tvAccountNo);
		bankNameView = (TextView) findViewById(R.id.tvBankName);
		ifscView = (TextView) findViewById(R.id.tvIFSC);
		noBeneLabel = (TextView) findViewById(R.id.no_bene_label);
		beneDetailsLayout = (LinearLayout) findViewById(R.id.bene_de_ui);
		if (WalletApi.customerName != null) {
			String str = WalletApi.customerName.trim();
			if (str.length() > 0) {
				String s1 = str.substring(0, 1).toUpperCase();
				String s2 = (new StringBuilder(String.valueOf(s1)))
						.append(str.substring(1)).toString();
			}
		}
		// With no matching party, setup stops here, so the calculate button never gets its
		// listener.
		if (sp == null) {
			AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for selected Bank", false);
			return;
		}
		if (!isNewCustomer && !isNewBene) {

			// This path alone fills beneEntries and the tabs. The two arguments play no part in
			// what loadBeneList reads.
			loadBeneList(sp.getPartyId(),
					sp.getCarded());
			loadBeneTabs();
			// The product codes are the second '|' field of the party's default option, so that
			// option needs at least two fields.
			productCodes = AppUtils.splitToVector(sp.getDefaultOption(), '|')
					.elementAt(1).toString().trim();
			// A code list with no "-1" anywhere means no product is enabled, and setup stops.
			if ((productCodes.indexOf("-1") == -1)) {
						AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for "
								+ sp.getPartyName() + " Bank: ", false);

				return;
			}
			
			String bankDet[] = AppUtils
					.splitByAnyChar(
							WalletApi.customerDetailList
									.elementAt(selectedBankIndex)
									.toString(),
							"|");
			// Shows the bank row's field 3 as IFSC first; loadBeneDetails below overwrites it when
			// there are records.
			ifscView.setText(bankDet[3].trim());

		} else {
			
			productCodes = AppUtils.splitToVector(sp.getDefaultOption(), '|')
					.elementAt(1).toString().trim();
			if (productCodes.indexOf("-1") == -1) {
			
					AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for " + sp.getPartyName() + " Bank: ", false);
					return;
				}
			
		}
		// beneEntries is only filled on the existing-customer path, so new beneficiaries skip the
		// detail load and tab selection here.
		if (beneEntries != null
				&& beneEntries.size() > 0) {
			loadBeneDetails(selectedBeneIndex);
			selectTab(selectedBeneIndex);
		}
		calculateButton.setText("CALCULATE");
		calculateButton.setOnClickListener(calculateClickListener);
		
		double diff = 0.0;
		if (!isNewCustomer) {
			String bankDet[] = AppUtils
					.splitByAnyChar(
							(String) WalletApi.customerDetailList
									.elementAt(selectedBankIndex),
							"|");
			diff = (Double.parseDouble(bankDet[12]) - Double.parseDouble(bankDet[13]));
		}
		
		WalletApi.isSessionActive = false;

	}

	/**
	 * The amount field is cleared on every resume, including the first one after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		amountField.setText("");
	}

}
