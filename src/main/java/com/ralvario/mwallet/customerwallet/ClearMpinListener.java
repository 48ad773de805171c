/*
 * Clears the MPIN field of the mobile update dialog and starts an MpinPrecheckTask. With no
 * network it shows an info dialog instead. It reaches the fund transfer activity's context through
 * the UpdateMobileDialogListener2 that built the dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearMpinListener implements android.view.View.OnClickListener
{
    /**
     * Held only to reach parent.activity.context.
     */
    final UpdateMobileDialogListener2 parent;
    private final EditText input;

    ClearMpinListener(UpdateMobileDialogListener2 updatemobiledialoglistener2, EditText edittext)
    {
        parent = updatemobiledialoglistener2;
        input = edittext;
    }

    public void onClick(View view)
    {
        input.setText("");
        if(!AppUtils.isNetworkAvailable(parent.activity.context))
        {
            AppUtils.showInfoDialog(parent.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else
        {
            (new MpinPrecheckTask(parent.activity.context)).execute(new Void[0]);
        }
    }
}
