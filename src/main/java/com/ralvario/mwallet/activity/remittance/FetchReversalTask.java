/*
 * Fetches the customer's reversible transactions in the background for NonCardedReversalActivity.
 * The constructor keeps the request data, onPreExecute shows a progress dialog, and doInBackground
 * passes the data to WalletApi.fetchCardedReversals. onPostExecute closes the dialog and routes
 * the returned status string: success opens the reversal list, the failure statuses show messages,
 * and the blocked and session-timeout cases show a non-cancelable dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class FetchReversalTask extends AsyncTask
{
	private String requestData;
	final NonCardedReversalActivity activity;     
	ProgressBarDialog progressDialog; 

	public FetchReversalTask(NonCardedReversalActivity nonCardedReversal, String requestData) 
	{
		this.activity = nonCardedReversal;
		this.requestData = requestData;
	}

	protected String fetchReversalList(Void... params) 
	{	    		
		return WalletApi.fetchCardedReversals(activity,requestData);
	}

	@Override
	protected void onPreExecute() 
	{     
		progressDialog =new ProgressBarDialog(activity,"Fetching transactions for Reversal,Please wait...");		
		progressDialog.showDialog();
	}

	// The response is dispatched on its status prefix; a blocked account or an expired session goes back to login.
	protected void showResult(String response) 
	{
		progressDialog.dismissDialog();
		if(response.startsWith("succ")){
			// The activity's pendingReversal value travels as extra "authTypeReversal" to
			// ListFetchBeneReversalActivity.
			Intent intentbeneactivity = new Intent(activity, ListFetchBeneReversalActivity.class);
			intentbeneactivity.putExtra("authTypeReversal",activity.pendingReversal);
			activity.startActivity(intentbeneactivity);
		}else if(response.startsWith("fail")){
			// Drops the four matched characters and shows the rest, so "failNo data" shows "No
			// data".
			AppUtils.showInfoDialog(activity, "Info", response.substring(4), false);
		}
		else if(response.startsWith("exce")){
			// Here the message comes from WalletApi.responseMessage, not from the response text.
			AppUtils.showInfoDialog(activity, "Info", WalletApi.responseMessage, false);
		}
		else if(response.startsWith("Erro")){
			// Six characters are removed, two more than the four that were matched.
			AppUtils.showInfoDialog(activity, "Info", response.substring(6), false);
		}
		else if(response.startsWith("bloc")){
			Dialog successDialog = new Dialog(activity);				
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.dialog_one_btn_layout);
			// Not cancelable, so only the OK button, handled by ReversalBlockedOkListener, leaves
			// this dialog.
			successDialog.setCancelable(false);			

			TextView lblTitle = (TextView) successDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");		
			TextView lblMsg = (TextView) successDialog.findViewById(R.id.lblMsg);
			lblMsg.setText(WalletApi.responseMessage);

			Button btnOk = (Button) successDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new ReversalBlockedOkListener(this, successDialog));
			successDialog.show();
		}
		else if(response.equals("sessiontimedout")){
			Dialog successDialog = new Dialog(activity);				
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.dialog_one_btn_layout);
			successDialog.setCancelable(false);			

			TextView lblTitle = (TextView) successDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");		
			TextView lblMsg = (TextView) successDialog.findViewById(R.id.lblMsg);
			lblMsg.setText("Session timed out.");

			Button btnOk = (Button) successDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new ReversalSessionOkListener(this, successDialog));
			successDialog.show();
		}
		else{
			// Any other response, including an empty one, gets this generic unavailable message.
			AppUtils.showInfoDialog(activity,"Info", "Sorry!! This service is currently unavailable.", false);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchReversalList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}


}
