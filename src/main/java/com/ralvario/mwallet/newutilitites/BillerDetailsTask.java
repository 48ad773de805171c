/*
 * Looks up one biller account for a user on a background thread and reports the outcome to a
 * Handler. onPreExecute shows a progress dialog, raises the static isLoading flag and creates an
 * empty PendingBill. doInBackground builds an encrypted request through buildRequest, posts it and
 * returns the raw reply. onPostExecute parses that reply on the UI thread, fills the PendingBill
 * from the first element of the decrypted array, and sends one Message: arg1 1 with the bill, or
 * arg1 0 with a status string.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class BillerDetailsTask extends AsyncTask<Void, Void, String> {

    private ProgressBarDialog progressDialog;
    private String billerAccountId;
    private String userId;
    private Context context;
    private Handler handler;
    private PendingBill biller;
    /**
     * Static, so it is shared by every BillerDetailsTask instance. It is true from onPreExecute
     * until deliverResult runs, and it is public so other code can check whether a lookup is in
     * flight.
     */
    public static boolean isLoading = false;
    private String tag = "ViewBillerDetailsController";

    public BillerDetailsTask(Context context, Handler handler,
            String userId, String billerAccountId) {
        this.context = context;
        this.userId = userId;
        this.billerAccountId = billerAccountId;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(context,
                "Loading, Please wait...");
        progressDialog.show();
        isLoading = true;
        // A fresh bill is made for each run. parseResponse fills it and deliverResult sends it, so
        // one task's bill is never shared with another.
        biller = new PendingBill();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return executeInBackground();
    }

    /**
     * Runs on the worker thread. It returns the unparsed HTTP reply, or "fail" plus the exception
     * text when the JSON could not be built.
     */
    protected String executeInBackground() {
        return buildRequest();
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * Runs on the UI thread. The receiving Handler tells the outcome apart by arg1 alone: 1 means
     * obj is the PendingBill, and 0 means obj is a String such as "sessiontimedout", "fail ..." or
     * the unchanged "Error:" connection text.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        isLoading = false;
        progressDialog.dismissDialog();
        // Parsing, and with it decryption, happens here on the main thread after the dialog is
        // dismissed, so the bill is only complete from this line on.
        result = parseResponse(result);
        if (result.equals("success")) {
            Message msg = new Message();
            msg.obj = biller;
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
     * Builds the plain "Request" header. UniqueID joins WalletApi.userId and a dashed timestamp
     * with "~", giving "<userId>~<timestamp>". Source is the literal 5 here. A JSONException is
     * only printed, and the header built so far is still returned.
     */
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
            header.put("Source", 5);
            header.put("VirtualNo", WalletApi.sourceCode);
            header.put("UniqueID", WalletApi.userId + "~"
                    + AppUtils.getCurrentTimestampDashed());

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
     * Reads ResponseCode, DisplayMessage and ResponseData. All three keys must be present even for
     * failure codes, because a missing key throws and the reply turns into "fail" plus the
     * exception. Code "0" decrypts ResponseData into a JSON array and reads only its first
     * element. Code "-3" also sets the shared WalletApi.responseMessage. Any other code gives
     * "fail " followed by DisplayMessage.
     */
    private String parseResponse(String response) {
        // connection errors are passed on unchanged
        String status = response;
        if (!response.startsWith("Error:")) {
            try {
                JSONObject json = new JSONObject(response);
                String responseCode = json.getString("ResponseCode");
                String displayMessage = json.getString("DisplayMessage");
                String encryptedData = json.getString("ResponseData");

                // Trimming means a code sent as " 0" still counts as success.
                if (responseCode.trim().equals("0")) {	//successful
                    String decryptedData = decrypt(encryptedData);
                    JSONArray array = new JSONArray(decryptedData);
                    // An empty array still ends as "success", and the handler then gets a
                    // PendingBill whose fields were never set.
                    if (array.length() > 0) {
                        JSONObject obj = array.getJSONObject(0);
                        biller.setAccountNo(obj.getString("BillerAccountID"));
                        biller.setBillerId(obj.getString("BillerId"));
                        // The three authenticator values are stored into the bill's name, type and
                        // remark fields in that order.
                        String auth1 = obj.getString("Authenticator1");
                        biller.setBillerName(auth1);
                        String auth2 = obj.getString("Authenticator2");
                        biller.setBillerType(auth2);
                        String auth3 = obj.getString("Authenticator3");
                        biller.setRemark(auth3);
                        biller.setPaymentRef(obj.getString("BillId"));
                        biller.setBillDate(obj.getString("BillDate"));
                        biller.setDueDate(obj.getString("BillDueDate"));
                        biller.setBillNumber(obj.getString("BillNumber"));
                        biller.setAmount(obj.getString("BillAmount"));
                        biller.setStatus(obj.getString("BillStatus"));
                        // Filler1 to Filler3 go into reference, channel code and region code.
                        biller.setReference(obj.getString("Filler1"));
                        biller.setChannelCode(obj.getString("Filler2"));
                        biller.setRegionCode(obj.getString("Filler3"));
                    }
                    status = "success";
                } else if (responseCode.trim().equals("-3")) {
                    WalletApi.responseMessage = "Session Timed Out";
                    status = "sessiontimedout";
                } else {
                    status = "fail " + displayMessage;
                }
            } catch (Exception e) {
                // There is no space after "fail" here, so a parse error reads like
                // "failorg.json.JSONException: ...".
                status = "fail" + e;
            }
        }
        return status;
    }

    /**
     * The input is trimmed before it goes to the shared AesCipher instance. decrypt below does the
     * same with the reply data.
     */
    private String encrypt(String message) {
        return AesCipher.getInstance().encrypt(message.trim());
    }

    private String decrypt(String message) {
        return AesCipher.getInstance().decrypt(message.trim());
    }

    /**
     * Builds the envelope: a plain header (Method "75", InnerMethod "3", AuthenticationType "0"),
     * InnerRequest holding the encrypted sub-request, and Timeout "30". userId is sent as both
     * UserId and CustomerId. It is public and blocks on the network, so it must not be called on
     * the UI thread.
     */
    public String buildRequest() {
        String response = "";
        JSONObject request;
        JSONObject rnprequest;
        JSONObject subrequest;
        try {
            request = new JSONObject();
            request.put("Request", buildHeader("75", "3",
                    "0"));
            subrequest = new JSONObject();
            // SubInnerMethod is 3 here, 5 in BillerListTask and 6 in TransactionHistoryTask, while
            // the outer header is the same in all three.
            subrequest.put("SubInnerMethod", 3);

            rnprequest = new JSONObject();
            rnprequest.put("UserId", userId);
            rnprequest.put("CustomerId", userId);
            rnprequest.put("BillerAccountId", billerAccountId);
            rnprequest.put("Filler1", JSONObject.NULL);
            rnprequest.put("Filler2", JSONObject.NULL);
            rnprequest.put("Filler3", JSONObject.NULL);

            subrequest.put("RegNPayRequestData", rnprequest);

            // Only the sub-request is encrypted; the header stays readable JSON.
            String encryptedrequest = encrypt(subrequest.toString());
            request.put("InnerRequest", encryptedrequest);
            request.put("Timeout", "30");
            String reqdata = request.toString();
            // the response is parsed in deliverResult
            response = HttpHelper.postJson(Constants.transactionType,
                    reqdata.getBytes());
        } catch (JSONException e) {
            // A JSON build error skips the HTTP call and reaches the handler with arg1 0.
            response = "fail" + e;
        }
        return response;
    }
}
