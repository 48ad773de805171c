/*
 * Closes the change-MPIN screen when cancel is tapped, discarding anything typed.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

class ChangeMPinCancelListener implements View.OnClickListener {
	final ChangeMPin activity;

	ChangeMPinCancelListener(ChangeMPin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
