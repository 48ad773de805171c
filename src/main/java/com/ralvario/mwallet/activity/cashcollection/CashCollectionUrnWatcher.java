package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class CashCollectionUrnWatcher  implements TextWatcher{

	final CashCollectionActivity activity;
	
	CashCollectionUrnWatcher(CashCollectionActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// If the URN stops being alphanumeric, the characters that are not alphanumeric are removed
		// and the cursor moved to the end; e.g. "AB-1" becomes "AB1". setText fires this watcher
		// again with the shorter text.
		if(!Validator.isAlphanumeric(activity.uniqueIdField.getText().toString())){
        	AppUtils.showInfoDialog(activity, "Info","Only alphabets and numeric values are allowed for URN",false);
			activity.uniqueIdField.setText(activity.uniqueIdField.getText().toString().replaceAll("[^A-Za-z0-9]", ""));
			activity.uniqueIdField.setSelection(activity.uniqueIdField.getText().length());
			return;
        }
	}

}
