/*
 * Handles OK on the missed-call dialog by closing it and restarting authentication for the owning
 * task, or shows a network-unavailable notice when offline.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class RetryClickListener implements View.OnClickListener {

	private final Dialog dialog;

	RetryClickListener(TransferRequestTask owner, Dialog dlg) {
		this.owner = owner;
		dialog = dlg;
	}

	@Override
    public void onClick(View v) {
		
		dialog.dismiss(); //dismiss dialog
		// The owner's attempt count restarts at 1. Type 4 owners re-authenticate as type 4 and
		// every other type as 2, for example an owner of type 0 sends 2.
		owner.attemptCount = 1;
		String reqType = "2";
		if (owner.requestType.equals("4")) {
			reqType = owner.requestType;
		}
		
		if (AppUtils.isNetworkAvailable(owner.context)) {
			new AuthenticationTask(owner, reqType, "").execute();
		} else {
    		String title = "Info";
    		String msg = owner.context.getResources().getString(R.string.network_unavailable);
    		AppUtils.showInfoDialogFlag(owner.context, title, msg, false);
    	}
	}
	final TransferRequestTask owner;
}
