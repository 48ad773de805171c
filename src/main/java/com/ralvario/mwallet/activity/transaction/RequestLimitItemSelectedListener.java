/*
 * Runs when a bank is picked in RequestLimit's bankSpinner. It records the bank's name and
 * position, has the activity refill accountNumbers through loadAccounts, and binds accountSpinner
 * to a fresh adapter over that list.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class RequestLimitItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final RequestLimit activity;

    RequestLimitItemSelectedListener(RequestLimit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int selIndex, long l) {
        activity.selectedBank = activity.bankSpinner.getSelectedItem().toString();
        activity.selectedIndex = activity.bankSpinner.getSelectedItemPosition();
        // Runs first so the adapter below is built over the accounts of the newly selected bank.
        activity.loadAccounts();
        ArrayAdapter<String> adp1 = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.accountNumbers);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.accountSpinner.setAdapter(adp1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
