/*
 * Sends one payment request for CashCollectionJanlaxmiClientData off the UI thread. onPreExecute
 * shows a progress dialog, and doInBackground calls RequestBuilder.submitSimplePayment with the
 * activity's fields. onPostExecute passes the reply to showResult, which shows a success dialog
 * handled by ClientDataSuccessDialogListener or the activity response dialog. Fields are read on
 * the worker thread, so they must be set before execute.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ClientDataCollectionTask extends AsyncTask<Void, Void, String> {
	final CashCollectionJanlaxmiClientData activity;
	ProgressBarDialog progressDialog;

	ClientDataCollectionTask(CashCollectionJanlaxmiClientData activity) {
		this.activity = activity;
	}

	protected String requestCollection(Void[] paramArrayOfVoid) {
		String text = null;
        RequestBuilder reqB=RequestBuilder.getInstance();
        
		// The first argument is the fixed string "1". The rest are the activity's fields as they
		// stand when the task runs.
		text = reqB.submitSimplePayment("1", activity.uniqueId,
				activity.glMobile, activity.amount, activity.mpin,
				activity.branchCode, activity.branchName, activity.batchNo,
				activity.tcpSlNo, activity.customerMobile, activity.agentName);

		return text;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// The MPIN is cleared on every reply, with no confirmFlag check as in
		// ClientCollectionTask.
		activity.mpinInput.setText("");
		// For example, "success7|88" gives request ID 7 and transaction ID 88. A success reply
		// without '|' makes substring(0, -1) throw.
		if (result.startsWith("success")) {
			String msg = result.substring(7);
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
			((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new ClientDataSuccessDialogListener(this, dialog));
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
