package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

import com.ralvario.mwallet.R;

/**
 * Does the same as FirstUidFocusListener for the third part. Gaining focus highlights the UID
 * label, and losing it moves the highlight to the re-entry label.
 */
class ThirdUidFocusListener implements View.OnFocusChangeListener {
	final AadharReversal activity;

	ThirdUidFocusListener(AadharReversal activity) {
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
