package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

/*
  Text watcher on uniqueId field
 */
class AgreementNumberWatcher implements TextWatcher {

	/* The parent activity */
	final CashCollectionActivity activity;

	AgreementNumberWatcher(CashCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// setText below fires this watcher again, so the shortened text is checked again.
		// Every character that fails the check is removed, so the text passes.
		if (!Validator.isAlphanumeric(activity.uniqueIdField.getText()
				.toString())) {
			AppUtils.showInfoDialog(activity, "Info",
					"Only alphabets and numeric values are allowed for  Agreement Number", false);
			activity.uniqueIdField.setText(activity.uniqueIdField.getText()
					.toString().replaceAll("[^A-Za-z0-9]", ""));
			// Put the cursor back at the end, because setText moves it.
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
