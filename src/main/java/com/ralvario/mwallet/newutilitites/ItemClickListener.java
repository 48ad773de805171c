/*
 * Sends a tap on a row's main layout to the adapter's TaskCallback as onResult(0, position, null),
 * with the position from bind time.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BillerListAdapter adapter;
	private final int position;

	ItemClickListener(BillerListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onResult(0, position, null);
	}
}
