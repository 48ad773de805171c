/*
 * Looks up policy details for the product chosen in the spinner and the URN typed in, behind a
 * progress dialog. On "success" it shows the API response message in a non-cancelable dialog whose
 * OK button opens the carded insurance screen. Otherwise it shows the shared response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class UrnSearchTask extends AsyncTask
{	
	final CardedURNSearchInsurance activity;
	ProgressBarDialog progressDialog;
	
	UrnSearchTask(CardedURNSearchInsurance activity)
	{
		this.activity = activity;
	}
	
	protected String searchUrn(Void... v)
	{
		// Sets the shared WalletApi.productId from the product at selectedIndex, the index kept by
		// the spinner listener, so that index must be a valid position in productIds.
		WalletApi.productId = WalletApi.productIds.elementAt(activity.selectedIndex).toString();
		// Saved on the activity so the result dialog can pass it on after the field is cleared.
		activity.customerUrn = activity.urnField.getText().toString();
		String urnResult = WalletApi.fetchPolicyDetails(WalletApi.productId, activity.customerUrn);
		Log.i("test", "GetUserInfoInsuranceData Result" +  urnResult);
		return urnResult;
	}
	
	protected void showSearchResult(String response) {
		progressDialog.dismiss();
		// The URN field is emptied on both success and failure.
		activity.urnField.setText("");
		if (response.equals("success"))
		{		
			//call new dialog
			final Dialog dialog = new Dialog(activity.context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_one_btn_layout);
	        dialog.setCancelable(false);
	        
	        TextView labelTitle = (TextView) dialog.findViewById(R.id.lblTitle);
	        labelTitle.setText("Info");
	        
	        TextView labelDesc = (TextView) dialog.findViewById(R.id.lblMsg);
	        labelDesc.setText(WalletApi.responseMessage);
	        
	        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
	        dialogButton.setOnClickListener(new UrnResultDialogListener(this, dialog));
	        dialog.show();		
		}
		else{
			AppUtils.showContextResponseDialog(activity, response);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Expects a Void array, as passed by execute(new Void[0]).
		return searchUrn((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showSearchResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity.context, "Request in process, Please wait.");
		progressDialog.showDialog(); 		
	}
}
