/*
 * Records the nominee relation chosen in the carded insurance spinner, storing both its text and
 * its item id on the activity for later submission.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class CardedSpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{
	final CardedInsurance activity;
	
	CardedSpinnerSelectedListener(CardedInsurance activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		// Child 0 of the spinner is the view showing the current selection, and it is recolored
		// black on each selection.
		TextView text = (TextView) parent.getChildAt(0);
        text.setTextColor(activity.getResources().getColor(R.color.textcolorBlack));
		activity.selectedRelation = activity.nomineeRelationSpinner.getSelectedItem().toString();
		activity.selectedIndex = (int)activity.nomineeRelationSpinner.getSelectedItemId();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
