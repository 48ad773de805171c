/*
 * Downloads the biller catalogue from the wallet server on a background thread and replaces the
 * local SQLite copies of biller rows and their input-field rows. onPreExecute shows a loading
 * dialog. doInBackground calls sendRequest, which builds a plain envelope with buildRequest,
 * encrypts an inner data object carrying the last saved download marker, posts it, and hands the
 * reply to parseResponse. parseResponse decrypts the data, rewrites both stores and records the
 * newest LastDownload in a field. onPostExecute then calls showResult, which saves that marker on
 * "success" and shows any other result except "DataNotFound" as an error.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.sqlite_models.Field_Details;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailsTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private SqliteDBHandler dbHandler;
    private ProgressBarDialog loadingDialog;
    /**
     * Set only by parseResponse and read by showResult, so it carries the newest marker from the
     * worker thread to the UI thread; it stays null if no biller arrived.
     */
    private String lastDownload = null;

    /**
     * The same context backs the dialog and preferences, and it is cast to Activity when an error
     * is shown, so it must be an Activity on that path.
     */
    public ServiceDetailsTask (Context context) {
        this.context = context;
        this.dbHandler = SqliteDBHandler.getInstance(context);
        this.loadingDialog = new ProgressBarDialog(context, "Loading, Please wait...");
    }

    /**
     * Fills the envelope header from static WalletApi values; a JSONException is only printed, so
     * the object built up to that point is still returned.
     */
    private JSONObject buildRequest (String Method, String InnerMethod, String AuthenticationType) {
        JSONObject json = new JSONObject();
        try {
            json.put("Method", Method);
            json.put("InnerMethod", InnerMethod);
            json.put("AuthenticationType", AuthenticationType);
            json.put("MtrxID", JSONObject.NULL);
            json.put("RequestObject", JSONObject.NULL);

            String requestID = "0";
            // RequestID is always sent as the number 0, not as a string.
            json.put("RequestID", Integer.parseInt(requestID));
            json.put("RequesterMobileNo", WalletApi.mobileNo);
            json.put("Source", WalletApi.sourceType);
            json.put("VirtualNo", WalletApi.sourceCode);

            // Joins the user id and the dashed timestamp with "~", so user "42" gives "42~"
            // followed by the timestamp text.
            String  UniqueID = WalletApi.userId + "~" + AppUtils.getCurrentTimestampDashed();
            json.put("UniqueID", UniqueID);

            JSONObject requestipDetail = new JSONObject();
            requestipDetail.put("RequesterIPAddress", "");
            requestipDetail.put("RequesterPhysicalAddress", JSONObject.NULL);
            json.put("RequesterIPDetails", requestipDetail);
            json.put("Channelcode", WalletApi.channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Turns the raw reply into the result string that showResult switches on: "success",
     * "sessiontimedout", "DataNotFound", or text starting with "fail" or "Error:".
     */
    private String parseResponse (String httpResponse) {
        // Transport errors arrive as text starting "Error:" and pass through unchanged, so
        // showResult reports them in its error dialog.
        if (httpResponse.startsWith("Error:")) {
            return httpResponse;
        } else {
            try {
                JSONObject responseObject = new JSONObject(httpResponse);
                String responseCode = responseObject.getString("ResponseCode");
                String message = responseObject.getString("DisplayMessage");
                String encryptedData = responseObject.getString("ResponseData");

                // ResponseData is decrypted only for code "0"; the other codes use only the plain
                // DisplayMessage or a fixed string.
                if (responseCode.trim().equals("0")) {
                    String decryptedData = decrypt(encryptedData);
                    JSONObject json = new JSONObject(decryptedData);

                    JSONArray modeDetails = json.getJSONArray("ModeDetailsNew");
                    String Mode;
                    String ModeID;

                    int modeLength = modeDetails.length();
                    // Old rows are deleted only when at least one mode arrived, so an empty
                    // ModeDetailsNew keeps the stored catalogue and yields "fail Data not found".
                    if (modeLength > 0) {
                        //removal old biller data
                        dbHandler.deleteAllData(11);
                        dbHandler.deleteAllData(12);

                        // Walks three levels: each mode holds billers, and each biller holds its
                        // input fields; every biller row gets the Mode and ModeID of its parent.
                        for (int i = 0 ; i < modeLength ; i ++) {
                            JSONObject modeObject = modeDetails.getJSONObject(i);
                            Mode = modeObject.getString("Mode");
                            ModeID = modeObject.getString("ModeID");

                            //save service details
                            JSONArray billerDetailsArray = modeObject.getJSONArray("BillerDetails");
                            String BillerCode, BillerID, BillerName, SubCategory, Location, Charges, LastDownloadBiller;

                            int numBiller = billerDetailsArray.length();
                            for (int j = 0 ; j < numBiller ; j ++) {
                                JSONObject billerDetails = billerDetailsArray.getJSONObject(j);
                                BillerCode = billerDetails.getString("BillerCode");
                                BillerID = billerDetails.getString("BillerID");
                                BillerName = billerDetails.getString("BillerName");
                                SubCategory = billerDetails.getString("SubCategory");
                                Location = billerDetails.getString("Location");
                                Charges = billerDetails.getString("Charges");
                                LastDownloadBiller = billerDetails.getString("LastDownload");
                                // This keeps the newest value seen across all billers, so
                                // response order does not decide the saved value.
                                if (lastDownload == null || LastDownloadBiller.compareTo(lastDownload) > 0) {
                                    lastDownload = LastDownloadBiller;
                                }

                                // The last three constructor values are always empty strings here.
                                Biller_Details billerDetail =
                                        new Biller_Details(Mode, ModeID, BillerCode, BillerID, BillerName,
                                                SubCategory, Location, Charges, "", "",
                                                "");

                                //insert
                                dbHandler.insertData(11, billerDetail);
                                //service fields
                                JSONArray fieldDetailsArray = billerDetails.getJSONArray("OpratorFileldDetails");
                                int numFields = fieldDetailsArray.length();
                                String FieldID1,FieldName1,FieldType,FieldLength,FieldVisibility,FieldMinLength,FieldValidation;
                                for (int k = 0 ; k < numFields ; k ++) {
                                    JSONObject fieldDetails = fieldDetailsArray.getJSONObject(k);

                                    // Field rows take BillerCode from the field object itself, not
                                    // from the enclosing biller.
                                    BillerCode = fieldDetails.getString("BillerCode");
                                    FieldID1 = fieldDetails.getString("FieldID");
                                    FieldName1 = fieldDetails.getString("FieldName");
                                    FieldType = fieldDetails.getString("FieldType");
                                    FieldLength = fieldDetails.getString("FieldLength");
                                    FieldVisibility = fieldDetails.getString("FieldVisibility");
                                    FieldMinLength = fieldDetails.getString("FieldMinLength");
                                    FieldValidation = fieldDetails.getString("FieldValidation");

                                    Field_Details fieldDetail = new Field_Details(BillerCode, FieldID1, FieldName1, FieldType,
                                            FieldLength, FieldVisibility, FieldMinLength, FieldValidation, "", "", "");
                                    dbHandler.insertData(12, fieldDetail);
                                }

                            }
                        }
                        // these fields must be present; a missing one makes the parse fail
                        json.getString("Status");
                        json.getString("ResponseCode");
                        json.getString("Msg");
                        json.getString("MessageString");
                        json.getString("TxnID");
                        json.getString("DisplayMessage");
                        json.getString("AppResponse");
                        json.getString("SubTranID");
                        json.getString("ResponseData");
                        // Reached only after every mode, biller and field was stored and every
                        // required key was found.
                        return "success";
                    } else {
                        return "fail" + " " + "Data not found";
                    }
                } else if (responseCode.trim().equals("-3")) {
                    WalletApi.responseMessage = "Session Timed Out";
                    return "sessiontimedout";
                } else if (responseCode.trim().equals("-31")) {
                    // showResult ignores this value, so no dialog appears and no marker is saved.
                    return "DataNotFound";
                } else {
                    return "fail" + " " + message;
                }
            } catch (Exception je) {
                return "fail" + je;
            }
        }
    }

    /**
     * The input is trimmed before AES encryption through the shared AesCipher instance; decrypt
     * trims the same way.
     */
    private String encrypt (String data) {
        AesCipher cipher = AesCipher.getInstance();
        return cipher.encrypt(data.trim());
    }

    private String decrypt (String data) {
        AesCipher cipher = AesCipher.getInstance();
        return cipher.decrypt(data.trim());
    }

    /**
     * Sends a two-layer request: a readable envelope under "Request" and the encrypted data object
     * under "InnerRequest", with Timeout given as the string "30".
     */
    public String sendRequest () {
        try {
            JSONObject mainJsonObject = new JSONObject();

            JSONObject requestJsonObject = this.buildRequest("75","0","0");
            mainJsonObject.put("Request", requestJsonObject);

            JSONObject dataObject = new JSONObject();
            dataObject.put("ClientId", 1);
            dataObject.put("ModeID", 0);

            // This local reads the marker saved by the last successful run; it does not seed the
            // lastDownload field, which holds only values seen in this reply.
            String lastDownload = PrefHelper.getString(this.context, "SERVICE_DETAILS_DOWNLOADED");
            dataObject.put("LastDownload", lastDownload);

            String dataObjectString = dataObject.toString();

            String encryptedDataObject = encrypt(dataObjectString);
            mainJsonObject.put("InnerRequest", encryptedDataObject);
            mainJsonObject.put("Timeout", "30");

            String Json = mainJsonObject.toString();
            // String.getBytes() encodes with the platform default charset.
            String httpResponse = HttpHelper.postJson(Constants.transactionType, Json.getBytes());

            return parseResponse(httpResponse);
        } catch (JSONException e) {
            return "fail" + e;
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread, so the network call and all database writes in parseResponse
        // stay off the UI thread.
        return this.sendRequest();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, and showResult dismisses the dialog
        // on every result.
        this.loadingDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        this.showResult(result);
    }

    protected void showResult (String result) {
        this.loadingDialog.dismissDialog();
        if (result.equals("success")) {
            // Only "success" clears the refresh flag and stores the newest LastDownload, which the
            // next sendRequest then sends to the server.
            Constants.serviceDetailsRefreshNeeded = false;
            PrefHelper.putString(this.context, "SERVICE_DETAILS_DOWNLOADED", this.lastDownload);
        } else if (result.equals("DataNotFound")) {
            // nothing to show
        } else {
            // Covers "sessiontimedout", server "fail" messages, exceptions and "Error:" texts.
            AppUtils.showActivityErrorDialogV2((Activity) this.context, result);
        }
    }
}
