/*
 * Fetches every biller account a user has subscribed to and hands the Handler a LinkedList of
 * PendingBill entries. Unlike BillerDetailsTask, the reply is parsed inside buildRequest on the
 * worker thread, together with one SQLite lookup per entry. deliverResult therefore only checks
 * for the "success" status. Each entry's consumer-reference text pairs the field labels from
 * Field_Details with the authenticator values.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Field_Details;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class BillerListTask extends AsyncTask<Void, Void, String> {

    private ProgressBarDialog progressDialog;
    /**
     * Replaced in onPreExecute so each run starts empty, then filled by parseResponse on the
     * worker thread and sent in deliverResult.
     */
    private LinkedList billers;
    private String userId;
    private Context context;
    private Handler handler;
    /**
     * Static and separate from BillerDetailsTask.isLoading; it covers every BillerListTask
     * instance at once.
     */
    public static boolean isLoading = false;
    private String tag = "ViewBillerController";

    public BillerListTask(Context context,
            Handler handler, String userId) {
        this.context = context;
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(context,
                "Loading, Please wait...");
        progressDialog.show();
        isLoading = true;
        billers = new LinkedList<>();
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
     * result has already been parsed. On success the handler gets the list, which can be empty,
     * with arg1 1; otherwise it gets the status string with arg1 0.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        isLoading = false;
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            Message msg = new Message();
            msg.obj = billers;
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
     * The same header as in BillerDetailsTask, except that Source comes from WalletApi.sourceType.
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
            header.put("Source", WalletApi.sourceType);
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
     * Runs on the worker thread. Codes "0", "-3" and the rest are handled as in BillerDetailsTask,
     * but here every array element becomes a PendingBill.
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

                if (responseCode.trim().equals("0")) {	//successful
                    String decryptedData = decrypt(encryptedData);
                    JSONArray subscribedBillers = new JSONArray(decryptedData);
                    // An empty array skips the loop and still returns "success" with an empty
                    // list.
                    if (subscribedBillers.length() > 0) {
                        for (int i = 0; i < subscribedBillers.length(); i++) {
                            JSONObject obj = subscribedBillers.getJSONObject(i);
                            PendingBill bill = new PendingBill();
                            bill.setCategory(obj.getString("ShortName"));
                            bill.setAccountNo(obj.getString("BillerAccountID"));
                            bill.setBillerId(obj.getString("BillerId"));
                            bill.setStatus(obj.getString("Status"));
                            // Authenticator n is labelled with field row n-1, and each line is
                            // kept only when the value is not "NA" (any case) and that many field
                            // rows exist. For example, Authenticator1 "12345" with a first field
                            // named "Account No" gives "Account No :12345\n".
                            StringBuilder builder = new StringBuilder();
                            // One database query per returned biller, run off the UI thread.
                            List list = SqliteDBHandler.getInstance(context)
                                    .getFieldDetailsByBillerID(obj.getString("BillerId"));
                            if (!obj.getString("Authenticator1").equalsIgnoreCase("NA")
                                    && list.size() > 0) {
                                builder.append(((Field_Details) list.get(0))
                                        .getFIELD_NAME() + " :"
                                        + obj.getString("Authenticator1") + "\n");
                            }
                            if (!obj.getString("Authenticator2").equalsIgnoreCase("NA")
                                    && list.size() > 1) {
                                builder.append(((Field_Details) list.get(1))
                                        .getFIELD_NAME() + " :"
                                        + obj.getString("Authenticator2") + "\n");
                            }
                            if (!obj.getString("Authenticator3").equalsIgnoreCase("NA")
                                    && list.size() > 2) {
                                builder.append(((Field_Details) list.get(2))
                                        .getFIELD_NAME() + " :"
                                        + obj.getString("Authenticator3") + "\n");
                            }
                            bill.setConsumerRef(builder.toString());
                            billers.add(bill);
                        }
                    }
                    status = "success";
                } else if (responseCode.trim().equals("-3")) {
                    WalletApi.responseMessage = "Session Timed Out";
                    status = "sessiontimedout";
                } else {
                    status = "fail " + displayMessage;
                }
            } catch (Exception e) {
                // If an entry fails partway through, earlier entries stay in billers but are not
                // sent, because the status is no longer "success".
                status = "fail" + e;
            }
        }
        return status;
    }

    private String encrypt(String message) {
        return AesCipher.getInstance().encrypt(message.trim());
    }

    private String decrypt(String message) {
        return AesCipher.getInstance().decrypt(message.trim());
    }

    /**
     * SubInnerMethod 5, with Status and BillerAccountId sent as JSON null. Unlike in
     * BillerDetailsTask, the reply is parsed before returning, so onPostExecute receives a status
     * rather than the raw JSON.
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
            subrequest.put("SubInnerMethod", 5);

            rnprequest = new JSONObject();
            rnprequest.put("UserId", userId);
            rnprequest.put("CustomerId", userId);
            rnprequest.put("Status", JSONObject.NULL);
            rnprequest.put("BillerAccountId", JSONObject.NULL);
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
            // Reached only when building the JSON fails; parse errors are caught in parseResponse.
            response = "fail" + e;
        }
        return response;
    }
}
