/*
 * Spinner selection listener for RequestLimit whose two callbacks do nothing, so selections made
 * through it change no state.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;
import android.widget.AdapterView;

class RequestLimitEmptyItemListener implements AdapterView.OnItemSelectedListener {

    final RequestLimit activity;

    RequestLimitEmptyItemListener(RequestLimit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Empty
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Empty
    }
}
