/*
 * Opens the to-date picker of its DateRangeFragment each time the to-date field is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class DateRangeToDateClickListener implements View.OnClickListener {
	
	final DateRangeFragment fragment;
	
	DateRangeToDateClickListener(DateRangeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showToDatePicker();
	}
}
