/*
 * Closes its dialog, then starts a ReversalTask of type "2" for the activity.
 * ReversalOneConfirmListener does the same with type "1".
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ReversalTwoConfirmListener implements View.OnClickListener
{
    final BeneDetailsConfirmNCReversal activity;
	private final Dialog dialog;
	
	ReversalTwoConfirmListener(BeneDetailsConfirmNCReversal activity, Dialog dialog)
	{
        this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		new ReversalTask(activity, "2").execute(new Void[0]);
	}
}
