/*
 * Sends a tap on a row's delete icon to the adapter's TaskCallback as onResult(1, position, null),
 * using the position captured at bind time.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final BillerListAdapter adapter;
	private final int position;

	DeleteClickListener(BillerListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onResult(1, position, null);
	}
}
