/*
 * Records the product chosen in the URN search spinner, storing its text and item id on the
 * activity; the search task uses that index to pick the product id.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class UrnSpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{
	final CardedURNSearchInsurance activity;
	private final Spinner spinner;
	
	UrnSpinnerSelectedListener(CardedURNSearchInsurance activity, Spinner spinner)
	{
		this.activity = activity;
		this.spinner = spinner;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		// Child 0 of the spinner is the view showing the current selection, and it is recolored
		// black each time.
		TextView text = (TextView) parent.getChildAt(0);
        text.setTextColor(activity.getResources().getColor(R.color.textcolorBlack));
		
		activity.productName = spinner.getSelectedItem().toString();
		activity.selectedIndex = (int)spinner.getSelectedItemId();
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
