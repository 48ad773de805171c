/*
 * Records the gender chosen in the enrollment gender spinner as text in genderValue, and turns the
 * shown item black.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class OnSecondarySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final Enrollment enrollment;

	OnSecondarySpinnerSelectedListener(Enrollment enrollment){
		this.enrollment = enrollment;
	}
	/**
	 * The value is read from genderSpinner itself rather than from parent, so this listener
	 * belongs on that spinner. Child 0 of the spinner is the view showing the current selection.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		((TextView) parent.getChildAt(0)).setTextColor(enrollment.getResources().getColor(R.color.textcolorBlack));

		enrollment.genderValue=enrollment.genderSpinner.getSelectedItem().toString();
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
