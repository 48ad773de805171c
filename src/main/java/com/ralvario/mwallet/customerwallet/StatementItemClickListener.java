package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the statement list. It holds a reference to the statement screen, and a
 * tapped row runs no code.
 */
class StatementItemClickListener implements AdapterView.OnItemClickListener {
    final DetailStatementActivityWallet wallet;

    StatementItemClickListener(DetailStatementActivityWallet aWallet) {
        wallet = aWallet;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
