/*
 * Opens RequestLimit's managed dialog with id 0 through Activity.showDialog; the activity's dialog
 * creation decides what that id shows.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class RequestLimitShowDialogClickListener implements View.OnClickListener {

    final RequestLimit activity;

    RequestLimitShowDialogClickListener(RequestLimit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }
}
