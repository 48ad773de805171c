/*
 * Marks the from-date field as the one being edited, then opens the activity's date dialog with id
 * 0.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

/** Listener for click event of frmDate Button */
class FromDateClickListener implements View.OnClickListener {
    final ViewReportActivity activity;
    FromDateClickListener(ViewReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.currentDateField = activity.fromDateField;
        activity.showDialog(0);
    }
}
