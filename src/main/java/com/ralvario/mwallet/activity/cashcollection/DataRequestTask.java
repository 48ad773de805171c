/*
 * Shows a progress dialog and then a result dialog for CashCollectionClientTFSShriramData, using
 * AsyncTask's pre, background and post steps. doInBackground takes its reply from performRequest.
 * showResult dismisses the progress dialog, clears the MPIN field, and shows a success dialog
 * handled by OkDismissLoginListener or the activity response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class DataRequestTask extends AsyncTask<Void, Void, String> {
	final CashCollectionClientTFSShriramData activity;
	String requestText;
	ProgressBarDialog progressDialog;

	public DataRequestTask(CashCollectionClientTFSShriramData activity, String requestText) {
		this.activity = activity;
		this.requestText = requestText;
	}

	/**
	 * Returns the fixed string "success", so showResult takes its success branch with an empty
	 * message.
	 */
	protected String performRequest(Void... arg0) {
		String text = "success";
		return text;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		activity.mpinField.setText("");

		// The dialog shows the reply from its eighth character on, so "successDone" shows "Done".
		// Any reply not starting with "success" goes to showActivityResponseDialog.
		if (result.startsWith("success")) {
			String msg = result.substring(7);

			Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(1);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);

			TextView textView = (TextView)dialog.findViewById(R.id.lblTitle);
			textView.setText("Info");
			textView = (TextView)dialog.findViewById(R.id.lblMsg);
			textView.setText(msg);
			((Button)dialog.findViewById(R.id.btnOk)).setOnClickListener(new OkDismissLoginListener(this, dialog));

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
		return performRequest(params);
	}

	protected void onPostExecute(String result) {
		showResult(result);
	}
}
