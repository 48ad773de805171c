/*
 * Dismisses the P_to_P activity's confirmDialog, read from the activity when the click happens.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class DismissP2pDialogListener
    implements android.view.View.OnClickListener
{
    final P_to_P activity;

    DismissP2pDialogListener(P_to_P p_to_p)
    {
        activity = p_to_p;
    }

    public void onClick(View view)
    {
        activity.confirmDialog.dismiss();
    }
}
