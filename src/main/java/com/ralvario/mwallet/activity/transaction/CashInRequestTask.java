/*
 * Submits a cash-in transfer in the background and shows the outcome. onPreExecute shows a
 * progress dialog. doInBackground reads the customer mobile, amount, MPIN and remarks fields and
 * passes them to WalletApi.sendMoneyToBene. onPostExecute dismisses the progress dialog and either
 * builds a non-cancelable receipt dialog or shows the returned message. The activity's
 * detailsLoaded flag, set by CashInConfirmListener, is cleared here so that a later submit can
 * start.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CashInRequestTask extends AsyncTask<Void, Void, String> {
			
	final CashInActivity activity;
	ProgressBarDialog progressDialog;
				
	CashInRequestTask(CashInActivity activity) {
		this.activity = activity;
	}
				
	protected String submitCashIn(Void... params) {
			
		// The entered number is also kept on the activity in savedMobileNo, and showResult stores
		// it again.
		activity.savedMobileNo = activity.customerMobileField.getText().toString();
		String transAmt = activity.amountField.getText().toString();
		String mPin = activity.mpinField.getText().toString();
		String remarks = activity.remarksField.getText().toString();
					
		String response = WalletApi.sendMoneyToBene(activity.savedMobileNo, transAmt, mPin, remarks);
					
		// Reset only after sendMoneyToBene returns, so the confirm button stays blocked for the
		// whole call.
		activity.detailsLoaded = false;
		
		return response;
	}
				
	protected void showResult(String result) {
				
		progressDialog.dismiss();
		activity.savedMobileNo = activity.customerMobileField.getText().toString();
					
		// Only the exact string "success" counts as success; any other result is shown to the user
		// as a response message.
		if (result.equals("success")) {
					
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.dialog_cashin_resp);
			// Not cancelable, so the dialog closes only through its OK button, which also finishes
			// the activity.
			dialog.setCancelable(false);
					
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
					
			lblTitle.setText("Info");
					
			TextView tvAccount = (TextView) dialog.findViewById(R.id.tvBeneAccMobNo);
			TextView tvBeneName = (TextView) dialog.findViewById(R.id.tvBeneNick);
			TextView tvAmount = (TextView) dialog.findViewById(R.id.tvAmount);
			TextView tvServiceCharge = (TextView) dialog.findViewById(R.id.tvServiceCharge);
			TextView tvCurrBal = (TextView) dialog.findViewById(R.id.tvBalance);
			TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);
			TextView tvRequestId = (TextView) dialog.findViewById(R.id.tvRequestId);
			TextView tvTransactionId = (TextView) dialog.findViewById(R.id.tvTransactionId);
					
			// The dialog text comes from static WalletApi fields.
			tvAccount.setText(WalletApi.beneAccount);
			tvBeneName.setText(WalletApi.beneName);
			tvAmount.setText(WalletApi.transferAmount);
			tvServiceCharge.setText(WalletApi.serviceCharge);
			tvCurrBal.setText(WalletApi.availableBalance);
			tvDate.setText(WalletApi.transferDate);
			tvRequestId.setText(WalletApi.lastRequestId);
			tvTransactionId.setText(WalletApi.lastTransactionId);
					
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
					
			btnOk.setOnClickListener(new CashInDialogOkListener(this, dialog));
					
			dialog.show();
					
			// The cached WalletApi.balance is replaced with the available balance that the receipt
			// just displayed.
			WalletApi.balance = WalletApi.availableBalance;
		} else {
					
			// The MPIN field is cleared on failure, so the user has to type it again.
			activity.mpinField.setText("");
			AppUtils.showActivityResponseDialog(activity, result);
		}
					
		// Cleared on both paths. The receipt views already hold these strings, so clearing the
		// fields does not change the dialog text.
		WalletApi.lastRequestId = "";
		WalletApi.lastTransactionId = "";
	}

	@Override
	protected String doInBackground(Void... params) {
		return submitCashIn(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
			
	@Override
	protected void onPreExecute() {
				
		progressDialog = new ProgressBarDialog(activity,"Request in process, Please wait.");
				
		progressDialog.showDialog();
	}
}
