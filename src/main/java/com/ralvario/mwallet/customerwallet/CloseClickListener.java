/*
 * Closes the statement screen: each click finishes the LastStatementActivityWallet given at
 * construction.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final LastStatementActivityWallet activity;

    CloseClickListener(LastStatementActivityWallet laststatementactivitycustomerwallet){
        activity = laststatementactivitycustomerwallet;
    }

    @Override
    public void onClick(View view){
        activity.finish();
    }
}
