/*
 * Confirms a pending fund transfer with the OTP and auth types on a worker thread, then shows the
 * outcome. onPreExecute shows a progress dialog. doInBackground calls
 * WalletApi.verifyTransferMisscall with the shared WalletApi.fundTransferTxnId, and onPostExecute
 * dismisses the progress dialog and branches on the status. Success shows a summary built from
 * static WalletApi fields, whose OK returns to Remittance. "IMPSNotAvailable" offers NEFT when a
 * payment mode mentions it. Error prefixes show a one-button dialog handled by
 * TransferErrorClickListener. Several paths cast the context to SherlockActivity, and the NEFT
 * path casts it to FundTransferActivity1.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

public class FundTransferConfirmTask extends AsyncTask<Void, Void, String> {
	/**
	 * Package-visible so the click listeners can cast it and start or finish activities.
	 */
	Context context;
	private ProgressBarDialog progressDialog;
	String authType;
	String customerMobileNo, otp, initialAuthType;
	/**
	 * Raw list of strings; it is scanned only when the status is "IMPSNotAvailable".
	 */
	List paymentModes;
	/**
	 * Index into customerDetailList for the limit lookup; it must be within the list's size.
	 */
	int beneIndex;
	

	public FundTransferConfirmTask(Context context, String authType,
			String customerMobileNo, String otp, String initialAuthType,
			List paymentModes, int beneIndex) {
		this.context = context;
		this.authType = authType;
		this.customerMobileNo = customerMobileNo;
		this.otp = otp;
		this.initialAuthType = initialAuthType;
		this.paymentModes = paymentModes;
		this.beneIndex = beneIndex;
	}

	/**
	 * Field 12 of the chosen customerDetailList entry is the limit. Available = limit - transacted, e.g.
	 * 25000 - 10000 shows "15000.0".
	 */
	private void showConfirmationDialog() {
		String[] strBeneInfo = AppUtils
				.splitByAnyChar(
						(String) WalletApi.customerDetailList.elementAt(beneIndex),
						"|");
		// Both values are parsed from strings, so non-numeric text makes parseDouble throw before
		// any dialog is built.
		double bankLimit = Double.parseDouble(strBeneInfo[12]);
		double transactedAmount = Double.parseDouble(WalletApi.availableBalanceCust);
		double availableLimit = bankLimit - transactedAmount;

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_fundtrans_con_layout);
		dialog.setCancelable(false);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Info");

		TextView tvBeneAccMobNo = (TextView) dialog
				.findViewById(R.id.tvBeneAccMobNo);

		TextView tvBeneNick = (TextView) dialog.findViewById(R.id.tvBeneNick);

		TextView tvAmount = (TextView) dialog.findViewById(R.id.tvAmount);

		TextView tvServiceCharge = (TextView) dialog
				.findViewById(R.id.tvServiceCharge);

		TextView tvBalance = (TextView) dialog.findViewById(R.id.tvBalance);

		TextView tvCustomerLimit = (TextView) dialog
				.findViewById(R.id.tvCustomerLimit);

		TextView tvTransactedAmount = (TextView) dialog
				.findViewById(R.id.tvTransactedAmount);

		TextView tvAvailableLimit = (TextView) dialog
				.findViewById(R.id.tvAvailableLimit);

		TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);

		TextView tvRequestId = (TextView) dialog.findViewById(R.id.tvRequestId);

		TextView tvCurrTxnId = (TextView) dialog.findViewById(R.id.tvCurrTxnId);

		tvRequestId.setText(WalletApi.lastRequestId);
		tvCurrTxnId.setText(WalletApi.lastTransactionId);
		tvBeneAccMobNo.setText(WalletApi.beneAccount);

		tvBeneNick.setText(WalletApi.beneName);

		tvAmount.setText(WalletApi.transferAmount);

		tvServiceCharge.setText(WalletApi.serviceCharge);

		tvBalance.setText(WalletApi.balance);

		// String concatenation of a double always adds a decimal part, e.g. 25000 is shown as
		// "25000.0".
		tvCustomerLimit.setText("" + bankLimit);

		tvTransactedAmount.setText("" + transactedAmount);

		tvAvailableLimit.setText("" + availableLimit);

		tvDate.setText(WalletApi.transferDate);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		// OK closes the dialog, returns to Remittance with CLEAR_TOP and finishes this activity.
		btnOk.setOnClickListener(new RemittanceRedirectClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * The requestAuthType parameter receives the constructor's authType.
	 */
	private String requestTransfer(String requestAuthType) {
		// The transaction ID comes from shared state set before this task runs, not from a
		// constructor argument.
		String summaryEncQueryStr = WalletApi.verifyTransferMisscall(customerMobileNo, otp,
				WalletApi.fundTransferTxnId, initialAuthType, requestAuthType);
		return summaryEncQueryStr;
	}

	private void showNeftPrompt() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");

		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		// The response text is shown together with the request and transaction IDs so the user can
		// refer to the failed IMPS attempt.
		lblMsg.setText(WalletApi.responseMessage + " \nRequest Id: "
				+ WalletApi.lastRequestId+ " \nCurrent Transaction Id: "
				+ WalletApi.lastTransactionId + "  \nDo you want to transfer money by NEFT option?");

		Button btnYes = (Button) dialog.findViewById(R.id.bt2);
		btnYes.setText("YES");
		// YES makes the hosting FundTransferActivity1 switch mode and resubmit; NO only closes the
		// prompt.
		btnYes.setOnClickListener(new FundTransferYesClickListener(this, dialog));

		Button btnNo = (Button) dialog.findViewById(R.id.bt1);
		btnNo.setText("NO");
		btnNo.setOnClickListener(new CancelDialogListener(dialog));

		dialog.show();
	}

	private void handleTransferResult(final String status) {
		if (status.equals("success")) {
			// The balance is copied before the dialog is built so that tvBalance shows the new
			// value; lastBalance is then copied from it.
			WalletApi.balance = WalletApi.availableBalance;
			showConfirmationDialog();
			WalletApi.lastBalance = WalletApi.balance;
		} else if (status.equals("IMPSNotAvailable")) {
			// Substring match: an entry containing "NEFT" anywhere counts, and the loop stops at
			// the first match. An empty list leads to the plain info dialog.
			boolean neftExists = false;
			for (int i = 0; i < paymentModes.size(); i++) {
				String paymentMode = (String) paymentModes.get(i);
				if (paymentMode.contains("NEFT")) {
					neftExists = true;
					break;
				}
			}
			if (neftExists) {
				showNeftPrompt();
			} else {
				AppUtils.showInfoDialogFlag(context, "Info",
						WalletApi.responseMessage, false);
			}
		} else if (status.startsWith("inco")
				|| status.startsWith("bloc") || status.startsWith("fail")
				|| status.startsWith("IMPSUnderProcess")) {

			// One dialog layout serves four statuses; only the message text differs, and
			// TransferErrorClickListener uses the status to choose the navigation.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);

			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");

			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);


			if (status.startsWith("inco")) {
				lblMsg.setText("Incorrect OTP\n" + WalletApi.responseMessage);
			} else if (status.startsWith("bloc")) {
				lblMsg.setText(WalletApi.responseMessage);
			} else if (status.startsWith("fail")) {
				// The "fail" prefix is removed, so "failLimit exceeded" is shown as "Limit
				// exceeded".
				lblMsg.setText(status.substring(4));
			} else if (status.startsWith("IMPSUnderProcess")) {
				lblMsg.setText(WalletApi.responseMessage + " \nRequest Id: "
						+ WalletApi.lastRequestId+ " \nCurrent Transaction Id: "
						+ WalletApi.lastTransactionId);
			}

			Button btnYes = (Button) dialog.findViewById(R.id.btnOk);
			
			
			// For "inco" and "fail" the OK button only closes the dialog; "bloc" goes to login and
			// "IMPSUnderProcess" goes to Remittance.
			btnYes.setOnClickListener(new TransferErrorClickListener(this, dialog, status));

			dialog.show();
		} else {
			// Any other status uses the generic error dialog, which needs the context to be a
			// SherlockActivity or the cast throws.
			AppUtils.showActivityErrorDialogV2((SherlockActivity) context,
					status);
		}
	}

	protected String performTransfer(Void... params) {
		// Sends the authType given to the constructor.
		return requestTransfer(authType);
	}

	protected void onTransferComplete(final String status) {
		super.onPostExecute(status);
		// The progress dialog is dismissed before any result dialog is shown.
		progressDialog.dismissDialog();
		handleTransferResult(status);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// The progress dialog must exist here, because onTransferComplete dismisses it.
		progressDialog = new ProgressBarDialog(context,
				"Request in process, \nPlease wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		return performTransfer(params);
	}

	@Override
	protected void onPostExecute(final String status) {
		onTransferComplete(status);
	}

}
