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
			// Drops only the last character. The setText call re-runs this watcher, so trimming
			// and the dialog repeat until the text passes.
			activity.uniqueIdField.setText(activity.uniqueIdField.getText()
					.toString()
					.substring(0, activity.uniqueIdField.getText().toString().length() - 1));
			// setText resets the cursor; this puts it back at the end.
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
