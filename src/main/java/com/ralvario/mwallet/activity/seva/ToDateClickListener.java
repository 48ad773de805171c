/*
 * Marks the to-date field as the one being edited, then opens date dialog id 0, the same dialog
 * the from-date button uses.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

/** Listener for click event of ToDate Button */
class ToDateClickListener implements View.OnClickListener {
    final ViewReportActivity activity;
    ToDateClickListener(ViewReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.currentDateField = activity.toDateField;
        activity.showDialog(0);
    }
}
