/*
 * Handles a tap on the change-MPIN link in the update-mobile dialog. It clears the MPIN field,
 * then starts MpinPrecheckTask with the parent listener's context if the network is available, or
 * else shows a network info dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndFetchListener implements View.OnClickListener {
private final EditText mpinField;
final UpdateMobileClickListener parent;
    ClearAndFetchListener(final UpdateMobileClickListener updateMobileClickListenerE, final EditText mpinField) {
        this.parent = updateMobileClickListenerE;
        this.mpinField = mpinField;
    }

      @Override
         public void onClick(View v) {
             // The field is cleared even when the network check fails.
             mpinField.setText("");
             if (!AppUtils.isNetworkAvailable(parent.details.context)) {
                 AppUtils.showInfoDialog(parent.details.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
             } else {
                 new MpinPrecheckTask(parent.details.context).execute();
             }
         }

 }
