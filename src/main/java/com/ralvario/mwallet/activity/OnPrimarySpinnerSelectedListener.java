/*
 * Records the bank chosen in the enrollment bank spinner, and recolours the spinner's shown item
 * black when a choice is made.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class OnPrimarySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final Enrollment enrollment;

	OnPrimarySpinnerSelectedListener(Enrollment enrollment){
		this.enrollment = enrollment;
	}
	/**
	 * In a Spinner, child 0 is the view showing the current selection, so that is the view
	 * recoloured. The stored value comes from bankSpinner, so this listener should stay attached
	 * to that spinner.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		((TextView) parent.getChildAt(0)).setTextColor(enrollment.getResources().getColor(R.color.textcolorBlack));
		enrollment.selectedBank=enrollment.bankSpinner.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}

}
