/*
 * After every edit of the EMI field, the activity's updateTotal is called. Reading the new text
 * and showing the total are left to that method.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the EMI amount and rebuilds the shown total from it and the other amount.
 */
class AmountFormatTextWatcher implements TextWatcher {
	final CashCollectionClientLnT activity;
	private final EditText emiField;

	AmountFormatTextWatcher(CashCollectionClientLnT activity, EditText emiField) {
		this.activity = activity;
		this.emiField = emiField;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The EMI text is trimmed, but the other amount is passed as the untrimmed Editable, so
		// updateTotal receives its two inputs in different forms.
		activity.updateTotal(emiField.getText().toString().trim(),
				activity.otherAmountInput.getText());
	}
}
