/*
 * On a click, asks the StatementSearchFragment it holds to show its from-date picker.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class PrimaryFromDateClickListener implements View.OnClickListener {
	
	final StatementSearchFragment fragment;
	
	PrimaryFromDateClickListener(StatementSearchFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(View view) {
        fragment.showFromDatePicker();
    }
}
