/*
 * Starts AddBillerTask with the biller id, info, message and collected inputs once every field of
 * RegisterBillerNextFragment is valid.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.view.View.OnClickListener;

class RegisterBillerNextSubmitListener implements OnClickListener {

	final RegisterBillerNextFragment fragment;

	RegisterBillerNextSubmitListener(RegisterBillerNextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// validateFields must run first, because it is what fills fragment.inputValues.
		if (fragment.validateFields()) {
			new AddBillerTask(fragment.context,
					fragment.handler, fragment.validationInfo
							.getBillerId(),
					fragment.validationInfo.getBillerInfo(),
					fragment.validationInfo.getBillerMessage(),
					fragment.inputValues).execute(new Void[0]);
		}
	}
}
