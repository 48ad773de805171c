package com.ralvario.mwallet.activity.seva;

import android.view.View;

/* Search/Submit button click listener. On click of search button
this method is called.*/
class ViewReportSearchClickListener implements View.OnClickListener {
    final ViewReportActivity activity;
    ViewReportSearchClickListener(ViewReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // All search logic lives in submitReport; this listener only forwards the click.
        activity.submitReport();
    }
}
