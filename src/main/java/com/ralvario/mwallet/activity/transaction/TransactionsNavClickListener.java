/*
 * Navigation handler on the balance details screen. It finishes the current activity and returns
 * to Transactions.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Transactions;

class TransactionsNavClickListener implements View.OnClickListener {

    final CustBalEnquiryDetailsActivity activity;

    TransactionsNavClickListener(CustBalEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setFlags replaces any other flags with CLEAR_TOP. If Transactions is already in the
        // task, the activities above it are closed.
        Intent dashBContent = new Intent(activity, Transactions.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(dashBContent);
    }
}
