/*
 * Fetches the transfer charges for one beneficiary payment in the background, then drives the
 * dialogs that lead to the transfer itself. onPreExecute shows a progress dialog. doInBackground
 * reads the selected customer record and calls the charges service. onPostExecute either reports
 * the failure or, depending on the matching party's flags, asks about the registered mobile or
 * shows the charges confirmation. The confirmation is kept in the static confirmDialog, which
 * showMpinRemarks and validateMpinInput read, so it must be shown first; validateMpinInput stores
 * mpin and remarks, which startTransfer passes on to FundTransferTask.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

public class TxnChargesTask extends AsyncTask<Void, Void, String> {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressBarDialog progressDialog;
	/**
	 * Filled only by validateMpinInput from the confirmation dialog and read by startTransfer, so
	 * both stay null until that validation has run.
	 */
	private String mpin, remarks;
	Context context;
	String registeredMobile, ifscCode, beneAccMobNo, beneName, beneNickName,
			beneId, txnType, productCode, amount, beneBankName,
			beneState, beneDistrict, beneBranch, beneUrn, transferCode, paymentMode;
	/**
	 * Index into WalletApi.customerDetailList of the customer whose record supplies the URN and
	 * mobile number for the charges request.
	 */
	int selectedIndex;
	List txnList;
	/**
	 * Set to the confirmation dialog's OK button in showTransferConfirmation; showMpinRemarks
	 * swaps its listener, so it must not run before that.
	 */
	private Button confirmButton;
	/**
	 * Static, so the latest confirmation dialog is reachable across task instances; each call to
	 * showTransferConfirmation replaces it.
	 */
	public static Dialog confirmDialog;
	Button actionButton;

	public TxnChargesTask(Context context, String registeredMobile,
			String ifscCode, String beneAccMobNo, String beneName,
			String beneNickName, String beneId, String txnType,
			String productCode, String amount, String beneBankName, String beneState,
			String beneDistrict, String beneBranch, String beneUrn,
			Button actionButton, String transferCode, int selectedIndex,
			List txnList, String paymentMode) {
		this.context = context;
		this.registeredMobile = registeredMobile;
		this.ifscCode = ifscCode;
		this.beneAccMobNo = beneAccMobNo;
		this.beneName = beneName;
		this.beneNickName = beneNickName;
		this.beneId = beneId;
		this.txnType = txnType;
		this.productCode = productCode;
		this.amount = amount;
		this.beneBankName = beneBankName;
		this.beneState = beneState;
		this.beneDistrict = beneDistrict;
		this.beneBranch = beneBranch;
		this.beneUrn = beneUrn;
		this.actionButton = actionButton;
		this.transferCode = transferCode;
		this.selectedIndex = selectedIndex;
		this.txnList = txnList;
		this.paymentMode = paymentMode;
	}

	/**
	 * The charges request uses the URN held in the local custUrn, taken from the selected
	 * customer record; no value passed to the constructor is used for it.
	 */
	protected String fetchCharges(Void... params) {
		// Each customer record is a '|'-separated string; element 0 is used as the URN and element
		// 5 as the mobile number, so the split must yield at least six elements.
		String[] arrCustomer = AppUtils.splitByAnyChar(
				(String) WalletApi.customerDetailList.elementAt(selectedIndex), "|");
		String custUrn = arrCustomer[0];
		String custMobileNo = arrCustomer[5];
		return WalletApi.fetchTransferCharges(registeredMobile, ifscCode,
				beneAccMobNo, beneNickName, txnType, productCode, amount, custUrn,
				custMobileNo);
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchCharges(params);
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		// Dismissed before branching so the spinner never stays over the next dialog or error.
		progressDialog.dismissDialog();

		// Only the exact string "success" counts; any other response is shown to the user as the
		// message.
		if (response.equals("success")) {
			PartyDetails party = findSelectedRecord();

			// The registered-mobile prompt appears only when both party flags are "1" and fewer
			// than two mobile updates have been counted; for example, a count of 2 goes straight
			// to the confirmation.
			if (party.getUpdateMobile().equals("1")
					&& WalletApi.mobileUpdateCount < 2
					&& party.getFtoTp().equals("1")) {
				showRegisteredMobileConfirm();
			} else {
				showTransferConfirmation();
			}
		} else {
			// The cast requires the task to have been created with a SherlockActivity as its
			// context.
			AppUtils.showActivityResponseDialog((SherlockActivity) context,
					response);
		}
	}

	/**
	 * Scans WalletApi.partyList for the first party whose carded description equals transferCode.
	 * Without a match the loop runs out and returns the last party checked; for example, with
	 * three parties and no match it returns the one at index 2. An empty list returns null.
	 */
	final PartyDetails findSelectedRecord() {
		PartyDetails party = null;
		String selectedIntent = transferCode;
		int len = WalletApi.partyList.size();
		for (int i = 0; i < len; i++) {
			party = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (selectedIntent.equals(party.getPartyCardedDesc())) {
				break;
			}
		}
		return party;
	}

	/**
	 * Asks whether the shown registered mobile is current. YES closes this and opens the
	 * confirmation with its MPIN section, and NO opens the mobile-update form. The dialog is
	 * cancelable, so dismissing it starts neither.
	 */
	private void showRegisteredMobileConfirm() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(true);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		tvTitle.setText("Confirmation");

		TextView tvMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		tvMsg.setText("Your registered mobile no is " + registeredMobile);

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText("YES");
		bt1.setOnClickListener(new YesClickListener(this,dialog));

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText("NO");
		bt2.setOnClickListener(new NoClickListener(this,dialog));

		dialog.show();
	}

	/**
	 * Reveals the MPIN and remarks section of the current confirmDialog and rebinds CONFIRM to
	 * RetryListener, replacing the RetryMpinListener set in showTransferConfirmation.
	 */
	final void showMpinRemarks() {
		View mpinLayout = confirmDialog
				.findViewById(R.id.llMpinRemarks);
		mpinLayout.setVisibility(View.VISIBLE);

		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new RetryListener(this));
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: the new and confirmed numbers,
	 * then that the new number differs from the current one, then the MPIN. A GenerateOtpTask
	 * starts only when all of them pass. Each failure string begins with "false ", and
	 * substring(6) drops those six characters to leave the message.
	 */
	void submitMobileUpdate(String custUrn, String custMobileNo,
			String newCustMobileNo, String confirmNewCustMobileNo, String mpin) {
		String validateStatus = validateNewMobile(newCustMobileNo,
				confirmNewCustMobileNo);
		if (validateStatus.startsWith("false")) {
			AppUtils.showInfoDialog(context, "Info",
					validateStatus.substring(6), false);
			return;
		} else {
			if (newCustMobileNo.equals(custMobileNo)) {
				AppUtils.showInfoDialog(context, "Info",
						"New Cust Mobile No should not be same as Cust Mob No",
						false);
				return;
			} else {
				validateStatus = validateMpin(mpin);
				if (validateStatus.startsWith("false")) {
					AppUtils.showInfoDialog(context, "Info",
							validateStatus.substring(6), false);
					return;
				} else {
					new GenerateOtpTask(context, custUrn, newCustMobileNo,
							mpin).execute();
				}
			}
		}
	}

	/**
	 * Each number must be non-empty, exactly 10 characters, numeric and start with 7, 8 or 9, and
	 * the two must match. For example, "9876543210" twice passes, while "6876543210" fails the
	 * prefix check before the match is tested.
	 */
	private String validateNewMobile(String newCustMobileNo,
			String confirmNewCustMobileNo) {
		if (newCustMobileNo.length() == 0) {
			return "false New Mobile no cannot be blank";
		} else if (newCustMobileNo.length() != 10) {
			return "false Please enter 10 digit Cust New Mobile No";
		} else {
			if (!AppUtils.isNumeric(newCustMobileNo)) {
				return "false Please enter valid Cust New Mobile No";
			} else {
				if (!(newCustMobileNo.startsWith("7")
						|| newCustMobileNo.startsWith("8") || newCustMobileNo
							.startsWith("9"))) {
					return "false New mobile no should start with 7,8 or 9.";
				}
			}
		}

		if (confirmNewCustMobileNo.length() == 0) {
			return "false Confirm New Mobile no cannot be blank";
		} else if (confirmNewCustMobileNo.length() != 10) {
			return "false Please enter 10 digit Confirm Cust New Mobile No";
		} else {
			if (!AppUtils.isNumeric(confirmNewCustMobileNo)) {
				return "false Please enter valid Confirm Cust New Mobile No";
			} else {
				if (!(confirmNewCustMobileNo.startsWith("7")
						|| confirmNewCustMobileNo.startsWith("8") || confirmNewCustMobileNo
							.startsWith("9"))) {
					return "false Confirm new mobile no should start with 7,8 or 9.";
				}
			}
		}

		if (!newCustMobileNo.equals(confirmNewCustMobileNo)) {
			return "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}

		return "true";
	}

	/**
	 * Blank is checked first, then numeric, then length, so "12a" reports an invalid MPIN rather
	 * than a length error, while "12345" gets the 4-digit message.
	 */
	private String validateMpin(String mpinNo) {
		if (mpinNo.length() == 0) {
			return "false MPIN cannot be blank";
		} else {
			if (!AppUtils.isNumeric(mpinNo)) {
				return "false Please enter valid MPIN";
			} else if (mpinNo.length() != 4) {
				return "false Please enter 4 digit MPIN";
			}
		}
		return "true";
	}

	/**
	 * Builds a non-cancelable summary from the constructor values and the totals WalletApi holds
	 * from the charges call, and stores it in confirmDialog for the MPIN steps that follow.
	 */
	void showTransferConfirmation() {
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_ft_cal_con_layout);
		confirmDialog.setCancelable(false);

		TextView tvTitle = (TextView) confirmDialog
				.findViewById(R.id.lblTitle);
		tvTitle.setText("Confirmation");

		TextView tvCustMobNo = (TextView) confirmDialog
				.findViewById(R.id.tvCustMobNo);

		TextView tvBeneName = (TextView) confirmDialog
				.findViewById(R.id.tvBeneName);

		TextView tvBeneNick = (TextView) confirmDialog
				.findViewById(R.id.tvBeneNick);

		TextView tvBeneAccMobNo = (TextView) confirmDialog
				.findViewById(R.id.tvBeneAccMobNo);

		TextView tvIfscCode = (TextView) confirmDialog
				.findViewById(R.id.tvIfscCode);

		TextView tvAmount = (TextView) confirmDialog
				.findViewById(R.id.tvAmount);

		TextView tvServiceCharge = (TextView) confirmDialog
				.findViewById(R.id.tvServiceCharge);

		TextView tvTotalAmount = (TextView) confirmDialog
				.findViewById(R.id.tvTotalAmount);
		
		TextView tvPaymentMode = (TextView) confirmDialog
				.findViewById(R.id.tvPaymentMode);

		tvCustMobNo.setText(registeredMobile);
		tvBeneName.setText(beneName);
		tvBeneNick.setText(beneNickName);
		tvBeneAccMobNo.setText(beneAccMobNo);
		tvIfscCode.setText(ifscCode);
		tvAmount.setText(amount);
		tvServiceCharge.setText(WalletApi.chargesAmount);
		tvTotalAmount.setText(WalletApi.chargesTotalAmount);
		tvPaymentMode.setText(paymentMode);

		// Each row of chargesTable becomes a block labelled Txn-1, Txn-2 and so on, showing column
		// 0 as the amount, column 1 as the service charge and column 2 as the total, so every row
		// needs at least three columns.
		if (WalletApi.chargesTable != null) {
			LinearLayout llTxnDetails = (LinearLayout) confirmDialog
					.findViewById(R.id.llTxnDetails);
			llTxnDetails.setVisibility(View.VISIBLE);

			TextView tvHeading = new TextView(context);
			tvHeading.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			tvHeading.setText("Txn Details");
			tvHeading.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			llTxnDetails.addView(tvHeading);

			for (int i = 0; i < WalletApi.chargesTable.length; i++) {
				LinearLayout txnLayout = new LinearLayout(context);
				LinearLayout.LayoutParams txnLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The view_margin_top dimension spaces each transaction block from the one above.
				txnLayoutParams.setMargins(0, context.getResources()
						.getDimensionPixelSize(R.dimen.view_margin_top), 0, 0);

				txnLayout.setOrientation(LinearLayout.VERTICAL);
				txnLayout.setLayoutParams(txnLayoutParams);

				TextView tvTxnNumber = new TextView(context);
				tvTxnNumber.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvTxnNumber.setText("Txn-" + (i + 1));
				txnLayout.addView(tvTxnNumber);

				LinearLayout txnAmountLayout = new LinearLayout(context);
				txnAmountLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvTxnAmount = new TextView(context);
				tvTxnAmount.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvTxnAmount.setText("TxnAmount:");

				TextView tvTxnAmountV = new TextView(context);
				tvTxnAmountV.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvTxnAmountV.setText(WalletApi.chargesTable[i][0]);

				txnAmountLayout.addView(tvTxnAmount);
				txnAmountLayout.addView(tvTxnAmountV);

				txnLayout.addView(txnAmountLayout);

				LinearLayout serviceChargeLayout = new LinearLayout(context);
				serviceChargeLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvServiceChargeTxn = new TextView(context);
				tvServiceChargeTxn.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvServiceChargeTxn.setText("ServiceCharge:");

				TextView tvServiceChargeTxnV = new TextView(context);
				tvServiceChargeTxnV.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvServiceChargeTxnV.setText(WalletApi.chargesTable[i][1]);

				serviceChargeLayout.addView(tvServiceChargeTxn);
				serviceChargeLayout.addView(tvServiceChargeTxnV);

				txnLayout.addView(serviceChargeLayout);

				LinearLayout totalAmountLayout = new LinearLayout(context);
				totalAmountLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvTotalAmountTxn = new TextView(context);
				tvTotalAmountTxn
						.setLayoutParams(new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1.0f));
				tvTotalAmountTxn.setText("TotalAmount:");

				TextView tvTotalAmountTxnV = new TextView(context);
				tvTotalAmountTxnV.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tvTotalAmountTxnV.setText(WalletApi.chargesTable[i][2]);

				totalAmountLayout.addView(tvTotalAmountTxn);
				totalAmountLayout.addView(tvTotalAmountTxnV);

				txnLayout.addView(totalAmountLayout);

				llTxnDetails.addView(txnLayout);
			}
		}

		confirmButton = (Button) confirmDialog.findViewById(R.id.btnOk);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new RetryMpinListener(this));

		Button cancelButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancelButton.setText("CANCEL");
		cancelButton.setOnClickListener(new DismissListener(this));

		confirmDialog.show();
	}

	/**
	 * An empty mode is rejected. Mode "3" lets the user pick between OTP and missed-call
	 * authorisation, and any other mode starts FundTransferTask directly. mpin and remarks come
	 * from the last validateMpinInput, so they are still null if it has not run.
	 */
	final void startTransfer(String txnMode) {

		if (txnMode.equals("")) {
			AppUtils.showInfoDialog(context, "Info",
					"Invalid Auth Type for Fund Transfer.", false);
			return;
		} else if (txnMode.equals("3")) {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_otherbank_layout);
			dialog.setCancelable(true);

			TextView tvTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			tvTitle.setText("Please select an Auth Type");

			TextView tvMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			tvMsg.setVisibility(View.GONE);

			Button bt1 = (Button) dialog.findViewById(R.id.bt1);
			bt1.setText("Generate OTP");
			bt1.setOnClickListener(new ChoiceOneListener(this,dialog));

			Button bt2 = (Button) dialog.findViewById(R.id.bt2);
			bt2.setText("Missed Call");
			bt2.setOnClickListener(new ChoiceTwoListener(this,dialog));

			dialog.show();
		} else {
			new FundTransferTask(context, txnMode, transferCode, selectedIndex,
					registeredMobile, ifscCode, beneAccMobNo, beneNickName,
					beneId, txnType, productCode, amount, beneBankName, beneState,
					beneDistrict, beneBranch, beneUrn, mpin, remarks, txnList)
					.execute();
		}
	}

	/**
	 * Reads the MPIN and remarks from confirmDialog into their fields and returns false after
	 * showing the first problem. Unlike validateMpin, this only rejects MPINs shorter than four
	 * characters, so "12345" passes here if the Validator checks accept it.
	 */
	final boolean validateMpinInput() {
		// Mpin Input Validation
		EditText etMpin = (EditText) confirmDialog.findViewById(R.id.etMpin);
		mpin = etMpin.getText().toString().trim();
		if (!com.ralvario.mwallet.util.Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter MPIN.", false);
			return false;
		} else if (mpin.length() < 4) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter 4 digit MPIN.", false);
			return false;
		} else if (!Validator.isWithoutHyphen(mpin)) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter valid MPIN.", false);
			return false;
		} else {
			EditText etRemarks = (EditText) confirmDialog
					.findViewById(R.id.etRemarks);
			remarks = etRemarks.getText().toString().trim();
			// Empty remarks are allowed; only non-empty text is checked for letters, digits and
			// spaces.
			if (remarks.length() > 0) {
				if (!com.ralvario.mwallet.util.Validator
						.isAlphanumericOrSpace(remarks)) {
					AppUtils.showInfoDialog(context, "Info",
							"Only Characters, numbers & space are allowed for Remarks.",
							false);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the spinner is visible for the whole
		// charges request.
		progressDialog = new ProgressBarDialog(context,
				"Requesting for transaction charges, \nPlease wait...");
		progressDialog.showDialog();
	}

}
