/*
 * Cleans the whitelabel ID field after each edit. When the text is not alphanumeric, it shows an
 * info dialog naming the activity's uniqueIdLabel and rewrites the field with ASCII letters and
 * digits only. Only afterTextChanged does work; the other two callbacks are empty.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class AlphanumericFieldWatcher implements TextWatcher {
	final CashCollectionActivity activity;

	AlphanumericFieldWatcher(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

	}

	@Override
	public void afterTextChanged(final Editable s) {
		if (!Validator.isAlphanumeric(activity.whitelabelIdField.getText()
				.toString())) {
			AppUtils.showInfoDialog(activity, "Info",
					"Only alphabets and numeric values are allowed for "
							+ activity.uniqueIdLabel,
					false);
			// Drops every non-alphanumeric character wherever it is. setText re-runs this
			// watcher, and the cleaned text passes.
			activity.whitelabelIdField.setText(activity.whitelabelIdField
					.getText()
					.toString().replaceAll("[^A-Za-z0-9]", ""));
			// Puts the cursor after the last character of the cleaned text. For example, "ab-1"
			// becomes "ab1" with the cursor at 3.
			activity.whitelabelIdField.setSelection(activity.whitelabelIdField
					.getText().length());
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
