/*
 * Opens the enrollment activity's managed dialog with id 0 through showDialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    ShowDialogClickListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(0);
    }
}
