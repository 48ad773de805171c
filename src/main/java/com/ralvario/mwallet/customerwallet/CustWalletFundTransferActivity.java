/*
 * Runs the screen that sends money from a customer wallet to a beneficiary. onCreate reads the
 * customer and beneficiary from intent extras and picks a layout by Constants.isBiometric. It then
 * finds the matching bank party in WalletApi.partyList and fills in the beneficiary details,
 * balances and allowed products (NEFT, IMPS or A2C). The calculate button goes to
 * TransferAmountClickListener. showConfirmDialog shows the charge breakdown, validateMpinInput
 * reads the MPIN and remarks, and startAuthentication builds the JSON request, stores it on
 * RemittanceClient and starts a transfer task or an auth-type chooser. Many fields set in onCreate
 * are read later by validateAmount and buildTransferRequest, and the static confirmDialog must be
 * built before the MPIN methods look up views in it.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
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

public class CustWalletFundTransferActivity extends SherlockActivity {
	/**
	 * Set by validateMpinInput from the confirm dialog and trimmed by buildTransferRequest, so
	 * validateMpinInput must run before startAuthentication.
	 */
	private String mpin;
	private String remarks;
	EditText amountInput;
	Button calculateButton;
	TextView nameView;
	TextView accountNoView;
	TextView bankNameView;
	TextView ifscView;
	TextView merchantBalanceView;
	TextView merchantAssignedView;
	TextView merchantAvailableView;
	TextView custNameTitleView;
	TextView custNameValueView;
	/**
	 * Comma-separated "code-flag" entries taken from the second '|' field of the party's default
	 * option; loadProductOptions looks for ",6-1" and ",7-1" in it.
	 */
	private String productList;
	private String beneName;
	private String beneBank;
	String beneAccountNo;
	String beneIfscCode;
	private String beneDistrict;
	String beneNickName;
	String beneTypeId;
	
	boolean existingBene;
	String authType;
	private String beneState;
	private String bankName;
	private String branchName;
	private String custName;
	/**
	 * '$'-separated beneficiary records copied from WalletApi.beneList in reverse order by
	 * loadBeneficiaries, so element 0 is the last entry of the source list.
	 */
	private Vector beneRecords;
	/**
	 * Entries look like "NAME-code", for example "IMPS-7"; selectImpsProduct splits them at the
	 * first '-'.
	 */
	private ArrayList productOptions;
	String ifscCode;
	String custMobileNo;
	boolean isNewCustomer;
	boolean isNewBene;
	/**
	 * Balance plus overdraft limit when overdraft is on, otherwise the balance alone; see
	 * updateBalanceViews.
	 */
	double totalAmount;
	/**
	 * Index into WalletApi.customerDetailList, taken from the intent and defaulting to 0.
	 */
	int selectedBankIndex;
	/**
	 * Empty until selectImpsProduct sets it; the confirm dialog shows whatever it holds at that
	 * time.
	 */
	private String paymentMode = "";
	Context context;
	/**
	 * Compared against the party limits in validateAmount; at its starting value of 0 it fails any
	 * range whose minimum is above zero.
	 */
	double enteredAmount = 0;

	/**
	 * Rebuilt by every showConfirmDialog call; validateMpinInput and showMpinConfirmButton look up
	 * views in it, so they need that call first.
	 */
	public static Dialog confirmDialog;
	/**
	 * Set by selectImpsProduct and parsed as an integer by buildTransferRequest, so it must hold
	 * digits by then.
	 */
	String remittanceProductCode;
	private Button confirmButton;
	/**
	 * Part of the charges total not covered by the wallet balance, never below zero; computed in
	 * showConfirmDialog and sent by buildTransferRequest.
	 */
	double merchantContriAmount;
	private double assignedAmount;
	private double balanceAmount;
	TextView noBeneLabel;
	LinearLayout beneDetailsLayout;

	View.OnClickListener onDetailsClickListener = new TransferAmountClickListener(this);

	/**
	 * Rebuilds productOptions from scratch. For an existing customer with an existing beneficiary
	 * it also loads the beneficiary fields from beneRecords[index]; otherwise the allowed products
	 * follow beneTypeId. Type "3" gets NEFT and/or IMPS, type "4" gets only A2C-2, and any other
	 * type leaves the list empty.
	 */
	protected void loadProductOptions(int index) {
		productOptions = new ArrayList();
		if (!isNewCustomer && !isNewBene) {
			// The record needs at least 12 '$'-separated fields: index 1 is the name, 2 the nick
			// name, 3 the account number, 5 the type id and 10 the bank.
			String[] fields = AppUtils.splitByAnyChar(beneRecords.elementAt(index).toString().trim(), "$");
			beneName = fields[1];
			beneNickName = fields[2];
			beneAccountNo = fields[3];
			beneTypeId = fields[5];
			String bankCode = fields[8];
			String remProductCodes = fields[9];
			beneBank = fields[10];
			String[] impsLimits = AppUtils.splitByAnyChar(fields[11], "|");
			ArrayList displayLabels = new ArrayList();
			productOptions.clear();
			// Prepending a comma lets the first entry match the ",6-1" pattern too. For example,
			// "6-1,7-0" becomes ",6-1,7-0" and yields only NEFT-6. Repeated calls add more leading
			// commas, which does not change the matches.
			productList = "," + productList;
			if (productList.indexOf(",6-1") != -1) {
				productOptions.add("NEFT" + "-" + "6");
				displayLabels.add("NEFT");
			}
			if (productList.indexOf(",7-1") != -1) {
				productOptions.add("IMPS" + "-" + "7");
				displayLabels.add("IMPS");
			}
		} else {
			productOptions.clear();
			ArrayList displayLabels = new ArrayList();
			// beneTypeId comes from the intent extra and must be non-null on this path.
			if (beneTypeId.equals("3")) {
				productList = "," + productList;
				if (productList.indexOf(",6-1") != -1) {
					productOptions.add("NEFT" + "-" + "6");
					displayLabels.add("NEFT");
				}
				if (productList.indexOf(",7-1") != -1) {
					productOptions.add("IMPS" + "-" + "7");
					displayLabels.add("IMPS");
				}
			} else if (beneTypeId.equals("4")) {
				productOptions.add("A2C" + "-" + "2");
				displayLabels.add("A2C");
			}
		}
	}
	
	/**
	 * Marks the tab at index with center_selector, tabs before it with left_selector and tabs
	 * after it with right_selector. For example, with three tabs and index 1: tab 0 left, tab 1
	 * center, tab 2 right. With index 0 only the right-side loop runs.
	 */
	private void updateTabBackgrounds(int index, LinearLayout container) {
		if (index == 0) {
			container.getChildAt(index).setBackgroundResource(R.drawable.center_selector);
			for (int tab = index + 1; tab < container.getChildCount(); tab++) {
				container.getChildAt(tab).setBackgroundResource(R.drawable.right_selector);
			}
		} else if (index == container.getChildCount()) {
			container.getChildAt(index).setBackgroundResource(R.drawable.center_selector);
			for (int tab = 0; tab < index; tab++) {
				container.getChildAt(tab).setBackgroundResource(R.drawable.left_selector);
			}
		} else {
			container.getChildAt(index).setBackgroundResource(R.drawable.center_selector);
			for (int tab = 0; tab < index; tab++) {
				container.getChildAt(tab).setBackgroundResource(R.drawable.left_selector);
			}
			for (int tab = index + 1; tab < container.getChildCount(); tab++) {
				container.getChildAt(tab).setBackgroundResource(R.drawable.right_selector);
			}
		}
	}
	
	/**
	 * Gives every tab left_selector and turns both of its text lines black. Each child must be a
	 * LinearLayout with at least two TextView children, as built by addBeneficiaryTile.
	 */
	private void resetTabStyles(LinearLayout container) {
		for (int tab = 0; tab < container.getChildCount(); tab++) {
			if (tab < container.getChildCount()) {
				container.getChildAt(tab).setBackgroundResource(R.drawable.left_selector);
			} else {
				container.getChildAt(tab).setBackgroundResource(R.drawable.last_selector);
			}
			LinearLayout tabLayout = (LinearLayout) container.getChildAt(tab);
			((TextView) tabLayout.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
			((TextView) tabLayout.getChildAt(1)).setTextColor(Color.parseColor("#000000"));
		}
	}
	
	/**
	 * The request JSON is built and stored on RemittanceClient before the auth type is checked, so
	 * buildTransferRequest's inputs must already be set. Types "0", "1", "2" and "4" start
	 * TransferRequestTask with that type, the new-customer flag and the bank index. Type "3" opens
	 * the chooser, "" shows an error, and any other value does nothing.
	 */
	void startAuthentication(String currentAuthType) {
		RemittanceClient.getInstance().fundTransferRequest = buildTransferRequest();
		if (currentAuthType.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Invalid Authentication Type " + currentAuthType, false);
		} else if (currentAuthType.equals("1") 
				|| currentAuthType.equals("2")
				|| currentAuthType.equals("4") 
				|| currentAuthType.equals("0")) {
			new TransferRequestTask(context, currentAuthType, isNewCustomer, selectedBankIndex).execute();
		} else if (currentAuthType.equals("3")) {
			showAuthTypeDialog();
		}
	}

	/**
	 * Builds a vertical tile with the first letter of name, large and monospaced, above the full
	 * name, and appends it to horScroll_lay. The name must be non-empty because of substring(0,
	 * 1).
	 */
	private void addBeneficiaryTile(String name, String identifier, int index) {
		LinearLayout layout;
		layout = (LinearLayout) findViewById(R.id.horScroll_lay);
		LinearLayout nestedLayout = new LinearLayout(this);
		nestedLayout.setOrientation(LinearLayout.VERTICAL);
		resetTabStyles(layout);
		nestedLayout.setLayoutParams(new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.ll_width),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView accountNoView1 = new TextView(this);
		accountNoView1.setTypeface(Typeface.MONOSPACE);
		accountNoView1.setGravity(Gravity.CENTER_HORIZONTAL);
		accountNoView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		accountNoView1.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		accountNoView1.setText(name.substring(0, 1));
		accountNoView1.setTextColor(Color.parseColor("#000000"));
		// The tile's position is kept as a tag on the letter view.
		accountNoView1.setTag(index);
		TextView nickNameView = new TextView(this);
		nickNameView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		nickNameView.setText(name);
		nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nickNameView.setTextColor(Color.parseColor("#000000"));
		nickNameView.setGravity(Gravity.CENTER_HORIZONTAL);
		nickNameView.setPadding(0, 0, 0, 3);
		nestedLayout.addView(accountNoView1);
		nestedLayout.addView(nickNameView);
		layout.addView(nestedLayout);

		// The first reset ran before this tile was added, so styles are reset again to cover it,
		// and tab 0 is then marked as selected.
		layout = (LinearLayout) findViewById(R.id.horScroll_lay);
		resetTabStyles(layout);
		updateTabBackgrounds(0, layout);
	}

	/**
	 * Checks run in a fixed order: new and confirm mobile numbers, then the new number against
	 * oldMobileNo, then the MPIN. An OTP is requested only if every check passes.
	 */
	final void submitMobileUpdate(String custUrn, String oldMobileNo,
			String custNewMobNo, String cnfCustNewMobNo, String custMpin) {
		String validationResult = validateNewMobile(custNewMobNo,
				cnfCustNewMobNo);
		// Validators return "true" or "false " followed by a message, so substring(6) drops the
		// five-letter word and the space. For example, "false Mpin cannot be blank" shows "Mpin
		// cannot be blank".
		if (validationResult.startsWith("false")) {
			AppUtils.showInfoDialog(context, "Info", validationResult.substring(6),
					false);
		} else if (custNewMobNo.equals(oldMobileNo)) {
			AppUtils.showInfoDialog(context, "Info",
					"New Cust Mobile No should not be same as Cust Mob No",
					false);
		} else {
			String custMpinValidation = validateMpin(custMpin);
			if (custMpinValidation.startsWith("false")) {
				AppUtils.showInfoDialog(context, "Info",
						custMpinValidation.substring(6), false);
			} else {
				new GenerateOtpTask(context, custUrn, custNewMobNo, custMpin).execute();
			}
		}
	}

	/**
	 * Checks run in order (blank, non-numeric, length not 4) and the first failure wins. For
	 * example, "12a4" gives "Please enter valid MPIN" and "123" gives "Please enter 4 digit MPIN".
	 */
	private String validateMpin(String custMpin) {
		if (custMpin.length() == 0)
			return "false" + " " + "Mpin cannot be blank";
		if (!AppUtils.isNumeric(custMpin))
			return "false" + " " + "Please enter valid MPIN";
		if (custMpin.length() != 4) {
			return "false" + " " + "Please enter 4 digit MPIN";
		}

		return "true";
	}

	/**
	 * Each number must be non-blank, exactly 10 characters, numeric and start with 7, 8 or 9. The
	 * new number is fully checked before the confirm number, and equality is tested last. For
	 * example, a new number starting with 6 fails on the prefix check, even if the confirm number
	 * is blank.
	 */
	private String validateNewMobile(String mobile, String confirmMobile) {
		if (mobile.length() == 0)
			return "false" + " " + "New Mobile no cannot be blank";
		if (mobile.length() != 10)
			return "false" + " " + "Please enter 10 digit Cust New Mobile No";
		if (!AppUtils.isNumeric(mobile)) {
			return "false" + " " + "Please enter valid Cust New Mobile No";
		}
		if (!(mobile.startsWith("7") || (mobile.startsWith("8")) || (mobile
				.startsWith("9")))) {
			return "false" + " " + "New mobile no should start with 7,8 or 9.";
		}

		if (confirmMobile.length() == 0)
			return "false" + " " + "Confirm New Mobile no cannot be blank";
		if (confirmMobile.length() != 10)
			return "false"
					+ " "
					+ "Please enter 10 digit Confirm Cust New Mobile No";
		if (!AppUtils.isNumeric(confirmMobile)) {
			return "false" + " " + "Please enter valid Confirm Cust New Mobile No";
		}
		if (!(confirmMobile.startsWith("7") || (confirmMobile.startsWith("8")) || (confirmMobile
				.startsWith("9")))) {
			return "false" + " " + "Confirm new mobile no should start with 7,8 or 9.";
		}
		if (!mobile.equals(confirmMobile)) {
			return "false" + " " + "Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}

		return "true";
	}

	/**
	 * Collects index 2 (the nick name) of every record in beneRecords, in that vector's order.
	 */
	private List getNickNames() {
		String[] fields;
		ArrayList nameList = new ArrayList();
		for (int i = 0; i < beneRecords.size(); i++) {
			fields = AppUtils.splitByAnyChar(beneRecords.elementAt(i).toString().trim(), "$");
			nameList.add(fields[2]);
		}
		return nameList;
	}

	/**
	 * With overdraft on, the assigned value is the limit and the available value is balance plus
	 * limit. For example, balance "500" and limit "1000" show 1000, 500 and 1500. With overdraft
	 * off, assigned is 0 and available equals the balance.
	 */
	private void updateBalanceViews() {
		// The upper-cased name is written only when one exists; otherwise the view keeps its
		// layout text.
		if (beneName != null && beneName.length() > 0) {
			String holderName = beneName.toUpperCase().trim();
			nameView.setText(holderName);
		}
		bankNameView.setText(beneBank);
		// This shows ifscCode from the intent, while the confirm dialog and the request use
		// beneIfscCode.
		ifscView.setText(ifscCode);
		accountNoView.setText(beneAccountNo);
		if (WalletApi.overDraftStatus.equals("true")) {
			assignedAmount = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalAmount = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit
							.trim());
		} else {
			assignedAmount = 0;
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalAmount = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
		}
		// The biometric layout never looks up the merchant views in onCreate, so those fields are
		// null there and must not be written.
		if(!Constants.isBiometric) {
			merchantAssignedView.setText(AppUtils.formatAmount(assignedAmount));
			merchantBalanceView.setText(AppUtils.formatAmount(balanceAmount));
			merchantAvailableView.setText(AppUtils.formatAmount(totalAmount));
		}
	}

	/**
	 * Reuses the existing vector when there is one, clears it and refills it from
	 * WalletApi.beneList back to front. The last source entry therefore ends up at index 0, which
	 * is the record buildTransferRequest and loadProductOptions(0) read.
	 */
	private void loadBeneficiaries(String remitterId, String name) {
		Vector rawList = WalletApi.beneList;
		if (beneRecords != null) {
			beneRecords.removeAllElements();
		} else {
			beneRecords = new Vector();
		}
		for (int i = rawList.size() - 1; i >= 0; i--) {
			String record = (String) rawList.elementAt(i);
			String[] fields = AppUtils.splitByAnyChar(record, "$");
			beneRecords.addElement(record);
		}
	}

	/**
	 * For an existing customer, field 9 of the customer detail at selectedBankIndex is matched
	 * against each party's getPartyCarded and the first match is returned. If none matches, the
	 * method returns the last party the loop visited, or null when the list is empty. New
	 * customers are resolved by findBeneficiaryByBank.
	 */
	final PartyDetails getSelectedBeneficiary() {
		int size;
		PartyDetails partyDetails = null;
		
		if (!isNewCustomer) {
			String[] custDetails = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(selectedBankIndex).toString(), "|");
			String bankShortName = custDetails[9];
			size = WalletApi.partyList.size();
			for (int i = 0; i < size; i++) {
				partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (bankShortName.equals(partyDetails.getPartyCarded())) {
					return partyDetails;
				}
			}
		} else {
			partyDetails = findBeneficiaryByBank();
		}
		return partyDetails;
	}
	
	/**
	 * Returns the first party whose name matches and whose getIsCarded is "0", or null if none
	 * does. The name compared is Constants.lastResponse when Constants.isOffline is set, and the
	 * bankName intent extra otherwise.
	 */
	final PartyDetails findBeneficiaryByBank() {
		PartyDetails partyDetails;
		int size = WalletApi.partyList.size();
		for (int i = 0; i < size; i++) {
			partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (Constants.isOffline) {
				if (partyDetails.getPartyName().equals(Constants.lastResponse)
						&& partyDetails.getIsCarded().equals("0")) {
					return partyDetails;
				}
			} else {
				if (partyDetails.getPartyName().equals(bankName)
						&& partyDetails.getIsCarded().equals("0")) {
					return partyDetails;
				}
			}
		}
		return null;
	}

	/**
	 * Returns "" when the amount is within the party's inclusive limits, otherwise a message.
	 * Limits are "min-max" strings: "100-25000" gives min 100 and max 25000, so an entered 50
	 * gives "...less than 100.00 and not more than 25000.00". The limit string depends on
	 * beneTypeId: 4, 3, 2 or 1 each read a different party getter.
	 */
	final String validateAmount() {
		int minAmount = 0;
		int maxAmount = 0;
		String error = "";
		try {
			PartyDetails partyDetails = getSelectedBeneficiary();
			if (beneTypeId.equals("4")) {
				minAmount = Integer.parseInt(partyDetails.getSendToMobileTxnLimit()
						.substring(0, partyDetails.getSendToMobileTxnLimit().indexOf("-")));
				maxAmount = Integer.parseInt(partyDetails.getSendToMobileTxnLimit()
						.substring(partyDetails.getSendToMobileTxnLimit().indexOf("-") + 1));
			} else if (beneTypeId.equals("3")) {
				// The interbank limit holds '|'-separated "min-max" ranges; the literal
				// comparisons below always pick the first range, limitArr[0].
				String[] limitArr = AppUtils.splitByAnyChar(partyDetails.getInterTxnLimit(), "|");
				String chargesLimit = "";
				if ("IMPS".equals("NEFT")) {
					chargesLimit = limitArr[1];
				} else if ("IMPS".equals("IMPS")) {
					chargesLimit = limitArr[0];
				}
				if(!chargesLimit.equals("")) {
					minAmount = Integer.parseInt(chargesLimit.substring(0,
							chargesLimit.indexOf("-")));
					maxAmount = Integer.parseInt(chargesLimit
							.substring(chargesLimit.indexOf("-") + 1));
				} else {
					error = "Invalid Min and Max Amt";
					return error;
				}
				
			} else if (beneTypeId.equals("2")) {
				minAmount = Integer.parseInt(partyDetails.getTxnLimit()
						.substring(0, partyDetails.getTxnLimit().indexOf("-")));
				maxAmount = Integer.parseInt(partyDetails.getTxnLimit()
						.substring(partyDetails.getTxnLimit().indexOf("-") + 1));
			} else if (beneTypeId.equals("1")) {
				minAmount = Integer.parseInt(partyDetails.getFinoCardTxnLimit()
						.substring(0, partyDetails.getFinoCardTxnLimit().indexOf("-")));
				maxAmount = Integer.parseInt(partyDetails.getFinoCardTxnLimit()
						.substring(partyDetails.getFinoCardTxnLimit().indexOf("-") + 1));
			} else {
				// Other beneficiary types keep both limits at 0, which ends as "Txn not allowed".
				minAmount = 0;
			}
		} catch (Exception ex) {

		}
		if (minAmount == 0 && maxAmount == 0) {
			error = "Txn not allowed";
		} else if (enteredAmount >= minAmount && enteredAmount <= maxAmount) {
			error = "";
		} else {
			error = "Amount entered should not be less than " + minAmount
					+ ".00 and not more than " + maxAmount + ".00";
		}
		return error;
	}
	
	/**
	 * Shows the MPIN and remarks row of the open confirm dialog and switches its confirm button to
	 * NetworkRetryClickListener. Needs showConfirmDialog first, since both confirmDialog and
	 * confirmButton come from it.
	 */
	final void showMpinConfirmButton() {
		confirmDialog.findViewById(R.id.llMpinRemarks).setVisibility(View.VISIBLE);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new NetworkRetryClickListener(this));
	}
	
	/**
	 * Non-cancellable prompt showing the registered mobile number: YES goes to
	 * DismissAndResetListener and NO to UpdateMobileDialogListener, each given the dialog so it
	 * can close it.
	 */
	final void showRegisteredMobileDialog() {
		final Dialog updateDialog = new Dialog(this);
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateDialog.setContentView(R.layout.dialog_two_btn_layout);
		updateDialog.setCancelable(false);
		
		((TextView) updateDialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		((TextView) updateDialog.findViewById(R.id.lblMsg)).setText("Your registered mobile no is " + custMobileNo);
		
		Button regMobileBtn = (Button) updateDialog.findViewById(R.id.bt1);
		regMobileBtn.setText("YES");
		regMobileBtn.setOnClickListener(new DismissAndResetListener(this, updateDialog));
		
		Button updateMobileBtn = (Button) updateDialog.findViewById(R.id.bt2);
		updateMobileBtn.setText("NO");
		updateMobileBtn.setOnClickListener(new UpdateMobileDialogListener(this, updateDialog));
		
		updateDialog.show();
	}
	
	/**
	 * Builds a new confirmation dialog each call, filling it from the beneficiary fields, the
	 * amount field and the charge strings in WalletApi.
	 */
	final void showConfirmDialog() {
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_ft_cal_con_layout);
		confirmDialog.setCancelable(false);
		TextView headerView = (TextView) confirmDialog.findViewById(R.id.lblTitle);
		headerView.setText("Confirmation");
		TextView custMobNoView = (TextView) confirmDialog.findViewById(R.id.tvCustMobNo);
		TextView beneNameView = (TextView) confirmDialog.findViewById(R.id.tvBeneName);
		TextView beneNickNameView = (TextView) confirmDialog.findViewById(R.id.tvBeneNick);
		TextView beneAccMobNoView = (TextView) confirmDialog.findViewById(R.id.tvBeneAccMobNo);
		TextView ifscCodeView = (TextView) confirmDialog.findViewById(R.id.tvIfscCode);
		TextView amountView = (TextView) confirmDialog.findViewById(R.id.tvAmount);
		TextView serviceChargeView = (TextView) confirmDialog.findViewById(R.id.tvServiceCharge);
		TextView totalAmtView = (TextView) confirmDialog.findViewById(R.id.tvTotalAmount);
		TextView paymentModeView = (TextView) confirmDialog.findViewById(R.id.tvPaymentMode);
		TextView changeMpinView = (TextView) confirmDialog.findViewById(R.id.tv_change_mpin);
		TextView merchantContribution = (TextView) confirmDialog.findViewById(R.id.tvMerchantContriAmt);
		TextView mpinTextView = (TextView) confirmDialog.findViewById(R.id.tvMpin);
		EditText mpinEditText = (EditText) confirmDialog.findViewById(R.id.etMpin);
		// When confirmFlag is "N" the MPIN input is hidden and prefilled with four digits.
		// validateMpinInput then passes its blank, length and numeric checks without user input,
		// and it skips clearing the field in this mode.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinTextView.setVisibility(View.GONE);
			mpinEditText.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			mpinEditText.setText("1000");
		}
		custMobNoView.setText(custMobileNo);
		beneNameView.setText(beneName);
		beneNickNameView.setText(beneNickName);
		beneAccMobNoView.setText(beneAccountNo);
		ifscCodeView.setText(beneIfscCode);
		changeMpinView.setOnClickListener(new OtpResendListener(this, mpinEditText));
		// amountInput and the WalletApi charge strings go through Double.parseDouble, so they must
		// hold numbers when the dialog opens.
		amountView.setText(AppUtils.formatAmount(Double.parseDouble(amountInput.getText().toString())));
		serviceChargeView.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesAmount)));
		totalAmtView.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTotalAmount)));
		paymentModeView.setText(paymentMode);
		
		// Merchant contribution is the charges total minus the wallet balance, floored at zero.
		// For example, total 1010 and balance 800 give 210, while balance 1200 gives -190, which
		// becomes 0. The value goes to DynamicBeneDetails and to this activity's field, which
		// buildTransferRequest sends.
		double walletBal = AppUtils.parseDoubleSafe(WalletApi.chargesTotalAmount) - AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
		if (walletBal < 0) {
			walletBal = 0;
			merchantContribution.setText("0");
			DynamicBeneDetails.merchantContriAmount = walletBal;
		} else {
			merchantContribution.setText(AppUtils.formatAmount(walletBal));
			DynamicBeneDetails.merchantContriAmount = walletBal;
		}
		merchantContriAmount = walletBal;
		// Each chargesTable row gives one block labelled Txn-1, Txn-2 and so on: column 0 is the
		// transaction amount, 1 the service charge and 2 the total.
		if(WalletApi.chargesTable != null) {
			LinearLayout viewGroup = (LinearLayout) confirmDialog.findViewById(R.id.llTxnDetails);
			viewGroup.setVisibility(View.VISIBLE);
			TextView txnHeader = new TextView(context);
			txnHeader.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT, 1f));
			txnHeader.setText("Txn Details");
			txnHeader.setGravity(Gravity.CENTER);
			viewGroup.addView(txnHeader);
			for(int i = 0; i<WalletApi.chargesTable.length; i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.view_margin_top), 0, 0);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setLayoutParams(params);
				TextView txnNumber = new TextView(context);
				txnNumber.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				txnNumber.setText("Txn-" + (i + 1));
				linearLayout.addView(txnNumber);
				
				LinearLayout txnLinearLayout1 = new LinearLayout(context);
				txnLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
				TextView txnAmountLabel = new TextView(context);
				txnAmountLabel.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				txnAmountLabel.setText("TxnAmount:");
				TextView txnAmount = new TextView(context);
				txnAmount.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				txnAmount.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[i][0])));
				txnLinearLayout1.addView(txnAmountLabel);
				txnLinearLayout1.addView(txnAmount);
				linearLayout.addView(txnLinearLayout1);
				
				LinearLayout txnLinearLayout2 = new LinearLayout(context);
				txnLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				TextView serviceChargeLabel = new TextView(context);
				serviceChargeLabel.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				serviceChargeLabel.setText("ServiceCharge:");
				TextView serviceCharge = new TextView(context);
				serviceCharge.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				serviceCharge.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[i][1])));
				txnLinearLayout2.addView(serviceChargeLabel);
				txnLinearLayout2.addView(serviceCharge);
				linearLayout.addView(txnLinearLayout2);
				
				LinearLayout txnLinearLayout3 = new LinearLayout(context);
				txnLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
				TextView totalAmountLabel = new TextView(context);
				totalAmountLabel.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				totalAmountLabel.setText("TotalAmount:");
				TextView totalAmount = new TextView(context);
				totalAmount.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1f));
				totalAmount.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[i][2])));
				txnLinearLayout3.addView(totalAmountLabel);
				txnLinearLayout3.addView(totalAmount);
				linearLayout.addView(txnLinearLayout3);
				
				viewGroup.addView(linearLayout);
			}
		}
		// confirmButton is kept in a field so showMpinConfirmButton can rewire it later; it starts
		// with RetryOrChangeMPinListener, which is given the MPIN field.
		confirmButton = (Button) confirmDialog.findViewById(R.id.btnOk);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new RetryOrChangeMPinListener(this, mpinEditText));
		
		Button cancelButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancelButton.setText("CANCEL");
		cancelButton.setOnClickListener(new DismissDialogListener(this));

		confirmDialog.show();
	}
	
	final boolean validateMpinInput() {
		// When the MPIN row is shown, the field is cleared as soon as it is read, so after any
		// failed check the user must type it again.
		mpin = ((EditText) confirmDialog.findViewById(R.id.etMpin)).getText().toString().trim();
		if (!Constants.confirmFlag.equalsIgnoreCase("N")) {
			((EditText) confirmDialog.findViewById(R.id.etMpin)).setText("");
		}
		// Lengths over 4 pass this check; only blank, shorter than 4 and non-numeric input are
		// rejected. On success mpin and remarks are stored for buildTransferRequest.
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter MPIN.", false);
			return false;
		} else if (mpin.length() < 4) {
			AppUtils.showInfoDialog(context, "Info", "Please enter 4 digit MPIN.", false);
			return false;
		} else if (!Validator.isNumeric(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter valid MPIN.", false);
			return false;
		} else {
			remarks = ((EditText) confirmDialog.findViewById(R.id.etRemarks)).getText().toString().trim();
			// Remarks are optional; only non-empty text is checked for allowed characters.
			if (remarks.length() > 0) {
				if (!Validator.isAllAlphanumeric(remarks)) {
					AppUtils.showInfoDialog(context, "Info", "Only Characters, numbers & space are allowed for Remarks.", false);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Assembles the transfer request from this activity's fields, WalletApi session values and the
	 * chosen party. Only JSONException is caught; a non-numeric customer type, beneficiary type,
	 * channel code, distributor id or product code makes Integer.parseInt throw out of the method.
	 */
	private JSONObject buildTransferRequest() {
		JSONObject jsonObject = new JSONObject();
		PartyDetails partyDetails;
		try {
			String mpinValue = mpin.trim();
			String holderName = WalletApi.customerName;
			String partyId = "";
			String customerType = "";
			String partyProductLabel = "";
			String beneficiaryId = "";
			String beneficiaryAccountNo = "";
			// For an existing customer and beneficiary, the party id and customer type are fields
			// 0 and 5 of the customer detail at selectedBankIndex, and the account number is read
			// back from the on-screen view.
			if (!isNewCustomer && !isNewBene) {
				String[] customerFields = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList
						.elementAt(selectedBankIndex), "|");
				partyId = customerFields[0];
				customerType = customerFields[5];
				beneficiaryAccountNo = accountNoView.getText().toString().trim();
				Constants.beneAccNo = beneficiaryAccountNo;
				// relaxed unless a party with id "10" says otherwise
				partyProductLabel = "1";
				int partyListSize = WalletApi.partyList.size();
				for (int i = 0; i < partyListSize; i++) {
					PartyDetails details = (PartyDetails) WalletApi.partyList.elementAt(i);
					if (details.getPartyId().equals("10")) {
						partyProductLabel = details.getRelaxCharges();
						break;
					}
				}
			} else {
				holderName = isNewCustomer ? custName
						: WalletApi.customerName;
				// For new customers or beneficiaries the party comes from getSelectedBeneficiary
				// when existingBene is set, otherwise from findBeneficiaryByBank. Either must
				// return non-null here.
				if (existingBene) {
					partyDetails = getSelectedBeneficiary();
				} else {
					partyDetails = findBeneficiaryByBank();
				}
				partyId = partyDetails.getPartyId();
				customerType = partyDetails.getCarded();
				partyProductLabel = partyDetails.getRelaxCharges();
				beneficiaryId = beneTypeId;
				beneficiaryAccountNo = Constants.beneAccNo = beneAccountNo;
			}
			String bankName;
			String stateName;
			String districtName;
			String branchName;
			if (!isNewCustomer && !isNewBene) {
				// Record 0 must have at least 16 '$' fields; fields 12 to 15 are bank, state,
				// district and branch. Because of the reversed copy, this is the last entry of
				// WalletApi.beneList.
				String[] beneFields = AppUtils.splitByAnyChar(beneRecords.elementAt(0).toString().trim(), "$");
				bankName = beneFields[12];
				stateName = beneFields[13];
				districtName = beneFields[14];
				branchName = beneFields[15];
			} else {
				bankName = beneBank;
				stateName = beneState;
				districtName = beneDistrict;
				branchName = this.branchName;
			}
			String narration = remarks;
			jsonObject.put("$type",
					"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
			jsonObject.put("AgentURN", WalletApi.userUrn);
			jsonObject.put("TransactionCode",
					Integer.parseInt("27"));
			jsonObject.put("Src", WalletApi.sourceCode);
			// The customer mobile number is sent with "91" prepended, so a 10-digit number becomes
			// 12 characters; the same value is also used for AltMobileNo and CardNo.
			jsonObject.put("CustomerMobileNo", "91" + custMobileNo);
			jsonObject.put("RefTransactionCode",
					Integer.parseInt("0"));
			jsonObject.put("MobileNo", WalletApi.mobileNo);
			jsonObject.put("BeneficiaryIFSCCode", beneIfscCode);
			jsonObject.put("RemMobileNo", WalletApi.mobileNo);
			jsonObject.put("AltMobileNo", "91" + custMobileNo);
			jsonObject.put("BeneType", Integer.parseInt(beneTypeId));
			jsonObject.put("BeneficiaryAccountNo", beneficiaryAccountNo);
			jsonObject.put("CardNo", "91" + custMobileNo);
			jsonObject.put("RequestID", "");
			jsonObject.put("RemeName", holderName);
			jsonObject.put("BeneficiaryNickName", beneNickName);
			jsonObject.put("PinCode", mpinValue);
			jsonObject.put("UniqueID", "");
			jsonObject.put("BeneState", stateName);
			jsonObject.put("RequestType", Integer.parseInt("0"));
			jsonObject.put("BeneDistrict", districtName);
			jsonObject.put("RequestData", JSONObject.NULL);
			jsonObject.put("BeneBank", bankName);
			jsonObject.put("BeneBranch", branchName);
			jsonObject.put("CustomerType", Integer.parseInt(customerType));
			jsonObject.put("TxnID", Integer.parseInt("0"));
			jsonObject.put("TxnDateTime", AppUtils.getCurrentTimestampNoMillis());
			jsonObject.put("BeneMobileNo", "");
			// TotalAmount, Amount and Charges go through AppUtils.parseIntegerPart, while
			// MerchantContriAmount below is sent as formatted text.
			jsonObject.put("TotalAmount", AppUtils.parseIntegerPart(WalletApi.chargesTotalAmount));
			jsonObject.put("Amount", AppUtils.parseIntegerPart(amountInput.getText().toString().trim()));
			jsonObject.put("Charges", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			jsonObject.put("OTPPin", "");
			jsonObject.put("NickName", beneNickName);
			jsonObject.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			jsonObject.put("Narration", narration);
			jsonObject.put("TransactionLimit",
					Integer.parseInt("0"));
			jsonObject.put("RefTxnID", Integer.parseInt("0"));
			jsonObject.put("PartyID", partyId);
			// isCarded is false only when the customer type is exactly "0"; any other value sends
			// true.
			if (customerType.equals("0")) {
				jsonObject.put("isCarded", false);
			} else {
				jsonObject.put("isCarded", true);
			}
			jsonObject.put("BeneficiaryID", Integer.parseInt(beneficiaryId));
			jsonObject.put("RemittanceProductCode",
					Integer.parseInt(remittanceProductCode));
			jsonObject.put("SevaShulk", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			jsonObject.put("RFU", "");
			jsonObject.put("lstSplitTxn", JSONObject.NULL);
			jsonObject.put("DistributerID",
					Integer.parseInt(WalletApi.distributerId));
			jsonObject.put("AuthType", Integer.parseInt("0"));
			jsonObject.put("BeneName", beneName);
			jsonObject.put("MerchantContriAmount", AppUtils.formatAmount(merchantContriAmount));
			jsonObject.put("Userid", WalletApi.userId);
			// IsRelax is true only for a relax label of exactly "1".
			if (partyProductLabel.equals("1")) {
				jsonObject.put("IsRelax", true);
			} else {
				jsonObject.put("IsRelax", false);
			}
			jsonObject.put("ProfileID", WalletApi.profileId);
		} catch (JSONException e) {
			// On JSONException the object is returned with whatever keys were added before the
			// failure.
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Cancellable chooser with two buttons, "Generate OTP" and "Missed Call", each wired to its
	 * own listener that receives the dialog.
	 */
	private void showAuthTypeDialog() {
		final String[] types = { "Generate OTP", "Missed Call" };
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Please select an Auth Type");
		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);
		
		Button typeOneBtn = (Button) dialog.findViewById(R.id.bt1);
		typeOneBtn.setText(types[0]);
		typeOneBtn.setOnClickListener(new ConfirmTypeOneListener(this, dialog));
		
		Button typeTwoButton = (Button) dialog.findViewById(R.id.bt2);
		typeTwoButton.setText(types[1]);
		typeTwoButton.setOnClickListener(new ConfirmTypeTwoListener(this, dialog));
		
		dialog.show();
	}
	
	public void fetchBalance() {
		// Starts ChargesFetchTask bound to this activity.
		new ChargesFetchTask(this).execute();
	}

	/**
	 * Capitalises the first letter of the second argument and puts it in the available-value view,
	 * and puts the first argument in the available-title view. onCreate passes the mobile number
	 * first and the customer name second. Running after updateBalanceViews, this replaces the
	 * available total with the name and writes the balance and the default limit into the views
	 * that method filled.
	 */
	public void updateMerchantBalance(String remitterName, String mobileNo) {
		TextView merchantBalView = (TextView) findViewById(R.id.merchant_balance_value);
		TextView assignedView = (TextView) findViewById(R.id.merchant_assigned_value);
		TextView availableBalanceView = (TextView) findViewById(R.id.merchant_available_value);
		TextView custNameMobnoView = (TextView) findViewById(R.id.merchant_available_title);
		double balance = AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
		if (mobileNo != null) {
			mobileNo = mobileNo.trim();
			if (mobileNo.length() > 0) {
				mobileNo = mobileNo.substring(0, 1).toUpperCase()
						+ mobileNo.substring(1);
			}
			availableBalanceView.setText(mobileNo);
		}
		custNameMobnoView.setText(remitterName);
		// defaultLimit goes through Double.parseDouble and must be numeric, unlike the balance,
		// which uses parseDoubleSafe.
		assignedView.setText(AppUtils.formatAmount(Double
				.parseDouble(RemittanceClient.defaultLimit)));
		merchantBalView.setText(
				AppUtils.formatAmount(balance));
	}

	/**
	 * Sets paymentMode to "IMPS" and takes the code after the first '-' of the first option whose
	 * prefix is IMPS: "IMPS-7" gives "7". With no match the code stays "", and any exception, such
	 * as productOptions not yet built, is swallowed.
	 */
	public void selectImpsProduct(boolean isOverDraftEnable) {

		try {
			paymentMode = "IMPS";
			int size = productOptions.size();
			remittanceProductCode = "";
			for (int index = 0; index < size; index++) {
				String optionDescription = ((String) productOptions
						.get(index)).toString();
				String layerType = optionDescription.substring(0,
						optionDescription.indexOf('-'));
				if (layerType.equals(paymentMode)) {
					remittanceProductCode = optionDescription
							.substring(optionDescription.indexOf('-') + 1);
					break;
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Fund Transfer");
		if (WalletApi.isOtpRequired) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// All transfer inputs arrive as intent extras; missing string extras stay null.
		custMobileNo = getIntent().getStringExtra("custMobNo");
		custName = getIntent().getStringExtra("custName");
		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		isNewBene = getIntent().getBooleanExtra("isNewBene", false);
		existingBene = getIntent().getBooleanExtra("existingBene", false);
		authType = getIntent().getStringExtra("authType");
		context = this;
		beneTypeId = getIntent().getStringExtra("beneTypeID");
		beneAccountNo = getIntent().getStringExtra("beneAccNo");
		beneNickName = getIntent().getStringExtra("beneNickName");
		beneName = getIntent().getStringExtra("beneName");
		ifscCode = getIntent().getStringExtra("ifscCode");
		beneState = getIntent().getStringExtra("beneState");
		beneDistrict = getIntent().getStringExtra("beneDist");
		branchName = getIntent().getStringExtra("branchName");
		selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", 0);
		beneBank = getIntent().getStringExtra("beneBank");
		bankName = getIntent().getStringExtra("bankName");
		// A missing or "0" authType is replaced by the selected party's getFtoTp, so a matching
		// party must exist at this point.
		if(authType == null || authType.equals("0")) {
			authType = getSelectedBeneficiary().getFtoTp();
		}
		if (Constants.isBiometric) {
			setContentView(R.layout.custwallet_fundtransfer_withbene);
			custNameValueView = (TextView) findViewById(R.id.cust_name_value);
			if (custName != null && custName.length() > 0) {
				String trimmedName = custName.trim();
				if (trimmedName.length() > 0) {
					String displayName = trimmedName.substring(0, 1).toUpperCase() + trimmedName.substring(1);
					custNameValueView.setText(displayName);
				}
			}
			custNameTitleView = (TextView) findViewById(R.id.cust_name_title);
			custNameTitleView.setText(custMobileNo);
			amountInput = (EditText) findViewById(R.id.etAmount);
			calculateButton = (Button) findViewById(R.id.btnCalculate);
			calculateButton.setText("CALCULATE");
			nameView = (TextView) findViewById(R.id.tvBeneficiaryName);
			accountNoView = (TextView) findViewById(R.id.tvAccountNo);
			bankNameView = (TextView) findViewById(R.id.tvBankName);
			ifscView = (TextView) findViewById(R.id.tvIFSC);
			noBeneLabel = (TextView) findViewById(R.id.no_bene_label);
			noBeneLabel.setVisibility(View.GONE);
			beneDetailsLayout = (LinearLayout) findViewById(R.id.bene_de_ui);
			Button removeBeneButton = (Button)findViewById(R.id.btnbeneReg);
			removeBeneButton.setVisibility(View.GONE);
			// The biometric layout shows a single tile for the beneficiary, built from the nick
			// name, which must be non-empty.
			addBeneficiaryTile(beneNickName, "007", 0);
		} else {
			setContentView(R.layout.cust_wallet_fund_transfer_activity);
			nameView = (TextView) findViewById(R.id.tvName);
			accountNoView = (TextView) findViewById(R.id.tvAccMobNo);
			bankNameView = (TextView) findViewById(R.id.tvBankName);
			ifscView = (TextView) findViewById(R.id.tvIfscCode);
			amountInput = (EditText) findViewById(R.id.etAmount);
			merchantBalanceView = (TextView) findViewById(R.id.merchant_balance_value);
			merchantAssignedView = (TextView) findViewById(R.id.merchant_assigned_value);
			merchantAvailableView = (TextView) findViewById(R.id.merchant_available_value);
			calculateButton = (Button) findViewById(R.id.btGetDetails);
			calculateButton.setText("CALCULATE");
		}
		calculateButton.setOnClickListener(onDetailsClickListener);
		// Existing customers load beneRecords before loadProductOptions(0) runs, because that path
		// reads record 0.
		if (!isNewCustomer && !isNewBene) {
			PartyDetails detail = getSelectedBeneficiary();
			loadBeneficiaries(detail.getPartyId(), detail.getCarded());
			List beneNickNames = getNickNames();
			productList = AppUtils.splitToVector(detail.getDefaultOption(), '|').elementAt(1).toString().trim();
			// Without any "-1" flag in productList an info dialog is shown and onCreate returns
			// early, skipping balances, product options and the merchant summary.
			if (productList.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for " + detail.getPartyName() + " Bank: ", false);
				return;
			}
			String[] chargesLimit = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(selectedBankIndex).toString(), "|");
		} else {
			PartyDetails detail = getSelectedBeneficiary();
			productList = AppUtils.splitToVector(detail.getDefaultOption(), '|').elementAt(1).toString().trim();
			if (productList.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for " + detail.getPartyName() + " Bank: ", false);
				return;
			}
		}
		// Order matters here: balances first, then products, then updateMerchantBalance, which
		// overwrites some of the balance views.
		updateBalanceViews();
		loadProductOptions(0);
		if(!Constants.isBiometric) {
			updateMerchantBalance(custMobileNo, custName);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home finishes the activity; the up arrow is shown only when WalletApi.isOtpRequired
			// is set.
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
