/*
 * Closes the shared static P_to_P.otpDialog that SubmitBeneClickListener shows for an invalid
 * code.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class ErrorDismissClickListener implements View.OnClickListener
{
	final SubmitBeneClickListener	owner;

	ErrorDismissClickListener(SubmitBeneClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		P_to_P.otpDialog.dismiss();
	}
}
