package com.ralvario.mwallet.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * When the state text no longer matches the chosen state, the chosen district is dropped, so a
 * district of another state cannot be submitted.
 */
class StateTextWatcher implements TextWatcher {
	final Enrollment enrollment;

	StateTextWatcher(Enrollment enrollment) {
		this.enrollment = enrollment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().equals(enrollment.selectedState)) {
			enrollment.selectedDistrict = null;
			enrollment.districtInput.setText("");
		}
	}
}
