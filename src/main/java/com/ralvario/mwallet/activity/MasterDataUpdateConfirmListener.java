/*
 * YES handler of the master-data prompt. It closes the dialog, then either reports that no network
 * is available or starts MasterDataDownloadTask for the HelpActivity.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;

class MasterDataUpdateConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    final HelpItemClickListener parent;

    MasterDataUpdateConfirmListener(HelpItemClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The network is checked before the task is created, so when offline nothing is downloaded
        // and no progress dialog appears.
        if (!com.ralvario.mwallet.util.AppUtils.isNetworkAvailable(parent.helpActivity)) {
            com.ralvario.mwallet.util.AppUtils.showInfoDialog(parent.helpActivity, "Info",
                    parent.helpActivity.getResources().getString(R.string.network_unavailable), false);
        } else {
            (new MasterDataDownloadTask(parent.helpActivity)).execute();
        }
    }
}
