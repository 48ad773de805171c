/*
 * When run, empties the given input field and then asks the screen to show its missed-call
 * continue dialog.
 */
package com.ralvario.mwallet.task;

import android.widget.EditText;

class ClearInputRunnable implements Runnable {
	final TransferRequestTask screen;
	private final EditText input;

	ClearInputRunnable(TransferRequestTask basetask, EditText edittext) {
		super();
		screen = basetask;
		input = edittext;
	}

	public void run() {
		input.setText("");
		screen.showMissedCallContinueDialog();
	}
}
