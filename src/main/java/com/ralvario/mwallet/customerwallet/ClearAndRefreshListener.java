/*
 * Click handler that empties the given text field and then starts an MpinPrecheckTask on the
 * details screen's context if the network is up. Without a network it shows an info dialog
 * instead.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndRefreshListener implements View.OnClickListener {
    private final EditText textField;
    final DynamicBeneDetails details;
    ClearAndRefreshListener(DynamicBeneDetails aDetails, EditText text) {
        details = aDetails;
        textField = text;
    }
    @Override
    public void onClick(View v) {
        // The field is cleared before the network check, so it ends up empty even when no task is
        // started.
        textField.setText("");

        if (!AppUtils.isNetworkAvailable(details.context))
            AppUtils.showInfoDialog(details.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        else {

            new MpinPrecheckTask(details.context).execute(new Void[0]);
        }
    }
}
