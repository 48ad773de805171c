/*
 * Sends one reversal request on a worker thread and turns the reply into dialogs. onPreExecute
 * shows a progress dialog. doInBackground builds the request from the stored reversal row and the
 * party list. onPostExecute routes the reply by its prefix. A "succ" reply opens a four-digit PIN
 * dialog whose listeners hand the PIN to NcReversalTask, while a "101" reply opens a missed-call
 * prompt. The listener classes read inputDialog, pinInput, handler and timeoutRunnable back from
 * the task, so these fields are shared state set during handleResponse.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

class ReversalTask extends AsyncTask
{
    final BeneDetailsConfirmNCReversal activity;
    /**
     * type comes from the creating listener. A value of "4" is sent as "1" and is the only type
     * that schedules the retry callback.
     */
    private String type;

    ProgressBarDialog progressDialog;
    /**
     * Set by showPinDialog and read by the PIN, retry and continue listeners.
     */
    Dialog inputDialog;
    EditText pinInput;

    /**
     * Created only on a "succ" reply. PinSubmitListener and PinCancelListener remove the callback
     * from this handler.
     */
    Handler handler;
    Runnable timeoutRunnable;

    public ReversalTask(BeneDetailsConfirmNCReversal activity, String type)
    {
        this.activity = activity;
        this.type = type;
    }

    protected String sendReversalRequest(Void... arg0)
    {
        String productCode = "", txnId = "", txnAmount = "", customerMobile = "", refTranCode = "", partyId = "";

        // When several rows match, the loop keeps the last row's values. When none match, every
        // field stays an empty string.
        List<Carded_Reversal_Table> reversalList = SqliteDBHandler.getInstance(activity).readCardedReversalDataFromTxnID(activity.txnId);
        for (Carded_Reversal_Table crt : reversalList)
        {
            productCode = crt.getPRODUCT_CODE();
            txnId = crt.getTXN_ID();
            txnAmount = crt.getTXN_AMOUNT();
            customerMobile = crt.getCUSTOMER_MOBILE_NUMBER();
            refTranCode = crt.getREF_TRAN_CODE();
            partyId = crt.getPARTY_ID();
        }

        // Take the matching party's flag; "1" when no party matches
        String cardedStr = "1";
        // The comparison ignores case, and the break makes the first matching entry win.
        for(int i = 0; i< WalletApi.partyList.size(); i++)
        {
            PartyDetails partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
            if(partyId.equalsIgnoreCase(partyDetails.getPartyId()))
            {
                cardedStr = partyDetails.getRelaxCharges();
                break;
            }
        }

        // Type "4" is sent as "1", and any other type is sent unchanged, for example "2" stays
        // "2".
        return (type.equals("4")) ? WalletApi.sendImpsTransfer(txnId, txnAmount, customerMobile, productCode, "1", refTranCode, partyId, cardedStr)
                : WalletApi.sendImpsTransfer(txnId, txnAmount, customerMobile, productCode, type, refTranCode, partyId, cardedStr);
    }

    /**
     * Shows a cancellable prompt asking for a missed call to Constants.missedCallNumber. OK leads
     * to NcReversalTask, and CANCEL only closes the prompt.
     */
    protected void showMissedCallDialog()
    {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(true);

        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");

        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        lblMsg.setText("Please give a missed call on " + Constants.missedCallNumber + " and press OK");

        Button ok = (Button) dialog.findViewById(R.id.bt2);
        ok.setText("OK");
        ok.setOnClickListener(new MissedCallOkListener(this, dialog));

        Button cancel = (Button) dialog.findViewById(R.id.bt1);
        cancel.setText("CANCEL");
        cancel.setOnClickListener(new MissedCallCancelListener(this, dialog));

        dialog.show();
    }

    /**
     * Builds the PIN dialog and stores it in inputDialog and pinInput. It must run before any
     * listener dismisses inputDialog or reads pinInput.
     */
    public void showPinDialog(Context context)
    {
        inputDialog = new Dialog(context);

        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(R.layout.dialog_input_layout);
        // The Back key cannot close this dialog, so it closes only through its own buttons or
        // ContinueYesListener.
        inputDialog.setCancelable(false);

        TextView lblTitle = (TextView) inputDialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");
        TextView lblMsg = (TextView) inputDialog.findViewById(R.id.lblMsg);
        lblMsg.setText(Constants.otpSentMessage);

        pinInput = (EditText) inputDialog.findViewById(R.id.etInput);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
        InputFilter[] filterArray = new InputFilter[1];
        // Only digits are accepted, masked like a password, and LengthFilter stops typing after
        // four characters.
        filterArray[0] = new InputFilter.LengthFilter(4);
        pinInput.setFilters(filterArray);

        Button ok = (Button) inputDialog.findViewById(R.id.btnOk);
        ok.setOnClickListener(new PinSubmitListener(this, context));

        Button cancel = (Button) inputDialog.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new PinCancelListener(this));

        inputDialog.show();
    }

    /**
     * Dismisses the progress dialog, then tests the reply's prefixes in order. Anything unmatched
     * shows the generic unavailable message.
     */
    protected void handleResponse(String response)
    {
        progressDialog.dismissDialog();

        if (response.startsWith("101"))
        {
            showMissedCallDialog();
        }
        else if (response.startsWith("succ"))
        {
            showPinDialog(activity);
            // A Handler created here binds to the main thread, where onPostExecute runs, so the
            // delayed callback also runs there.
            handler = new Handler();
            timeoutRunnable = new RetryRunnable(this);

            // For other types the runnable is created but never posted, so a later removeCallbacks
            // finds nothing to remove.
            if(type.equals("4"))
            {
                handler.postDelayed(timeoutRunnable, Constants.timeoutMillis);
            }
        }
        else if (response.startsWith("fail"))
        {
            // Drops the four-character prefix, so "failX" shows "X".
            AppUtils.showInfoDialog(activity, "Info", response.substring(4), false);
        }
        else if (response.startsWith("exce"))
        {
            AppUtils.showInfoDialog(activity, "Info", WalletApi.responseMessage, false);
        }
        else if (response.startsWith("Erro"))
        {
            // Here six characters are removed from the start, not four.
            AppUtils.showInfoDialog(activity, "Info", response.substring(6), false);
        }
        else if (response.startsWith("bloc"))
        {
            // The dialog cannot be cancelled, so the user must press OK, which goes through
            // BlockedDialogListener to the login screen.
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);

            TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
            lblTitle.setText("Info");
            TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
            lblMsg.setText(WalletApi.responseMessage);

            Button button = (Button) dialog.findViewById(R.id.btnOk);
            button.setOnClickListener(new BlockedDialogListener(this, dialog));

            dialog.show();
        }
        else if (response.startsWith("sess"))
        {
            // Uses the same layout as the blocked case with a fixed message, and OK goes through
            // SessionExpiredListener.
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            dialog.setCancelable(false);

            TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
            lblTitle.setText("Info");
            TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
            lblMsg.setText("Session timed out");

            Button button = (Button) dialog.findViewById(R.id.btnOk);
            button.setOnClickListener(new SessionExpiredListener(this, dialog));

            dialog.show();
        }
        else
        {
            AppUtils.showInfoDialog(activity, "Info", "Sorry!! This service is currently unavailable.", false);
        }
    }

    /**
     * Asks whether to continue with a missed call. Any dialog held in
     * BeneDetailsConfirmNCReversal.dialog, such as a PIN error dialog, is closed first so the two
     * do not stack.
     */
    protected void showConfirmDialog()
    {
        if(BeneDetailsConfirmNCReversal.dialog != null)
        {
            BeneDetailsConfirmNCReversal.dialog.dismiss();
        }

        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(true);

        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");

        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        lblMsg.setText("Do you want to continue with missed call?");

        Button ok = (Button) dialog.findViewById(R.id.bt2);
        ok.setText("YES");
        ok.setOnClickListener(new ContinueYesListener(this, dialog));

        Button cancel = (Button) dialog.findViewById(R.id.bt1);
        cancel.setText("NO");
        cancel.setOnClickListener(new ContinueNoListener(this, dialog));

        dialog.show();
    }

    /**
     * Runs on a worker thread. The cast needs execute to be called with a Void array, as both
     * ReversalOneConfirmListener and ReversalTwoConfirmListener do.
     */
    @Override
    protected Object doInBackground(Object... arg0)
    {
        return sendReversalRequest((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        String result1 = (String) result;

        handleResponse(result1);
    }

    /**
     * Runs on the main thread before doInBackground. The progress dialog stored here is the first
     * thing handleResponse dismisses.
     */
    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

}
