/*
 * Closes both the dialog passed in and the activity's alertDialog, then has P_to_P show its missed
 * call prompt with the message given at construction.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class ConfirmPinDialogListener
    implements android.view.View.OnClickListener
{
    final P_to_P activity;
    private final String message;
    private final Dialog dialog;

    ConfirmPinDialogListener(P_to_P p_to_p, Dialog dialog1, String s)
    {
        activity = p_to_p;
        dialog = dialog1;
        message = s;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.alertDialog.dismiss();
        activity.showMissedCallPrompt(message);
    }
}
