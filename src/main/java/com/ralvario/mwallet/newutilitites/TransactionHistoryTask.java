/*
 * Fetches a user's payment transactions between two dates and posts either a list of
 * TransactionRecord objects or a status string to a Handler. The progress dialog is created in the
 * constructor and shown in onPreExecute. The request is built, sent and parsed inside buildRequest
 * on the worker thread. Unlike the biller tasks, an empty result counts as a failure, and response
 * code "5" gets its own message carrying the server's request and transaction IDs. There is no
 * isLoading flag.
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
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class TransactionHistoryTask extends AsyncTask<Void, Void, String> {

    private ProgressBarDialog progressDialog;
    private String fromDate;
    private String toDate;
    private String userId;
    private Context context;
    private Handler handler;
    /**
     * A raw list reset in onPreExecute, filled on the worker thread and sent as msg.obj on
     * success.
     */
    ArrayList results;

    public TransactionHistoryTask(Context context,
            Handler handler, String userId, String fromDate, String toDate) {
        this.context = context;
        this.userId = userId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.handler = handler;
        // The dialog exists from construction onward, so deliverResult can dismiss it without a
        // null check.
        progressDialog = new ProgressBarDialog(context,
                "Loading, Please wait...");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
        results = new ArrayList();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return executeInBackground();
    }

    protected String executeInBackground() {
        return buildRequest();
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * Runs on the UI thread. arg1 1 carries results, which always has at least one record here,
     * since an empty reply is a failure. arg1 0 carries the status string.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            Message msg = new Message();
            msg.obj = results;
            msg.arg1 = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = result;
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * SubInnerMethod 6, with BillerId sent as JSON null and the two dates sent exactly as given;
     * their format is not checked here.
     */
    private String buildRequest() {
        String response = "";
        JSONObject request;
        JSONObject rnprequest;
        JSONObject subrequest;
        try {
            request = new JSONObject();
            request.put("Request", buildHeader("75", "3",
                    "0"));
            subrequest = new JSONObject();
            subrequest.put("SubInnerMethod", Integer.parseInt("6"));

            rnprequest = new JSONObject();
            rnprequest.put("UserId", userId);
            rnprequest.put("CustomerId", userId);
            rnprequest.put("BillerId", JSONObject.NULL);
            rnprequest.put("FromDate", fromDate);
            rnprequest.put("ToDate", toDate);
            rnprequest.put("Filler1", JSONObject.NULL);
            rnprequest.put("Filler2", JSONObject.NULL);
            rnprequest.put("Filler3", JSONObject.NULL);

            subrequest.put("RegNPayRequestData", rnprequest);

            String encryptedrequest = encrypt(subrequest.toString());
            request.put("InnerRequest", encryptedrequest);
            request.put("Timeout", "30");
            String reqdata = request.toString();
            response = HttpHelper.postJson(Constants.transactionType,
                    reqdata.getBytes());
            response = parseResponse(response);
        } catch (JSONException e) {
            response = "fail" + e;
        }
        return response;
    }

    private JSONObject buildHeader(String method, String Innermethod,
            String AuthenticationType) {
        JSONObject header = new JSONObject();
        try {
            header.put("Method", method);
            header.put("InnerMethod", Innermethod);
            header.put("AuthenticationType", AuthenticationType);
            header.put("MtrxID", JSONObject.NULL);
            header.put("RequestObject", JSONObject.NULL);
            header.put("RequestID", Integer.parseInt("0"));
            header.put("RequesterMobileNo", WalletApi.mobileNo);
            header.put("Source", WalletApi.sourceType);
            header.put("VirtualNo", WalletApi.sourceCode);
            // The UniqueID suffix comes from getCompactTimestampYearFirst, not the dashed
            // timestamp used by the biller tasks.
            header.put("UniqueID", WalletApi.userId + "~"
                    + AppUtils.getCompactTimestampYearFirst());

            JSONObject obj = new JSONObject();
            obj.put("RequesterIPAddress", "");
            obj.put("RequesterPhysicalAddress", JSONObject.NULL);
            header.put("RequesterIPDetails", obj);
            header.put("Channelcode", WalletApi.channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * RequestID and TransID must also be present in every reply, including successful ones; if
     * either is missing, the whole reply becomes "fail" plus the exception.
     */
    private String parseResponse(String response) {
        // connection errors are passed on unchanged
        String status = response;
        if (!response.startsWith("Error:")) {
            try {
                JSONObject json = new JSONObject(response);
                String responseCode = json.getString("ResponseCode");
                String requestId = json.getString("RequestID");
                String displayMessage = json.getString("DisplayMessage");
                String encryptedData = json.getString("ResponseData");
                String transactionId = json.getString("TransID");

                if (responseCode.trim().equals("0")) {	//successful
                    String decryptedData = decrypt(encryptedData);
                    JSONArray transactions = new JSONArray(decryptedData);
                    int length = transactions.length();
                    // A successful code with no rows gives "fail Data not found", so callers see
                    // it as an error.
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = transactions.getJSONObject(i);
                            String BillerId = obj.getString("BillerId");
                            String ShortName = obj.getString("ShortName");
                            String Auth1 = obj.getString("Authenticator1");
                            String Auth2 = obj.getString("Authenticator2");
                            String Auth3 = obj.getString("Authenticator3");
                            String Amount = obj.getString("PaymentAmount");
                            String TransactionDate = obj.getString("TransactionDate");
                            String TransactionId = obj.getString("TransactionId");
                            String TransactionStatus = obj.getString("TransactionStatus");
                            String Filler1 = obj.getString("Filler1");
                            String Filler2 = obj.getString("Filler2");
                            String Filler3 = obj.getString("Filler3");
                            // Arguments are passed in the order they are read: biller, short name,
                            // three authenticators, amount, date, transaction id, status and the
                            // three fillers.
                            TransactionRecord record = new TransactionRecord(BillerId, ShortName, Auth1, Auth2, Auth3, Amount, 
                                    TransactionDate, TransactionId, TransactionStatus, Filler1, Filler2, Filler3);
                            results.add(record);
                        }
                        status = "success";
                    } else {
                        status = "fail " + "Data not found";
                    }
                } else if (responseCode.trim().equals("5")) {
                    // No space follows "fail". For example, DisplayMessage "X", RequestID "12" and
                    // TransID "34" give "failX\nCurrent RequestID is 12 and TransactionID is 34.".
                    status = "fail" + displayMessage + "\nCurrent RequestID is " + requestId + " and TransactionID is " + transactionId + ".";
                } else if (responseCode.trim().equals("-3")) {
                    WalletApi.responseMessage = "Session Timed Out";
                    status = "sessiontimedout";
                } else {
                    status = "fail " + displayMessage;
                }
            } catch (Exception e) {
                // Records added before a failing entry stay in results but are not sent, because
                // the status is not "success".
                status = "fail" + e;
            }
        }
        return status;
    }

    /**
     * As in the other tasks, input is trimmed before the shared AesCipher instance handles it.
     */
    private String encrypt(String message) {
        return AesCipher.getInstance().encrypt(message.trim());
    }

    private String decrypt(String message) {
        return AesCipher.getInstance().decrypt(message.trim());
    }
}
