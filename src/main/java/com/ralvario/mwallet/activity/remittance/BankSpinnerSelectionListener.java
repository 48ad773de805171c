/*
 * Reacts to a spinner selection on the beneficiary registration screen by storing the chosen
 * position in the activity and refreshing the views that depend on it.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class BankSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final BeneRegistrationActivity activity;

    BankSpinnerSelectionListener(BeneRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The index is stored before the two refresh calls run, so anything they read from the
        // activity sees the new position.
        activity.selectedTypeIndex = parent.getSelectedItemPosition();
        activity.updateAccountNoView();
        activity.populateRegTypes();
    }

    /**
     * A cleared selection changes nothing; the previous index stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
