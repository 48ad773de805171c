package com.ralvario.mwallet.activity.aadharcardprinting;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;

/**
 * Loads the transactions for activity.uid in the background. On success with at least one record,
 * it stores the UID and opens AadharReversalList.
 */
class FetchReversalTask extends AsyncTask<Void, Void, String> {
	final AadharReversal activity;
	// Show loader progress bar
	ProgressBarDialog progressDialog;

	FetchReversalTask(AadharReversal activity) {
		this.activity = activity;
	}

	protected String doInBackground(Void... param) {
		// Calls API to fetch transactions.
		String message = WalletService.getInstance().loadTransactionHistory("1", activity.uid);
		return message;
	}

	/**
	 * progressDialog was created in onPreExecute, which always runs before this.
	 */
	protected void onPostExecute(String responseMessage) {
		super.onPostExecute(responseMessage);
		// Dismiss progress dialog
		progressDialog.dismiss();
		
		// Only the exact reply "success" counts; any other reply is shown as an error.
		if (responseMessage.equals("success")) {
			// Check that at least one transaction was returned
			if (WalletService.transactions != null && WalletService.transactions.size() >= 1) {
				// Must be set before the list screen starts, because its onCreate and confirm
				// dialog display it.
				Constants.statusCode = activity.uid;
				// Creates intent and loads next screen
				Intent intent = new Intent(activity.context,AadharReversalList.class);
				activity.startActivity(intent);
			} else  {
				AppUtils.showInfoDialogFlag(activity.context,"Info", "No Records Found.", false);
			}
		} else {
			// Show error message in Dialog
			AppUtils.showActivityResponseDialog(activity, responseMessage);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show progress dialog while service is running
		progressDialog = new ProgressBarDialog(activity, "Fetching transactions for Reversal, Please wait...");
		progressDialog.show();
	}
}
