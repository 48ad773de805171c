/*
 * Empties all six UID fields of AadharReversal when clicked, leaving labels, focus and the stored
 * uid as they were.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final AadharReversal activity;

	ClearClickListener(AadharReversal activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uidPart1.setText("");
		activity.uidPart2.setText("");
		activity.uidPart3.setText("");
		activity.reUidPart1.setText("");
		activity.reUidPart2.setText("");
		activity.reUidPart3.setText("");
	}
}
