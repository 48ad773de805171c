/*
 * Sends customer, beneficiary, OTP, charge and remittance requests to a remote middleware and
 * turns its replies into status strings. Each call builds an outer envelope with buildRequest,
 * serializes an inner payload, AES-encrypts it through AesCipher into "InnerRequest", and posts
 * the result with HttpHelper.postJson. A reply starting with "Error:" is passed back as is;
 * otherwise its ResponseCode picks a status with a prefix such as "success", "fail",
 * "sessiontimedout" or "newcust", and a JSONException usually yields a "fail" text or null.
 * fetchCustomer fills the static customer fields, requestOtp must run before submitOtp because it
 * sets refTxnId, refRequestId and misscallMaxCount, and sendRemittance may poll through
 * pollBeneDetails to fill beneDetails.
 */
package com.ralvario.mwallet.service;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateful client whose instance fields carry the OTP flow between calls, while its public static
 * fields hold the customer data that fetchCustomer last loaded.
 */
public class RemittanceClient {

	/**
	 * Sent as the "Source" value in every envelope that buildRequest creates.
	 */
	public static String source = "3";
	/**
	 * Amounts are kept as strings copied from the server. fetchCustomer sets them to "0" on codes
	 * -3, 404 and 405, on any other non-zero code, and for bank entries that come before the first
	 * party "10" entry.
	 */
	public static String tranLimitMonthly = "0", transactedAmtMonthly = "0",
			walletBalance = "0";
	/**
	 * loadingLimit is set only from a party "10" bank entry in fetchCustomer and otherwise reset
	 * to "0" along with the other amounts.
	 */
	public static String loadingLimit = "0", defaultLimit = "0";
	/**
	 * Set to false on fetchCustomer code 404 and to true on code 405; both codes return "newcust".
	 */
	public static boolean newCustomer = false;
	private static RemittanceClient instance;
	/**
	 * This field and the location fields below are overwritten for every bank entry in
	 * fetchCustomer, so they end up holding the values of the last entry.
	 */
	public static String address;
	public static String address2;
	public static String mobileNo;
	public static String state;
	public static String district;
	public static String city;
	public static String pincode;
	/**
	 * Read with getBoolean from "ISP2P" of the last bank entry.
	 */
	public static boolean isP2P;
	/**
	 * Pipe-joined beneficiary fields written only by a successful parseBeneDetails; a failed parse
	 * leaves the previous value.
	 */
	public String beneDetails;
	/**
	 * refTxnId and refRequestId are written by requestOtp and sent by submitOtp; refTxnId must
	 * hold digits when submitOtp runs, because that method parses it as an int.
	 */
	private String refTxnId;
	private String refRequestId;
	/**
	 * Sent by submitOtp as "Enrollmentobj", while requestOtp sends the separate enrollment,
	 * beneRegistration and fundTransferRequest fields; any of them that is null is sent as JSON
	 * null.
	 */
	public JSONObject enrollmentData;
	public JSONObject enrollment;
	public JSONObject beneRegistration;
	public JSONObject fundTransferRequest;
	/**
	 * Taken from the 12th mobile-parameter field by requestOtp and sent by both OTP calls; it
	 * stays at 0 until a matching party is found.
	 */
	private int misscallMaxCount;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RemittanceClient getInstance() {
		if (instance == null) {
			instance = new RemittanceClient();
			return instance;
		} else
			return instance;
	}

	/**
	 * Asks the server again and again for a remittance result, starting after the given iteration.
	 * Because limit is incremented before each send, the Iteration values sent run from
	 * iteration+1 to maxIteration. For example, (3, 1) sends Iteration 2 and then 3, and (1, 1)
	 * sends nothing and returns "fail". The loop does not wait between requests, stops at the
	 * first code other than -7, and returns "fail" with the last -7 DisplayMessage once the count
	 * runs out.
	 */
	private String pollBeneDetails(String refRequestId, String refTxnId,
			int maxIteration, int iteration) {

		try {
			String request, decRequest, strBeneResponse;
			int limit = iteration;
			String msg = "";
			while (limit < maxIteration) {
				limit++;
				// A new envelope is built on every pass, so each request gets a fresh UniqueID
				// timestamp.
				JSONObject beneFetchRequest = buildRequest("67", "1", "0");
				JSONObject dataObj = new JSONObject();
				dataObj.put("RefRequestID", refRequestId);
				dataObj.put("RefTxnID", refTxnId);
				dataObj.put("MaxIteration", maxIteration);
				dataObj.put("Iteration", limit);
				request = dataObj.toString();
				decRequest = encrypt(request);
				beneFetchRequest.put("InnerRequest", decRequest);
				String requestString = beneFetchRequest.toString();
				strBeneResponse = HttpHelper.postJson(
						Constants.transactionType, requestString.getBytes());

				if (strBeneResponse.startsWith("Error:"))
					return strBeneResponse;

				JSONObject responseObj = new JSONObject(strBeneResponse);
				String responseCode = responseObj.getString("ResponseCode");

				// Only an exact "0" counts as success here; the other codes are compared after
				// trimming.
				if (responseCode.equals("0"))
					return parseBeneDetails(responseObj);
				else if (responseCode.trim().equals("-3")){
					// Records the message for the UI and returns the session marker that the other
					// methods also use.
					WalletApi.responseMessage = "Session Timed Out";
					return "sessiontimedout";
				}
				// -7: result not ready yet, ask again
				else if (responseCode.trim().equals("-7"))
					msg = responseObj.getString("DisplayMessage");
				else {
					// Any other code ends polling at once with the server's message behind the
					// "fail" prefix.
					String failMessage = responseObj
							.getString("DisplayMessage");
					return "fail" + failMessage;
				}

			}
			// Reached only when every allowed iteration got -7, or when no iteration was sent at
			// all.
			return "fail" + msg;
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply makes this method return null rather than a status string.
			return null;
		}

	}

