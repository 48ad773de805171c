/*
 * Sends an OTP check or an OTP retry for AccountToCashActivity in the background. doInBackground
 * takes the customer entry at selectedBankIndex and passes its zero-based field 4 along with the
 * request. onPostExecute closes the progress dialog. On an exact "success" it shows the server
 * message in a non-cancelable dialog whose OK leads to the Remittance screen; any other result
 * goes to the shared response dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class RemittanceRequestTask extends AsyncTask
{
	String requestType;
	/**
	 * Holds the OTP for type "1"; type "2" does not read it.
	 */
	String requestData;
	final AccountToCashActivity activity;       
	ProgressBarDialog progressDialog;     

	public RemittanceRequestTask(AccountToCashActivity accountToCashActivity, String accountDepoReqType, String accountDepoReqData) 
	{
		this.activity = accountToCashActivity;
		requestType = accountDepoReqType;
		requestData = accountDepoReqData;
	}

	protected String queryRequest(Void... params) 
	{	    		
		String result = "";
		String custDetail = (String) WalletApi.customerDetailList.elementAt(activity.selectedBankIndex);
		String[] customerInfo = AppUtils.splitByAnyChar(custDetail, "|");

		if(requestType.equals("1"))
		{
			// Type "1" comes from PinSubmitListener2 and verifies the entered OTP.
			result = WalletApi.submitOtpVerification(requestData,customerInfo[4]);	    				
		}
		else if(requestType.equals("2"))
		{
			// Type "2" comes from ConfirmAccountTransferListener. It retries with type "4" when
			// the activity's authType is "4", and otherwise with "2".
			if(activity.authType.equals("4"))
			{
				result = WalletApi.retryOtpVerification("4",customerInfo[4]);
			}
			else
			{
				result = WalletApi.retryOtpVerification(requestType, customerInfo[4]);
			}
		}
		// Any type other than "1" or "2" returns "", which showResult sends to the response
		// dialog.
		return result;
	}

	@Override
	protected void onPreExecute()
	{     
		progressDialog =new ProgressBarDialog(this.activity.context, "Request in process, Please wait... ");
		progressDialog.showDialog();
	}

	protected void showResult(String result)
	{
		progressDialog.cancel();
		if(result.equals("success"))
		{    			
			Dialog successDialog = new Dialog(activity.context);				
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.dialog_one_btn_layout);
			successDialog.setCancelable(false);			

			TextView lblTitle = (TextView) successDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");

			TextView lblMsg = (TextView) successDialog.findViewById(R.id.lblMsg);
			lblMsg.setText(WalletApi.responseMessage);

			Button btnOk = (Button) successDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new RemittanceRedirectListener(this, successDialog));
			successDialog.show();
		}	        			
		else 
		{
			AppUtils.showActivityResponseDialog((Activity) activity.context, result);
		}	        		
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast to Void[] works because both callers pass new Void[0].
		return queryRequest((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
}
