/*
 * Swaps the highlight between AadharReversal's two labels. Gaining focus highlights the UID label
 * and blacks the re-entry label, and losing focus does the reverse.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

import com.ralvario.mwallet.R;

class FirstUidFocusListener implements View.OnFocusChangeListener{
	final AadharReversal activity;

	FirstUidFocusListener(AadharReversal activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			activity.uidLabel.setTextColor(activity.getResources().getColor(R.color.fino_dark_blue_selected));
			activity.reUidLabel.setTextColor(activity.getResources().getColor(R.color.black));
		}
		else{
			activity.reUidLabel.setTextColor(activity.getResources().getColor(R.color.fino_dark_blue_selected));
			activity.uidLabel.setTextColor(activity.getResources().getColor(R.color.black));
		}
	}
}
