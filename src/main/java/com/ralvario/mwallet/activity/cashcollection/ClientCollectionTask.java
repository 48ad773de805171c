/*
 * Runs one cash-collection request for CashCollectionClientUjjivan off the UI thread. onPreExecute
 * shows a progress dialog, and doInBackground passes flag and the activity's request fields to
 * CashCollectionClient.collectCash. onPostExecute hands the reply to showResult, which dismisses
 * the progress dialog. It then shows either a success dialog whose OK button uses
 * ClientSuccessDialogListener, or the activity response dialog. The activity fields are read on
 * the worker thread, so they must be set before execute is called.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.CashCollectionClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ClientCollectionTask extends AsyncTask<Void, Void, String> {
	final CashCollectionClientUjjivan activity;
	/**
	 * Passed unchanged as the first argument of collectCash.
	 */
	boolean flag;
	ProgressBarDialog progressDialog;

	public ClientCollectionTask(CashCollectionClientUjjivan activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	protected String requestCollection(Void... arg0) {
		String text = CashCollectionClient.getInstance()
				.collectCash(flag, activity.uniqueId,
						activity.glMobile, activity.amount, activity.mpin,
						activity.branchCode, activity.branchName,
						activity.batchNo, activity.tcpSlNo,
						activity.customerMobile, activity.agentName);
		return text;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// progressDialog exists here because AsyncTask runs onPreExecute before the background
		// work and this callback.
		progressDialog.dismiss();

		// The MPIN is cleared only when Constants.confirmFlag equals "Y", ignoring case.
		if (Constants.confirmFlag.equalsIgnoreCase("Y"))
			activity.mpinInput.setText("");
		 
		// A success reply is "success" followed by requestId|transactionId. For example,
		// "success12|34" gives request 12 and transaction 34. It must contain '|', because indexOf
		// returning -1 makes substring(0, -1) throw.
		if (result.startsWith("success")) {
			final String msg = result.substring(7);
			String message = "Successful.\nCurrent RequestID is " + msg.substring(0, msg.indexOf("|")) + "\n TransactionID is "
					+ msg.substring(msg.indexOf("|") + 1) + ".";

			Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(1);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);

			TextView localTextView = (TextView) dialog.findViewById(R.id.lblTitle);
			localTextView.setText("Info");
			localTextView = (TextView) dialog.findViewById(R.id.lblMsg);
			localTextView.setText(message);
			((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new ClientSuccessDialogListener(this, dialog));
			dialog.show();
		}
		else
			AppUtils.showActivityResponseDialog(activity, result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.show();
	}

	protected String doInBackground(Void... params) {
		return requestCollection(params);
	}

	protected void onPostExecute(String result) {
		showResult(result);
	}
}
