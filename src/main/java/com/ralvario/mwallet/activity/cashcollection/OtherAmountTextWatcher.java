/*
 * After every edit of the other-amount field, the activity's updateTotal is called. Reading the
 * new text and showing the total are left to that method.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the other amount and rebuilds the shown total from the EMI amount and it.
 */
class OtherAmountTextWatcher implements TextWatcher {
	final CashCollectionClientLnT activity;
	private final EditText otherField;

	OtherAmountTextWatcher(CashCollectionClientLnT activity, EditText otherField) {
		this.activity = activity;
		this.otherField = otherField;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The EMI text is read from the activity and trimmed, while this field's text goes as the
		// untrimmed Editable, matching the argument order the EMI watcher uses.
		activity.updateTotal(activity.emiInput.getText().toString().trim(),
				otherField.getText());
	}
}
