package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets stateName before calling loadDistricts, so the new value is visible there. List
 * items must be Strings for the cast.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    ListItemClickListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.stateName = (String) parent.getItemAtPosition(
                position);

        activity.loadDistricts();

    }
}
