/*
 * Highlights the re-entry UID label of AadharPrinting and sets the other eight labels to black.
 * hasFocus is not checked, so this runs the same way when the field gains or loses focus.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

import com.ralvario.mwallet.R;

class SecondFieldFocusListener implements View.OnFocusChangeListener {
	final AadharPrinting activity;

	SecondFieldFocusListener(AadharPrinting activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each label is set explicitly; a label added to the form must also be reset here and in
		// FirstFieldFocusListener.
		activity.uidLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.reenterUidLabel.setTextColor(activity.getResources().getColor(R.color.fino_dark_blue_selected));
		activity.districtLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.stateLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.mobileLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.customerNameLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.addressLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.cardCountLabel.setTextColor(activity.getResources().getColor(R.color.black));
		activity.pinCodeLabel.setTextColor(activity.getResources().getColor(R.color.black));
	}
}
