/*
 * Builds JSON request envelopes for a wallet and remittance backend, encrypts each inner payload
 * with AesCipher, posts it through HttpHelper.postJson to Constants.transactionType, and turns the
 * reply into a status string. Every public call follows the same path: build an envelope, add an
 * encrypted "InnerRequest", post it, then map ResponseCode and DisplayMessage to "success…",
 * "sessiontimedout", "fail…" or "invalidresponse". An "Error:…" reply from HttpHelper is returned
 * unchanged, and a JSONException becomes "fail Service is currently unavailable.". The builders
 * read the static WalletApi fields mobileNo, sourceCode, userId and channelCode, so those must be
 * set before any call. Address lookups and history loads leave their results in shared static
 * fields rather than returning them.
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

public class WalletService {
    /**
     * pincode, address, district and state are written only by fetchAddressDetails, and only when
     * the reply code is "0". After any other outcome they keep whatever they held before.
     */
    public static String pincode;
    public static String address;
    public static String district;
    /**
     * Raw Vector of "TxnId|Amount|Custmobileno" strings, cleared and refilled by
     * loadTransactionHistory when its reply code is "0".
     */
    public static Vector transactions = new Vector();
    public static String state;
    /**
     * Created lazily by the first getInstance call and returned by every later call.
     */
    private static WalletService instance = null;
    /**
     * Sent as the "Source" field by all three envelope builders.
     */
    private String source = "3";

    public static WalletService getInstance() {
        if (instance == null) {
            instance = new WalletService();
        }
        return instance;
    }

    /**
     * Trims the plaintext before handing it to the shared AesCipher instance.
     */
    private String encrypt(String source) {
        return AesCipher.getInstance().encrypt(source.trim());
    }

    /**
     * Produces a flat transfer payload in which nearly every field is a fixed default. Only the
     * five arguments, the WalletApi values and the two timestamps vary. If a put fails, the stack
     * trace is printed and the partly filled object is still returned.
     */
    private JSONObject buildImpsTransferRequest(int txnCode, String customerMobileNo, int refTransactionCode, String refTxnId, String totalAmount) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("$type", "FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
            requestData.put("AgentURN", JSONObject.NULL);
            requestData.put("TransactionCode", txnCode);
            requestData.put("Src", WalletApi.sourceCode);
            requestData.put("CustomerMobileNo", customerMobileNo);
            requestData.put("RefTransactionCode", refTransactionCode);
            requestData.put("MobileNo", JSONObject.NULL);
            requestData.put("BeneficiaryIFSCCode", JSONObject.NULL);
            requestData.put("RemMobileNo", WalletApi.mobileNo);
            requestData.put("AltMobileNo", JSONObject.NULL);
            // Integer.parseInt("0") stores the int 0, so the field serializes as the number 0.
            // "PinCode" further down is the string "0" instead.
            requestData.put("BeneType", Integer.parseInt("0"));
            requestData.put("BeneficiaryAccountNo", JSONObject.NULL);
            requestData.put("CardNo", JSONObject.NULL);
            requestData.put("RequestID", JSONObject.NULL);
            requestData.put("RemeName", JSONObject.NULL);
            requestData.put("BeneficiaryNickName", JSONObject.NULL);
            requestData.put("PinCode", "0");
            // Uses the compact timestamp, unlike the envelopes, which use the dashed one. For
            // example, userId 17 gives "17~" followed by the compact time.
            requestData.put("UniqueID", new StringBuilder(String.valueOf(WalletApi.userId)).append("~").append(AppUtils.getCompactTimestamp()).toString());
            requestData.put("BeneState", JSONObject.NULL);
            requestData.put("RequestType", Integer.parseInt("0"));
            // A channelCode that is not numeric throws NumberFormatException, which the
            // JSONException catch below does not handle.
            requestData.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
            requestData.put("BeneDistrict", JSONObject.NULL);
            requestData.put("OTPPin", JSONObject.NULL);
            requestData.put("RequestData", JSONObject.NULL);
            requestData.put("BeneBank", JSONObject.NULL);
            requestData.put("RefTxnID", refTxnId);
            requestData.put("BeneBranch", JSONObject.NULL);
            requestData.put("lstSplitTxn", JSONObject.NULL);
            requestData.put("CustomerType", Integer.parseInt("0"));
            requestData.put("BeneName", JSONObject.NULL);
            requestData.put("RequestObject", JSONObject.NULL);
            requestData.put("TxnID", Integer.parseInt("0"));
            requestData.put("TxnDateTime", AppUtils.getIsoTimestamp());
            requestData.put("BeneMobileNo", JSONObject.NULL);
            // The total is passed on as the caller's string, while "Amount" stays fixed at "0.0".
            requestData.put("TotalAmount", totalAmount);
            requestData.put("Amount", "0.0");
            requestData.put("NickName", JSONObject.NULL);
            requestData.put("Narration", JSONObject.NULL);
            requestData.put("PartyID", "00");
            requestData.put("TransactionLimit", "0.0");
            requestData.put("isCarded", false);
            requestData.put("DistributerID", Integer.parseInt("0"));
            requestData.put("BeneficiaryID", Integer.parseInt("0"));
            requestData.put("RemittanceProductCode", Integer.parseInt("0"));
            requestData.put("SevaShulk", "0.0");
            requestData.put("RFU", JSONObject.NULL);
            requestData.put("AuthType", Integer.parseInt("0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    /**
     * Trims the Base64 or cipher text before decrypting, so stray whitespace around ResponseData
     * is ignored.
     */
    private String decrypt(String encrypted) {
        return AesCipher.getInstance().decrypt(encrypted.trim());
    }

    /**
     * The IP is an empty string, and the physical address is the literal text "null", not JSON
     * null.
     */
    private JSONObject buildRequesterDetails() {
        JSONObject requester = new JSONObject();
        try {
            requester.put("RequesterIPAddress", "");
            requester.put("RequesterPhysicalAddress", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requester;
    }

    /**
     * Returns an outer object whose "Request" member is the tagged request. Callers add
     * "InnerRequest" next to "Request" on the returned object. fetchAddressDetails,
     * requestCardIssuance and loadTransactionHistory use it.
     */
    private JSONObject buildIncomingRequest(String method, String innerMethod, String authType) {
        JSONObject incomingRequest = new JSONObject();
        try {
            incomingRequest.put("$type", "FINO.MW.Modal.Framework.MWIncomingRequest, FINO.MW.Modal");
            JSONObject request = new JSONObject();
            request.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
            request.put("Method", method);
            request.put("InnerMethod", innerMethod);
            request.put("AuthenticationType", authType);
            request.put("MtrxID", JSONObject.NULL);
            request.put("RequestObject", JSONObject.NULL);
            request.put("RequestID", Integer.parseInt("0"));
            request.put("RequesterMobileNo", WalletApi.mobileNo);
            request.put("Source", this.source);
            request.put("VirtualNo", WalletApi.sourceCode);
            request.put("UniqueID", new StringBuilder(String.valueOf(WalletApi.userId)).append("~").append(AppUtils.getCurrentTimestampDashed()).toString());
            request.put("RequesterIPDetails", buildRequesterDetails());
            // Channelcode stays a string here and in buildWrappedRequest, but buildRequest parses
            // it to an int.
            request.put("Channelcode", WalletApi.channelCode);
            incomingRequest.put("Request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return incomingRequest;
    }

    /**
     * Same envelope as buildIncomingRequest but without the "$type" tags on either level.
     * confirmTransferWithOtp uses it.
     */
    private JSONObject buildWrappedRequest(String method, String innerMethod, String authType) {
        JSONObject wrapper = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("Method", method);
            request.put("InnerMethod", innerMethod);
            request.put("AuthenticationType", authType);
            request.put("MtrxID", JSONObject.NULL);
            request.put("RequestObject", JSONObject.NULL);
            request.put("RequestID", Integer.parseInt("0"));
            request.put("RequesterMobileNo", WalletApi.mobileNo);
            request.put("Source", this.source);
            request.put("VirtualNo", WalletApi.sourceCode);
            request.put("UniqueID", new StringBuilder(String.valueOf(WalletApi.userId)).append("~").append(AppUtils.getCurrentTimestampDashed()).toString());
            request.put("RequesterIPDetails", buildRequesterDetails());
            request.put("Channelcode", WalletApi.channelCode);
            wrapper.put("Request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * Returns the bare request without the "Request" wrapper. initiateTransfer wraps it itself and
     * puts the encrypted payload beside it.
     */
    private JSONObject buildRequest(String method, String innerMethod, String authType) {
        JSONObject request = new JSONObject();
        try {
            request.put("Method", method);
            request.put("InnerMethod", innerMethod);
            request.put("AuthenticationType", authType);
            request.put("MtrxID", JSONObject.NULL);
            request.put("RequestObject", JSONObject.NULL);
            request.put("RequestID", Integer.parseInt("0"));
            request.put("RequesterMobileNo", WalletApi.mobileNo);
            request.put("Source", this.source);
            request.put("VirtualNo", WalletApi.sourceCode);
            request.put("UniqueID", new StringBuilder(String.valueOf(WalletApi.userId)).append("~").append(AppUtils.getCurrentTimestampDashed()).toString());
            request.put("RequesterIPDetails", buildRequesterDetails());
            request.put("Channelcode", Integer.parseInt(WalletApi.channelCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Sends the encrypted id and URN. On code "0" it decrypts ResponseData as a JSON array and
     * copies the first element's Pincode, Address, State and District into the static fields. An
     * empty array makes getJSONObject(0) throw, which yields the "unavailable" result.
     */
    public String fetchAddressDetails(String id, String urn) {
        String result;
        String fail;
        JSONObject request = buildIncomingRequest("72", "3", "0");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("$id", id);
            dataObj.put("URN", urn);
            request.put("InnerRequest", encrypt(dataObj.toString()));
            String responseString = HttpHelper.postJson(Constants.transactionType, request.toString().getBytes());
            // HttpHelper's error text goes straight back to the caller, so callers must test for
            // the "Error:" prefix as well as the strings built below.
            if (responseString.startsWith("Error:")) {
                fail = responseString;
            } else {
                JSONObject response = new JSONObject(responseString);
                // getString throws when the field is missing or null, so a reply without
                // ResponseCode or DisplayMessage ends in the catch.
                String responseCode = response.getString("ResponseCode");
                String displayMsg = response.getString("DisplayMessage");
                // The success test compares the code untrimmed, while the "-3" test trims it. A
                // reply code of " -3 " therefore still counts as a timeout.
                if (responseCode.equals("0")) {
                    String responseData = response.getString("ResponseData");
                    String decryptedRespData = new String(decrypt(responseData));
                    JSONObject jobj = new JSONArray(decryptedRespData).getJSONObject(0);
                    pincode = jobj.getString("Pincode");
                    address = jobj.getString("Address");
                    state = jobj.getString("State");
                    district = jobj.getString("District");
                    result = "success";
                } else if (responseCode.trim().equals("-3")) {
                    result = "sessiontimedout";
                } else if (displayMsg.trim().length() > 0) {
                    // No space is inserted. A DisplayMessage of "Invalid URN" gives "failInvalid
                    // URN".
                    result = "fail" + displayMsg;
                } else {
                    result = "invalidresponse";
                }
                fail = result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Also reached when the reply body is not valid JSON, because the JSONObject
            // constructor throws.
            fail = "fail Service is currently unavailable.";
        }
        return fail;
    }

    /**
     * Builds the transfer payload with 52 as both transaction code and reference code and nests it
     * as an object under "RequestData". The whole inner object is encrypted once, and the result
     * is placed beside the wrapped request. On success it returns "success|" followed by TransID.
     */
    public String initiateTransfer(String mobileNo, String refTxnId, String totalAmount) {
        String result;
        JSONObject request = buildRequest("72", "0", "1");
        JSONObject dataObj = buildImpsTransferRequest(52, mobileNo, 52, refTxnId, totalAmount);
        JSONObject innerData = new JSONObject();
        try {
            innerData.put("Src", WalletApi.sourceCode);
            innerData.put("MobileNo", mobileNo);
            innerData.put("AltMobileNo", JSONObject.NULL);
            innerData.put("RequestID", JSONObject.NULL);
            innerData.put("UniqueID", JSONObject.NULL);
            // Unlike the envelope built by buildRequest, this payload also parses channelCode. A
            // non-numeric value throws before anything is sent.
            innerData.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
            innerData.put("TransactionCode", Integer.parseInt("0"));
            innerData.put("RequestData", dataObj);
            innerData.put("RefTransactionCode", Integer.parseInt("0"));
            innerData.put("PinCode", "0");
            String encrypted = encrypt(innerData.toString());
            request.put("RequestObject", JSONObject.NULL);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Request", request);
            // The encrypted payload sits at the top level beside "Request", not inside it,
            // matching the layout the other calls get from buildIncomingRequest.
            jsonObject.put("InnerRequest", encrypted);
            String responseString = HttpHelper.postJson(Constants.transactionType, jsonObject.toString().getBytes());
            if (responseString.startsWith("Error:")) {
                result = responseString;
            } else {
                JSONObject response = new JSONObject(responseString);
                String responseCode = response.getString("ResponseCode");
                String displayMsg = response.getString("DisplayMessage");
                // Read only to require the field in the response
                response.getString("RequestID");
                // RequestID and TransID are read before the code is checked. A failure reply
                // missing either one throws and is reported as "unavailable" rather than with its
                // DisplayMessage.
                String txnId = response.getString("TransID");
                if (responseCode.equals("0")) {
                    // For example, TransID "98765" gives "success|98765".
                    result = "success|" + txnId;
                } else if (responseCode.trim().equals("-3")) {
                    result = "sessiontimedout";
                } else if (displayMsg.trim().length() > 0) {
                    result = "fail" + displayMsg;
                } else {
                    result = "invalidresponse";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "fail Service is currently unavailable.";
        }
        return result;
    }

    /**
     * Every argument is placed into the encrypted payload as given, including the MPIN. The
     * pincode, address, state and district parameters shadow the static fields of the same names,
     * so the arguments are sent, not the values fetchAddressDetails stored.
     */
    public String requestCardIssuance(String id, String uid, String noOfCards, String customerName, String customerMobileNo, String pincode, String address, String state, String district, String mpin, String merchantMobileNo) {
        String result;
        JSONObject request = buildIncomingRequest("72", "4", "0");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("$id", id);
            dataObj.put("UID", uid);
            dataObj.put("NoofCards", noOfCards);
            dataObj.put("CustomerName", customerName);
            dataObj.put("CustomerMobileNo", customerMobileNo);
            dataObj.put("Pincode", pincode);
            dataObj.put("Address", address);
            dataObj.put("State", state);
            dataObj.put("District", district);
            dataObj.put("MPIN", mpin);
            dataObj.put("MerchantMobileNo", merchantMobileNo);
            String encrypted = encrypt(dataObj.toString());
            request.put("InnerRequest", encrypted);
            String responseString = HttpHelper.postJson(Constants.transactionType, request.toString().getBytes());
            if (responseString.startsWith("Error:")) {
                result = responseString;
            } else {
                JSONObject response = new JSONObject(responseString);
                String responseCode = response.getString("ResponseCode");
                String displayMsg = response.getString("DisplayMessage");
                String reqId = response.getString("RequestID");
                String txnId = response.getString("TransID");
                if (responseCode.equals("0")) {
                    // The request and transaction ids are appended directly. For example,
                    // RequestID "12" and TransID "345" give "success12|345".
                    result = "success" + reqId + "|" + txnId;
                } else if (responseCode.trim().equals("-3")) {
                    result = "sessiontimedout";
                } else if (displayMsg.trim().length() > 0) {
                    result = "fail" + displayMsg;
                } else {
                    result = "invalidresponse";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "fail Service is currently unavailable.";
        }
        return result;
    }

    /**
     * Sends the encrypted id and URN. On code "0" it replaces the contents of transactions with
     * one entry per element of the decrypted ResponseData array, and returns only a status string.
     */
    public String loadTransactionHistory(String id, String urn) {
        String result;
        JSONObject request = buildIncomingRequest("72", "2", "0");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("$id", id);
            dataObj.put("URN", urn);
            request.put("InnerRequest", encrypt(dataObj.toString()));
            String responseString = HttpHelper.postJson(Constants.transactionType, request.toString().getBytes());
            if (responseString.startsWith("Error:")) {
                result = responseString;
            } else {
                JSONObject response = new JSONObject(responseString);
                String responseCode = response.getString("ResponseCode");
                String displayMsg = response.getString("DisplayMessage");
                if (responseCode.equals("0")) {
                    String responseData = response.getString("ResponseData");
                    JSONArray array = new JSONArray(decrypt(responseData));
                    if (array != null) {
                        int len = array.length();
                        // The list is cleared before parsing. An empty array leaves it empty, and
                        // an element missing a field throws partway through, leaving only the
                        // entries added before it.
                        transactions.removeAllElements();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String txnId = jsonObject.getString("TxnId");
                            String amount = jsonObject.getString("Amount");
                            String customerMobileNo = jsonObject.getString("Custmobileno");
                            // For example, TxnId "501", Amount "250.00" and Custmobileno
                            // "9000000000" become "501|250.00|9000000000".
                            transactions.addElement(new String(new StringBuilder(String.valueOf(txnId)).append("|").append(amount).append("|").append(customerMobileNo).toString()));
                        }
                    }
                    result = "success";
                } else if (responseCode.trim().equals("-3")) {
                    result = "sessiontimedout";
                } else if (displayMsg.trim().length() > 0) {
                    result = "fail" + displayMsg;
                } else {
                    result = "invalidresponse";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "fail Service is currently unavailable.";
        }
        return result;
    }

    /**
     * Sends the reference transaction id and OTP in a payload that uses the strings "" and "null"
     * instead of JSON null, and keeps ChannelCode as a string. The reply handling matches
     * requestCardIssuance, including the "success" + RequestID + "|" + TransID format.
     */
    public String confirmTransferWithOtp(String mobileNo, String referenceTxnId, String otp) {
        String result;
        JSONObject request = buildWrappedRequest("72", "1", "1");
        JSONObject innerData = new JSONObject();
        try {
            innerData.put("Src", WalletApi.sourceCode);
            innerData.put("MobileNo", mobileNo);
            innerData.put("AltMobileNo", "");
            innerData.put("RequestID", "null");
            innerData.put("UniqueID", "null");
            innerData.put("ChannelCode", WalletApi.channelCode);
            innerData.put("ReferenceTxnID", referenceTxnId);
            innerData.put("RequestData", "null");
            innerData.put("OTP", otp);
            // Stored as a JSON boolean, not as a string like the neighbouring fields.
            innerData.put("IsFinancial", true);
            String encrypted = encrypt(innerData.toString());
            request.put("InnerRequest", encrypted);
            String responseString = HttpHelper.postJson(Constants.transactionType, request.toString().getBytes());
            if (responseString.startsWith("Error:")) {
                result = responseString;
            } else {
                JSONObject response = new JSONObject(responseString);
                String responseCode = response.getString("ResponseCode");
                String displayMsg = response.getString("DisplayMessage");
                // As in initiateTransfer, both ids must be present even on failure, or the call
                // falls into the catch.
                String reqId = response.getString("RequestID");
                String txnId = response.getString("TransID");
                if (responseCode.equals("0")) {
                    result = "success" + reqId + "|" + txnId;
                } else if (responseCode.trim().equals("-3")) {
                    result = "sessiontimedout";
                } else if (displayMsg.trim().length() > 0) {
                    result = "fail" + displayMsg;
                } else {
                    result = "invalidresponse";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "fail Service is currently unavailable.";
        }
        return result;
    }
}
