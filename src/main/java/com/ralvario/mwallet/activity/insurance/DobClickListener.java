/*
 * On click, asks the NonCardedInsurance activity to show its managed dialog with id 0 through
 * showDialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.view.View.OnClickListener;

class DobClickListener implements OnClickListener {
	final NonCardedInsurance activity;

	DobClickListener(NonCardedInsurance activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(0);
	}
}
