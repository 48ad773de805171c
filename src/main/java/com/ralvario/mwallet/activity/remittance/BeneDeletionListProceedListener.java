/*
 * Handles the proceed tap on the bene deletion list screen. While Constants.isPaused is true, it
 * clears the MPIN field and opens ChangeMPin, so no deletion is attempted. Otherwise it hides the
 * keyboard, checks the network, and only with a connection calls the activity's validateAndDelete.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class BeneDeletionListProceedListener implements OnClickListener {
	final BeneDeletionListActivity activity;

	BeneDeletionListProceedListener(
			BeneDeletionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Constants.isPaused) {
			activity.mpinField.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before either branch, so it no longer covers the screen when
			// the network dialog or the deletion step follows.
			imm.hideSoftInputFromWindow(activity.mpinField.getWindowToken(), 0); // hide
																		// soft
																		// keyboard

			if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.showInfoDialog(activity, "Info", activity.getResources()
						.getString(R.string.network_unavailable), false);
			} else {
				activity.validateAndDelete();
			}
		}

	}
}
