package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the gender spinner's current text into gender.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    SpinnerItemSelectedListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        activity.gender = activity.genderSpinner.getSelectedItem()
                .toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
