/*
 * Click handler that sends the balance details screen back to the transactions screen through the
 * activity's returnToTransactions method.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class BalanceDetailsClickListener implements View.OnClickListener {

    private final BalanceEnquiryDetailsActivity activity;

    BalanceDetailsClickListener(BalanceEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.returnToTransactions();
    }
}
