/*
 * Asks the wallet server to delete one registered biller account in the background and reports the
 * outcome to a Handler. onPreExecute shows a progress dialog and sets the shared inProgress flag.
 * doInBackground sends a plain header plus an AES-encrypted inner request. onPostExecute dismisses
 * the dialog, clears the flag, reduces the reply to a status and sends one Message. On success
 * arg1 is 1 and obj is the list position given to the constructor; otherwise arg1 is 0 and obj is
 * the status string.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class DeleteBillerTask extends AsyncTask<Void, Void, String> {
	private ProgressBarDialog progressDialog;
	
	public static boolean inProgress = false;
	private Context context;
	private String userId;
	private String billerAccountId;
	
	/**
	 * Only carried through to the success Message.
	 */
	private int position = 0;
	private Handler handler;
	
	private String tag = "DeleteBillerController";
	
	public DeleteBillerTask(Context context,Handler handler,String userId,String billerAccountId,int position){
		this.context = context;
		this.userId = userId;
		this.billerAccountId = billerAccountId;
		this.position = position;
		this.handler = handler;
	}

	/**
	 * Same header as the other tasks: values come from static WalletApi fields, RequestID is 0,
	 * and a JSONException leaves a partly filled header.
	 */
	private JSONObject buildRequestHeader(String method, String innerMethod,
			String authType) {
		JSONObject header = new JSONObject();
		try {
			header.put("Method", method);
			header.put("InnerMethod", innerMethod);
			header.put("AuthenticationType", authType);
			header.put("MtrxID", JSONObject.NULL);
			header.put("RequestObject", JSONObject.NULL);
			header.put("RequestID", Integer.parseInt("0"));
			header.put("RequesterMobileNo", WalletApi.mobileNo);
			header.put("Source", WalletApi.sourceType);
			header.put("VirtualNo", WalletApi.sourceCode);
			header.put("UniqueID", (WalletApi.userId + "~" + AppUtils
					.getCurrentTimestampDashed()));
			
			JSONObject subHeader = new JSONObject();
			subHeader.put("RequesterIPAddress", "");
			subHeader.put("RequesterPhysicalAddress", JSONObject.NULL);
			header.put("RequesterIPDetails", subHeader);
			header.put("Channelcode", WalletApi.channelCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return header;
	}
	
	/**
	 * Only ResponseCode decides the result: 0 gives "success", -3 sets the shared message and
	 * gives "sessiontimedout", and anything else gives "fail " plus DisplayMessage. ResponseData
	 * is unused but must still be present, because a missing key throws and gives "fail" plus the
	 * exception.
	 */
	private String parseResponse(String responseString) {
		String status = "";
		
		if (responseString.startsWith("Error:")) {
			status = responseString;
		} else {
			try {
				JSONObject jo = new JSONObject(responseString);
				String response_code = jo.getString("ResponseCode");
				String response_message = jo.getString("DisplayMessage");
				String response_data = jo.getString("ResponseData");
				
				if (response_code.trim().equals("0")) {
					status = "success";
				} else if (response_code.trim().equals("-3")) {
					WalletApi.responseMessage = "Session Timed Out";
					status = "sessiontimedout";
				}else {
					status = "fail " + response_message;
				}
				
			} catch (Exception e) {
				status = "fail" + e;
			}
		}
		
		return status;
	}
	
	private String encrypt(String pwd) {
		return AesCipher.getInstance().encrypt(pwd.trim());
	}
	
	/**
	 * Method 75, inner method 3 and SubInnerMethod 2, with the user id filling both UserId and
	 * CustomerId. The body is nested as a string, encrypted with the rest of the inner object and
	 * posted. The reply text, or "fail" plus a JSONException, is returned for onPostExecute.
	 */
	public String buildRequest() {
		String responseText = "";
		try {
			
			JSONObject fullRequest = new JSONObject();
			
			fullRequest.put("Request",
					buildRequestHeader("75", "3", "0"));
			
			JSONObject fullInputRequest = new JSONObject();
			
			fullInputRequest.put("SubInnerMethod", 2);
		
			JSONObject regAndPayRequestData = new JSONObject();
			regAndPayRequestData.put("UserId", userId);
			regAndPayRequestData.put("CustomerId", userId);
			regAndPayRequestData.put("BillerAccountId", billerAccountId);
			regAndPayRequestData.put("Filler1", JSONObject.NULL);
			regAndPayRequestData.put("Filler2", JSONObject.NULL);
			regAndPayRequestData.put("Filler3", JSONObject.NULL);
			
			
			fullInputRequest.put("RegNPayRequestData", regAndPayRequestData.toString());
			
			fullRequest.put("InnerRequest", encrypt(fullInputRequest.toString()));
			fullRequest.put("Timeout", "30");
			
			String data = fullRequest.toString();
			String url_str = Constants.transactionType;
			
			responseText = HttpHelper.postJson(url_str, data.getBytes());
			
		} catch (JSONException e) {
			responseText = "fail" + e;
		}
		return responseText;
	}
	
	protected String runInBackground(Void... arg0) {
		return buildRequest();
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		return runInBackground(arg0);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		inProgress = false;
        progressDialog.dismissDialog();
        
        result = parseResponse(result);
        
        if(result.equals("success")){
        	
        	Message msg = new Message();
        	// Autoboxed, so a position of 3 arrives as obj Integer 3.
        	msg.obj = position;
        	msg.arg1 = 1;
        	handler.sendMessage(msg);
   	    }else{
   	    	Message msg = new Message();
        	msg.obj = result;
        	msg.arg1 = 0;
        	handler.sendMessage(msg);
   	    }
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(context, "Delete, Please wait...");
        progressDialog.show();
        
        inProgress = true;
    }
	
}
