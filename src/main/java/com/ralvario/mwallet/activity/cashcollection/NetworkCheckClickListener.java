package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

/*
  Click listener that starts the request when the network is available
 */
class NetworkCheckClickListener implements View.OnClickListener {

	/* The parent activity */
	final CashCollectionClientBajajAuto activity;

	/*
	  Initializing with the parent activity
	 */
	NetworkCheckClickListener(CashCollectionClientBajajAuto activity) {
		this.activity = activity;
	}

	/**
	 * The MPIN input is cleared before the network check, so it is emptied even when no request is
	 * sent.
	 */
	@Override
	public void onClick(View v) {
		// Setting the MPIN field to blank
		activity.mpinInput.setText("");

		// Check network
		if (!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showInfoDialog(activity.context, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			// A new task is built on each click, because an AsyncTask instance can be executed
			// only once.
			MpinPrecheckTask submitTask = new MpinPrecheckTask(activity.context);
			submitTask.execute(new Void[0]);
		}
	}

}
