package com.ralvario.mwallet.customerwallet;

import android.support.v4.view.br;

/**
 * Keeps the action bar navigation in step with the position passed to a.
 */
class PageChangeListener extends br {
    final CustomerWalletActivity activity;

    PageChangeListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void a(int position) {
        // Superclass handling runs first, then the navigation item is selected.
        super.a(position);
        activity.actionBar.setSelectedNavigationItem(position);
    }
}
