/*
 * Click handler that closes its LastStatementActivity by calling finish.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {

    final LastStatementActivity activity;

    CloseActivityClickListener(LastStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
