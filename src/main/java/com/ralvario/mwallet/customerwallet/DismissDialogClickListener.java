/*
 * Closes the single dialog it was given when its view is clicked.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
	final P_to_P	owner;
	private final Dialog	dialog;

	DismissDialogClickListener(P_to_P owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
