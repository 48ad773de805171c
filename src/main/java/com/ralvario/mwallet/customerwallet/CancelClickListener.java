package com.ralvario.mwallet.customerwallet;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final P_to_P	owner;

	CancelClickListener(P_to_P owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.alertDialog.dismiss();
		// Also cancels the pending missedCallTimeout so that it does not fire after the dialog is
		// gone.
		owner.handler.removeCallbacks(owner.missedCallTimeout);
	}
}
