/*
 * On a tap, clears the activity's current mPin box. It then shows a network-unavailable info
 * dialog when AppUtils reports no network, or otherwise runs MpinPrecheckTask with the activity's
 * context.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ResendMPinClickListener implements View.OnClickListener {

	final MobileRechargeActivity f;

	ResendMPinClickListener(MobileRechargeActivity _f) {
		f = _f;
	}

	@Override
	public void onClick(View v) {

		f.mPinField.setText("");

		if (!AppUtils.isNetworkAvailable(f.context)) {
			String title = "Info";
			String message = "Network is unavailable. Please check GPRS setting.";
			AppUtils.showInfoDialog(f.context, title, message, false);
		} else {
			new MpinPrecheckTask(f.context).execute();
		}
	}
}
