/*
 * Shows the outcome of AddBillerTask for RegisterBillerNextFragment, either the error text or a
 * success dialog.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;

import com.ralvario.mwallet.util.AppUtils;

class RegisterBillerNextHandler extends Handler {

	final RegisterBillerNextFragment fragment;

	RegisterBillerNextHandler(RegisterBillerNextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 0 carries an error String in msg.obj; any other value is treated as success.
		if (msg.arg1 == 0) {
			String errorMsg = (String) msg.obj;
			AppUtils.showActivityResponseDialog(
					fragment.getSherlockActivity(), errorMsg);
		} else {
			AppUtils.showInfoDialogFlag(fragment.context, "Sucesss",
					"Added Biller Successfully.", false);
		}
	}
}
