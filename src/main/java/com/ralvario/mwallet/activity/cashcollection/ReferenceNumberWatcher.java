/*
 * Cleans the reference-number field (uniqueIdField) after each edit. When the text is not
 * alphanumeric, it shows an info dialog and rewrites the field with ASCII letters and digits only.
 * Only afterTextChanged does work; the other callbacks are empty.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class ReferenceNumberWatcher implements TextWatcher {
	final CashCollectionActivity activity;

	ReferenceNumberWatcher(CashCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!Validator.isAlphanumeric(activity.uniqueIdField.getText()
				.toString())) {
			AppUtils.showInfoDialog(
					activity,
					"Info",
					"Only alphabets and numeric values are allowed for Reference Number",
					false);
			// Drops every non-alphanumeric character wherever it is. The setText call re-runs
			// this watcher, and the cleaned text passes.
			activity.uniqueIdField.setText(activity.uniqueIdField.getText()
					.toString().replaceAll("[^A-Za-z0-9]", ""));
			// Puts the cursor after the last kept character. For example, "AB/12" becomes "AB12"
			// with the cursor at 4.
			activity.uniqueIdField.setSelection(activity.uniqueIdField.getText()
					.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
