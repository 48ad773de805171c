/*
 * Submits a transfer request on a background thread and, if the server accepts it, asks for a
 * four-digit OTP sent to the customer. requestTransfer builds request XML with tran code 88, which
 * refers to tran code 67 through refTxnId. It posts the request with envelope code "43", decodes
 * the reply and maps ReplyCode to a status string. On success it keeps the returned TransID in
 * transId. On the UI thread, showOtpDialog either opens the OTP input dialog, whose buttons get
 * listeners holding this task, or shows the response dialog for a failure.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class TransferTask extends AsyncTask {

    String mobile;
    String refTxnId;
    String pin;
    String amount;
    String partyId;
    String alternateMsisdn;
    Context context;
    /**
     * Filled only from a reply with ReplyCode "0"; on any other outcome it keeps its earlier
     * value.
     */
    String transId;
    ProgressBarDialog progress;
    private String message;

    public TransferTask(Context context, String mobile, String refTxnId, String pin, String amount, String partyId, String alternateMsisdn) {
        this.context = context;
        this.mobile = mobile;
        this.refTxnId = refTxnId;
        this.pin = pin;
        this.amount = amount;
        this.partyId = partyId;
        this.alternateMsisdn = alternateMsisdn;
    }

    // Runs on a background thread - submits the transfer request
    protected String requestTransfer(Void... params) {
        String result;
        try {
            // CustomerMobileNo is the mobile given to the constructor, while AgentMobileNo and
            // Msisdn both take WalletApi.mobileNo. ReqID is userId, an underscore, then the
            // current timestamp.
            String requestXml = "<Request><Method>10</Method><TranCode>88</TranCode><CustomerMobileNo>" + mobile + "</CustomerMobileNo><RefTranCode>67</RefTranCode><RefTxnID>" + refTxnId + "</RefTxnID><AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo><ChannelCode>" + WalletApi.channelCode + "</ChannelCode><SRC>" + WalletApi.sourceCode + "</SRC><Amount>" + amount + "</Amount><PinCode>" + pin + "</PinCode><ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID><Msisdn>" + WalletApi.mobileNo + "</Msisdn></Request>";
            Hashtable collectedParams = new Hashtable();
            collectedParams.put("XmlData", WalletApi.buildEnvelope(requestXml, "43"));
            WalletApi.resetResponseState();
            result = HttpHelper.postForm(Constants.userName + "ProcessRequest", collectedParams);
            // A reply from postForm that starts with "Error:" is returned unchanged, skipping
            // decoding, and ends up in the response dialog.
            if (result.startsWith("Error:")) {
                return result;
            }
            String extractedResponse = WalletApi.decodeEncryptedResponse(result);
            String replyCode = WalletApi.extractXmlTag("ReplyCode", extractedResponse);
            message = WalletApi.extractXmlTag("strResponse", extractedResponse);
            // The trimmed ReplyCode picks the status: "0" means success, "-3" means session
            // timeout, a non-empty strResponse becomes "fail" plus that text, and anything else
            // becomes "invalidresponse".
            if (replyCode.trim().equals("0")) {
                transId = WalletApi.extractXmlTag("TransID", extractedResponse);
                result = "success";
            } else if (replyCode.trim().equals("-3")) {
                message = "Session Timed out";
                result = "sessiontimedout";
            } else if (message.trim().length() > 0) {
                result = "fail" + message;
            } else {
                result = "invalidresponse";
            }
        } catch (Exception e) {
            // Any exception in building, posting or parsing becomes "fail" plus the exception
            // text, so the method always returns a status.
            result = "fail" + e;
        }
        return result;
    }

    // Runs on main thread - shows OTP input dialog on success or error dialog on failure
    protected void showOtpDialog(String result) {
        // Runs as onPostExecute: it always dismisses the progress dialog first, then shows the OTP
        // prompt only for "success" and the response dialog for anything else.
        super.onPostExecute(result);
        progress.dismissDialog();
        if (result.startsWith("success")) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_input_layout);
            // Unlike ChangeMpinTask's success dialog, this one is cancelable, so back can close it
            // without either button.
            dialog.setCancelable(true);
            final TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
            lblTitle.setText("Info");
            final TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
            lblMsg.setText("OTP sent to customer mobile, \nPlease enter OTP");
            final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
            // The numeric password input type together with the password transformation shows only
            // digits and masks each one as it is typed.
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
            InputFilter[] filterArray = new InputFilter[1];
            // LengthFilter(4) caps the entry at four characters but sets no minimum, so shorter
            // input still reaches the OK listener.
            filterArray[0] = new InputFilter.LengthFilter(4);
            etInput.setFilters(filterArray);
            final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            // The OK listener gets the task, the input field and the dialog, and the Cancel
            // listener gets the task and the dialog.
            btnOk.setOnClickListener(new ConfirmOtpClickListener(this, etInput, dialog));
            final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new DismissClickListener2(this, dialog));
            dialog.show();
        } else {
            // Failure statuses go to the shared response dialog, which needs the task's context to
            // be an Activity.
            Activity activity = (Activity) context;
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }

    // ********************* TransferTask Overrides ********************************
    @Override
    protected Object doInBackground(Object... params) {
        return requestTransfer();
    }

    @Override
    protected void onPostExecute(Object result) {
        showOtpDialog((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressBarDialog(context, "Request in Process, Please wait...");
        progress.showDialog();
    }
}
