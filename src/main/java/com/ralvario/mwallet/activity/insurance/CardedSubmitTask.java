/*
 * Submits a carded insurance policy request in the background, behind a progress dialog. The
 * request is built from the activity's MPIN, mobile and nominee fields, the chosen relation and
 * the customer URN. On "success" it shows the API's response message; any other string goes to the
 * shared response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CardedSubmitTask extends AsyncTask
{	
	final CardedInsurance activity;
	ProgressBarDialog progressDialog;
	
	CardedSubmitTask(CardedInsurance activity)
	{
		this.activity = activity;
	}
	
	protected String submitRequest(Void... v)
	{
		String mpin = activity.mpinField.getText().toString();
		String mobileNo = activity.mobileField.getText().toString();
		String nominee_name = activity.nomineeNameField.getText().toString();
		
		return WalletApi.createInsurancePolicy(activity.customerUrn, mpin, nominee_name, activity.selectedRelation, mobileNo);
	}
	
	protected void showResult(String response) {
		progressDialog.dismiss();
			
		if (response.equals("success")){		
			activity.showMessageDialog(activity, "Info", WalletApi.responseMessage, false);
		}
		else{
			AppUtils.showContextResponseDialog(activity, response);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a Void array, as in execute(new Void[0]); any other array type fails
		// this cast.
		return submitRequest((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
		progressDialog.showDialog(); 		
	}
}
