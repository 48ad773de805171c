/*
 * On a click, asks the StatementSearchFragment it holds to show its to-date picker.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class PrimaryToDateClickListener implements View.OnClickListener {
	
	final StatementSearchFragment fragment;
	
	PrimaryToDateClickListener(StatementSearchFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(View view) {
        fragment.showToDatePicker();
    }
}
