/*
 * Registers a biller for the user with the wallet server in the background and reports the outcome
 * to a Handler. onPreExecute shows a progress dialog and raises the static isRunning flag.
 * doInBackground builds the request and posts it. onPostExecute lowers the flag, closes the
 * dialog, maps the raw reply through parseResponse and sends a Message whose arg1 is 1 on success
 * and 0 otherwise. The request is a plain JSON header plus an AES-encrypted inner request.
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

public class AddBillerTask extends AsyncTask<Void,Void,String >{

	private Context context;
	private Handler handler;
	private String userId, shortName, billerId;
	private LinkedList authenticators;
	private String controllerName = "AddBillerController";
	/**
	 * Static, so every instance shares it. It is true from onPreExecute until handleResult, so
	 * callers can check whether an add-biller call is still in flight.
	 */
	public static boolean isRunning = false;
	private ProgressBarDialog progressDialog;

	public AddBillerTask(Context context, Handler handler, String billerId,
			String userId, String shortName, LinkedList authenticators)
	{
		this.context = context;
		this.billerId = billerId;
		this.handler = handler;
		this.userId = userId;
		this.shortName = shortName;
		this.authenticators = authenticators;
	}

	/**
	 * RequestID is always 0, and UniqueID is the wallet user id, a tilde and the current dashed
	 * timestamp. A JSONException is only printed, so the caller may get a partly filled header.
	 */
	private JSONObject buildRequestHeader(String method, String innermethod,
			String authenticateType)
	{
		JSONObject jResponse = new JSONObject();
		try
		{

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
			requesterIPDetailsObj.put("RequesterPhysicalAddress", JSONObject.NULL);
			jResponse.put("RequesterIPDetails", requesterIPDetailsObj);
			jResponse.put("Channelcode", WalletApi.channelCode);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jResponse;
	}

	/**
	 * Returns "success" for ResponseCode 0, or "sessiontimedout" for -3, which also sets
	 * WalletApi.responseMessage. Any other code gives "fail " plus DisplayMessage. Unparsable JSON
	 * or a missing ResponseCode, DisplayMessage or ResponseData key gives "fail" plus the
	 * exception. A reply beginning with "Error:" is passed through unchanged.
	 */
	private String parseResponse(String response)
	{

		String responseString;
		if (!response.startsWith("Error:"))
		{
			try
			{

				JSONObject jSonObj = new JSONObject(response);

				String responseCode = jSonObj.getString("ResponseCode");
				String displayMessage = jSonObj.getString("DisplayMessage");
				String responseData = jSonObj.getString("ResponseData");

				if (responseCode.trim().equals("0"))
				{
					responseString = "success";
				} else if (responseCode.trim().equals("-3"))
				{
					WalletApi.responseMessage = "Session Timed Out";
					responseString = "sessiontimedout";
				} else
				{
					responseString = "fail " + displayMessage;
				}
			} catch (Exception e)
			{
				responseString = "fail" + e;
			}
		} else
		{
			responseString = response;
		}

		return responseString;
	}

	/**
	 * Trims the text first, then encrypts it with the shared AesCipher instance.
	 */
	private String encrypt(String InnerRequest){

		AesCipher ac = AesCipher.getInstance();
		return ac.encrypt(InnerRequest.trim());
	}

	/**
	 * Builds the full request and posts it synchronously, so it must run off the UI thread. It
	 * returns the server's raw reply, or "fail" plus the JSONException when building fails.
	 */
	public String buildEncryptedRequest()
	{
		// Build the request Json Object
		String responseData = "";

		JSONObject jRequest = new JSONObject();

		try
		{
			jRequest.put("Request", this.buildRequestHeader("75", "3", "0"));

			JSONObject jinnerRequest = new JSONObject();
			jinnerRequest.put("SubInnerMethod", 1);

			JSONObject jRegNPayReqData = new JSONObject();
			jRegNPayReqData.put("UserId", userId);
			jRegNPayReqData.put("CustomerId", WalletApi.userUrn);
			jRegNPayReqData.put("BillerID", billerId);
			jRegNPayReqData.put("ShortName", shortName);
			jRegNPayReqData.put("Filler1", JSONObject.NULL);
			jRegNPayReqData.put("Filler2", JSONObject.NULL);
			jRegNPayReqData.put("Filler3", JSONObject.NULL);
			// Each list element becomes its own {"Authenticator": value} object, in list order; an
			// empty list yields an empty array.
			JSONArray ja = new JSONArray();
			for (int i = 0; i < authenticators.size(); i++)
			{
				JSONObject jo = new JSONObject();
				jo.put("Authenticator",authenticators.get(i));
				ja.put(jo);
			}
			jRegNPayReqData.put("Authenticators", ja);

			// The data object is added as its string form, so the server receives JSON text nested
			// inside the encrypted inner request.
			jinnerRequest.put("RegNPayRequestData", jRegNPayReqData.toString());
			jRequest.put("InnerRequest", this.encrypt(jinnerRequest.toString()));
			jRequest.put("Timeout", "30");

			String request = jRequest.toString();

			responseData = HttpHelper.postJson(Constants.transactionType, request.getBytes());
		} catch (JSONException e)
		{
			responseData = "fail" + e;
		}

		return responseData;
	}


	protected String runInBackground(Void... params) {
		return this.buildEncryptedRequest();
	}

	/**
	 * Runs on the UI thread via onPostExecute. On success obj is null; on any other outcome obj
	 * holds parseResponse's text, such as the failure reason or "sessiontimedout", for the handler
	 * to act on.
	 */
	protected void handleResult(String response) {
		super.onPostExecute(response);
		isRunning = false;
		progressDialog.dismissDialog();
		String res = parseResponse(response);

		// An exact match is required, because only the bare word "success" marks success here.
		if (res.equals("success")) {
			Message msg = new Message();
			msg.obj = null;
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
		progressDialog = new ProgressBarDialog(context,"Loading, Please wait...");
		progressDialog.show();
		isRunning = true;
	}
}
