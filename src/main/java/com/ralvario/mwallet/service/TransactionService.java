/*
 * Sends wallet transfers, OTP confirmations and statement queries to a backend and turns each
 * reply into a status string. Each call wraps an AES-encrypted inner JSON payload in a plaintext
 * envelope and posts it with HttpHelper. It decrypts ResponseData on success and returns text
 * prefixed "success" or "fail", or "sessiontimedout", "invalidresponse" or HttpHelper's own
 * "Error:" string. sendTransaction records the request and transaction IDs that verifyOtp sends
 * back, so the OTP call must follow a transfer on the same instance. Results also land in static
 * fields of WalletApi and RemittanceClient.
 */
package com.ralvario.mwallet.service;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionService {

	/**
	 * Created on the first getInstance call and returned by every later call, so lastRequestId is
	 * shared by all callers that use getInstance.
	 */
	private static TransactionService _instance = null;
	/**
	 * Set by sendTransaction and read by verifyOtp as the reference transaction; it is static,
	 * whereas lastRequestId below belongs to the instance.
	 */
	public static String lastTxnId = "";
	String lastRequestId = "";

	public static TransactionService getInstance() {
		if (_instance == null) {
			_instance = new TransactionService();
		}
		return _instance;
	}

	/**
	 * The value is trimmed before encryption, so surrounding whitespace never reaches the cipher;
	 * decrypt trims its input the same way.
	 */
	private static String encrypt(String value) {
		AesCipher aesCipher = AesCipher.getInstance();
		return aesCipher.encrypt(value.trim());
	}

	private static String decrypt(String value) {
		AesCipher aesCipher = AesCipher.getInstance();
		return aesCipher.decrypt(value.trim());
	}

	/**
	 * Builds the outer "Request" envelope from the WalletApi and RemittanceClient session fields;
	 * callers add "InnerRequest" afterwards. If a JSONException occurs, the trace is printed and
	 * the object is returned without a "Request" entry.
	 */
	private JSONObject buildRequest(String methodName, String sessionInfo,
			String authenticationType, int txnCode) {
		JSONObject requestObj = new JSONObject();
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("Method", methodName);
			jsonRequest.put("InnerMethod", sessionInfo);
			jsonRequest.put("AuthenticationType", authenticationType);
			jsonRequest.put("MtrxID", JSONObject.NULL);
			jsonRequest.put("RequestObject", JSONObject.NULL);
			jsonRequest.put("RequestID", Integer.parseInt("0"));
			jsonRequest.put("RequesterMobileNo", WalletApi.mobileNo);
			jsonRequest.put("Source", RemittanceClient.source);
			jsonRequest.put("VirtualNo", WalletApi.sourceCode);
			jsonRequest.put("UniqueID", WalletApi.userId + "~"
					+ getTimeStamp());
			jsonRequest.put("RequesterIPDetails", getRequesterIpDetails());
			jsonRequest.put("Channelcode", WalletApi.channelCode);
			requestObj.put("Request", jsonRequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requestObj;
	}

	/**
	 * Builds day, month and year, a space, then hour, minute and second, each padded to two
	 * digits, then unpadded milliseconds. For example, day 5, month 3, 09:07:03 and 45 ms gives
	 * "0503", the year, " 090703" and "45", so the length varies with the millisecond digits.
	 */
	public static String getTimeStamp() {
		Calendar calnow = Calendar.getInstance();
		calnow.setTime(new Date());
		int year = calnow.get(Calendar.YEAR);
		// Calendar months count from zero, so one is added to get 1 to 12.
		int month = calnow.get(Calendar.MONTH) + 1;
		int day = calnow.get(Calendar.DAY_OF_MONTH);
		int hour = calnow.get(Calendar.HOUR_OF_DAY);
		int minutes = calnow.get(Calendar.MINUTE);
		int seconds = calnow.get(Calendar.SECOND);
		int mseconds = calnow.get(Calendar.MILLISECOND);
		StringBuffer timeStamp = new StringBuffer();
		timeStamp
				.append((day > 9) ? String.valueOf(day) : "0" + String.valueOf(day));
		timeStamp.append((month > 9) ? String.valueOf(month) : "0"
				+ String.valueOf(month));
		timeStamp.append(String.valueOf(year) + " ");
		timeStamp.append((hour > 9) ? String.valueOf(hour) : "0"
				+ String.valueOf(hour));
		timeStamp.append((minutes > 9) ? String.valueOf(minutes) : "0"
				+ String.valueOf(minutes));
		timeStamp.append((seconds > 9) ? String.valueOf(seconds) : "0"
				+ String.valueOf(seconds));
		timeStamp.append(mseconds);
		return timeStamp.toString();

	}

	/**
	 * Always sends an empty IP address and a JSON null physical address.
	 */
	private static JSONObject getRequesterIpDetails() {
		JSONObject ipObject = new JSONObject();

		try {

			ipObject.put("RequesterIPAddress", "");
			ipObject.put("RequesterPhysicalAddress", JSONObject.NULL);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ipObject;

	}

	/**
	 * Posts a transfer through the "73"/"2" envelope. The customer mobile fills both
	 * CustomerMobileNo and CardNo, and the account number fills both BeneficiaryAccountNo and
	 * BeneMobileNo. With authType "0" the transfer completes at once; any other value leaves it
	 * awaiting verifyOtp.
	 */
	public String sendTransaction(String mobileNumber, String pinCode,
			String accountNo, String amount, String authType) {

		JSONObject jsonRequest = buildRequest(
				"73", "2", authType, 5);
		JSONObject innerRequest = new JSONObject();
		String arg_response = "";
		try {

			innerRequest.put("AgentURN", JSONObject.NULL);
			innerRequest.put("TransactionCode", Integer.parseInt("79"));
			innerRequest.put("Src", WalletApi.sourceCode);
			innerRequest.put("CustomerMobileNo", mobileNumber);
			innerRequest.put("RefTransactionCode", Integer.parseInt("0"));
			innerRequest.put("MobileNo", JSONObject.NULL);
			innerRequest.put("BeneficiaryIFSCCode", JSONObject.NULL);
			innerRequest.put("RemMobileNo", WalletApi.mobileNo);
			innerRequest.put("AltMobileNo", JSONObject.NULL);
			innerRequest.put("BeneType", Integer.parseInt("0"));
			innerRequest.put("BeneficiaryAccountNo", accountNo);
			innerRequest.put("CardNo", mobileNumber);
			innerRequest.put("RequestID", JSONObject.NULL);
			innerRequest.put("RemeName", JSONObject.NULL);
			innerRequest.put("BeneficiaryNickName", JSONObject.NULL);
			innerRequest.put("PinCode", pinCode);
			innerRequest.put("UniqueID", JSONObject.NULL);
			innerRequest.put("BeneState", JSONObject.NULL);
			innerRequest.put("RequestType", Integer.parseInt("0"));
			innerRequest.put("ChannelCode", WalletApi.channelCode);
			innerRequest.put("BeneDistrict", JSONObject.NULL);
			innerRequest.put("OTPPin", JSONObject.NULL);
			innerRequest.put("RequestData", JSONObject.NULL);
			innerRequest.put("BeneBank", JSONObject.NULL);
			innerRequest.put("RefTxnID", Integer.parseInt("0"));
			innerRequest.put("BeneBranch", JSONObject.NULL);
			innerRequest.put("lstSplitTxn", JSONObject.NULL);
			innerRequest.put("CustomerType", Integer.parseInt("0"));
			innerRequest.put("BeneName", JSONObject.NULL);
			innerRequest.put("RequestObject", JSONObject.NULL);
			innerRequest.put("TxnID", Integer.parseInt("0"));
			innerRequest.put("MerchantContriAmount", "0.0");
			innerRequest.put("TxnDateTime", "0001-01-01T00:00:00");
			innerRequest.put("BeneMobileNo", accountNo);
			// Only TotalAmount carries the value, as AppUtils.parseIntegerPart of the input;
			// Amount stays "0.0".
			innerRequest.put("TotalAmount", AppUtils.parseIntegerPart(amount));
			innerRequest.put("Amount", "0.0");
			innerRequest.put("NickName", JSONObject.NULL);
			innerRequest.put("Narration", JSONObject.NULL);
			innerRequest.put("PartyID", "10");
			innerRequest.put("TransactionLimit", "0.0");
			innerRequest.put("isCarded", false);
			innerRequest.put("DistributerID", Integer.parseInt("0"));
			innerRequest.put("BeneficiaryID", Integer.parseInt("0"));
			innerRequest.put("RemittanceProductCode", Integer.parseInt("0"));
			innerRequest.put("SevaShulk", "0.0");
			innerRequest.put("RFU", JSONObject.NULL);
			innerRequest.put("AuthType", authType);
			// Only the inner payload is encrypted, and it is carried as a string value inside the
			// otherwise plaintext envelope.
			String innerReq = encrypt(innerRequest.toString());
			jsonRequest.put("InnerRequest", innerReq);
			String json= jsonRequest.toString();
			arg_response = HttpHelper.postJson(Constants.transactionType,
					json.getBytes());
			// HttpHelper reports transport failures as text starting with "Error:", which is
			// returned to the caller unchanged.
			if (!arg_response.startsWith("Error:")) {
				String responseCode = "";
				String displayMsg = "";
				JSONObject jsonObject = null;
				// If the reply is not JSON, responseCode and displayMsg stay empty and jsonObject
				// stays null. The else branch then sees no matching code and an empty message, and
				// returns "invalidresponse".
				try {
					jsonObject = new JSONObject(arg_response);
					responseCode = jsonObject.getString("ResponseCode");
					displayMsg = jsonObject.getString("DisplayMessage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (responseCode.equals("0")) {
					String transResp = decrypt(jsonObject
							.getString("ResponseData"));
					JSONObject innerRespObj;
					innerRespObj = new JSONObject(transResp);

					if (innerRespObj != null) {
						// authType "0" finishes the transfer, so the new balances are stored in
						// RemittanceClient. Otherwise the server's "Msg" replaces the display
						// message and the IDs are kept for verifyOtp.
						if (authType.equals("0")) {
							lastRequestId = jsonObject.getString("RequestID");
							lastTxnId = innerRespObj.getString("TxnID");
							RemittanceClient.walletBalance = innerRespObj
									.getString("AvailableBalance");
							RemittanceClient.transactedAmtMonthly = innerRespObj
									.getString("AvailableBalanceCust");
						} else {
							displayMsg = innerRespObj.getString("Msg");
							lastTxnId = innerRespObj.getString("TxnID");
							lastRequestId = jsonObject.getString("RequestID");
						}
					}
					if (responseCode.trim().equals("101")) {
						arg_response = new String("success" + displayMsg);
					} else if (authType.equals("0")) {
						// For example, request ID 12 and transaction ID 34 give
						// "successSuccessful\nCurrent Request ID is 12\n Transaction ID is 34."
						arg_response = new String(
								"success"
										+ "Successful"
										+ "\n"
										+ "Current Request ID is "
										+ lastRequestId
										+ "\n Transaction ID is "
										+ lastTxnId + ".");
					} else {
						// This reply tells the caller to collect the OTP and pass it to verifyOtp.
						arg_response = new String(
								"success"
										+ "OTP has been sent to Customer Mobile Number.Please enter the same.");
					}

				} else {
					// Code "101" outside the decrypted path still counts as success; the IDs are
					// read from the outer reply, and getString throws if they are missing.
					if (responseCode.trim().equals("101")) {
						lastTxnId = jsonObject.getString("TxnID");
						lastRequestId = jsonObject.getString("RequestID");
						arg_response = new String("success" + displayMsg);
					} else if (responseCode.trim().equals("-3")) {
						arg_response = "sessiontimedout";
					} else if (displayMsg.trim().length() > 0)
						arg_response = new String("fail" + displayMsg);
					else
						arg_response = "invalidresponse";

				}
			}
		} catch (JSONException e) {
			// A missing field in any reply, or bad decrypted text, surfaces here as "fail"
			// followed by the exception text.
			arg_response = "fail" + e.toString();
		}
		return arg_response;
	}

	/**
	 * Confirms the pending transfer by sending the OTP with RefRequestID and ReferenceTxnID taken
	 * from the last sendTransaction. Called before any transfer, both are sent as empty strings.
	 */
	public String verifyOtp(String OTP, String authType, String mobileNo) {

		JSONObject jsonRequest = buildRequest("73", "3", 
				authType, 5);
		JSONObject innerRequest = new JSONObject();
		String arg_response = "";
		try {

			// the request object //
			innerRequest.put("CustomerMobileNo", mobileNo);
			innerRequest.put("IsMissCall", Integer.parseInt("0"));
			innerRequest.put("RefRequestID", lastRequestId);

			// The inner AuthenticationType turns "2" into "0", while the outer envelope still
			// carries the authType as given.
			if (authType.equals("2"))
				innerRequest.put("AuthenticationType", "0");
			else
				innerRequest.put("AuthenticationType", authType);

			innerRequest.put("GenerateMisscallTime", "0001-01-01T00:00:00");
			innerRequest.put("MisscallMaxCount", Integer.parseInt("1"));
			innerRequest.put("MisscallIteration", Integer.parseInt("1"));
			innerRequest.put("OTP", OTP);
			innerRequest.put("ReferenceTxnID", lastTxnId);
			innerRequest.put("IsFinancial", true);

			// the encrypted inner request //
			String innerReq = encrypt(innerRequest.toString());

			// the json request //
			jsonRequest.put("InnerRequest", innerReq);

			String json = jsonRequest.toString();

			// the json response //
			arg_response = HttpHelper.postJson(Constants.transactionType,
					json.getBytes());

			// process the response wrt the response code //
			if (!arg_response.startsWith("Error:")) {
				String responseCode = "";
				String returnMsg = "";
				JSONObject jsonObj = null;
				String requestId = "";
				try {
					jsonObj = new JSONObject(arg_response);
					responseCode = jsonObj.getString("ResponseCode");
					returnMsg = jsonObj.getString("DisplayMessage");
					// The fields are read in order, so a missing RequestID still leaves the code
					// and message set and puts an empty ID in the success text.
					requestId = jsonObj.getString("RequestID");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (responseCode.equals("0")) {
					String transResp1 = decrypt(jsonObj
							.getString("ResponseData"));
					JSONObject innerResp1;

					innerResp1 = new JSONObject(transResp1);

					String txnId = "";
					if (innerResp1 != null) {
						// A confirmed transfer refreshes the same RemittanceClient balances that
						// sendTransaction sets for authType "0".
						RemittanceClient.walletBalance = innerResp1
								.getString("AvailableBalance");
						RemittanceClient.transactedAmtMonthly = innerResp1
								.getString("AvailableBalanceCust");
						txnId = innerResp1.getString("TxnID");
					}
					arg_response = new String("success" + "Successful"
							+ "\n" + "Current Request ID is " + requestId
							+ "\n Transaction ID is " + txnId + ".");
				} else {
					// The failure mapping matches sendTransaction's, except that code "101" has no
					// special case here.
					if (responseCode.trim().equals("-3")) {
						arg_response = "sessiontimedout";
					} else if (returnMsg.trim().length() > 0)
						arg_response = new String("fail" + returnMsg);
					else
						arg_response = "invalidresponse";
				}
			}
		} catch (JSONException e) {
			arg_response = "fail" + e.toString();
		}
		return arg_response;
	}
	
	/**
	 * Fetches the customer's statement between the given dates. Rows are stored in
	 * WalletApi.historyList, and "success" is returned when at least one row exists. The inner
	 * method is "1" when a session is active and "0" otherwise, with authentication type "0".
	 */
	public String getStatement(String fromDate,String toDate,String customerMobile) {
		JSONObject jsonRequest = buildRequest("73", 
				(WalletApi.isSessionActive) ? "1" : "0", "0", 4);
		JSONObject innerReqest = new JSONObject();
		String arg_response = "";

		try {
			innerReqest.put(
							"$type",
							"FINO.MW.BusinessLogics.PPI.Modal.Statement.MWStatementRequest, FINO.MW.BusinessLogics.PPI.Modal.Statement.MWStatementRequest");
			innerReqest.put("RemMobileNo", WalletApi.mobileNo);
			innerReqest.put("CustMobileNo", customerMobile);
			innerReqest.put("ChannelCode", WalletApi.channelCode);
			if (WalletApi.isSessionActive)
			{
				innerReqest.put("FromDate", fromDate);
				innerReqest.put("ToDate", toDate);
			}
			else
			{
				innerReqest.put("FromDate", fromDate);
				innerReqest.put("ToDate", toDate);
			}
			innerReqest.toString();
			String innerReq = encrypt(innerReqest.toString());
			jsonRequest.put("InnerRequest",innerReq);
			String json= jsonRequest.toString();
			arg_response = HttpHelper.postJson(Constants.transactionType,
					json.getBytes());
			if (!arg_response.startsWith("Error:")) {
				String responseCode = "";
				String returnMsg = "";
				JSONObject jsonResp = null;
				try {
					jsonResp = new JSONObject(arg_response);
					responseCode = jsonResp.getString("ResponseCode");
					returnMsg = jsonResp.getString("DisplayMessage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The no-record checks run before the success code, so code "-31", or a message of
				// "DataNotFound" or "No Record Found" in any case, gives a fixed fail message.
				if (responseCode.equals("-31")
						|| returnMsg.equalsIgnoreCase("DataNotFound")
						|| returnMsg.equalsIgnoreCase("No Record Found"))
					arg_response = new String("fail"
							+ "Sorry!!No Record found.");
				else if (responseCode.equals("0")) {
					String transResp = decrypt(jsonResp
							.getString("ResponseData"));
					JSONObject innerRespObj;
					innerRespObj = new JSONObject(transResp);

					JSONArray jsonArry = innerRespObj
							.getJSONArray("MWStatement");
					// An empty MWStatement array returns "No Transactions done." with neither
					// prefix and leaves historyList as it was.
					int size = jsonArry.length();
					if (size == 0) {
						arg_response = "No Transactions done.";
					} else {
						if (innerRespObj != null) {
							// The list is cleared only once rows are known to exist, then refilled
							// in the server's order.
							WalletApi.historyList.removeAllElements();
							for (int i = 0; i < size; i++) {
								JSONObject trans = jsonArry.getJSONObject(i);
								// Each row overwrites these shared WalletApi static fields, so
								// after the loop they hold the last row's values.
								WalletApi.fundingAccountNo = trans.getString("Name");
								WalletApi.lastAccountNo = trans.getString("TxnID");
								WalletApi.remitterMobile = trans.getString("DrCr");
								WalletApi.sourceCode2 = trans.getString("Amount");
								WalletApi.ifscCodeValue = trans
										.getString("RemitterURN");
								WalletApi.bankBranchCode = trans.getString("Time");
								WalletApi.lastLoginMessage = trans
										.getString("BeneNickName");
								WalletApi.merchantCode = trans
										.getString("BeneficiaryAccountNo");
								WalletApi.pendingCustomerName = trans.getString("Date");
								WalletApi.pendingCustomerMobile = trans
										.getString("AccountBalance");
								WalletApi.pendingCustomerUrn = trans
										.getString("TxnType");
								WalletApi.pendingBeneName = trans
										.getString("SenderMobileNo");
								// Without an active session, the same row values are also copied
								// into the pending fields, and Amount goes to both txnAmount and
								// pendingBeneBranch.
								if(!WalletApi.isSessionActive)
								{
									WalletApi.pendingBeneAccount = trans
											.getString("Name");
									WalletApi.pendingBeneIfsc = trans.getString("TxnID");
									WalletApi.pendingBeneBank = trans.getString("DrCr");
									WalletApi.txnAmount = WalletApi.pendingBeneBranch = trans
											.getString("Amount");
									WalletApi.pendingPinCode = trans
											.getString("RemitterURN");
									WalletApi.pendingAmount = trans.getString("Time");
									WalletApi.pendingRemarks = trans
											.getString("BeneNickName");
									WalletApi.pendingOtp = trans
											.getString("BeneficiaryAccountNo");
									WalletApi.pendingTxnDate = trans.getString("Date");
									WalletApi.cachedResponse = trans
											.getString("AccountBalance");
									WalletApi.pendingReply = trans
											.getString("TxnType");
									WalletApi.pendingProfileToken = trans
											.getString("SenderMobileNo");
								}
								// The entry is pipe-separated:
								// Date|Time|TxnType|DrCr||Name||BeneNickName|BeneficiaryAccountNo|Amount|0|0|0||AccountBalance|SenderMobileNo,
								// with empty fields at the double pipes; RemitterURN is not
								// included.
								WalletApi.historyList
										.addElement(WalletApi.pendingCustomerName + "|"
												+ WalletApi.bankBranchCode + "|"
												+ WalletApi.pendingCustomerUrn + "|"
												+ WalletApi.remitterMobile + "||"
												+ WalletApi.fundingAccountNo + "||"
												+ WalletApi.lastLoginMessage + "|"
												+ WalletApi.merchantCode + "|"
												+ WalletApi.sourceCode2 + "|0|0|0||"
												+ WalletApi.pendingCustomerMobile
												+ "|" + WalletApi.pendingBeneName);
							}
						}
						arg_response = new String("success");
					}
				} else {
					// Code "-3" means a timed-out session only when one was active; otherwise a
					// fixed failure message is returned.
					if (responseCode.trim().equals("-3")) {
						if (WalletApi.isSessionActive) {
							arg_response = "sessiontimedout";
						}
						else
							arg_response = "failUnable to fetch Last Transaction.";
					}
					else if (returnMsg.trim().length() > 0)
						arg_response = new String("fail" + returnMsg);
					else
						arg_response = "invalidresponse";
				}
			}
		} catch (JSONException e) {
			// The exception is joined through its toString, giving "fail" followed by the
			// exception class and message.
			arg_response = "fail" + e;
		}
		return arg_response;

	}


}
