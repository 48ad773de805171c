/*
 * Sends an Aadhaar card print request built from the values that the listeners in this package
 * store on AadharPrinting. onPreExecute shows a progress dialog. doInBackground passes the form
 * values, the MPIN held in spare and WalletApi.mobileNo to WalletService.requestCardIssuance, and
 * that string reply goes to onPostExecute. There the progress closes and either a success dialog
 * opens, leading on to AadharCard, or the reply goes to AppUtils.showActivityResponseDialog.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class PrintRequestTask extends AsyncTask {

    public PrintRequestTask(AadharPrinting printing, Context context) {
        this.printing = printing;
        this.context = context;
    }

    protected String sendPrintRequest(Void[] params) {
        String txnId = "1";
        // Arguments are passed in the order requestCardIssuance takes them. The transaction ID
        // sent is always "1".
        return WalletService.getInstance().requestCardIssuance(
                txnId,
                printing.uid,
                printing.cardCount,
                printing.customerName,
                printing.mobileNo,
                printing.pinCode,
                printing.address,
                printing.stateName,
                printing.district,
                printing.spare,
                WalletApi.mobileNo
        );
    }

    protected void showResult(String response)
    {

        // Dismissed first, so the progress dialog closes on both the success and the failure path.
        progress.dismissDialog();
        // a successful response is "success" followed by "<requestId>|<transactionId>"
        if (response.startsWith("success"))
        {
            // Drops the 7-letter "success" prefix. For "success12|34": res is "12|34", atIndex is
            // 2, reqId is "12" and txnId is "34".
            String res = response.substring(7);
            // A reply with no "|" makes indexOf return -1, and substring(0, -1) then throws.
            int atIndex = res.indexOf("|");
            String reqId;
            String txnId, resMsg;

            reqId = res.substring(0, atIndex);
            txnId = res.substring(atIndex + 1);
            resMsg = "Successful.\nCurrent RequestID is " +
                    reqId + "\n TransactionID is " + txnId + ".";

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            // Back and outside taps cannot close the dialog, so the user leaves it only through
            // OK.
            dialog.setCancelable(false);
            TextView lbl = dialog.findViewById(R.id.lblTitle);
            lbl.setText("Info");
            lbl = dialog.findViewById(R.id.lblMsg);
            lbl.setText(resMsg);
            android.widget.Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new OpenAadharCardClickListener(this, dialog));
            dialog.show();
        } else {
            // With confirmFlag "Y" the MPIN field is emptied, so a retry needs the MPIN typed
            // again.
            if (Constants.confirmFlag.equalsIgnoreCase("Y"))
                printing.mpinInput.setText("");
            AppUtils.showActivityResponseDialog(printing, response);
        }
    }

    /**
     * The raw AsyncTask type passes Object arrays, so the params are cast to Void[].
     */
    protected Object doInBackground(Object[] params) {
        return sendPrintRequest((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected void onPreExecute() {
        progress = new ProgressBarDialog(context, "Submitting Aadhar Card Print Request, Please wait...");
        progress.showDialog();
    }

    final AadharPrinting printing;
    Context context;

    ProgressBarDialog progress;
}
