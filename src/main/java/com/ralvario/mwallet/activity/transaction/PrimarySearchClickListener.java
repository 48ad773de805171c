/*
 * Runs the statement search of its StatementSearchFragment each time the search button is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class PrimarySearchClickListener implements View.OnClickListener {
	
	final StatementSearchFragment fragment;
	
	PrimarySearchClickListener(StatementSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchStatement();
	}
}
