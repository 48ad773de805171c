/*
 * Sends the customer's new address in the background for UpdateAddressActivity. doInBackground
 * reads the address inputs, the state and district names stored by the two pick listeners, and a
 * customer code from the first customer entry, then calls WalletApi.updateCustomerAddress.
 * onPostExecute routes the reply by its prefix. Success and session timeout open non-cancelable
 * dialogs handled by UpdateAddressSuccessListener and UpdateAddressSessionListener; the other
 * cases show a plain info dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class UpdateAddressTask extends AsyncTask
{
	final UpdateAddressActivity activity;		
	ProgressBarDialog progressDialog;

	UpdateAddressTask(UpdateAddressActivity updateAddressActivity)
	{
		this.activity = updateAddressActivity;
	}

	protected String buildRequest(Void... arg0)
	{		
		String address1 = activity.address1Input.getText().toString();
		String address2 = activity.address2Input.getText().toString();
		String city = activity.cityInput.getText().toString();
		String pin = activity.pinInput.getText().toString();
		// Unlike the remittance tasks, this always uses entry 0, not selectedBankIndex.
		String customerDetail = WalletApi.customerDetailList.elementAt(0).toString();
		String[] customerInfo = AppUtils.splitByAnyChar(customerDetail, "|");
		// Zero-based field 2 of that entry is the customer code, so the entry must split into at
		// least three fields.
		String customercode = customerInfo[2];
		System.gc();
		// stateName and districtName are whatever the pick listeners last stored on the activity.
		return WalletApi.updateCustomerAddress(address1, address2, city, this.activity.districtName, this.activity.stateName, pin, customercode);        
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog=new ProgressBarDialog(this.activity.context,"Request in process, Please wait.");
		progressDialog.showDialog();
	}

	protected void showResult(String result)
	{	
		progressDialog.dismissDialog();
		if(result.startsWith("succ"))
		{
			Dialog successDialog = new Dialog(activity.context);				
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.dialog_one_btn_layout);
			successDialog.setCancelable(false);			

			TextView lblTitle = (TextView) successDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");		
			TextView lblMsg = (TextView) successDialog.findViewById(R.id.lblMsg);
			// Four characters are dropped, so "succAddress updated" shows "Address updated".
			lblMsg.setText(result.substring(4));

			Button btnOk = (Button) successDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new UpdateAddressSuccessListener(this, successDialog));
			successDialog.show();
		}				
		else if(result.startsWith("fail"))
		{
			AppUtils.showInfoDialog(activity.context, "Info", result.substring(4), false);
		}
		else if(result.startsWith("exce"))
		{
			// Unlike FetchReversalTask, the "exce" case shows the response text rather than
			// WalletApi.responseMessage.
			AppUtils.showInfoDialog(activity.context, "Info", result.substring(4), false);
		}
		else if(result.startsWith("Erro"))
		{
			// Six characters are removed after a four-character match.
			AppUtils.showInfoDialog(activity.context, "Info", result.substring(6), false);
		}
		else if(result.startsWith("sess"))
		{
			Dialog successDialog = new Dialog(activity.context);				
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.dialog_one_btn_layout);
			successDialog.setCancelable(false);			

			TextView lblTitle = (TextView) successDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");		
			TextView lblMsg = (TextView) successDialog.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");

			Button btnOk = (Button) successDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new UpdateAddressSessionListener(this, successDialog));
			successDialog.show();
		}
		else
		{
			// Any unmatched reply, including an empty one, ends here.
			AppUtils.showInfoDialog(activity.context, "Info", "Error in Update Address",false);
		}			
	}	

	@Override
	protected Object doInBackground(Object... params) {
		return buildRequest((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
	
}
