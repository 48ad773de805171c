package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class UpdateAddressClickListener implements View.OnClickListener {

	final SinScreenUpdateAddressActivity activity;

	UpdateAddressClickListener(SinScreenUpdateAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no network the user sees the network-unavailable message, and validateForm is not
		// called.
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					activity.getResources().getString(R.string.network_unavailable), false);
		} else {
			activity.validateForm();
		}
	}
}
