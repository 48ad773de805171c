/*
 * Looks up one biller's details on the wallet server in the background and reports them to a
 * Handler. onPreExecute shows a progress dialog, sets the shared inProgress flag and creates an
 * empty BillerDetails. doInBackground wraps a plain header and an AES-encrypted inner request in
 * one envelope and posts it. onPostExecute parses the reply on the main thread, fills that
 * BillerDetails and sends one Message: arg1 1 with the BillerDetails as obj on success, otherwise
 * arg1 0 with a status string.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class BillerValidationTask extends AsyncTask<Void, Void, String> {
	private ProgressBarDialog progressDialog;
	
	private String billerId;
	private Handler handler;
	private String tag = "BillerValidation";
	
	/**
	 * Static, so one flag covers every instance of this task; it is true from onPreExecute until
	 * onPostExecute.
	 */
	public static boolean inProgress = false;
	private BillerDetails billerDetails;
	
	private Context context;

	public BillerValidationTask(Context context,Handler handler, String billerId){

		this.context = context;
		this.billerId = billerId;
		this.handler = handler;
	}

	/**
	 * Builds the shared request header from static WalletApi fields, which must be set before the
	 * task runs. UniqueID is the user id, a tilde and a dashed timestamp, and RequestID is always
	 * 0. A JSONException is only printed, so the returned header can lack the later keys.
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
	 * A reply starting with "Error:" passes through unchanged. ResponseCode 0 decrypts
	 * ResponseData, fills billerDetails and gives "success". -3 sets the shared session message
	 * and gives "sessiontimedout". Any other code gives "fail " plus DisplayMessage. Any
	 * exception, including a missing key, gives "fail" plus the exception text with no space.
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
					
					response_data = decrypt(response_data);
					JSONObject dcryptJsonObject = new JSONObject(response_data);
					
					// Each getString throws if its key is absent, which leads to the catch and a
					// fail status even though the earlier setters have already run.
					billerDetails.setBillerId(dcryptJsonObject.getString("BillerId"));
					billerDetails.setBillerFullName(dcryptJsonObject.getString("BillerFullName"));
					billerDetails.setBillerNickName(dcryptJsonObject.getString("BillerNickName"));
					billerDetails.setBillerType(dcryptJsonObject.getString("BillerType"));
					
					billerDetails.setBillerCategory(dcryptJsonObject.getString("BillerCategory"));
					billerDetails.setBillerPresence(dcryptJsonObject.getString("BillerPresence"));
					billerDetails.setPartialPayment(dcryptJsonObject.getString("PartialPayment"));
					billerDetails.setPayAfterDueDate(dcryptJsonObject.getString("PayAfterDueDate"));
					billerDetails.setBillerLogo(dcryptJsonObject.getString("BillerLogo"));
					
					String authenticationsListString = dcryptJsonObject.getString("Authenticators");
					
					LinkedList<BillerField> authenticators = new LinkedList<BillerField>();
					
					// Authenticators arrives as a string holding a JSON array, so it is parsed a
					// second time; an empty array leaves an empty list.
					JSONArray authenticationList = new JSONArray(authenticationsListString);
					if(authenticationList.length() > 0){
						for(int i = 0;i<authenticationList.length();i++){
							BillerField authenticator = new BillerField();
							authenticator.setLabel(authenticationList.getJSONObject(i).getString("LableName"));
							authenticator.setPattern(authenticationList.getJSONObject(i).getString("RegExValidation"));
							authenticator.setInputType(authenticationList.getJSONObject(i).getString("ValueType"));
							authenticator.setErrorMessage(authenticationList.getJSONObject(i).getString("ValidationMessage"));
							authenticators.add(authenticator);
						}
					}
					billerDetails.setAuthenticators(authenticators);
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
	
	private String decrypt(String pwd) {
		return AesCipher.getInstance().decrypt(pwd.trim());
	}
	
	/**
	 * Runs on the background thread with method 75, inner method 3 and SubInnerMethod 7.
	 * RegNPayRequestData is put as a string, so it travels quoted inside the inner JSON, and the
	 * whole inner object is encrypted before posting. On a JSONException this returns "fail" plus
	 * the exception, which parseResponse cannot parse as JSON and reports as "fail" plus that
	 * parse error.
	 */
	public String fetchBillerValidation() {
		String responseText = "";
		try {
			
			JSONObject fullRequest = new JSONObject();
			
			fullRequest.put("Request",
					buildRequestHeader("75", "3", "0"));
			
			JSONObject fullInputRequest = new JSONObject();
			fullInputRequest.put("SubInnerMethod", 7);
		
			JSONObject regAndPayRequestData = new JSONObject();
			regAndPayRequestData.put("UserId", JSONObject.NULL);
			regAndPayRequestData.put("CustomerId", JSONObject.NULL);
			regAndPayRequestData.put("BillerID", billerId);
			regAndPayRequestData.put("Filler1", JSONObject.NULL);
			regAndPayRequestData.put("Filler2", JSONObject.NULL);
			regAndPayRequestData.put("Filler3", JSONObject.NULL);
			
			
			fullInputRequest.put("RegNPayRequestData",
					regAndPayRequestData.toString());
			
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
		return fetchBillerValidation();
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		return runInBackground(arg0);
	}
	
	/**
	 * Needs onPreExecute to have run, because that creates progressDialog and billerDetails. The
	 * dialog is dismissed and inProgress cleared before parsing, so both happen on every outcome.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		inProgress = false;
        progressDialog.dismissDialog();
        
        result = parseResponse(result);
        
        if(result.equals("success")){
        	
        	Message msg = new Message();
        	msg.obj = billerDetails;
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
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(context, "Loading, Please wait...");
        progressDialog.show();
        
        inProgress = true;
        
        billerDetails = new BillerDetails();
    }
	
}
