/*
 * Handles the verification submit button. It flags that the wallet needs a refresh, then sends the
 * user to ChangeMPin when Constants.isPaused is set, clearing the MPIN first. Otherwise it starts
 * BeneVerifyTask once the fragment's validateInput passes.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class SubmitClickListener implements View.OnClickListener {
	private final BeneVerificationFragment fragment;

	SubmitClickListener(BeneVerificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Set before any check, so the flag is raised even when validation fails.
		CustomerWalletActivity.walletRefreshNeeded = true;
		if (Constants.isPaused) {
			fragment.mpinEdit.setText("");
			Intent intent = new Intent(fragment.context,
					ChangeMPin.class);
			fragment.startActivity(intent);
		} else {
			boolean result = fragment.validateInput();
			if (result) {
				new BeneVerifyTask(fragment).execute();
			}
		}
	}
}
