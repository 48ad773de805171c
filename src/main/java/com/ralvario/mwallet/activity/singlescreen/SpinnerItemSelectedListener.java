package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the type spinner's current text into selectedType.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    SpinnerItemSelectedListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        activity.selectedType = activity.typeSpinner.getSelectedItem()
                .toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
