/*
 * Dismisses the confirmation dialog it was built with when cancel is tapped; onClick never reads
 * the stored fragment reference.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final MobileTopUpFragment fragment;
	private final Dialog dialog;

	CancelClickListener(MobileTopUpFragment mobileFragment, Dialog confirmDialog) {
		super();
		this.fragment = mobileFragment;
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
