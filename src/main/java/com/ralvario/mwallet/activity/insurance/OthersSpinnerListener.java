/*
 * Stores the chosen KYC document type, and shows the extra label and input only while that type is
 * "Others".
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class OthersSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final NonCardedInsurance activity;
	
	OthersSpinnerListener(NonCardedInsurance activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		TextView text = (TextView) parent.getChildAt(0);
        text.setTextColor(activity.getResources().getColor(R.color.textcolorBlack));
		activity.kycDocType = activity.kycDocTypeSpinner.getSelectedItem().toString();
		// The match is exact and case-sensitive. GONE, unlike INVISIBLE, removes the hidden views
		// from the layout so they take no space.
		if (activity.kycDocType.equals("Others"))
		{
			activity.kycOthersLabel.setVisibility(View.VISIBLE);
			activity.kycOthersInput.setVisibility(View.VISIBLE);
			
		}
		else{
			activity.kycOthersLabel.setVisibility(View.GONE);
			activity.kycOthersInput.setVisibility(View.GONE);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
