/*
 * Retries the auth step on the fund transfer screen. Without a network it shows an info dialog.
 * Otherwise, if validateMpinInput accepts the entry, it calls onAuthTypeSelected with the
 * activity's authType.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class RetryListener implements android.view.View.OnClickListener {
	final OpenWalletFundtransferAct activity;

	RetryListener(OpenWalletFundtransferAct openwalletfundtransferact) {
		activity = openwalletfundtransferact;
	}

	public void onClick(View view) {
		if (!AppUtils.isNetworkAvailable(activity.context))
			AppUtils.showInfoDialog(activity.context, "Info",
					activity.getResources().getString(
							R.string.network_unavailable), false);
		else if (activity.validateMpinInput())
			activity.onAuthTypeSelected(activity.authType);
	}
}
