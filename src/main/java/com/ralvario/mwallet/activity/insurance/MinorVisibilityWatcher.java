/*
 * Watches the nominee age field and shows the guardian name and relation label, input and spinner
 * only while the entered age is below 18. In every other case it hides them, and it copies the
 * text into nomineeAge on each change.
 */
package com.ralvario.mwallet.activity.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MinorVisibilityWatcher implements TextWatcher {
	final NonCardedInsurance insurance;
	
	MinorVisibilityWatcher(NonCardedInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		insurance.nomineeAge = insurance.nomineeAgeInput.getText().toString();
		
		// Empty text hides the guardian views, and parseInt is reached only for non-empty text.
		// For example, 17 shows the views and 18 hides them.
		if (!insurance.nomineeAge.equals("") && Integer.parseInt(insurance.nomineeAge) < 18) {
			insurance.guardianNameLabel.setVisibility(View.VISIBLE);
			insurance.guardianNameInput.setVisibility(View.VISIBLE);
			insurance.guardianRelationLabel.setVisibility(View.VISIBLE);
			insurance.guardianRelationSpinner.setVisibility(View.VISIBLE);
		} else {
			insurance.guardianNameLabel.setVisibility(View.GONE);
			insurance.guardianNameInput.setVisibility(View.GONE);
			insurance.guardianRelationLabel.setVisibility(View.GONE);
			insurance.guardianRelationSpinner.setVisibility(View.GONE);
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
