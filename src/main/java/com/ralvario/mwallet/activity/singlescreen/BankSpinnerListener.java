/*
 * Copies the gender spinner's current choice into the activity on each selection. Clearing the
 * selection does nothing.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Captures the user's gender selection from the gender spinner.
 */
class BankSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SinScreenExisitngNoWallet activity;

    BankSpinnerListener(SinScreenExisitngNoWallet activity2) {
        this.activity = activity2;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the gender spinner directly rather than the adapter passed in, so this only gives
        // the right value when attached to that spinner.
        this.activity.gender = this.activity.genderSpinner.getSelectedItem().toString();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
