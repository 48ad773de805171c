/*
 * Passes the activity's authTypeReversal value to its requestAuthType method when clicked.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class ReversalCancelListener implements View.OnClickListener
{
    final BeneDetailsConfirmNCReversal activity;

    ReversalCancelListener(BeneDetailsConfirmNCReversal activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.requestAuthType(activity.authTypeReversal); }
}
