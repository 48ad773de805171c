package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class ChoiceTwoClickListener implements View.OnClickListener
{
	final P_to_P	owner;
	private final Dialog	dialog;

	ChoiceTwoClickListener(P_to_P owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		// Same as choice one, except that choice "2" is passed to handleAuthType.
		owner.handleAuthType("2", dialog);
		
	}
	
}
