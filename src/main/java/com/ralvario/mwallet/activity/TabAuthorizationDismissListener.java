/*
 * OK handler for the not-authorised notice: it closes the dialog and moves the fund-transfer tabs
 * back to tab 0, away from the wallet-to-wallet tab.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class TabAuthorizationDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final FundTransferTabChangeListener parent;

    TabAuthorizationDismissListener(FundTransferTabChangeListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.fundTransfer.tabHost.setCurrentTab(0);
    }
}
