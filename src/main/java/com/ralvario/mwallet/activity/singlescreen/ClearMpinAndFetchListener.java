/*
 * Click handler for the change-MPIN text in the SinScreenFundTransfer mobile-update dialog. It
 * empties the dialog's MPIN field, then starts MpinPrecheckTask with the screen's context, reached
 * through the owning dialog listener, or shows a network-unavailable info dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearMpinAndFetchListener implements View.OnClickListener {
    final ShowUpdateMobileDialogListener dialogListener;
    private final EditText etMpin;

    ClearMpinAndFetchListener(ShowUpdateMobileDialogListener dialogListener, EditText etMpin) {
        this.dialogListener = dialogListener;
        this.etMpin = etMpin;
    }

    public void onClick(View v) {
        // The field is cleared before the network check, so it is empty even when the task cannot
        // start.
        this.etMpin.setText("");
        if (AppUtils.isNetworkAvailable(this.dialogListener.fundTransfer.context)) {
            new MpinPrecheckTask(this.dialogListener.fundTransfer.context).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.dialogListener.fundTransfer.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
