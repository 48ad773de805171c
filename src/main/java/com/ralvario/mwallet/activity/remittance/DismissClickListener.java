/*
 * Closes the dialog it was built with when clicked; onClick does not use the stored
 * AccountToCashActivity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AccountToCashActivity activity;
    private final Dialog dialog;
     DismissClickListener(AccountToCashActivity activity, Dialog dialog){
         this.activity=activity;
         this.dialog=dialog;

     }
    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
