/*
 * Fetches merchant address details in the background, then opens AadharPrinting from the
 * AadharCard activity. If the fetch does not succeed, it shows the returned text in a dialog
 * instead.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.aadharcardprinting.AadharPrinting;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class FetchMerchantLocationTask extends AsyncTask<Void, Void, String> {
	

	final AadharCard aadharCard;
	ProgressBarDialog progressDialog;
	
	FetchMerchantLocationTask(AadharCard activity) {
		aadharCard=activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the request starts, and dismissed in onPostExecute on both
		// the success and the error path.
		progressDialog = new ProgressBarDialog(aadharCard,
				"Fetching Merchant location details, Please wait...");
		progressDialog. show();
	}

	@Override
	protected String doInBackground(Void... arg0) {

		// Runs off the UI thread with "1" and WalletApi.userUrn as arguments. It returns "success"
		// or message text for the user.
		return WalletService.getInstance().fetchAddressDetails(
				"1",WalletApi.userUrn);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		if (result.equals("success")) {
			Intent i = new Intent(aadharCard,AadharPrinting.class);
			aadharCard.startActivity(i);

		} else {
			AppUtils.showActivityResponseDialog(aadharCard,result);
		}
	}
}
