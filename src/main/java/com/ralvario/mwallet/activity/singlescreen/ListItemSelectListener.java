/*
 * Records the tapped district: the item at the tapped position is stored as districtName, and the
 * list's items must be Strings for the cast.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class ListItemSelectListener implements AdapterView.OnItemClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    ListItemSelectListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.districtName = (String) parent.getItemAtPosition(position);
    }
}
