/*
 * Builds encrypted bill-payment requests for a wallet backend, posts them, and turns each JSON
 * reply into a status string that the caller checks by prefix. Every public call uses the same
 * sequence: buildRequest makes a plain outer envelope, then a call-specific inner JSON object is
 * encrypted with AesCipher and stored as InnerRequest. The envelope is posted through HttpHelper
 * to Constants.transactionType, and ResponseData in the reply is decrypted the same way.
 * loadServices fills the four static vectors, which are shared with the rest of the app. payBill
 * and submitPayment send payments; payBill also stores the new balance in WalletApi.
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
 * Calls return plain strings rather than throwing: "success…", "partial…", "sessiontimedout",
 * "fail…", "false Data not found", or a transport string beginning with "Error:".
 */
public class BillPaymentClient {
    /**
     * Created lazily by getInstance and shared by every caller after the first call.
     */
    private static BillPaymentClient instance = null;

    /**
     * Filled by loadServices for any service type other than "9"; each entry is a pipe-delimited
     * row built from one ServiceDetails element.
     */
    public static Vector serviceCategories = new Vector();
    /**
     * Filled by loadServices only when the service type is "9", in the same row format as
     * serviceCategories.
     */
    public static Vector billerCategories = new Vector();
    /**
     * Pipe-delimited rows built from FieldDetails elements when the service type is not "9".
     */
    public static Vector fieldDefinitions = new Vector();
    /**
     * Receives the FieldDetails rows when the service type is "9".
     */
    public static Vector billerFieldDefinitions = new Vector();

    /**
     * Goes into the envelope's Source field, while VirtualNo takes WalletApi.sourceCode instead.
     */
    private String sourceCode = "3";

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static BillPaymentClient getInstance() {
        if (instance == null) {
            instance = new BillPaymentClient();
        }
        return instance;
    }

