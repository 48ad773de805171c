/*
 * Runs the fragment's date-range validation and search each time the search button is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class DateRangeSearchClickListener implements View.OnClickListener {
	
	final DateRangeFragment fragment;
	
	DateRangeSearchClickListener(DateRangeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchByDateRange();
	}
}
