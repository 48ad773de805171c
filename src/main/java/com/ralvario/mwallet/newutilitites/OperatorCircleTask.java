/*
 * Looks up the operator and circle for a mobile number on the wallet server and sends the result
 * to a Handler. No dialog is shown. onPreExecute sets the shared inProgress flag and creates an
 * empty RechargeCircleHolder, doInBackground posts the encrypted request, and onPostExecute parses
 * the reply on the main thread into that holder. Success sends arg1 1 with the holder as obj, and
 * every other outcome sends arg1 0 with a status string. inProgress is cleared both on completion
 * and on cancellation.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.WalletApi;

public class OperatorCircleTask extends AsyncTask<Void, Void, String> {

	private String mobileNo;
	private Context context;
	/**
	 * Package-private holder filled by parseCircles; onPostExecute's parameter of the same name
	 * hides it there, so it is reached as this.result.
	 */
	RechargeCircleHolder result;
	private int retryCount;
	public static boolean inProgress = false;
	private Handler handler;
	
	public OperatorCircleTask(Context context, Handler handler,String mobileNo, int retryCount) {
		this.context = context;
		this.mobileNo = mobileNo;
		this.retryCount = retryCount;
		this.handler = handler;
	}

	/**
	 * Same header as the other tasks, built from static WalletApi fields; RequestID is 0 and a
	 * JSONException leaves a partly filled header.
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
	 * Needs result to exist, so it can only run after onPreExecute. Code 0 decrypts ResponseData.
	 * When Valid equals Y in any case, the operator and circle names are stored and each
	 * CircleMasterList entry becomes a CircleItem. Every key read with getString must be present
	 * even if its value is unused, or the exception path gives "fail" plus its text.
	 */
	private String parseCircles(String responseString) {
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

					String errorMessage = dcryptJsonObject.getString("ErrorMessage");
					String bankId = dcryptJsonObject.getString("BankId");
					String valid = dcryptJsonObject.getString("Valid");
					String traceId = dcryptJsonObject.getString("TraceId");
					String messageCode = dcryptJsonObject.getString("MessageCode");
					String errorCode = dcryptJsonObject.getString("ErrorCode");
					String timestamp = dcryptJsonObject.getString("Timestamp");
					
					String filler1 = dcryptJsonObject.getString("Filler1");
					String filler2 = dcryptJsonObject.getString("Filler2");
					String filler3 = dcryptJsonObject.getString("Filler3");
					
					String rechargeDetails = dcryptJsonObject.getString("RechargeDetails");
					
					if(valid.equalsIgnoreCase("Y")){
						
			        	JSONObject recharge_details = new JSONObject(rechargeDetails);
			        	
			        	String operatorName = recharge_details.getString("operatorName");
						String circleName = recharge_details.getString("circleName");
						
			        	String operatorCategoryList = recharge_details.getString("RechargeCategoryList");
			        	
			        	result.setOperatorName(operatorName);
			        	result.setCircleName(circleName);
			        	
			        	ArrayList<CircleItem> circles = new ArrayList<CircleItem>();
			        	
			        	JSONArray operatorSpecificationList = recharge_details.getJSONArray("CircleMasterList");
		        		// An empty circle list gives "fail Data not found" after the names have
		        		// already been set on result, and circles stays unset.
		        		if(operatorSpecificationList.length() > 0){
		        			for(int j = 0; j < operatorSpecificationList.length(); j++){
			        			JSONObject circleObject = operatorSpecificationList.getJSONObject(j);
			        			
			        			String circleName2 = circleObject.getString("CircleName");
			        			String circleId = circleObject.getString("CircleId");
			        			
			        			CircleItem circle = new CircleItem(circleId, circleName2);
			        			circles.add(circle);
			        			
			        		}
			        		result.setCircles(circles);
			        		status = "success";
		        		}else{
			        		status = "fail Data not found";
			        	}
						
					}else{
						// No space is added here, so an ErrorMessage of X becomes "failX".
						status = "fail" + errorMessage;
					}
						
						
				} else if (response_code.trim().equals("-3")) {
					WalletApi.responseMessage = "Session Timed Out";
					status = "sessiontimedout";
				} else {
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
	 * Method 75, inner method 1, ClientId 1 and the mobile number, with operator, circle, plan
	 * flag, category and plan type sent as JSON null. The inner object is encrypted and posted
	 * with Timeout "30"; a JSONException returns "fail" plus the exception.
	 */
	public String buildRequest() {
		String responseText = "";
		try {

			JSONObject fullRequest = new JSONObject();

			fullRequest.put("Request",
					buildRequestHeader("75", "1", "0"));

			JSONObject fullInputRequest = new JSONObject();
			
			fullInputRequest.put("ClientId", 1);
			fullInputRequest.put("MobileNo", mobileNo);
			fullInputRequest.put("Operator",JSONObject.NULL);
			fullInputRequest.put("Circle", JSONObject.NULL);
			fullInputRequest.put("PlanDetailsFlag", JSONObject.NULL);
			fullInputRequest.put("Category", JSONObject.NULL);
			fullInputRequest.put("FetchPlanType", JSONObject.NULL);
			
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

	/**
	 * onPostExecute does not run after a cancel, so the flag must be cleared here too.
	 */
	@Override
    protected void onCancelled() {
       super.onCancelled();
       inProgress = false;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		inProgress = false;
		
		result = parseCircles(result);
		if(result.equals("success")){
			Message msg = new Message();
        	// this.result is the holder, while the bare result is the status string.
        	msg.obj = this.result;
        	msg.arg1 = 1;
        	handler.sendMessage(msg);
		}else {
			Message msg = new Message();
        	msg.obj = result;
        	msg.arg1 = 0;
        	handler.sendMessage(msg);
		}
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        inProgress = true;
        result = new RechargeCircleHolder();
    }
}
