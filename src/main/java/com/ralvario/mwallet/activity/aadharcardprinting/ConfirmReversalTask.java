/*
 * Confirms a reversal off the main thread, with a progress dialog shown in onPreExecute and
 * dismissed in onPostExecute. doInBackground sends the activity's mobile together with the
 * requestId and otp given to the constructor to WalletService.confirmTransferWithOtp. A response
 * beginning with "success" opens a dialog whose button, through ReturnHomeClickListener, goes to
 * the home screen; any other response goes to AppUtils.showActivityResponseDialog.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ConfirmReversalTask extends AsyncTask<Void, Void, String> {
	final AadharReversalList activity;
	// Show loader progress bar
	ProgressBarDialog progressDialog;
	String requestId;
	String otp;

	ConfirmReversalTask(AadharReversalList activity, String requestId, String otp) {
		this.activity = activity;
		this.otp = otp;
		this.requestId = requestId;
	}

	protected String doInBackground(Void... param) {
		//Calls function to check confirm transfer
		String message = WalletService.getInstance().confirmTransferWithOtp(activity.mobile,requestId,otp);
		return message;
	}

	protected void onPostExecute(String responseMessage) {
		super.onPostExecute(responseMessage);
		
		// Dismiss progress dialog
		progressDialog.dismiss();
		
		// Uses startsWith, so "success" followed by extra text also counts as success.
		if (responseMessage.startsWith("success")) {
			// Create custom dialog object
			final Dialog dialog = new Dialog(activity.context);
			// Hide dialog title bar
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// The dialog cannot be cancelled, so its button is the only way out.
			dialog.setCancelable(false);

			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) dialog.findViewById(R.id.lblMsg)).setText("Reversal done successfully.");

			Button buttonHome = (Button) dialog.findViewById(R.id.btnOk);
			buttonHome.setOnClickListener(new ReturnHomeClickListener(this, dialog));

			dialog.show();
		} else {
			// Show error message in Dialog
			AppUtils.showActivityResponseDialog(activity, responseMessage);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show progress dialog while service is running
		progressDialog = new ProgressBarDialog(activity.context, "Confirming Reversal, Please wait...");
		progressDialog.showDialog();
	}
	
}
