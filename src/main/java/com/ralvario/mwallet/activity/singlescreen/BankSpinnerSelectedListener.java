/*
 * Refreshes the shown bank details each time the bank spinner's selection changes; the position
 * and id passed to the callback are not used.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class BankSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

	final SinScreenBankSelectionActivity activity;

	BankSpinnerSelectedListener(SinScreenBankSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.showBankDetails();
	}

	/**
	 * Clearing the selection leaves the shown details as they are.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
