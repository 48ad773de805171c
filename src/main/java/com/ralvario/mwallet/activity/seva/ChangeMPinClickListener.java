package com.ralvario.mwallet.activity.seva;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ChangeMPinClickListener implements View.OnClickListener {
	final MobileRechargeActivity f;

	ChangeMPinClickListener(MobileRechargeActivity _f) {
		f = _f;
	}

	@Override
	public void onClick(View v) {

		// While Constants.isPaused is true, the payment is not submitted. The mPin is cleared and
		// ChangeMPin opens instead.
		if (Constants.isPaused) {
			f.mPinField.setText("");
			f.startActivity(new Intent(f.context, ChangeMPin.class));
		} else {
			f.submitPayment();
		}
	}
}
