/*
 * Click handler that forwards each tap to the recharge activity's validateInputs check.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	
	final MobileRechargeActivity activity;

	RechargeClickListener(MobileRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.validateInputs();
	}
	
}
