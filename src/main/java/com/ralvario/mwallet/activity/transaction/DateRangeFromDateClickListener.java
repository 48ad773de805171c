/*
 * Opens the from-date picker of the DateRangeFragment it was built with each time the from-date
 * field is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class DateRangeFromDateClickListener implements View.OnClickListener {
	
	final DateRangeFragment fragment;
	
	DateRangeFromDateClickListener(DateRangeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showFromDatePicker();
	}
}
