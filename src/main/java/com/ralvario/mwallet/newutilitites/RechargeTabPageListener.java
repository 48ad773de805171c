package com.ralvario.mwallet.newutilitites;

import android.support.v4.view.br;

/**
 * Copies the given pager position onto the action bar's selected tab.
 */
class RechargeTabPageListener extends br {

	final RechargeTabActivity activity;

	RechargeTabPageListener(RechargeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		super.a(position);
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
