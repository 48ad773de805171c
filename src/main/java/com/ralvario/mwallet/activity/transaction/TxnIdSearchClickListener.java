/*
 * Runs its fragment's transaction id check and search each time the search button is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class TxnIdSearchClickListener implements View.OnClickListener {
	
	final TxnIdSearchFragment fragment;
	
	TxnIdSearchClickListener(TxnIdSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchByTxnId();
	}
}
