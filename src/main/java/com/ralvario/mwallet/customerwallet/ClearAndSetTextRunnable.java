/*
 * When run, clears the given input and then asks P_to_P to show the continue-missed-call dialog
 * with the stored value.
 */
package com.ralvario.mwallet.customerwallet;

import android.widget.EditText;

class ClearAndSetTextRunnable implements Runnable
{
	final P_to_P	owner;
	private final EditText	input;
	private final String	value;

	@Override
	public void run()
	{
		input.setText("");
		owner.showContinueMissedCallDialog(value);
	}

	ClearAndSetTextRunnable(P_to_P owner, EditText input, String value)
	{
		this.owner = owner;
		this.input = input;
		this.value = value;
	}
}
