/*
 * Sends cash-collection requests for a client to the same encrypted wallet endpoint and returns
 * status strings. Each call builds an outer envelope with buildRequest, encrypts the inner JSON
 * with AesCipher into InnerRequest, posts it through HttpHelper, and decrypts ResponseData on
 * success. fetchClientInfo stores what it finds in the records vector, and collectCash sends the
 * collection together with the nine descriptive fields built by buildFieldDetails. Only
 * JSONException is caught, so any other exception reaches the caller.
 */
package com.ralvario.mwallet.service;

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
 * Responses are reported as "success…", "sessiontimedout", "fail…", "invalidresponse", or a
 * transport string beginning with "Error:".
 */
public class CashCollectionClient {
    private static CashCollectionClient instance = null;

    /**
     * Sent as ClientId in both requests.
     */
    private String clientId = "2";
    /**
     * After a successful fetchClientInfo, this holds at most one pipe-joined string of field
     * values, or nothing when the server answers code "19".
     */
    public Vector records = new Vector();

    /**
     * Lazily creates one shared instance and returns it on every later call.
     */
    public static CashCollectionClient getInstance() {
        if (instance == null) {
            instance = new CashCollectionClient();
        }
        return instance;
    }

    /**
     * Unlike the bill-payment envelope, this one has no root "$type", and MtrxID, RequestObject
     * and RequestID are strings rather than a JSON null and a number.
     */
    private JSONObject buildRequest(String method, String innerMethod, String authenticationType) {
        JSONObject request = new JSONObject();
        try {
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
            requestInfo.put("Method", method);
            requestInfo.put("InnerMethod", innerMethod);
            requestInfo.put("AuthenticationType", authenticationType);
            requestInfo.put("MtrxID", "null");
            requestInfo.put("RequestObject", "null");
            requestInfo.put("RequestID", "0");
            requestInfo.put("RequesterMobileNo", WalletApi.mobileNo);
            // Source is read from the static RemittanceClient.source, so this envelope depends on
            // whatever value that holds.
            requestInfo.put("Source", RemittanceClient.source);
            requestInfo.put("VirtualNo", WalletApi.sourceCode);
            requestInfo.put("UniqueID", WalletApi.userId + "~" + AppUtils.getCurrentTimestampDashed());
            requestInfo.put("RequesterIPDetails", buildRequesterIpDetails());
            requestInfo.put("Channelcode", WalletApi.channelCode);
            request.put("Request", requestInfo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return request;
    }

    private JSONObject buildRequesterIpDetails() {
        JSONObject details = new JSONObject();
        try {
            details.put("RequesterIPAddress", "");
            details.put("RequesterPhysicalAddress", "null");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return details;
    }

    /**
     * Returns nine field objects with Fieldid "1" to "9". Each has a fixed label, and the values
     * come from the arguments or from WalletApi.
     */
    private JSONArray buildFieldDetails(String branchCode, String branchName, String batchNo, String tcpslNo,
        String mobileNumber, String agentName, String uniqueId, boolean isFirstCollection) {
        JSONArray fieldDetails = new JSONArray();
        try {
            // The bounds 1 and 10 give exactly nine passes, and each case of the switch below runs
            // once.
            for (int i = 1; i < 10; i++) {
                JSONObject fieldInfo = new JSONObject();
                fieldInfo.put("$type",
                        "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
                // The id is stored as a string, for example "3" for BatchNo.
                fieldInfo.put("Fieldid", i + "");
                fieldInfo.put("FiledType", "0");
                fieldInfo.put("RFU1", "null");
                fieldInfo.put("RFU2", "null");

                switch (i) {
                case 1:
                    fieldInfo.put("FieldLabel", "BranchCode");
                    fieldInfo.put("FieldValue", branchCode);
                    break;
                case 2:
                    fieldInfo.put("FieldLabel", "BranchName");
                    fieldInfo.put("FieldValue", branchName);
                    break;
                case 3:
                    fieldInfo.put("FieldLabel", "BatchNo");
                    fieldInfo.put("FieldValue", batchNo);
                    break;
                case 4:
                    fieldInfo.put("FieldLabel", "TcpslNo");
                    fieldInfo.put("FieldValue", tcpslNo);
                    break;
                case 5:
                    fieldInfo.put("FieldLabel", "MobileNo");
                    fieldInfo.put("FieldValue", mobileNumber);
                    break;
                case 6:
                    // Location joins the district and state names with a comma when both are
                    // non-blank. For example, district "Pune" and state "MH" give "Pune,MH",
                    // "Pune" with a blank state gives "Pune", and two blank names give "". The
                    // names must not be null, because trim is called on them.
                    String location = "";
                    if (WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0) {
                        location = WalletApi.districtName + "," + WalletApi.stateName;
                    } else if (WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0) {
                        location = WalletApi.districtName;
                    } else if (WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0) {
                        location = WalletApi.stateName;
                    }
                    fieldInfo.put("FieldLabel", "Location");
                    fieldInfo.put("FieldValue", location);
                    break;
                case 7:
                    fieldInfo.put("FieldLabel", "AgentName");
                    fieldInfo.put("FieldValue", agentName);
                    break;
                case 8:
                    fieldInfo.put("FieldLabel", "UniqueID");
                    fieldInfo.put("FieldValue", uniqueId);
                    break;
                case 9:
                    fieldInfo.put("FieldLabel", "RFU");
                    // The RFU value is "0" for a first collection and "1" for any later one.
                    if (isFirstCollection) {
                        fieldInfo.put("FieldValue", "0");
                    } else {
                        fieldInfo.put("FieldValue", "1");
                    }
                    break;
                }

                fieldDetails.put(fieldInfo);
            }
        } catch (JSONException ex) {
            // If a put fails, the method returns the entries built so far, so the array may hold
            // fewer than nine.
            return fieldDetails;
        }
        return fieldDetails;
    }


    /**
     * Trims and encrypts through the shared AesCipher instance; mesg must not be null.
     */
    private String encryptText(String mesg) {
        AesCipher aes = AesCipher.getInstance();
        String result = aes.encrypt(mesg.trim());
        return result;
    }

    /**
     * Trims the ciphertext before it is decrypted.
     */
    private String decryptText(String encrypted) {
        AesCipher aes = AesCipher.getInstance();
        String result = aes.decrypt(encrypted.trim());
        return result;
    }

    /**
     * Looks up a client by unique id and mobile number with method "71" and inner method "1". It
     * returns "success" when the client is found and when code "19" comes back, and in both cases
     * records is updated.
     */
    public String fetchClientInfo(String clientUniqueId, String clientMobileNo) {
        JSONObject requestObject = buildRequest("71", "1", "0");
        JSONObject innerRequestObject = new JSONObject();
        try {
            innerRequestObject.put("$id", "1");
            innerRequestObject.put("MerchantUrn", WalletApi.userUrn);
            innerRequestObject.put("ClientId", clientId);
            innerRequestObject.put("ClientMobileNo", clientMobileNo);
            innerRequestObject.put("ClientUniqueid", clientUniqueId);

            String jsonData = innerRequestObject.toString();
            String encryptedRequestObj = encryptText(jsonData);
            requestObject.put("InnerRequest", encryptedRequestObj);

            String postData = requestObject.toString();

            String response = HttpHelper.postJson(Constants.transactionType, postData.getBytes());
            if (response.startsWith("Error:")) {
                return response;
            }

            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.getString("ResponseCode");
            // DisplayMessage is read before the code is checked, so if it is missing even a
            // successful reply ends in the JSONException handler.
            String responseDisplayMessage = responseObject.getString("DisplayMessage");
            // On code "19", records is replaced by a new empty Vector, so any code holding the old
            // vector object does not see this reset.
            if (responseCode.equals("19")) {
                records = new Vector();
                return "success";
            } else {
                if (!responseCode.equals("0") && !responseCode.equals("19")) {
                    // Unlike the bill-payment calls, this branch does not set
                    // WalletApi.responseMessage.
                    if (responseCode.trim().equals("-3")) {
                        return "sessiontimedout";
                    } else {
                        // A blank DisplayMessage gives "invalidresponse"; otherwise "fail" is
                        // joined directly to the message with no space.
                        if (responseDisplayMessage.trim().length() > 0) {
                            return "fail" + responseDisplayMessage;
                        } else {
                            return "invalidresponse";
                        }
                    }
                } else {
                    String tmpResponseData = responseObject.getString("ResponseData");
                    String encryptedResponseData = decryptText(tmpResponseData);

                    // Here the decrypted data is expected to be a JSON array, not an object.
                    JSONArray jsonArray = new JSONArray(encryptedResponseData);

                    if (jsonArray != null) {
                        int len = jsonArray.length();
                        // The existing vector is cleared in place, and then exactly one combined
                        // entry is added.
                        records.removeAllElements();
                        String tmpStr = "";
                        // The FieldValue of every element is concatenated with a trailing "|". For
                        // example, values "A", "B" and "C" give "A|B|C|".
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            tmpStr += jsonObject.getString("FieldValue") + "|";
                        }
                        records.add(tmpStr);
                    }
                    return "success";
                }
            }
        } catch (JSONException ex) {
            // Any JSON parsing or missing-key error is returned as this fixed failure message.
            ex.printStackTrace();
            return "fail Service is currently unavailable.";
        }
    }

    /**
     * Sends a cash collection with method "71" and inner method "2". On success it returns
     * "success" followed by the request id and transaction id, separated by "|".
     */
    public String collectCash(boolean isFirstCollection, String clientUniqueId, String clientMobileNo, String amount,
        String pinCode, String branchCode, String branchName, String batchNo, String tcpslNo, String mobileNumber,
        String agentName) {
        JSONObject requestObject = buildRequest("71", "2", "0");
        JSONObject innerRequestObject = new JSONObject();
        try {
            innerRequestObject.put("MerchantUrn", WalletApi.userUrn);
            innerRequestObject.put("ClientId", clientId);
            innerRequestObject.put("ClientMobileNo", clientMobileNo);
            innerRequestObject.put("ClientUniqueid", clientUniqueId);
            // Amount and TotalAmount both get the amount string unchanged, and Charges is fixed at
            // "0.0".
            innerRequestObject.put("Amount", amount);
            innerRequestObject.put("Charges", "0.0");
            innerRequestObject.put("TotalAmount", amount);
            innerRequestObject.put("PartyId", "00");
            innerRequestObject.put("MPin", pinCode);
            innerRequestObject.put("RequestObject", "null");
            // clientUniqueId is passed on as the UniqueID field value, so the field list and the
            // inner request carry the same id.
            innerRequestObject.put("FieldDetails", buildFieldDetails(branchCode, branchName, batchNo, tcpslNo,
                    mobileNumber, agentName, clientUniqueId, isFirstCollection));

            String jsonData = innerRequestObject.toString();
            String encryptedRequestObj = encryptText(jsonData);
            requestObject.put("InnerRequest", encryptedRequestObj);

            String postData = requestObject.toString();

            String response = HttpHelper.postJson(Constants.transactionType, postData.getBytes());
            if (response.startsWith("Error:")) {
                return response;
            }

            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.getString("ResponseCode");
            // DisplayMessage and RequestID are both read before the code is checked; if either is
            // missing, the result is the fixed unavailable message even on success.
            String responseDisplayMessage = responseObject.getString("DisplayMessage");
            String requestId = responseObject.getString("RequestID");
            if (responseCode.equals("0")) {
                String tmpResponseData = responseObject.getString("ResponseData");
                String encryptedResponseData = decryptText(tmpResponseData);
                // The transaction id is taken from the decrypted ResponseData object.
                String txnId = new JSONObject(new String(encryptedResponseData)).getString("TxnID");
                // For example, RequestID "12" and TxnID "34" give "success12|34".
                return "success" + requestId + "|" + txnId;
            } else if (responseCode.trim().equals("-3")) {
                return "sessiontimedout";
            } else {
                // An empty or blank DisplayMessage gives "invalidresponse" and not a "fail"
                // string.
                if (responseDisplayMessage.trim().length() > 0) {
                    return "fail" + responseDisplayMessage;
                } else {
                    return "invalidresponse";
                }
            }
        } catch (JSONException ex) {
            // The exception is printed to standard error, and the caller receives only the generic
            // failure message.
            ex.printStackTrace();
            return "fail Service is currently unavailable.";
        }
    }
}
