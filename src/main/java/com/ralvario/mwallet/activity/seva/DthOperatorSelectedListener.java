/*
 * Records the chosen operator's text and its spinner position on the activity each time the
 * selection changes.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;
import android.widget.AdapterView;

/* Spinner listener. */
class DthOperatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final DTHRechargeActivity activity;
    DthOperatorSelectedListener(DTHRechargeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        activity.operator = (String) parent.getItemAtPosition(position);
        // DthPaymentTask reads WalletApi.dthOperators at this index, so spinner positions must
        // match that vector's order.
        activity.operatorIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) { }
}
