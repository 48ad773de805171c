/*
 * Sends a payment request to the wallet server off the UI thread and reports the outcome in a
 * dialog. onPreExecute shows a progress dialog and derives clientUniqueId, totalAmount and
 * partyId. doInBackground then uses them to build a JSON request whose inner part is encrypted
 * with AesCipher and posted through HttpHelper. onPostExecute dismisses the dialog and parses the
 * reply into a string starting with "success", "fail" or "sessiontimedout". It then shows either
 * an info dialog or the activity response dialog. A parsed inner reply also overwrites the shared
 * WalletApi.balance.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class PaymentRequestTask extends AsyncTask<Void, Void, String> {
    /**
     * Created in the constructor, so it exists before onPreExecute shows it and handleResult
     * dismisses it.
     */
    private ProgressBarDialog progressDialog;

    private Context context;
    private String mPin;
    private int clientId;
    /**
     * Not passed in; onPreExecute fills it from the first authenticator, and it stays null when
     * the list is empty.
     */
    private String clientUniqueId;
    private String customerMobile;
    private String userId;
    private String billerId;
    /**
     * The constructor replaces this default list. Sizes 1, 2 and 3 fill that many Authenticator
     * keys in the payment request and set the rest to JSON null; any other size adds none of those
     * keys.
     */
    private ArrayList authenticators = new ArrayList();
    private String amount;
    private String charges;
    /**
     * Taken in onPreExecute from the first entry of WalletApi.partyList; stays null when that list
     * is null or empty.
     */
    private String partyId;
    /**
     * Sum of amount and charges, computed in onPreExecute; for example, amount "100" and charges
     * "2.5" give 102.5.
     */
    Double totalAmount;

    public PaymentRequestTask(Context context, String mPin, int clientId, String customerMobile,
                              String userId, String billerId, ArrayList authenticators, String amount, String charges) {

        this.context = context;
        this.mPin = mPin;
        this.clientId = clientId;
        this.customerMobile = customerMobile;
        this.userId = userId;
        this.billerId = billerId;
        this.authenticators = authenticators;
        this.amount = amount;
        this.charges = charges;
        progressDialog = new ProgressBarDialog(context, "Loading, Please wait...");
    }

    /**
     * Runs on the background thread. It wraps the header from buildRequestHeader, the encrypted
     * InnerRequest and a Timeout into one object, posts it, and returns the raw reply. A
     * JSONException returns a string starting with "fail" instead, which parseResponse cannot
     * parse as JSON and so turns into a fail result.
     */
    private String buildEncryptedRequest() {
        String serverResponse = null;
        try {
            JSONObject jsonRequest = new JSONObject();
            // The three literals are copied as-is into Method, InnerMethod and AuthenticationType.
            jsonRequest.put("Request", buildRequestHeader("75", "2", "0"));

            JSONObject innerRequest = new JSONObject();
            innerRequest.put("MerchantUrn", WalletApi.userUrn);
            innerRequest.put("ClientId", clientId);
            innerRequest.put("ClientUniqueid", clientUniqueId);
            // Amount and Charges go into the inner request as numbers, while the nested
            // PaymentRequest carries Amount as the original string.
            innerRequest.put("Amount", Double.parseDouble(amount));
            innerRequest.put("Charges", Double.parseDouble(charges));
            // Relies on onPreExecute having set totalAmount, which AsyncTask guarantees by running
            // it before doInBackground.
            innerRequest.put("TotalAmount", totalAmount);
            innerRequest.put("MerchantMobile", WalletApi.mobileNo);
            innerRequest.put("CustomerMobile", customerMobile);
            innerRequest.put("PartyId", partyId);
            innerRequest.put("MPin", mPin);
            innerRequest.put("PaymentRequest", buildPaymentRequest());

            // Only the inner object is encrypted; the header and Timeout are sent as plain JSON
            // around it.
            jsonRequest.put("InnerRequest", encrypt(innerRequest.toString()));
            jsonRequest.put("Timeout", "30");

            String request = jsonRequest.toString();

            // The body is the request's bytes in the platform default charset, posted with
            // Constants.transactionType as the first argument.
            serverResponse = HttpHelper.postJson(Constants.transactionType, request.getBytes());

        } catch (JSONException e) {
            serverResponse = "fail" + e;
        }

        return serverResponse;
    }


    /**
     * Builds the common request header from the three arguments plus WalletApi session fields. A
     * JSONException is only printed, so a partly filled header is returned.
     */
    private JSONObject buildRequestHeader(String method, String innerMethod, String authType) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("Method", method);
            jsonRequest.put("InnerMethod", innerMethod);
            jsonRequest.put("AuthenticationType", authType);
            jsonRequest.put("MtrxID", JSONObject.NULL);
            jsonRequest.put("RequestObject", JSONObject.NULL);
            // Integer.parseInt("0") yields 0, so RequestID is sent as the number 0.
            jsonRequest.put("RequestID", Integer.parseInt("0"));
            jsonRequest.put("RequesterMobileNo", WalletApi.mobileNo);
            jsonRequest.put("Source", WalletApi.sourceType);
            jsonRequest.put("VirtualNo", WalletApi.sourceCode);
            // Joins the user id and the compact timestamp with "~", so repeated requests from one
            // user differ only by timestamp.
            jsonRequest.put("UniqueID", WalletApi.userId + "~" + AppUtils.getCompactTimestampYearFirst());

            JSONObject requestIP = new JSONObject();
            requestIP.put("RequesterIPAddress", "");
            requestIP.put("RequesterPhysicalAddress", JSONObject.NULL);
            jsonRequest.put("RequesterIPDetails", requestIP);
            jsonRequest.put("Channelcode", WalletApi.channelCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }

    /**
     * Builds the nested PaymentRequest object that travels inside the encrypted inner request.
     */
    private Object buildPaymentRequest() {
        JSONObject paymentRequest = new JSONObject();
        try {
            // TraceID and TimeStamp each call the timestamp helper separately, so they can differ
            // if the clock moves between the calls.
            paymentRequest.put("TraceID", AppUtils.getCompactTimestampYearFirst());
            paymentRequest.put("TimeStamp", AppUtils.getCompactTimestampYearFirst());
            paymentRequest.put("UserId", userId);
            paymentRequest.put("CustomerId", WalletApi.userUrn);
            paymentRequest.put("Filler1", JSONObject.NULL);
            paymentRequest.put("Filler2", JSONObject.NULL);
            paymentRequest.put("Filler3", JSONObject.NULL);
            paymentRequest.put("Checksum", JSONObject.NULL);
            paymentRequest.put("BillerAccountID", JSONObject.NULL);
            paymentRequest.put("BillerID", billerId);

            // The three size checks are mutually exclusive, so at most one block runs.
            if (authenticators.size() == 3) {
                paymentRequest.put("Authenticator1", authenticators.get(0));
                paymentRequest.put("Authenticator2", authenticators.get(1));
                paymentRequest.put("Authenticator3", authenticators.get(2));
            }

            if (authenticators.size() == 2) {
                paymentRequest.put("Authenticator1", authenticators.get(0));
                paymentRequest.put("Authenticator2", authenticators.get(1));
                paymentRequest.put("Authenticator3", JSONObject.NULL);
            }

            if (authenticators.size() == 1) {
                paymentRequest.put("Authenticator1", authenticators.get(0));
                paymentRequest.put("Authenticator2", JSONObject.NULL);
                paymentRequest.put("Authenticator3", JSONObject.NULL);
            }

            // Unlike the inner request's numeric Amount, this one stays the original string.
            paymentRequest.put("Amount", amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paymentRequest;
    }

    // Parse the server response into a result string.
    private String parseResponse(String response) {
        String returnValue = null;

        // Replies starting with "Error:" pass through unchanged; because they do not start with
        // "success", handleResult shows them in the activity response dialog.
        if (response.startsWith("Error:")) {
            return response;
        }
        try {
            // getString throws when a key is missing, and the catch below turns any exception into
            // "fail" plus the exception text. All five outer keys must therefore be present.
            JSONObject parentResponse = new JSONObject(response);
            String responseCode = parentResponse.getString("ResponseCode");
            String requestID = parentResponse.getString("RequestID");
            String message = parentResponse.getString("DisplayMessage");
            String responseData = parentResponse.getString("ResponseData");
            String txnID = parentResponse.getString("TransID");

            // A ResponseCode of 0 means ResponseData holds the encrypted inner reply. A code of 5
            // or -3 has its own message, and any other code gives "fail " plus DisplayMessage.
            if (responseCode.trim().equals("0")) {
                String decryptedResponse = decrypt(responseData);
                JSONObject innerResponse = new JSONObject(decryptedResponse);

                // Every key read here must exist in the decrypted reply; otherwise getString
                // throws and the whole result becomes a fail string.
                String status = innerResponse.getString("Status");
                String rcode = innerResponse.getString("ResponseCode");
                String msg = innerResponse.getString("Msg");
                String outerMessString = innerResponse.getString("MessageString");
                String displayMessage = innerResponse.getString("DisplayMessage");
                String respdata = innerResponse.getString("ResponseData");
                String txnId = innerResponse.getString("TxnID");
                String subtranid = innerResponse.getString("SubTranID");
                String appResponse = innerResponse.getString("AppResponse");
                String beneAccount = innerResponse.getString("BeneAccount");
                String bene = innerResponse.getString("Bene");
                String BeneAmount = innerResponse.getString("BeneAmount");
                String amount = innerResponse.getString("Amount");
                String ServiceCharge = innerResponse.getString("ServiceCharge");
                String AvailableBalance = innerResponse.getString("AvailableBalance");
                String AvailableBalanceBene = innerResponse.getString("AvailableBalanceBene");
                String Date = innerResponse.getString("Date");
                String AvailableBalanceCust = innerResponse.getString("AvailableBalanceCust");
                String isUpdateBalance = innerResponse.getString("IsUpdateBalance");

                // The balance is overwritten whenever the inner reply parses, before the inner
                // ResponseCode is checked, so an inner failure code still updates it.
                WalletApi.balance = AvailableBalance;

                // The success text uses the outer RequestID and TransID, not the inner TxnID.
                if (rcode.trim().equals("0"))
                    returnValue = "success" + displayMessage + "\nCurrent RequestID is " +
                            requestID + " and TransactionID is " + txnID + ".";
                else
                    returnValue = "fail" + displayMessage;

            } else if (responseCode.trim().equals("5")) {
                returnValue = "fail" + message + "\nCurrent RequestID is " +
                        requestID + " and TransactionID is " + txnID + ".";
            } else if (responseCode.trim().equals("-3")) {
                // Session expiry is reported through the shared WalletApi.responseMessage and the
                // bare marker "sessiontimedout".
                WalletApi.responseMessage = "Session Timed Out";
                returnValue = "sessiontimedout";
            } else {
                returnValue = "fail " + message;

            }

        } catch (Exception e) {
            returnValue = "fail" + e;

        }
        return returnValue;
    }

    /**
     * Trims the input before handing it to the AesCipher singleton; decrypt below does the same.
     */
    private String encrypt(String inputStr) {
        AesCipher aesCipher = AesCipher.getInstance();
        String textEncrypted = aesCipher.encrypt(inputStr.trim());
        return textEncrypted;
    }

    private String decrypt(String inputStr) {
        AesCipher aesCipher = AesCipher.getInstance();
        String jsonData = aesCipher.decrypt(inputStr.trim());
        return jsonData;
    }

    /**
     * Called from doInBackground, so the network call runs off the UI thread.
     */
    protected String runInBackground(Void... params) {
        return buildEncryptedRequest();
    }

    /**
     * Runs on the UI thread through onPostExecute. A "success" result loses its seven-character
     * prefix, so "successPaid" shows "Paid". Any other result, including "sessiontimedout", goes
     * to showActivityResponseDialog, which needs the context to be an Activity because of the
     * cast.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismissDialog();
        String resp = parseResponse(result);
        if (resp.startsWith("success")) {
            String showMsg = resp.substring(7);
            AppUtils.showInfoDialogFlag(context, "INFO", showMsg, false);
        } else {
            AppUtils.showActivityResponseDialog((Activity) context, resp);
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

    /**
     * Runs on the UI thread before doInBackground, so the fields set here are ready when the
     * request is built.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
        // The first authenticator is sent both as ClientUniqueid and as Authenticator1.
        if (authenticators.size() > 0)
            clientUniqueId = (String) authenticators.get(0);
        // Both strings are parsed here, on the UI thread, so a non-numeric amount or charges
        // throws NumberFormatException before any request is sent.
        totalAmount = Double.parseDouble(amount) + Double.parseDouble(charges);
        if (WalletApi.partyList != null && WalletApi.partyList.size() > 0)
            partyId = ((PartyDetails) WalletApi.partyList.elementAt(0)).getPartyId();
    }

}
