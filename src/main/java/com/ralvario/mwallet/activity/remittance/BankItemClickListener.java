/*
 * Handles a tap on a bank in a list: stores the chosen bank name on the branch registration
 * screen, then asks that screen to load its states.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BeneRegOtherByBranchActivity activity;

    BankItemClickListener(BeneRegOtherByBranchActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.bankName = (String) adapterView.getItemAtPosition(position);
        activity.loadStates();
    }
}
