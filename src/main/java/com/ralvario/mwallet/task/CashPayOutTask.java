/*
 * Requests a cash payout in the background. It builds an XML request from the session fields in
 * WalletApi plus the amount and PIN code, wraps it with WalletApi.buildEnvelope and posts it as
 * the "XmlData" form field to the server's ProcessRequest endpoint. The decoded ReplyCode becomes
 * a status string. On the UI thread, success shows an info dialog and any other status goes to
 * AppUtils.showActivityResponseDialog.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class CashPayOutTask extends AsyncTask<Void, Void, String>{
	Context context;
	String pinCode;
	double amount;
	private String cashPayOutBalance; 	
	ProgressBarDialog progressDialog;
	
	public CashPayOutTask(Context context, String pinCode, double amount){
		this.context = context;
		this.pinCode = pinCode;
		this.amount = amount;
	}	
	protected String requestCashPayOut(Void... params) {
		String status;
		try{
			Hashtable<String,String> kvpAir = new Hashtable<String, String>();
	
			// The double amount is concatenated in Java's default form, so 250 is sent as "250.0".
			// ReqID is userId, an underscore and the current timestamp.
			String pr = "<Request><Method>1</Method><UserID>" + WalletApi.userId 
					+ "</UserID><TranCode>69</TranCode><URN>" + WalletApi.userUrn 
					+ "</URN><AgentMobileNo>" + WalletApi.mobileNo 
					+ "</AgentMobileNo><ChannelCode>" + WalletApi.channelCode 
					+ "</ChannelCode><SRC>" + WalletApi.sourceCode 
					+ "</SRC><Amount>" + this.amount 
					+ "</Amount><PinCode>" + pinCode 
					+ "</PinCode><ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp()
					+ "</ReqID><Msisdn>" + WalletApi.mobileNo +  "</Msisdn></Request>";
			
			String EnvelopeData = WalletApi.buildEnvelope(pr,"52");
			
			kvpAir.put("XmlData", EnvelopeData);			
			
			WalletApi.resetResponseState();
			
			String resp = HttpHelper.postForm(Constants.serverUrl + "ProcessRequest", kvpAir);
				
			// A reply starting with "Error:" is not decoded and is returned unchanged as the
			// status.
			if(!resp.startsWith("Error:"))
			{
				resp = WalletApi.decodeEncryptedResponse(resp);
	            String statusCode = WalletApi.extractXmlTag("ReplyCode", resp);
	            WalletApi.responseMessage = WalletApi.extractXmlTag("strResponse", resp);
				// ReplyCode "0" gives "success" and stores both balances. "-3" gives
				// "sessiontimedout". Any other code gives "fail" plus the server message, or
				// "invalidresponse" when that message is blank.
				if (statusCode.trim().equals("0"))
				{
					WalletApi.balance = WalletApi.extractXmlTag("AvailableBalance", resp);
					this.cashPayOutBalance = WalletApi.extractXmlTag("CashPayOutBalance", resp);
					
					status = "success";
				}
				else if (statusCode.trim().equals("-3"))
				{
					WalletApi.responseMessage = "Session Timed Out";
					status = "sessiontimedout";
				}
	            else if (WalletApi.responseMessage.trim().length() > 0)
	                status = "fail" + WalletApi.responseMessage;
	            else
	            	status = "invalidresponse";              
			}
			else{
				status = resp;			
			}			
		}catch (Exception e) {			
			// Any exception, including one from building or parsing, yields "fail" followed by the
			// exception's toString().
			status = "fail" + e;
		}
		return status;
	}	
	protected void handleCashPayOutResult(String outStatus) {
		super.onPostExecute(outStatus);
		progressDialog.dismissDialog();
		if(outStatus.startsWith("success")){
			// Shows the server message that the background step stored in the static
			// WalletApi.responseMessage.
			AppUtils.showInfoDialogFlag(context,"Info" , WalletApi.responseMessage,false);			
		}else{
			AppUtils.showActivityResponseDialog((Activity)context, outStatus);
		}
	}	
	@Override
	protected String doInBackground(Void... params) {
		return requestCashPayOut(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleCashPayOutResult(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in Process, Please wait...");
		progressDialog.showDialog();
	}
}
