package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class DeletionMPinClickListener implements View.OnClickListener {

	final SinscreenBeneDeletionActivity activity;

	DeletionMPinClickListener(SinscreenBeneDeletionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// While Constants.isPaused is set, the typed MPIN is cleared and ChangeMPin opens instead
		// of the MPIN check and deletion.
		if (Constants.isPaused) {
			activity.mpinField.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			activity.validateMpinAndDelete();
		}
	}
}
