/*
 * Calls the fund transfer activity's refreshFormFields on every spinner selection, which Android
 * also reports for the initial selection. Clearing the selection does nothing.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Refreshes the form fields whenever the spinner selection changes.
 */
class RefreshSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SinScreenFundTransfer activity;

    RefreshSpinnerListener(SinScreenFundTransfer activity2) {
        this.activity = activity2;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.refreshFormFields();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
