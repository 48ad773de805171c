/*
 * Stores the guardian relation chosen in the non-carded spinner on the activity and recolors the
 * shown selection black.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

//guardian relation
class NonCardedSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final NonCardedInsurance activity;
	
	NonCardedSpinnerListener(NonCardedInsurance activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		TextView text = (TextView) parent.getChildAt(0);
        text.setTextColor(activity.getResources().getColor(R.color.textcolorBlack));
        	
		// Read from the spinner's own selection rather than the position argument, so it reflects
		// whatever item the spinner currently shows.
		activity.guardianRelation = activity.guardianRelationSpinner.getSelectedItem().toString();
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
