/*
 * Closes its dialog, then starts a ReversalTask of type "1" for the activity.
 * ReversalTwoConfirmListener does the same with type "2".
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ReversalOneConfirmListener implements View.OnClickListener
{
    final BeneDetailsConfirmNCReversal activity;
	private final Dialog dialog;
	
	ReversalOneConfirmListener(BeneDetailsConfirmNCReversal activity, Dialog dialog)
	{
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		new ReversalTask(activity, "1").execute(new Void[0]);
	}
}
