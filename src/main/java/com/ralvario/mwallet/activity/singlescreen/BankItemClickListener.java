/*
 * Handles a bank picked from a list on the branch-based registration screen by storing the bank
 * name and refreshing the state list that depends on it.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenBeneRegByBranchActivity activity;

    BankItemClickListener(SinScreenBeneRegByBranchActivity sinScreenBeneRegByBranchActivity) {
        this.activity = sinScreenBeneRegByBranchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter must hold strings for this cast. The name is stored before loadStates so
        // that call sees the new bank.
        this.activity.bankName = (String) adapterView.getItemAtPosition(position);
        this.activity.loadStates();
    }
}
