/*
 * Closes the report activity of the owning ViewReportTask when its OK button is clicked.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

class ReportOkClickListener implements View.OnClickListener {
    final ViewReportTask task;
    ReportOkClickListener(ViewReportTask task) {
        this.task = task;
    }
    public void onClick(View v) {
        task.activity.finish();
    }
}
