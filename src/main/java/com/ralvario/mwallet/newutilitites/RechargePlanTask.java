/*
 * The progress dialog is built in the constructor, shown in onPreExecute and dismissed in
 * handleResult. The request is posted and its reply parsed inside doInBackground, so onPostExecute
 * receives a finished status: "success", "sessiontimedout", text starting with "fail", or an
 * "Error:" reply unchanged. handleResult then either has the activity build its tabs or shows that
 * status in a dialog.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Fetches recharge plans for one mobile number and circle, and stores them in
 * RechargeTabActivity.tabItems. The context must be a RechargeTabActivity, because
 * handleResult casts it to one.
 */
public class RechargePlanTask extends AsyncTask<Void, Void, String> {
	private Context context;
	private String mobileNo;
	private String circleName;
	private ProgressBarDialog progressDialog;
	public static Vector pendingRequests = new Vector();
	
	public RechargePlanTask(Context context, String mobileNo,String circleName) {
		this.context = context;
		this.mobileNo = mobileNo;
		this.circleName = circleName;
		// Created here, so the dialog exists before onPreExecute shows it and before handleResult
		// dismisses it.
		progressDialog = new ProgressBarDialog(context, "Loading, Please wait...");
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
	 * Runs on the background thread. Code 0 decrypts ResponseData. If Valid equals Y in any case,
	 * RechargeDetails is parsed and each RechargeCategoryList entry becomes a RechargeCategory
	 * whose items are RechargeBean plans from its Specifications. Code -3 gives "sessiontimedout",
	 * other codes give "fail " plus DisplayMessage, and a Valid value other than Y gives "fail "
	 * plus ErrorMessage.
	 */
	private String parseRechargePlans(String responseString) {
		String status;
		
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
					
					String msgCode = dcryptJsonObject.getString("MessageCode");
					String traceId = dcryptJsonObject.getString("TraceId");
					String bankId = dcryptJsonObject.getString("BankId");
					String timestamp = dcryptJsonObject.getString("Timestamp");
					String valid = dcryptJsonObject.getString("Valid");
					String errorCode = dcryptJsonObject.getString("ErrorCode");
					String errorMessage = dcryptJsonObject.getString("ErrorMessage");
					String filler1 = dcryptJsonObject.getString("Filler1");
					String filler2 = dcryptJsonObject.getString("Filler2");
					String filler3 = dcryptJsonObject.getString("Filler3");
					String rechargeDetails = dcryptJsonObject.getString("RechargeDetails");
					
					if(valid.equalsIgnoreCase("Y")){
						
						// An empty RechargeDetails value, or the text "null", counts as no data
						// and gives "fail Data not found" without touching tabItems.
						if((rechargeDetails==null)||(rechargeDetails.equals("null"))||(rechargeDetails.equals(""))||(rechargeDetails.length() == 0)){
			        		status = "fail Data not found";
			        	}else{
			        		
				        	JSONObject recharge_details = new JSONObject(rechargeDetails);
				        	
				        	// This local hides the circleName field that was sent in the request.
				        	String circleName = recharge_details.getString("circleName");
							String operatorName = recharge_details.getString("operatorName");
							String circleMasterList = recharge_details.getString("CircleMasterList");
							
				        	
				        	JSONArray operatorCategoryList = recharge_details.getJSONArray("RechargeCategoryList");
				        	
				        	int operatorCategoryListSize = operatorCategoryList.length();
				        	
				        	if(operatorCategoryListSize > 0){
				        		// The static list is replaced only when at least one category
				        		// arrives. With zero categories the previous list stays in place.
				        		// A parse error partway through empties the list, so the next
				        		// opening loads it again, and the status is "fail".
				        		RechargeTabActivity.tabItems = new ArrayList<RechargeCategory>();
				        		for (int i = 0 ; i< operatorCategoryListSize; i++){
				        			RechargeCategory category = new RechargeCategory();
				        			JSONObject rechargeObj = operatorCategoryList.getJSONObject(i);
				        			
				        			String categoryName = rechargeObj.getString("CategoryName");
				        			
				        			JSONArray operatorSpecificationList = rechargeObj.getJSONArray("Specifications");
				        			
				        			category.setLabel(categoryName);
				        			
				        			ArrayList<RechargeBean> list = new ArrayList<RechargeBean>();
				        			// A category whose Specifications array is empty is still
				        			// added, with an empty item list.
				        			for(int j = 0; j < operatorSpecificationList.length(); j++){
				        				JSONObject rechargeObject = operatorSpecificationList.getJSONObject(j);
				        				
				        				String rechargeAmount = rechargeObject.getString("rechargeAmount");
				        				String talkTime = rechargeObject.getString("talkTime");
				        				String validity = rechargeObject.getString("validity");
				        				String rechargePlanId = rechargeObject.getString("rechargePlanId");
				        				String rechargeDescription = rechargeObject.getString("rechargeDescription");
				        				// The constructor order is amount, talk time, validity,
				        				// plan id, description. Every plan key must be present, or
				        				// the whole parse fails.
				        				RechargeBean bean = new RechargeBean(rechargeAmount, talkTime, validity, rechargePlanId, rechargeDescription);
				        				list.add(bean);
				        			}
				        			category.setItems(list);
				        			
				        			RechargeTabActivity.tabItems.add(category);
				        		}
				        		status = "success";
				        	}else{
				        		status = "fail Data not found";
				        	}
			        	}
						
					}else{
						status = "fail " + errorMessage;
					}
					
					
				} else if (response_code.trim().equals("-3")) {
					WalletApi.responseMessage = "Session Timed Out";
					status = "sessiontimedout";
				}else {
					status = "fail " + response_message;
				}
				
			} catch (Exception e) {
				// This also runs when the failure came before the list was replaced, for example
				// with a reply that is not JSON, so any earlier plans are dropped too.
				RechargeTabActivity.tabItems = new ArrayList<RechargeCategory>();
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
	 * Method 75, inner method 1 and ClientId 1, with the circle, PlanDetailsFlag Y, Category ALL
	 * and FetchPlanType A. The inner object is encrypted, posted with Timeout "30", and the reply
	 * is reduced to a status before returning. A JSONException while building the request gives
	 * "fail" plus the exception.
	 */
	public String fetchRechargePlans() {
		String responseText = "";
		
		try {
			
			JSONObject fullRequest = new JSONObject();
			
			fullRequest.put("Request",
					buildRequestHeader("75", "1", "0"));
			
			JSONObject fullInputRequest = new JSONObject();
			fullInputRequest.put("ClientId", 1);
			fullInputRequest.put("MobileNo", mobileNo);
			fullInputRequest.put("Operator", JSONObject.NULL);
			fullInputRequest.put("Circle", circleName);
			fullInputRequest.put("PlanDetailsFlag", "Y");
			fullInputRequest.put("Category", "ALL");
			fullInputRequest.put("FetchPlanType", "A");
			
			
			fullRequest.put("InnerRequest", encrypt(fullInputRequest.toString()));
			fullRequest.put("Timeout", "30");
			
			String data = fullRequest.toString();
			String url_str = Constants.transactionType;
			
			// The response is parsed here, on the background thread
			responseText = HttpHelper.postJson(url_str, data.getBytes());
			responseText = parseRechargePlans(responseText);
			
		} catch (JSONException e) {
			responseText = "fail" + e;
		}
		return responseText;
	}
	
	protected String runInBackground(Void... arg0) {
		return fetchRechargePlans();
	}

	/**
	 * Runs on the main thread with the status from fetchRechargePlans. Only "success" sets up
	 * tabs; any other status, including "sessiontimedout", is shown in a response dialog.
	 */
	protected void handleResult(String result) {
        progressDialog.dismissDialog();
		
		if(result.equals("success")){
			((RechargeTabActivity)context).setupTabs();
		}else{
			AppUtils.showActivityResponseDialog(((RechargeTabActivity) context),result);
		}
		
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		return runInBackground(arg0);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
	
}