	/**
	 * Decrypts ResponseData and joins eight values into beneDetails in the order
	 * account|IFSC|name|BeneMMID|branch|district|state|, with a trailing bar. Branch, district and
	 * state are pulled out of XML tags inside the RFU1 text. A missing key ends with "fail" plus
	 * the exception message.
	 */
	private String parseBeneDetails(JSONObject responseObject) {
		String status, responseData, decResponse;
		try {
			responseData = responseObject.getString("ResponseData");
			decResponse = AesCipher.getInstance().decrypt(responseData);
			JSONObject jObject = new JSONObject(decResponse);
			String beneAccountNo = jObject.getString("BeneBankAccountNo");
			String beneIfsc = jObject.getString("BeneIFSCCode");
			String beneName = jObject.getString("BeneName");
			String beneMobile = jObject.getString("BeneMMID");
			String rfu1 = jObject.getString("RFU1");
			String beneBranch = WalletApi.extractXmlTag("BRANCHNAME", rfu1);
			String beneDistrict = WalletApi.extractXmlTag("DISTRICT", rfu1);
			String beneState = WalletApi.extractXmlTag("STATE", rfu1);
			beneDetails = beneAccountNo + "|" + beneIfsc + "|" + beneName + "|"
					+ beneMobile + "|" + beneBranch + "|" + beneDistrict + "|"
					+ beneState + "|";
			status = "success";
		} catch (JSONException e) {
			status = "fail" + e.getMessage();
		}
		return status;
	}

