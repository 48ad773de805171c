package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets selectedBranch before calling onBranchSelected, so the new value is visible there. List
 * items must be Strings for the cast.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    ListItemClickListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.selectedBranch = (String) parent.getItemAtPosition(
                position);

        activity.onBranchSelected();

    }
}
