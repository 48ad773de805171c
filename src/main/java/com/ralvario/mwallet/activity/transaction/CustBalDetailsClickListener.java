/*
 * OK handler for the balance result dialog. It closes the dialog and opens
 * CustBalEnquiryDetailsActivity from the activity held by the CustBalEnquiryTask that built the
 * dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CustBalDetailsClickListener implements View.OnClickListener {

    final CustBalEnquiryTask task;
    private final Dialog dialog;

    CustBalDetailsClickListener(CustBalEnquiryTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
        Intent balDetailIntent = new Intent(task.activity, CustBalEnquiryDetailsActivity.class);
        task.activity.startActivity(balDetailIntent);
    }
}