    /**
     * Builds the outer envelope from method, innerMethod and authType plus the WalletApi session
     * fields; the caller adds InnerRequest afterwards. If a put fails, the exception is printed
     * and the partly filled object is still returned.
     */
    private JSONObject buildRequest(String method, String innerMethod, String authType) {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("$type", "FINO.MW.Modal.Framework.MWIncomingRequest, FINO.MW.Modal");
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
            requestInfo.put("Method", method);
            requestInfo.put("InnerMethod", innerMethod);
            requestInfo.put("AuthenticationType", authType);
            // JSONObject.NULL serialises as a JSON null, not as the text "null".
            requestInfo.put("MtrxID", JSONObject.NULL);
            requestInfo.put("RequestObject", JSONObject.NULL);
            requestInfo.put("RequestID", Integer.parseInt("0"));
            requestInfo.put("RequesterMobileNo", WalletApi.mobileNo);
            requestInfo.put("Source", sourceCode);
            requestInfo.put("VirtualNo", WalletApi.sourceCode);
            // WalletApi.userId and a dashed timestamp joined with "~" give a per-request id that
            // changes with the time of the call.
            requestInfo.put("UniqueID", WalletApi.userId + "~" + AppUtils.getCurrentTimestampDashed());
            requestInfo.put("RequesterIPDetails", buildRequesterIpDetails());
            requestInfo.put("Channelcode", WalletApi.channelCode);
            rootObject.put("Request", requestInfo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return rootObject;
    }

    /**
     * Trims the text before encrypting it, so leading or trailing whitespace in the JSON is never
     * sent; mesg must not be null.
     */
    private String encryptText(String mesg) {
        AesCipher aes = AesCipher.getInstance();
        String result = aes.encrypt(mesg.trim());
        return result;
    }

    /**
     * Builds the RequesterIPDetails object with an empty address and the literal text "null" for
     * the physical address.
     */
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
     * Trims the ciphertext before handing it to AesCipher, so surrounding whitespace in
     * ResponseData does not reach the decryption.
     */
    private String decryptText(String encrypted) {
        AesCipher aes = AesCipher.getInstance();
        String result = aes.decrypt(encrypted.trim());
        return result;
    }

    /**
     * Loads categories and their input-field definitions for serviceType. On success it returns
     * "success" and leaves rows in two of the static vectors: the biller pair when serviceType is
     * "9", otherwise the service pair.
     */
    public String loadServices(String serviceType) {
        // The chosen pair of vectors is cleared before the request is sent, so a failed call
        // leaves them empty and not holding stale rows.
        if (serviceType.equals("9")) {
            billerCategories.removeAllElements();
            billerFieldDefinitions.removeAllElements();
        } else {
            serviceCategories.removeAllElements();
            fieldDefinitions.removeAllElements();
        }

        String returnResult = "";
        try {
            JSONObject requestObject = buildRequest("69", "3", "0");
            JSONObject innerRequestObject = new JSONObject();
            innerRequestObject.put("$id", "1");
            innerRequestObject.put("ServiceType", serviceType);
            innerRequestObject.put("Src", WalletApi.sourceCode);
            innerRequestObject.put("MobileNo", WalletApi.mobileNo);
            innerRequestObject.put("AltMobileNo", "");
            innerRequestObject.put("RequestID", "");
            innerRequestObject.put("UniqueID", "");
            innerRequestObject.put("ChannelCode", WalletApi.channelCode);
            innerRequestObject.put("RequestData", JSONObject.NULL);

            // Only the inner request is encrypted; it travels as a string inside the readable
            // envelope.
            String jsonData = innerRequestObject.toString();
            String encryptedInnerRequest = encryptText(jsonData);
            requestObject.put("InnerRequest", encryptedInnerRequest);

            String postData = requestObject.toString();

            // A transport failure comes back as a string starting with "Error:" and is passed to
            // the caller unchanged.
            String response = HttpHelper.postJson(Constants.transactionType, postData.getBytes());
            if (response.startsWith("Error:")) {
                return response;
            }

            // getString throws JSONException when a key is missing, and the catch below turns that
            // into "fail" plus the exception text.
            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.getString("ResponseCode");
            // The comparison is exact, so "0" with spaces around it falls through to the failure
            // branches.
            if (responseCode.equals("0")) {
                String tmpResponseData = responseObject.getString("ResponseData");

                // The decrypted text is JSON holding two arrays, ServiceDetails and FieldDetails.
                String encryptedResponseData = decryptText(tmpResponseData);
                JSONObject jsonObj = new JSONObject(encryptedResponseData);
                JSONArray jsonArray = jsonObj.getJSONArray("ServiceDetails");
                int len = jsonArray.length();

                // When ServiceDetails is empty, FieldDetails is never read and the method reports
                // "false Data not found".
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each row ends with a trailing "|". For example, CategoryID 1, ServiceID
                        // 10, CategoryName " Power ", ServiceName "Electricity" and GateID 5 give
                        // "1|10|Power|Electricity|5|". Only the two names are trimmed.
                        String data = jsonObject.getString("CategoryID") + "|" + jsonObject.getString("ServiceID") + "|"
                                + jsonObject.getString("CategoryName").trim() + "|"
                                + jsonObject.getString("ServiceName").trim() + "|" + jsonObject.getString("GateID")
                                + "|";

                        // The same serviceType test used for clearing decides which vector gets
                        // the row, so both steps always work on the same pair.
                        if (serviceType.equals("9")) {
                            billerCategories.addElement(data);
                        } else {
                            serviceCategories.addElement(data);
                        }
                    }
                    // Parses the decrypted text a second time to reach FieldDetails.
                    jsonArray = new JSONObject(encryptedResponseData).getJSONArray("FieldDetails");
                    len = jsonArray.length();

                    // If FieldDetails is empty, the category rows already added stay in their
                    // vector, but the result is still "false Data not found".
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each field row has nine pipe-separated parts in a fixed order: id,
                            // service id, trimmed name, type, length, visibility, value, minimum
                            // length, format, and then a trailing "|".
                            String data = jsonObject.getString("FieldID") + "|" + jsonObject.getString("ServiceID") + "|"
                                    + jsonObject.getString("FieldName").trim() + "|" + jsonObject.getString("FieldType")
                                    + "|" + jsonObject.getString("FieldLength") + "|"
                                    + jsonObject.getString("FieldVisibility") + "|" + jsonObject.getString("FieldValue")
                                    + "|" + jsonObject.getString("FieldMinLength") + "|"
                                    + jsonObject.getString("FieldFormat") + "|";
                            if (serviceType.equals("9")) {
                                billerFieldDefinitions.addElement(data);
                            } else {
                                fieldDefinitions.addElement(data);
                            }
                        }
                        returnResult = "success";
                    } else {
                        returnResult = "false Data not found";
                    }
                } else {
                    returnResult = "false Data not found";
                }
            } else if (responseCode.trim().equals("-3")) {
                // The message is stored in WalletApi for the UI, and the return value only signals
                // the timeout.
                WalletApi.responseMessage = "Session Timed Out";
                returnResult = "sessiontimedout";
            } else {
                // There is a space after "fail" here, but not in the exception case below, so
                // callers should match on the prefix alone.
                returnResult = "fail " + responseObject.getString("DisplayMessage");
            }
        } catch (Exception e) {
            // Catches everything, including JSON errors and failures in the cipher or HTTP helper,
            // and returns it as text.
            returnResult = "fail" + e;
        }
        return returnResult;
    }

    /**
     * Sends a bill payment with method "69" and inner method "1". On success it returns "success"
     * followed at once by a message naming the request and transaction ids, and it updates
     * WalletApi.balance.
     */
    public String payBill(String customerMobileNo, String partyId, String amount, String gateId,
        JSONArray fieldDetails, String transactionCode, String uniqueSessionId, String merchantId,
        String billPayCharges, String categoryId, String customerId, String msisdn, String pinCode) {
        String returnResult = "";
        try {
            JSONObject requestObject = buildRequest("69", "1", "0");
            JSONObject innerRequestObject = new JSONObject();
            innerRequestObject.put("$id", "1");
            innerRequestObject.put("$type",
                    "FINO.MW.BusinessLogics.Billpayment.Modal.MWBillPaymentRequest, FINO.MW.BusinessLogics.Billpayment.Modal");
            innerRequestObject.put("CustomerMobileNo", customerMobileNo);
            innerRequestObject.put("BeneMobileNo", "");
            innerRequestObject.put("PartyID", partyId);
            innerRequestObject.put("AuthType", Integer.parseInt("0"));
            // The amount string is converted by AppUtils.parseDoubleSafe and sent as a number.
            innerRequestObject.put("Amount", AppUtils.parseDoubleSafe(amount));
            innerRequestObject.put("MerchantUserID", WalletApi.userId);
            innerRequestObject.put("MerchantURN", WalletApi.userUrn);
            innerRequestObject.put("GateID", gateId);
            innerRequestObject.put("UniqueSessionID", uniqueSessionId);
            innerRequestObject.put("FieldDetails", fieldDetails);
            innerRequestObject.put("MerchantID", merchantId);
            innerRequestObject.put("BillPaycharges", billPayCharges);
            // A categoryId or transactionCode that is not numeric throws NumberFormatException;
            // the general catch returns it as "fail" plus the exception text, and nothing is
            // posted.
            innerRequestObject.put("CategoryID", Integer.parseInt(categoryId));
            innerRequestObject.put("CustomerId", customerId);
            innerRequestObject.put("MSISDN", msisdn);
            innerRequestObject.put("TransactionCode", Integer.parseInt(transactionCode));
            innerRequestObject.put("Src", WalletApi.sourceCode);
            innerRequestObject.put("RefTransactionCode", Integer.parseInt("0"));
            innerRequestObject.put("MobileNo", "");
            innerRequestObject.put("RemMobileNo", WalletApi.mobileNo);
            innerRequestObject.put("AltMobileNo", "");
            innerRequestObject.put("CardNo", "");
            innerRequestObject.put("RequestID", "");
            innerRequestObject.put("PinCode", pinCode);
            innerRequestObject.put("UniqueID", "");
            innerRequestObject.put("RequestType", Integer.parseInt("0"));
            innerRequestObject.put("ChannelCode", WalletApi.channelCode);
            innerRequestObject.put("OTPPin", "");
            innerRequestObject.put("RequestData", JSONObject.NULL);
            innerRequestObject.put("RefTxnID", Integer.parseInt("0"));

            String jsonData = innerRequestObject.toString();
            String encryptedInnerRequest = encryptText(jsonData);
            requestObject.put("InnerRequest", encryptedInnerRequest);

            String postData = requestObject.toString();

            // Posted to the same endpoint as loadServices; only Method and InnerMethod in the
            // envelope tell the calls apart.
            String response = HttpHelper.postJson(Constants.transactionType, postData.getBytes());
            if (response.startsWith("Error:")) {
                return response;
            }

            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.getString("ResponseCode");

            if (responseCode.equals("0")) {
                String tmpResponseData = responseObject.getString("ResponseData");

                String encryptedResponseData = decryptText(tmpResponseData);

                JSONObject jsonObject = new JSONObject(encryptedResponseData);

                // DisplayMessage and RequestID come from the outer reply, and TxnID from the
                // decrypted data. For example, "Paid", 12 and 34 give "Paid\nCurrent RequestID is
                // 12 and TransactionID is 34.".
                String remarks = responseObject.getString("DisplayMessage") + "\nCurrent RequestID is "
                        + responseObject.getString("RequestID") + " and TransactionID is "
                        + jsonObject.getString("TxnID") + ".";

                // The balance is read before the success string is built, so a missing
                // AvailableBalance makes the whole call return a failure.
                WalletApi.balance = jsonObject.getString("AvailableBalance");
                returnResult = "success" + remarks;
            } else if (responseCode.trim().equals("-3")) {
                // Same timeout handling as loadServices: the message is stored for the UI and the
                // result is reported as "sessiontimedout".
                WalletApi.responseMessage = "Session Timed Out";
                returnResult = "sessiontimedout";
            } else {
                returnResult = "fail " + responseObject.getString("DisplayMessage");
            }
        } catch (Exception e) {
            // If the exception comes after the post, the payment may already have been sent, even
            // though the caller gets a failure string.
            returnResult = "fail" + e;
        }
        return returnResult;
    }


    /**
     * Sends the payment request with method "69" and inner method "2", linked to
     * refTransactionCode. It returns the raw reply JSON after a "success" or "partial" prefix.
     */
    public String submitPayment(String partyId, String amount, String gateId, JSONArray fieldDetails,
            String refTransactionCode) {
        String returnResult = "";
        try {
            JSONObject requestObject = buildRequest("69", "2", "0");
            JSONObject innerRequestObject = new JSONObject();
            innerRequestObject.put("$id", "1");
            innerRequestObject.put("PartyID", partyId);
            // The amount is converted by AppUtils.parseIntegerPart, unlike payBill, which uses
            // parseDoubleSafe.
            innerRequestObject.put("Amount", AppUtils.parseIntegerPart(amount));
            innerRequestObject.put("MerchantUserID", WalletApi.userId);
            innerRequestObject.put("MerchantURN", WalletApi.userUrn);
            innerRequestObject.put("GateID", gateId);
            innerRequestObject.put("FieldDetails", fieldDetails);
            innerRequestObject.put("ClientID", Integer.parseInt("1"));
            innerRequestObject.put("TransactionCode", Integer.parseInt("0"));
            innerRequestObject.put("Src", WalletApi.sourceCode);
            innerRequestObject.put("RefTransactionCode", Integer.parseInt(refTransactionCode));
            innerRequestObject.put("MobileNo", "");
            innerRequestObject.put("RemMobileNo", WalletApi.mobileNo);
            innerRequestObject.put("AltMobileNo", "");
            innerRequestObject.put("CardNo", "");
            innerRequestObject.put("RequestID", "");
            innerRequestObject.put("PinCode", "");
            // This inner UniqueID uses "_" as the separator, while the envelope's UniqueID uses
            // "~"; the two values can differ if the timestamp ticks between them.
            innerRequestObject.put("UniqueID", WalletApi.userId + "_" + AppUtils.getCurrentTimestampDashed());
            innerRequestObject.put("RequestType", Integer.parseInt("0"));
            innerRequestObject.put("ChannelCode", WalletApi.channelCode);
            innerRequestObject.put("OTPPin", "");
            innerRequestObject.put("RequestData", JSONObject.NULL);
            innerRequestObject.put("RefTxnID", Integer.parseInt("0"));

            String jsonData = innerRequestObject.toString();
            String encryptedInnerRequest = encryptText(jsonData);
            requestObject.put("InnerRequest", encryptedInnerRequest);

            String postData = requestObject.toString();

            String response = HttpHelper.postJson(Constants.transactionType, postData.getBytes());
            if (response.startsWith("Error:")) {
                return response;
            }

            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.getString("ResponseCode");

            if (responseCode.equals("0")) {
                // If ResponseData is absent, getString throws and the catch reports a failure in
                // place of success.
                decryptText(responseObject.getString("ResponseData"));

                // The whole undecrypted reply is added after the prefix, so the caller must strip
                // the first seven characters before parsing it.
                returnResult = "success" + response;
            } else if (responseCode.trim().equals("100")) {
                // Response code "100" is handled separately from failure, and the raw reply
                // follows the "partial" prefix.
                returnResult = "partial" + response;
            } else if (responseCode.trim().equals("-3")) {
                WalletApi.responseMessage = "Session Timed Out";
                returnResult = "sessiontimedout";
            } else {
                returnResult = "fail " + responseObject.getString("DisplayMessage");
            }
        } catch (Exception e) {
            // A refTransactionCode that is not numeric ends up here as "fail" plus the exception
            // text.
            returnResult = "fail" + e;
        }
        return returnResult;
    }
}
