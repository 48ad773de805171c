/*
 * Pays a pending bill through the wallet server on a background thread and hands the outcome to a
 * Handler. onPreExecute shows a progress dialog, raises the static isRunning flag and takes the
 * party id from the first entry of WalletApi.partyList. doInBackground then builds the encrypted
 * payment request and posts it. onPostExecute closes the dialog and decodes the reply, whose
 * ResponseData is itself AES-encrypted JSON when the outer code is 0, then sends a Message with
 * arg1 set to 1 or 0. AsyncTask runs onPreExecute before doInBackground, which guarantees partyId
 * is set before the request is built.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class PayBillTask extends AsyncTask<Void, Void, String>{
	
	private Context context;
	private Handler handler;
	/**
	 * partyId has no constructor argument; onPreExecute fills it in.
	 */
	private String  mpin, customerMobile, amount, partyId;
	private PendingBill billDetails;
	private String controllerName = "PayBillController";	
	/**
	 * Static and shared by every instance: true from onPreExecute until handleResult.
	 */
	public static boolean isRunning = false;
	private ProgressBarDialog progressDialog;
		
	public PayBillTask(Context context, Handler handler, String customerMobile, String amount,
			PendingBill billDetails, String mpin)
	{
		this.context = context;
		this.customerMobile = customerMobile;
		this.amount = amount;
		this.handler = handler;
		this.billDetails = billDetails;
		this.mpin = mpin;
	}
	
	
	/**
	 * Builds the same header as the add-biller request: RequestID 0 and UniqueID as user id, "~"
	 * and a timestamp. A JSONException is only printed.
	 */
	private JSONObject buildRequestHeader(String method, String innermethod,
			String authenticateType) {
		JSONObject jResponse = new JSONObject();
		try {
			jResponse.put("Method", method);
			jResponse.put("InnerMethod", innermethod);
			jResponse.put("AuthenticationType", authenticateType);
			jResponse.put("MtrxID", JSONObject.NULL);
			jResponse.put("RequestObject", JSONObject.NULL);
			jResponse.put("RequestID", Integer.parseInt("0"));
			jResponse.put("RequesterMobileNo", WalletApi.mobileNo);
			jResponse.put("Source", WalletApi.sourceType);
			jResponse.put("VirtualNo", WalletApi.sourceCode);
			jResponse.put("UniqueID", WalletApi.userId + "~" + AppUtils.getCurrentTimestampDashed());

			JSONObject requesterIPDetailsObj = new JSONObject();
			requesterIPDetailsObj.put("RequesterIPAddress", "");
			requesterIPDetailsObj
					.put("RequesterPhysicalAddress", JSONObject.NULL);
			jResponse.put("RequesterIPDetails", requesterIPDetailsObj);
			jResponse.put("Channelcode", WalletApi.channelCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jResponse;
	}
	
	
	/**
	 * Checks two levels of result: the outer ResponseCode and, when that is 0, the ResponseCode
	 * inside the decrypted ResponseData. A reply beginning with "Error:" passes through unchanged,
	 * and any parse or missing-key failure becomes "fail" plus the exception.
	 */
	private String parseResponse(String response) {
		String responseString;
		if (!response.startsWith("Error:")) {
			try {

				JSONObject jSonObj = new JSONObject(response);

				String responseCode = jSonObj.getString("ResponseCode");
				String displayMessage = jSonObj.getString("DisplayMessage");
				// getString throws when a key is absent, so RequestID and TransID must be present
				// even in a failing reply, or the result becomes the exception text.
				String requestId = jSonObj.getString("RequestID");
				String responseData = jSonObj.getString("ResponseData");
				String transactionId =jSonObj.getString("TransID");

				if (responseCode.trim().equals("0")) {
					// The decrypted payload is parsed as JSON. Every key below is read with
					// getString, so a payload missing any one of them falls into the catch and is
					// reported as a failure.
					String decryptedData = decrypt(responseData);
					JSONObject jResponseData = new JSONObject(decryptedData);
					
					String status = jResponseData.getString("Status");
					String rspCode = jResponseData.getString("ResponseCode");
					String msg = jResponseData.getString("Msg");
					String msgStr = jResponseData.getString("MessageString");
					String displayMsg = jResponseData.getString("DisplayMessage");
					String rspData = jResponseData.getString("ResponseData");
					String txnId = jResponseData.getString("TxnID");
					String subtxId = jResponseData.getString("SubTranID");
					String appResponse = jResponseData.getString("AppResponse");
					String beneAcc = jResponseData.getString("BeneAccount");
					String bene = jResponseData.getString("Bene");
					String beneAmount = jResponseData.getString("BeneAmount");
					String jamount = jResponseData.getString("Amount");
					String serviceChages = jResponseData.getString("ServiceCharge");
					String availableBalance = jResponseData.getString("AvailableBalance");
					String availableBalanceBene = jResponseData.getString("AvailableBalanceBene");
					String jdate = jResponseData.getString("Date");
					String availableBalanceCust = jResponseData.getString("AvailableBalanceCust");
					String isUpdateBalance = jResponseData.getString("IsUpdateBalance");
					
					// The balance is updated from AvailableBalance before the inner code is
					// checked, so it changes on inner success and inner failure alike.
					WalletApi.balance = availableBalance;
					
					if(rspCode.trim().equals("0")){
						// For example, DisplayMessage "Paid", RequestID 12 and TransID 99 give
						// "successPaid\nCurrent RequestID is 12 and TransactionID is 99."
						// handleResult relies on the leading "success" through startsWith.
						responseString = "success";
						responseString = responseString + displayMsg+"\nCurrent RequestID is "+requestId+" and TransactionID is "+transactionId+".";
					}
					else
					{
						responseString = "fail";
						responseString = responseString + displayMsg;
					}
				} else if (responseCode.trim().equals("-3")) {
					WalletApi.responseMessage = "Session Timed Out";

					responseString = "sessiontimedout";
				} else {
					responseString = "fail "+ displayMessage;
				}
			} catch (Exception e) {
				responseString = "fail"+e;
			}
		} else {
			responseString = response;
		}

		return responseString;
	}
	
	/**
	 * Always produces three entries in a fixed order: biller name, biller type, remark. A null
	 * value is written as JSONObject.NULL, because org.json's put with a Java null drops the key
	 * and would leave an empty object in that slot.
	 */
	private JSONArray buildAuthenticators()
	{
		
		JSONArray ja = new JSONArray();
		JSONObject jo = new JSONObject();
		try 
		{
			if(billDetails.getBillerName()!=null)
			{
				jo.put("Authenticator", billDetails.getBillerName());
			}
			else
			{
				jo.put("Authenticator", JSONObject.NULL);
			}
			ja.put(jo);
			jo = new JSONObject();
			if(billDetails.getBillerType()!=null)
			{
				jo.put("Authenticator", billDetails.getBillerType());
			}
			else
			{
				jo.put("Authenticator", JSONObject.NULL);
			}
			ja.put(jo);
			jo = new JSONObject();
			if(billDetails.getRemark()!=null)
			{
				jo.put("Authenticator", billDetails.getRemark());
			}
			else
			{
				jo.put("Authenticator", JSONObject.NULL);
			}
			
			ja.put(jo);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return ja;
	}
	private String encrypt(String InnerRequest){

		AesCipher ac = AesCipher.getInstance();
		return ac.encrypt(InnerRequest.trim());
	}

	/**
	 * Mirrors encrypt: trims the server text, then decrypts it with the shared AesCipher instance.
	 */
	private String decrypt(String InnerResponse)
	{
		AesCipher ac = AesCipher.getInstance();
		return ac.decrypt(InnerResponse.trim());
	}
	
	/**
	 * Posts synchronously and returns the raw reply, or "fail" plus the JSONException when
	 * building fails.
	 */
	public String buildEncryptedRequest(){
		JSONObject jRequest = new JSONObject();
		String payTransactionRes = "";
		
		try {
			jRequest.put("Request",buildRequestHeader("75", "3", "0"));
			
			JSONObject jinnerRequest = new JSONObject();
			jinnerRequest.put("SubInnerMethod", Integer.parseInt("4"));
			
			JSONObject jPaymentReqData = new JSONObject();
			jPaymentReqData.put("MerchantUrn", WalletApi.userUrn);
			jPaymentReqData.put("ClientId", Integer.parseInt("3"));
			jPaymentReqData.put("ClientUniqueid", WalletApi.userId);
			// Amount and TotalAmount both come from the same parsed string and Charges is always
			// 0, so for an amount of "150.50" both are sent as 150.5.
			jPaymentReqData.put("Amount", Double.parseDouble(amount));
			jPaymentReqData.put("Charges", Double.parseDouble("0"));
			jPaymentReqData.put("TotalAmount", Double.parseDouble(amount));
			jPaymentReqData.put("MerchantMobile", WalletApi.mobileNo);
			jPaymentReqData.put("CustomerMobile",customerMobile);
			// When onPreExecute found no party, partyId is null and org.json's put leaves the
			// PartyId key out instead of writing a null.
			jPaymentReqData.put("PartyId",partyId);
			jPaymentReqData.put("MPin",mpin);
			//PayBill Request
			JSONObject requestObj = new JSONObject();
			// The customer mobile number fills both UserId and CustomerId of the payment request.
			requestObj.put("UserId", customerMobile);
			requestObj.put("CustomerId", customerMobile);
			requestObj.put("BillerID", billDetails.getBillerId());
			requestObj.put("BillerAccountId", billDetails.getAccountNo());
			requestObj.put("ShortName", JSONObject.NULL);
			JSONArray ja = buildAuthenticators();
			requestObj.put("Authenticators", ja);
			requestObj.put("BillId", billDetails.getPaymentRef());
			requestObj.put("BillDueDate", billDetails.getDueDate());
			requestObj.put("BillDate", billDetails.getBillDate());
			requestObj.put("BillNumber",billDetails.getBillNumber());
			// PaymentAmount carries the amount as the original string, unlike the numeric Amount
			// above.
			requestObj.put("PaymentAmount", amount);
			requestObj.put("PaymentId", JSONObject.NULL);
			requestObj.put("BankRefNo", JSONObject.NULL);
			requestObj.put("BankMessage", JSONObject.NULL);
			requestObj.put("Filler1", JSONObject.NULL);
			requestObj.put("Filler2", JSONObject.NULL);
			requestObj.put("Filler3",JSONObject.NULL);
			
			jPaymentReqData.put("PaymentRequest",requestObj);
			
			// Unlike the add-biller request, the payment data is nested as a JSON object rather
			// than its string form. The whole inner request is then trimmed and encrypted.
			jinnerRequest.put("RegNPayRequestData", jPaymentReqData);
			jRequest.put("InnerRequest", this.encrypt(jinnerRequest.toString()));
			jRequest.put("Timeout", "30");
			
			String request = jRequest.toString();
			
			payTransactionRes = HttpHelper.postJson(Constants.transactionType, request.getBytes());
			
		} catch (JSONException e) {
			payTransactionRes = "fail"+e;
		}
		
		
		return payTransactionRes;
	}
	
	protected String runInBackground(Void... params) {
		return this.buildEncryptedRequest();
	}
	
	/**
	 * Runs on the UI thread. obj carries parseResponse's text in both cases, so the handler gets
	 * either the success message with its ids or the failure reason.
	 */
	protected void handleResult(String response) {
		super.onPostExecute(response);
		isRunning = false;
		progressDialog.dismissDialog();
		String res = parseResponse(response);

		// startsWith is used because the success text carries the server message and ids after the
		// word "success".
		if (res.startsWith("success")) {
			Message msg = new Message();
			msg.obj = res;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.obj = res;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}

	}
	
	@Override
	protected String doInBackground(Void... params) {
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog= new ProgressBarDialog(context,"Loading, Please wait...");
		progressDialog.show();
		isRunning = true;
		// Only the first party in the list is used. With a null or empty list, partyId stays null.
		if(WalletApi.partyList!=null && WalletApi.partyList.size()>0)
		{
			partyId = ((PartyDetails) WalletApi.partyList.elementAt(0)).getPartyId();
		}
	}
}
