/*
 * When clicked, dismisses the dialog passed in at construction; nothing on the P_to_P activity is
 * changed.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class DismissListener
    implements android.view.View.OnClickListener
{
    final P_to_P activity;
    private final Dialog dialog;

    DismissListener(P_to_P p_to_p, Dialog dialog1)
    {
        activity = p_to_p;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
