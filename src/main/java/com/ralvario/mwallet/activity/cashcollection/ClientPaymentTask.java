/*
 * Runs a bill payment for CashCollectionClientOla off the UI thread and shows the outcome.
 * onPreExecute shows a progress dialog. doInBackground calls sendRequest, which passes the
 * activity's fields to RequestBuilder.fetchBillPaymentWithLocation. onPostExecute hands the
 * returned string to handleResult, which closes the progress dialog, clears the MPIN and branches
 * on the prefix: success, reversal, duplicate or anything else.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ClientPaymentTask extends AsyncTask<Void, Void, String> {

	final CashCollectionClientOla activity;
	ProgressBarDialog progressDialog;

	ClientPaymentTask(CashCollectionClientOla activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the background thread and reads the activity's fields directly, so they must already
	 * hold the values to send when execute() is called.
	 */
	protected String sendRequest(Void... param) {
		return RequestBuilder.getInstance().fetchBillPaymentWithLocation(
				activity.clientCode, "7", activity.uniqueId, activity.glMobile,
				activity.opName, activity.balance, activity.minDeposit,
				activity.maxDeposit, activity.amount, activity.mpin,
				activity.clientStatus);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		activity.etMPIN.setText("");
		// Example: "success123|456" loses its 7-letter prefix to give "123|456". That is split at
		// the first "|" into RequestID 123 and TransactionID 456, so the text after the prefix
		// must contain a "|".
		if (result.startsWith("success")) {
			String content = result.substring(7);
			String msg = "Successful.\nCurrent RequestID is "
					+ content.substring(0, content.indexOf("|"))
					+ "\n TransactionID is "
					+ content.substring(content.indexOf("|") + 1) + ".";
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// The dialog is not cancelable, so its OK button, which leads back to
			// LoginFragmentActivity, is the only way out.
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText(msg);
			Button btnClose = (Button) dialog.findViewById(R.id.btnOk);
			btnClose
					.setOnClickListener(new ClientPaymentSuccessListener(this, dialog));
			dialog.show();
		} else if (result.startsWith("reversal")) {
			// Drops the 8-letter "reversal" prefix and shows the rest. The "duplicate" branch
			// below drops 9 letters the same way.
			String content = result.substring(8);
			AppUtils.showInfoDialogFlag(activity, "Info", content, false);
		} else if (result.startsWith("duplicate")) {
			String content = result.substring(9);
			AppUtils.showInfoDialogFlag(activity, "Info", content, false);
		} else {			
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(final String result) {
		handleResult(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendRequest(params);
	}

}
