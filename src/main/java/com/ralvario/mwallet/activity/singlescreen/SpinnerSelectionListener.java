/*
 * Rebuilds the activity's transfer screen through populateTransferScreen on every item selection
 * of the spinner it is attached to; clearing the selection does nothing.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SinScreenFundTransferActivity activity;

    SpinnerSelectionListener(SinScreenFundTransferActivity fundTransferActivity) {
        this.activity = fundTransferActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.populateTransferScreen();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
