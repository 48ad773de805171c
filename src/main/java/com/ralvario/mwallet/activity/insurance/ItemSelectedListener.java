/*
 * Handles a selection in the policy spinner: the shown item's text is turned black, and the
 * spinner's selected position and item text are copied into the activity's selectedPolicyIndex and
 * productName.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class ItemSelectedListener implements OnItemSelectedListener {
	final NonCardedInsurance activity;

	ItemSelectedListener(NonCardedInsurance activity) {
		this.activity = activity;
	}

	/**
	 * Position and text are read from activity.policySpinner, not from arg0, so this listener only
	 * gives correct values when attached to that spinner.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		((TextView) arg0.getChildAt(0)).setTextColor(activity.getResources()
				.getColor(R.color.textcolorBlack));
		/**
		 * this is to get selected policy index
		 */
		activity.selectedPolicyIndex = activity.policySpinner
				.getSelectedItemPosition();

		/**
		 * this is to get selected product name
		 */
		activity.productName = activity.policySpinner.getSelectedItem()
				.toString();

	}

	/**
	 * With nothing selected, the previously stored index and product name stay as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
