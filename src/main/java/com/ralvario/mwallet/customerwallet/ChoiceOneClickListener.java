/*
 * Dismisses its dialog and passes auth choice "1", with that dialog, to P_to_P.handleAuthType.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class ChoiceOneClickListener implements View.OnClickListener
{
	final P_to_P	owner;
	private final Dialog	dialog;

	ChoiceOneClickListener(P_to_P owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		owner.handleAuthType("1", dialog);
	}

}
