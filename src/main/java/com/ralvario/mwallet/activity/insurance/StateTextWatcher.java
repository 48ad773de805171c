package com.ralvario.mwallet.activity.insurance;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A state typed over the picked one leaves the district of the old state behind: the picked state
 * and the district are cleared until a state is picked again.
 */
class StateTextWatcher implements TextWatcher {
	final NonCardedInsurance activity;

	StateTextWatcher(NonCardedInsurance activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().equals(activity.stateName)) {
			activity.stateName = "";
			activity.district = "";
			activity.districtInput.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
