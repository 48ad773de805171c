/*
 * Clears the given EditText on every click, then either warns that the network is unavailable or
 * starts an MpinPrecheckTask on the service's context.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndFetchClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    private final EditText editText;
    ClearAndFetchClickListener(BillTopUpCategoryService service, EditText editText) {
        this.service = service;
        this.editText = editText;
    }
    public void onClick(View v) {
        // The field is emptied before the network check, so it ends up blank even when no task
        // runs.
        editText.setText("");
        if (!AppUtils.isNetworkAvailable(service.context)) {
            AppUtils.showInfoDialog(service.context, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(service.context).execute();
        }
    }
}