	/**
	 * Builds the outer envelope; the caller adds "InnerRequest" to the returned outer object, not
	 * to the nested "Request". method, innerMethod and authType are copied into it as given.
	 */
	private JSONObject buildRequest(String method, String innerMethod,
			String authType) {
		JSONObject i = new JSONObject();

		try {
			// "$type" entries name server-side types for the middleware's deserializer and must
			// match its class names exactly.
			i.put("$type", "FINO.MW.Modal.Framework.MWIncomingRequest, FINO.MW.Modal");
			JSONObject r = new JSONObject();
			r.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
			r.put("Method", method);
			r.put("InnerMethod", innerMethod);
			r.put("AuthenticationType", authType);
			// These are the text "null", not JSON null, unlike the JSONObject.NULL values used in
			// the inner payloads.
			r.put("MtrxID", "null");
			r.put("RequestObject", "null");
			r.put("RequestID", "0");
			r.put("RequesterMobileNo", WalletApi.mobileNo);
			r.put("Source", source);
			r.put("VirtualNo", WalletApi.sourceCode);
			// UniqueID joins the user id and the current timestamp with "~", so two calls in the
			// same timestamp share a value.
			r.put("UniqueID", WalletApi.userId + "~"
					+ AppUtils.getCurrentTimestampDashed());
			r.put("RequesterIPDetails", buildRequesterDetails());
			r.put("Channelcode", WalletApi.channelCode);
			i.put("Request", r);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Requester details carry an empty IP address and the text "null" as the physical address.
	 */
	private JSONObject buildRequesterDetails() {

		JSONObject requesterDetails = new JSONObject();
		try {
			requesterDetails.put("$type",
					"FINO.MW.Modal.Framework.MWRequesterDetails, FINO.MW.Modal");
			requesterDetails.put("RequesterIPAddress", "");
			requesterDetails.put("RequesterPhysicalAddress", "null");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requesterDetails;
	}

	/**
	 * Trims the JSON before encryption; decrypt below trims the ciphertext the same way.
	 */
	private String encrypt(String request) {

		return AesCipher.getInstance().encrypt(request.trim());
	}

	private String decrypt(String response) {

		return AesCipher.getInstance().decrypt(response.trim());
	}

	/**
	 * Loads the remitter's bank entries and saved beneficiaries for the given mobile number, which
	 * goes out as "CardNo". The lists and selectedIndex are cleared first, so no earlier
	 * customer's data remains even when the call fails. "success" needs at least one bank entry
	 * and at least one beneficiary; with no bank entries the beneficiary array is never read.
	 */
	public String fetchCustomer(String mobileNo) {

		WalletApi.customerDetailList = new Vector<String>();
		WalletApi.beneList = new Vector<String>();
		Constants.selectedIndex = -1;
		String status, decRequest, responseData, decResponse;

		try {

			JSONObject dataObj = buildRequest("59", "0", "0");

			JSONObject requestObj = new JSONObject();
			
			requestObj
					.put("$type",
							"FINO.MW.BusinessLogics.Customer.Modal.FetchCustomer.MWFetchCustomerRequest, FINO.MW.BusinessLogics.Customer.Modal");

			requestObj.put("TransactionCode", "45");
			requestObj.put("RefTransactionCode", "27");
			requestObj.put("RemMobileNo", WalletApi.mobileNo);
			requestObj.put("CardNo", mobileNo);
			// Every field in this payload is a fixed value or a WalletApi static, except CardNo,
			// which comes from the parameter.
			requestObj.put("PinCode", "1000");
			requestObj.put("RequestType", "2");
			requestObj.put("ChannelCode", WalletApi.channelCode);
			requestObj.put("Src", WalletApi.sourceCode);
			requestObj.put("MobileNo", WalletApi.mobileNo);
			requestObj.put("RequestID", "0");
			requestObj.put("AltMobileNo", "");
			requestObj.put("UniqueID", "");
			requestObj.put("RequestData", "null");
			requestObj.put("RemURN", "null");

			String request, strFetchCustomerResponse;
			request = requestObj.toString();
			decRequest = encrypt(request);
			dataObj.put("InnerRequest", decRequest);
			String requestString = dataObj.toString();

			strFetchCustomerResponse = HttpHelper.postJson(
					Constants.transactionType, requestString.getBytes());
			if (strFetchCustomerResponse.startsWith("Error:")) {
				status = strFetchCustomerResponse;
			} else {

				String partyId, partyName, customerId, customerUrn, customerMobile, isCarded, accountNo, partyDetails, iscardedDetails, ispartyCardDetails, mobileUpdateCnt, temp, tranLimitDaily, custTranLimitMonthly, custTransactedAmtMonthly, transactedAmtDaily;
				JSONObject responseObj = new JSONObject(
						strFetchCustomerResponse);
				String responseCode = responseObj.getString("ResponseCode");
				if (responseCode.equals("0")) {
					responseData = responseObj.getString("ResponseData");
					decResponse = decrypt(responseData);
					requestObj = new JSONObject(decResponse);

					// Stored as the text of IsPPIOpen, read before the bank array.
					WalletApi.pendingLimitJ = requestObj.getString("IsPPIOpen");
					JSONArray jsonObject = requestObj
							.getJSONArray("ObjCustBankDetail");
					int counterBank = jsonObject.length();
					if (counterBank > 0) {
						for (int i = 0; i < counterBank; ++i) {
							JSONObject jObject = jsonObject.getJSONObject(i);

							partyId = jObject.getString("PartyID");
							partyName = jObject.getString("PartyName");
							customerId = jObject.getString("CustomerID");
							customerUrn = jObject.getString("CustomerURN");
							customerMobile = jObject
									.getString("MobileNumber");
							isCarded = jObject.getString("IsCarded");
							accountNo = jObject.getString("AccountNo");
							partyDetails = jObject.getString("PartyDetails");
							iscardedDetails = jObject
									.getString("IsCardedDetails");
							ispartyCardDetails = jObject
									.getString("IsPartyCardDetails");
							mobileUpdateCnt = jObject
									.getString("MobileUpdateCnt");
							tranLimitDaily = jObject
									.getString("TranLimitDaily");
							custTranLimitMonthly = jObject
									.getString("TranLimitMonthly");
							custTransactedAmtMonthly = jObject
									.getString("TransactedAmtMonthly");
							transactedAmtDaily = jObject
									.getString("TransactedAmtDaily");
							String addressL1 = jObject.getString("Address1");

							// A MobileUpdateCnt that is not numeric throws NumberFormatException,
							// which the JSONException handler below does not catch.
							WalletApi.mobileUpdateCount = Integer
									.parseInt(mobileUpdateCnt);
							WalletApi.customerName = jObject
									.getString("CustomerName");

							// Each bank entry becomes 16 pipe-separated fields with a trailing
							// bar, in the order read above.
							temp = partyId + "|" + partyName + "|" + customerId
									+ "|" + customerUrn + "|" + customerMobile
									+ "|" + isCarded + "|" + accountNo + "|"
									+ partyDetails + "|" + iscardedDetails
									+ "|" + ispartyCardDetails + "|"
									+ mobileUpdateCnt + "|" + tranLimitDaily
									+ "|" + custTranLimitMonthly + "|"
									+ custTransactedAmtMonthly + "|"
									+ transactedAmtDaily + "|" + addressL1
									+ "|";

							WalletApi.customerDetailList.addElement(temp);

							// The first party "10" entry sets selectedIndex and the limits.
							// Entries before it zero the limits, and later non-"10" entries leave
							// them alone. For example, parties [00, 10, 20] zero the limits at
							// index 0, load them and set selectedIndex to 1 at index 1, and change
							// nothing at index 2. A second "10" entry would overwrite the first.
							if (partyId.equalsIgnoreCase("10")) {
								Constants.selectedIndex = i;
								tranLimitMonthly = jObject
										.getString("TranLimitMonthly");
								transactedAmtMonthly = jObject
										.getString("TransactedAmtMonthly");
								walletBalance = jObject
										.getString("WalletBalance");
								loadingLimit = jObject.getString("LoadingLimit");
								// Runs after all four amounts are loaded, because it works from
								// these static values.
								AppUtils.computeBalance();

							} else if (Constants.selectedIndex < 0) {
								transactedAmtMonthly = "0";
								walletBalance = "0";
								tranLimitMonthly = "0";
								loadingLimit = "0";
							}
							// These fields are assigned for every entry, so the last bank entry
							// wins, not the selected one.
							WalletApi.customerGender = jObject
									.getString("Gender");
							address = jObject.getString("Address1");
							address2 = jObject.getString("Address2");
							RemittanceClient.mobileNo = jObject.getString("MobileNumber");
							state = jObject.getString("State");
							district = jObject.getString("District");
							pincode = jObject.getString("Pincode");
							city = jObject.getString("City");
							isP2P = jObject.getBoolean("ISP2P");

						}
						JSONArray jarray = requestObj
								.getJSONArray("ObjBeneDetail");

						if (jarray.length() > 0) {
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jObject = jarray.getJSONObject(i);
								String urn = jObject.getString("Urn");
								String beneName = jObject.getString("Name");
								String nickname = jObject
										.getString("NickName");
								String beneAccountNo = jObject
										.getString("AccountNo");
								String beneMobileNo = jObject
										.getString("CustMobileNo");

								String beneTypeId = jObject
										.getString("BeneTypeID");
								String beneType = jObject.getString("BeneType");
								String beneficiaryId = jObject
										.getString("BeneficiaryID");
								String customerPartyId = jObject
										.getString("CustomerPartyId");
								String isCardedCustomer = jObject
										.getString("IsCardedCustomer");

								String beneIfscId = jObject
										.getString("BeneBank");
								String productCode = jObject
										.getString("ProductType");
								String beneBank = jObject
										.getString("BeneBank");
								String beneState = jObject
										.getString("BeneState");
								String beneDistrict = jObject
										.getString("BeneDistrict");
								String beneBranch = jObject
										.getString("BeneBranch");

								// Each beneficiary becomes 16 "$"-separated fields with a trailing
								// "$". The BeneBank value fills both the eleventh and the
								// thirteenth field.
								String beneForList = urn + "$" + beneName + "$"
										+ nickname + "$" + beneAccountNo + "$"
										+ beneMobileNo + "$" + beneTypeId + "$"
										+ beneType + "$" + beneficiaryId + "$"
										+ customerPartyId + "$"
										+ isCardedCustomer + "$"
										+ beneIfscId + "$" + productCode + "$"
										+ beneBank + "$" + beneState + "$"
										+ beneDistrict + "$" + beneBranch
										+ "$";

								WalletApi.beneList.add(beneForList);
							}
							status = "success";
						} else {
							// Unlike the other failures, this status and the one below start with
							// "false", not "fail".
							status = "false Bene Data not found";
						}
					} else
						status = "false Bank Data not found";
				} else if (responseCode.trim().equals("-3")) {
					// On a timed-out session the amounts are zeroed but the lists keep whatever
					// was cleared or added before.
					status = "sessiontimedout";
					walletBalance = "0";
					transactedAmtMonthly = "0";
					tranLimitMonthly = "0";
					loadingLimit = "0";
					WalletApi.responseMessage = "Session Timed Out";
				} else if (responseCode.trim().equals("404")) {
					WalletApi.responseMessage = responseObj.getString("DisplayMessage");
					status = "newcust";
					newCustomer = false;
					walletBalance = "0";
					transactedAmtMonthly = "0";
					tranLimitMonthly = "0";
					loadingLimit = "0";
				} else if (responseCode.trim().equals("405")) {
					WalletApi.responseMessage = responseObj.getString("DisplayMessage");
					status = "newcust";
					newCustomer = true;
					walletBalance = "0";
					transactedAmtMonthly = "0";
					tranLimitMonthly = "0";
					loadingLimit = "0";
				} else {
					walletBalance = "0";
					transactedAmtMonthly = "0";
					tranLimitMonthly = "0";
					loadingLimit = "0";
					String failMessage = responseObj.getString("DisplayMessage");
					// This branch adds a space after "fail", unlike the other methods.
					status = "fail " + failMessage;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			status = "fail" + e.toString();
		}

		return status;
	}

	/**
	 * Sends the OTP against the transaction that requestOtp opened. The sent authentication type
	 * is authType only for the pair ("4", "2"); otherwise authTypeStage2 is used. For example,
	 * ("4", "1") sends "1" and ("2", "2") sends "2". misscallIteration is put into the payload as
	 * given.
	 */
	public String submitOtp(String otp, String authType, String authTypeStage2,
			Object misscallIteration) {
		String status, request;
		Object enrollmentObj = enrollmentData;
		if (enrollmentObj == null)
			enrollmentObj = JSONObject.NULL;
		String authenticationType;
		
		if (authType.equals("4")
				&& authTypeStage2.equals("2")) {
			authenticationType = authType;
		} else {
			authenticationType = authTypeStage2;
		}
		JSONObject mwRequest = buildRequest("66", "1", authenticationType);

		JSONObject requestObj = new JSONObject();
		try {
			requestObj
					.put("$type",
							"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.SingleScreen.MWSingleScreen, FINO.MW.BusinessLogics.Remittance.Modal");

			requestObj.put("Enrollmentobj", enrollmentObj);
			requestObj.put("BeneRegobj", JSONObject.NULL);
			requestObj.put("FTReqobj", JSONObject.NULL);
			requestObj.put("IsOTP", Integer.parseInt("0"));
			requestObj.put("RefTxnID", Integer.parseInt(refTxnId));
			// An empty OTP is sent as 0. Parsing as an int drops leading zeros, so "0123" goes out
			// as 123, and a value that is not numeric throws NumberFormatException.
			if (!otp.equals("")) {
				requestObj.put("OTP", Integer.parseInt(otp));
			} else {
				requestObj.put("OTP", Integer.parseInt("0"));
			}

			requestObj.put("RefRequestID", refRequestId);
			requestObj.put("MisscallMaxCount", this.misscallMaxCount);
			requestObj.put("MisscallIteration", misscallIteration);

			request = requestObj.toString();
			String decRequest = encrypt(request);

			mwRequest.put("InnerRequest", decRequest);
			String requestString = mwRequest.toString();

			String strOtpResponse = HttpHelper.postJson(
					Constants.transactionType, requestString.getBytes());
			if (strOtpResponse.startsWith("Error:")) {
				status = strOtpResponse;
			} else {
				JSONObject responseObj = new JSONObject(strOtpResponse);
				String responseCode = responseObj.getString("ResponseCode");
				String displayMessage = responseObj
						.getString("DisplayMessage");

				// Unlike the other methods, -3 here does not set WalletApi.responseMessage.
				if (responseCode.trim().equals("-3"))
					status = "sessiontimedout";
				else if (responseCode.trim().equals("-27"))
					status = "fail" + displayMessage;
				else if (displayMessage.trim().length() > 0)
					status = "success" + strOtpResponse;
				else
					status = "invalidresponse";
			}

		} catch (JSONException e) {
			// The caught exception's text is dropped; every JSON failure gives this fixed message.
			status = "failJSON Error in Single Screen";
		}
		return status;
	}

	/**
	 * Starts a transfer; all reference ids and iteration counters are sent as 0. RequestID and
	 * TxnID are read before the code is checked, so a reply that lacks either one ends in null,
	 * even for a failure code. Code 0 is parsed at once, and -7 hands the returned ids to
	 * pollBeneDetails.
	 */
	public String sendRemittance(String benAccountNo, String beneIfsc,
			String bankName, String mpin, int sendAmount, int charges,
			int totalSendAmount, String partyId, String mobileNo,
			String remeName) {

		String status, decRequest;
		try {

			JSONObject dataObj = buildRequest("67", "0", "0");

			JSONObject requestObj = new JSONObject();

			requestObj.put("BeneBankAccountNo", benAccountNo);
			requestObj.put("BeneIFSCCode", beneIfsc);
			requestObj.put("BankName", bankName);
			requestObj.put("TotalAmount", totalSendAmount);
			requestObj.put("Amount", sendAmount);
			requestObj.put("Charges", charges);
			requestObj.put("AgentMobileNo", WalletApi.mobileNo);
			requestObj.put("Remarks", "");
			requestObj.put("CustomerMobileNo", mobileNo);
			requestObj.put("PartyID", partyId);
			requestObj.put("MPIN", mpin);
			requestObj.put("RefRequestID", Integer.parseInt("0"));
			requestObj.put("RefTxnID", Integer.parseInt("0"));
			requestObj.put("MaxIteration", Integer.parseInt("0"));
			requestObj.put("Iteration", Integer.parseInt("0"));
			requestObj.put("RemeName", remeName);

			String request = requestObj.toString();
			decRequest = encrypt(request);
			dataObj.put("InnerRequest", decRequest);
			request = dataObj.toString();

			String strSendResponse = HttpHelper.postJson(
					Constants.transactionType, request.getBytes());

			if (strSendResponse.startsWith("Error:")) {
				status = strSendResponse;
			} else {
				JSONObject responseObj = new JSONObject(strSendResponse);
				String responseCode = responseObj.getString("ResponseCode");
				String requestId = responseObj.getString("RequestID");
				String txnId = responseObj.getString("TxnID");

				if (responseCode.equals("0")) {
					status = parseBeneDetails(responseObj);
				} else if (responseCode.trim().equals("-3")) {
					status = "sessiontimedout";
					WalletApi.responseMessage = "Session Timed Out";
				} else if (responseCode.trim().equals("-7")) {

					// the maximum poll count is the 12th field of the party's mobile parameters
					int len = 1;
					String mobileParam;
					Vector<String> mobParamList;

					// isOtpRequired picks party "10", otherwise "00"; the first matching party is
					// used. A parameter string with fewer than 12 fields makes elementAt throw.
					for (int i = 0; i < WalletApi.partyList.size(); i++) {
						PartyDetails pd = (PartyDetails) WalletApi.partyList
								.get(i);
						if (WalletApi.isOtpRequired) {
							if (pd.getPartyId().equalsIgnoreCase("10")) {
								mobileParam = pd.getMobileParam();
								mobParamList = AppUtils.splitToVector(
										mobileParam, '|');
								len = Integer.parseInt(mobParamList
										.elementAt(11).toString().trim());
								break;
							}
						} else {
							if (pd.getPartyId().equalsIgnoreCase("00")) {
								mobileParam = pd.getMobileParam();
								mobParamList = AppUtils.splitToVector(
										mobileParam, '|');
								len = Integer.parseInt(mobParamList
										.elementAt(11).toString().trim());
								break;
							}
						}
					}

					// The first poll sends Iteration 2, because this call passes 1 as the starting
					// iteration.
					status = pollBeneDetails(requestId, txnId, len, 1);
				} else {
					String failMessage = responseObj
							.getString("DisplayMessage");
					status = "fail" + failMessage;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			status = null;
		}

		return status;
	}

	/**
	 * Registers a beneficiary. The mobile number gets a "91" prefix for both AltMobileNo and
	 * CardNo, and beneType is sent as PartyID. isCarded "0" sends false and any other value sends
	 * true. On success the bare DisplayMessage is returned with no "success" prefix, so callers
	 * must tell it apart from "fail", "sessiontimedout", "Error:" and null.
	 */
	public String addBeneficiary(String beneNickName, String isCarded,
			String beneType, String beneficiaryId, String pinCode,
			String mobileNo) {
		String status;
		try {
			
			JSONObject dataObj = buildRequest("63", "0", "0");

			JSONObject requestObj = new JSONObject();

			requestObj.put("NickName", beneNickName);
			requestObj.put("TransactionCode", Integer.parseInt("43"));
			requestObj.put("Src", WalletApi.sourceCode);
			requestObj.put("RequestType", Integer.parseInt("1"));
			requestObj.put("RefTransactionCode", Integer.parseInt("0"));
			requestObj.put("MobileNo", WalletApi.mobileNo);
			requestObj.put("PartyID", beneType);
			requestObj.put("RemMobileNo", WalletApi.mobileNo);
			requestObj.put("AltMobileNo", "91" + mobileNo);
			if (isCarded.equals("0"))
				requestObj.put("isCarded", false);
			else
				requestObj.put("isCarded", true);
			requestObj.put("CardNo", "91" + mobileNo);
			requestObj.put("BeneficiaryID", beneficiaryId);
			requestObj.put("PinCode", pinCode);
			requestObj.put("UniqueID", "null");
			// channelCode must be numeric; parseInt throws NumberFormatException otherwise.
			requestObj.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			requestObj.put("OTPPin", "null");
			requestObj.put("RequestData", JSONObject.NULL);
			requestObj.put("RefTxnID", Integer.parseInt("0"));
			requestObj.put("RemURN", "null");
			requestObj.put("AuthType", Integer.parseInt("0"));

			String request, decRequest, strBeneficiaryResponse;
			request = requestObj.toString();
			decRequest = encrypt(request);
			dataObj.put("InnerRequest", decRequest);
			request = dataObj.toString();

			strBeneficiaryResponse = HttpHelper.postJson(
					Constants.transactionType, request.getBytes());
			if (strBeneficiaryResponse.startsWith("Error:")) {
				status = strBeneficiaryResponse;
			} else {
				JSONObject responseObj = new JSONObject(strBeneficiaryResponse);
				String responseCode = responseObj.getString("ResponseCode");

				if (responseCode.equals("0")) {
					status = responseObj.getString("DisplayMessage");
				} else if (responseCode.trim().equals("-3")){
					status = "sessiontimedout";
					WalletApi.responseMessage = "Session Timed Out";
				}
				else {
					String failMessage = responseObj
							.getString("DisplayMessage");
					status = "fail" + failMessage;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			status = null;
		}

		return status;
	}

	/**
	 * Asks for the charges on a transfer and stores them in WalletApi statics. The amount is cut
	 * to its integer part by AppUtils.parseIntegerPart, and distributerId, channelCode,
	 * customerType, beneType and productCode must parse as ints. customerType "0" sends isCarded
	 * false, and isRelax "1" sends IsRelax true.
	 */
	public String fetchCharges(String mobileNo, String beneIfsc,
			String beneAccount, String beneNickName, String beneType,
			String productCode, String amount, String partyId,
			String customerType, String isRelax) {
		String status;

		try {
			JSONObject mwRequest = buildRequest("64", "2", "0");

			JSONObject requestObj = new JSONObject();
			requestObj.put("AgentURN", WalletApi.userUrn);
			requestObj.put("TransactionCode", Integer.parseInt("27"));
			requestObj.put("Src", WalletApi.sourceCode);
			requestObj.put("CustomerMobileNo", "91" + mobileNo);
			requestObj.put("RefTransactionCode", Integer.parseInt("0"));
			requestObj.put("MobileNo", WalletApi.mobileNo);
			requestObj.put("BeneficiaryIFSCCode", beneIfsc);
			requestObj.put("RemMobileNo", WalletApi.mobileNo);
			requestObj.put("AltMobileNo", "91" + mobileNo);
			requestObj.put("BeneficiaryAccountNo", beneAccount);
			requestObj.put("CardNo", "91" + mobileNo);
			requestObj.put("RequestID", "");
			requestObj.put("BeneficiaryNickName", beneNickName);
			requestObj.put("PinCode", "");
			requestObj.put("UniqueID", "");
			requestObj.put("RequestType", Integer.parseInt("0"));
			requestObj.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			requestObj.put("OTPPin", "");
			requestObj.put("RequestData", JSONObject.NULL);
			requestObj.put("RefTxnID", Integer.parseInt("0"));
			requestObj.put("CustomerType", Integer.parseInt(customerType));
			requestObj.put("BeneType", Integer.parseInt(beneType));
			requestObj.put("BeneMobileNo", "");
			requestObj.put("Amount", AppUtils.parseIntegerPart(amount));
			requestObj.put("NickName", beneNickName);
			requestObj.put("Narration", "");
			requestObj.put("PartyID", partyId);
			if (customerType.equals("0"))
				requestObj.put("isCarded", false);
			else
				requestObj.put("isCarded", true);
			requestObj.put("DistributerID", Integer.parseInt(WalletApi.distributerId));
			requestObj.put("BeneficiaryID", Integer.parseInt("0"));
			requestObj.put("RemittanceProductCode", Integer.parseInt(productCode));
			requestObj.put("SevaShulk", AppUtils.parseIntegerPart("0.0"));
			requestObj.put("RFU", "");
			requestObj.put("AuthType", Integer.parseInt("0"));
			requestObj.put("Userid", WalletApi.userId);
			if (isRelax.equals("1"))
				requestObj.put("IsRelax", true);
			else
				requestObj.put("IsRelax", false);
			requestObj.put("ProfileID", WalletApi.profileId);

			String request = requestObj.toString();

			request = encrypt(request);
			mwRequest.put("InnerRequest", request);
			request = mwRequest.toString();

			String strChargesResponse = HttpHelper.postJson(
					Constants.transactionType, request.getBytes());

			if (strChargesResponse.startsWith("Error:")) {
				status = strChargesResponse;
			} else {
				JSONObject responseObj = new JSONObject(strChargesResponse);
				String responseCode = responseObj.getString("ResponseCode");
				// DisplayMessage is stored before the code is checked, so it is set for success
				// and failure alike, though -3 overwrites it.
				WalletApi.responseMessage = responseObj
						.getString("DisplayMessage");
				if (responseCode.equals("0")) {
					String responseData = responseObj.getString("ResponseData");

					try {
						String decResponse = decrypt(responseData);
						responseObj = new JSONObject(decResponse);

						WalletApi.chargesTotalAmount = responseObj
								.getString("TotalAmount");
						WalletApi.chargesAmount = responseObj
								.getString("Charges");

						JSONArray jsonArray = null;
						// A missing or non-array lstCharges is ignored, so chargesTable stays
						// null.
						try {
							jsonArray = responseObj.getJSONArray("lstCharges");
						} catch (Exception e) {
						}

						// Cleared before the optional table is read, so a table from an earlier
						// call never survives.
						WalletApi.chargesTable = null;

						if (jsonArray != null) {
							int tableRows = jsonArray.length();

							// One row per charge slab, with columns for transaction amount,
							// service charge and total.
							WalletApi.chargesTable = new String[tableRows][3];

							for (int i = 0; i < tableRows; i++) {
								JSONObject jarray = jsonArray.getJSONObject(i);

								WalletApi.chargesTable[i][0] = jarray
										.getString("TxnAmount");
								WalletApi.chargesTable[i][1] = jarray
										.getString("ServiceCharge");
								WalletApi.chargesTable[i][2] = jarray
										.getString("TotalAmount");
							}

						}
						// Fails only when both totals are empty; the non-short-circuit & evaluates
						// both sides.
						if (WalletApi.chargesTotalAmount.length() < 1
								& WalletApi.chargesAmount.length() < 1) {

							status = "failCharges not found.";
						} else
							status = "success";
					} catch (Exception e) {
						status = "fail" + e;
					}
				} else if (responseCode.trim().equals("-3")) {
					status = "sessiontimedout";
					WalletApi.responseMessage = "Session Timed Out";
				}
				else if (!WalletApi.responseMessage.trim().equals("")
						& WalletApi.responseMessage.trim().length() > 0) {
					status = "fail" + WalletApi.responseMessage;
				} else {
					status = "invalidresponse";
				}
			}

		} catch (JSONException e) {
			status = "fail" + e;
		}
		return status;
	}

	/**
	 * Opens the OTP step of the transfer and records the ids that submitOtp will send back.
	 * misscallMaxCount comes from the same party selection that sendRemittance uses; if no party
	 * matches, it keeps its earlier value. refTxnId is reset to "0" before sending. refRequestId
	 * is not reset, so an earlier value stays if decryption fails.
	 */
	public String requestOtp(String authenticationType) {
		String status, request;

		try {

			for (int i = 0; i < WalletApi.partyList.size(); i++) {
				PartyDetails pd = (PartyDetails) WalletApi.partyList.get(i);
				if (WalletApi.isOtpRequired) {
					if (pd.getPartyId().equalsIgnoreCase("10")) {
						String mobileParam = pd.getMobileParam();
						Vector<String> mobParamList = AppUtils
								.splitToVector(mobileParam, '|');
						misscallMaxCount = Integer.parseInt(mobParamList.elementAt(11)
								.toString().trim());
						break;
					}
				} else {
					if (pd.getPartyId().equalsIgnoreCase("00")) {
						String mobileParam = pd.getMobileParam();
						Vector<String> mobParamList = AppUtils
								.splitToVector(mobileParam, '|');
						misscallMaxCount = Integer.parseInt(mobParamList.elementAt(11)
								.toString().trim());
						break;
					}
				}
			}

			refTxnId = "0";
			String txnType = "66";
			// These three objects are sent as JSON null when unset, so the server gets the keys
			// either way.
			Object enrollmentObj = enrollment == null ? JSONObject.NULL : enrollment;
			Object beneRegistrationObj = beneRegistration == null ? JSONObject.NULL : beneRegistration;
			Object fundTransferObj = fundTransferRequest == null ? JSONObject.NULL : fundTransferRequest;

			JSONObject mwRequest = buildRequest(txnType, "0", authenticationType);

			JSONObject requestObj = new JSONObject();
			requestObj
					.put("$type",
							"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.SingleScreen.MWSingleScreen, FINO.MW.BusinessLogics.Remittance.Modal");

			requestObj.put("Enrollmentobj", enrollmentObj);
			requestObj.put("BeneRegobj", beneRegistrationObj);
			requestObj.put("FTReqobj", fundTransferObj);
			requestObj.put("IsOTP", Integer.parseInt("0"));
			requestObj.put("RefTxnID", Integer.parseInt("0"));
			requestObj.put("OTP", Integer.parseInt("0"));
			requestObj.put("RefRequestID", Integer.parseInt("0"));
			requestObj.put("MisscallMaxCount", misscallMaxCount);
			requestObj.put("MisscallIteration", Integer.parseInt("0"));

			request = requestObj.toString();
			String decRequest = encrypt(request);

			mwRequest.put("InnerRequest", decRequest);
			String requestString = mwRequest.toString();

			String strOtpResponse = HttpHelper.postJson(
					Constants.transactionType, requestString.getBytes());

			if (strOtpResponse.startsWith("Error:")) {
				status = strOtpResponse;
			} else {

				JSONObject responseObj = new JSONObject(strOtpResponse);
				String responseCode = responseObj.getString("ResponseCode");
				String displayMessage = responseObj
						.getString("DisplayMessage");

				// A reply without ResponseData throws here, outside the inner try, and ends in the
				// generic JSON failure status.
				String decResponse = responseObj.getString("ResponseData");
				// Ids are taken from any reply whose data decrypts, even a failing one. Any
				// exception in this block is swallowed and leaves refTxnId at "0".
				try {
					decResponse = decrypt(decResponse);
					JSONObject decResponseObj = new JSONObject(decResponse);
					refTxnId = decResponseObj.getString("TxnID");
					// A MisscallRequestID is expected only for authentication type "2"; every
					// other type records "0".
					if (authenticationType.equals("2"))
						refRequestId = decResponseObj
								.getString("MisscallRequestID");
					else
						refRequestId = "0";

				} catch (Exception e) {
				}

				// Both "0" and "101" count as success, and the raw reply is appended for the
				// caller.
				if (responseCode.equals("0") || responseCode.equals("101")) {
					return "success" + strOtpResponse;
				} else if (responseCode.trim().equals("-3"))
					return "sessiontimedout";
				else if (displayMessage.trim().length() > 0) {
					status = "fail" + displayMessage;
					return status;
				} else
					status = "invalidresponse";
			}
		} catch (JSONException e) {
			status = "failJSON Error in Single Screen";
		}
		return status;
	}
    /** The transport calls of WalletApi: see HttpHelper. */
    public static String postForm(String url, java.util.Hashtable params) {
        // Passes the arguments straight to HttpHelper; unlike the request methods above, no
        // envelope or encryption is added.
        return HttpHelper.postForm(url, params);
    }

    public static String postFormDirect(String url, java.util.Hashtable params) {
        return HttpHelper.postFormDirect(url, params);
    }

    /**
     * This is the same transport that every request above calls with Constants.transactionType as
     * the URL.
     */
    public static String postJson(String url, byte[] body) {
        return HttpHelper.postJson(url, body);
    }
}
