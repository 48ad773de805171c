/*
 * Sends a non-carded reversal OTP request in the background and turns the service's reply into a
 * single modal dialog on the confirmation screen. The reply is matched by its leading status word,
 * tested in a fixed order, and each case gets its own OK listener. On OK, success and unavailable
 * go to the transactions screen, session goes to login, and the other cases only close the dialog.
 * Some messages are cut from the reply itself, while others come from static fields on WalletApi,
 * read only in onPostExecute after the call has returned.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class NcReversalTask extends AsyncTask<Void, Void, String> {

    /**
     * Selects the call: exactly "2" sends a missed-call OTP request, and any other value verifies
     * an IMPS OTP.
     */
    private String authType;
    private String requestData;
    /**
     * Progress dialog shown while the call runs; it is created in onPreExecute and dismissed
     * before any result dialog is built.
     */
    ProgressBarDialog reversal;
    /**
     * Confirmation screen that hosts every dialog here and from which the OK listeners start the
     * next screen.
     */
    final BeneDetailsConfirmNCReversal reversal2;

    public NcReversalTask(BeneDetailsConfirmNCReversal reversalObj, String type, String data) {
        this.reversal2 = reversalObj;
        this.authType = type;
        this.requestData = data;
    }

    protected void onPreExecute() {
        reversal = new ProgressBarDialog(reversal2, "Request in process, Please wait.");
        reversal.showDialog();
    }

    protected String doInBackground(Void[] p1) {
        String result;
        String agentMobileNo = reversal2.agentMobileView.getText().toString();
        // The match is exact and case-sensitive, so only "2" takes the missed-call path; "1" or
        // "3" both go to verifyImpsOtp.
        if (authType.equals("2")) {
            result = WalletApi.sendMisscallOtp(requestData, reversal2.authTypeReversal, this.authType, agentMobileNo);
        } else {
            result = WalletApi.verifyImpsOtp(requestData, reversal2.authTypeReversal, this.authType, agentMobileNo);
        }
        return result;
    }

    // The response starts with a status prefix, followed by the message where there is one.
    protected void onPostExecute(String result) {
        // Dismissed before any dialog is built, so the progress indicator never sits over the
        // result dialog.
        reversal.dismissDialog();
        // Prefixes are tested in this order and the first match wins; matching is case-sensitive,
        // so "Erro" needs its capital while the others are lower case.
        if (result.startsWith("succ")) {
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_nc_rev_layout);
            // Every dialog here is non-cancelable, so back does not close it; the OK button is the
            // only way out, and its listener decides what happens next.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((TextView) dialog.findViewById(R.id.tvRequestId)).setText(WalletApi.lastTransactionId);
            ((TextView) dialog.findViewById(R.id.tvTxnId)).setText(WalletApi.refTxnId);
            // Both ids are cleared after being shown, so a later success dialog shows them only if
            // they are set again.
            WalletApi.lastTransactionId = "";
            WalletApi.refTxnId = "";
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new SuccessTransactionsListener(this, dialog));
            dialog.show();
        } else if (result.startsWith("fail")) {
            // The message is the reply minus its four-letter prefix, e.g. "failLimit exceeded"
            // shows "Limit exceeded".
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(result.substring(4));
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new FailureDismissListener(this, dialog));
            dialog.show();
        } else if (result.startsWith("exce")) {
            // For this status the text comes from WalletApi.responseMessage, not from the reply
            // string.
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new ExceptionDismissListener(this, dialog));
            dialog.show();
        } else if (result.startsWith("Erro")) {
            // Six characters are dropped here rather than four, e.g. "Error:Bad OTP" shows "Bad
            // OTP".
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(result.substring(6));
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new ErrorDismissListener2(this, dialog));
            dialog.show();
        } else if (result.startsWith("bloc")) {
            // Blocked and incorrect replies both show the stored WalletApi message, and their OK
            // only closes the dialog.
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new BlockedDismissListener(this, dialog));
            dialog.show();
        } else if (result.startsWith("inco")) {
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new IncorrectDismissListener(this, dialog));
            dialog.show();
        } else if (result.startsWith("sess")) {
            // After OK, a session reply leads to the login screen, started with
            // FLAG_ACTIVITY_CLEAR_TOP.
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new SessionLoginListener(this, dialog));
            dialog.show();
        } else {
            // Any reply matching no prefix, including an empty string, gets a fixed unavailable
            // message and returns to the transactions screen on OK.
            Dialog dialog = new Dialog(reversal2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText("Sorry!! This service is currently unavailable.");
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new UnavailableTransactionsListener(this, dialog));
            dialog.show();
        }
    }
}
