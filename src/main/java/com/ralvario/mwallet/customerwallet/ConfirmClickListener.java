/*
 * Handles the confirm button of a transfer confirmation dialog. With no network it shows an info
 * dialog and leaves the dialog open; otherwise it dismisses the dialog and starts
 * TransferRequestTask with the current customer and bank selection.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
/**
 * Kept so the dialog is closed only after the network check passes.
 */
private final Dialog dialog;
    final DynamicBeneDetails  details;
    ConfirmClickListener(final DynamicBeneDetails details,final Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }
      @Override
         public void onClick(View v) {
             if (!AppUtils.isNetworkAvailable(details.context)) {
                 AppUtils.showInfoDialog(details.context, "Info", details.getResources().getString(R.string.network_unavailable), false);
             } else {
                 dialog.dismiss();
                 new TransferRequestTask(details.context, "1", details.isNewCustomer, details.selectedBankIndex).execute();
             }
         }
  }
