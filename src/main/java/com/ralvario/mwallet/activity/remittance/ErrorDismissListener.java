/*
 * Handles OK on the PIN error dialog built by PinSubmitListener, dismissing it through the static
 * BeneDetailsConfirmNCReversal.dialog field.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class ErrorDismissListener implements View.OnClickListener
{
    final PinSubmitListener submitListener;

    ErrorDismissListener(PinSubmitListener submitListener)
    {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View arg0) { BeneDetailsConfirmNCReversal.dialog.dismiss(); }
}
