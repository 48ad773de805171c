/*
 * Opens the reversal confirmation screen and passes three values held by the current activity
 * under fixed extra keys: the list item position, the reversal auth type and the transaction id.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;

class ConfirmReversalClickListener implements View.OnClickListener {

    final BeneDetailsNonCardedReversalActivity activity;

    ConfirmReversalClickListener(BeneDetailsNonCardedReversalActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BeneDetailsConfirmNCReversal.class);
        intent.putExtra("LIST_ITEM_POSITION", activity.listItemPosition);
        intent.putExtra("authTypeReversal", activity.authTypeReversal);
        intent.putExtra("txnID", activity.txnId);
        activity.startActivity(intent);
    }
}
