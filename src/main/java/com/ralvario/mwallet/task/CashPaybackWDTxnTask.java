/*
 * Submits the cash payback withdrawal for the record fetched earlier, in the background, and
 * reports the outcome. The caller passes the MPIN, amount, OTP, customer mobile, reference
 * transaction ID and the MPIN field. doInBackground posts an encrypted request and reduces the
 * reply to a result string. onPostExecute then shows the server's message on success, logs the
 * user out on a session timeout, or clears the MPIN field and shows an error.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class CashPaybackWDTxnTask extends AsyncTask<Void, Integer, String> {

	Context context;
	/**
	 * Kept so a failed attempt can clear the entered MPIN on the UI thread in showResult.
	 */
	EditText mpinField;
	com.ralvario.mwallet.util.ProgressBarDialog progressDialog;
	/**
	 * Holds the server's strResponse, which becomes the success message, so on success the user
	 * sees whatever text the server returned.
	 */
	private String responseMessage;
	String mpin, amount, refTxnId;
	private String customerMobile;
	boolean isCarded;
	private String otpPin;
	
	public CashPaybackWDTxnTask(Context context, boolean isCarded, String mpin, String amount, 
			String otpPin, String customerMobile, String refTxnId, EditText mpinField) {
		this.context = context;
		this.isCarded = isCarded;
		this.mpin = mpin;
		this.amount = amount;
		this.otpPin = otpPin;		
		this.customerMobile = customerMobile;
		this.refTxnId = refTxnId;
		this.mpinField = mpinField;
	}
	
	protected String processWithdrawal(Void... params) {

		String responseCode = "";
		
		try {
			
			//Post Data
			Hashtable<String,String> values = new Hashtable<String,String>();
			
			// Request method 17 with the same tran code 68 as the fetch. RefTxnid ties the
			// withdrawal to the fetched transaction, and ReqID joins WalletApi.userId and a
			// compact timestamp with an underscore.
			String encryptedXmlString = WalletApi.buildRequest("<Request>" +
					"<Method>17</Method>" +
					"<TranCode>68</TranCode>" +
					"<RemMobileNo></RemMobileNo>" +
					"<PinCode>"+ mpin +"</PinCode>" + 
					"<Amount>"+ amount +"</Amount>" +
					"<BeneMobileNo>" + WalletApi.mobileNo + "</BeneMobileNo>" +
					"<ChannelCode>"+ WalletApi.channelCode +"</ChannelCode>" +
					"<SRC>" + WalletApi.sourceCode + "</SRC>" +
					"<OTPPin>" + otpPin + "</OTPPin>" +
					"<RefTxnid>" + refTxnId + "</RefTxnid>" +
					"<ReqID>" + WalletApi.userId + "_" + AppUtils.getCompactTimestamp() +"</ReqID>" +
					"</Request>", "43");
			values.put("XmlData", encryptedXmlString);
			responseCode  = HttpHelper.postData(Constants.userName + "ProcessRequest", values);
		
			// Result strings follow the fetch task's protocol: "success", "sessiontimedout",
			// "invalidresponse", an unchanged "Error:" reply, or "fail" plus a message.
			if(!responseCode.startsWith("Error:")) {
				
				responseCode = WalletApi.decodeEncryptedResponse(responseCode);
				String replyCode = WalletApi.getTagValue("ReplyCode", responseCode);
				responseMessage = WalletApi.getTagValue("strResponse", responseCode);
					
				if(replyCode.trim().equals("0")){	
										
					return "success";
				}
				else if(replyCode.trim().equals("-3")){
					responseMessage = "Session Timed out";
					return "sessiontimedout";
				}
				else{
					if(responseMessage.trim().length() > 0)
						responseCode = "fail"+responseMessage;
					else
						responseCode = "invalidresponse";
				}
				return  responseCode;
			}
			else	
				return responseCode;
			
		} catch (Exception e) {
			// Any exception becomes "fail" plus its toString text.
			return "fail" + e;
		}
		
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// Depends on onPreExecute having created progressDialog.
		progressDialog.dismissDialog();
		Log.i("test", "CashPaybackWDTxnTask: " + result);
		if(result.startsWith("success")) {
			AppUtils.showInfoDialog(context,"Info", responseMessage, false);
		} else {
			// Every non-success outcome clears the MPIN, so the user must re-enter it before
			// retrying.
			mpinField.setText("");
			
			if(result.equals("sessiontimedout")){
				Dialog dialog = new Dialog(this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_one_btn_layout);
				// Not cancelable, so the user can only proceed through the logout in
				// CashPaybackTimeoutListener.
				dialog.setCancelable(false);
				
				TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
				lblTitle.setText("Info");
				TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
				lblMsg.setText("Session Timed Out.");
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new CashPaybackTimeoutListener(this, dialog));				
				dialog.show();
				
			} else if(result.equals("invalidresponse")) {
				AppUtils.showAlertDialog(context,"Info", "Please contact Acme Help desk!", false);
			} else if(result.startsWith("Error:")) {
				AppUtils.showAlertDialog(context,"Info", result, false);
			} else if(result.startsWith("fail")) {
				// Drops the four-character "fail" marker before showing the message.
				AppUtils.showAlertDialog(context,"Info", result.substring(4), false);
			} else {
				AppUtils.showAlertDialog(context,"Info", result, false);
			}
			
		}	
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return processWithdrawal(params);
	}

	@Override
	protected void onPostExecute(String result) {		
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message = "Cash Payback WD Txn in progress, Please wait.";
		progressDialog = new com.ralvario.mwallet.util.ProgressBarDialog(context, message);
		progressDialog.showDialog();
	}
	
}
