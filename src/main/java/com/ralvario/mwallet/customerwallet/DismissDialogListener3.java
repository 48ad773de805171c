/*
 * Dismisses the confirm dialog held statically on OpenWalletFundtransferAct. That dialog must
 * already exist when the button is clicked.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class DismissDialogListener3 implements android.view.View.OnClickListener
{
	final OpenWalletFundtransferAct activity;
		
	DismissDialogListener3(OpenWalletFundtransferAct openwalletfundtransferact)
    {
        activity = openwalletfundtransferact;
    }

    public void onClick(View view)
    {
        OpenWalletFundtransferAct.confirmDialog.dismiss();
    }
}
