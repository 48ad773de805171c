/*
 * Starts the splash flow after the splash animation ends. Without a network it only shows a notice
 * and the splash stays. Otherwise it starts a LoginTickerTask and posts SplashNavigationTask 3000
 * ms later on a Handler bound to the calling thread's looper.
 */
package com.ralvario.mwallet.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.LoginTickerTask;
import com.ralvario.mwallet.util.AppUtils;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity splashactivity) {
		splashActivity = splashactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!AppUtils.isNetworkAvailable(splashActivity)) {
			// No task or navigation is scheduled on this path, so the app stays on the splash
			// screen.
			AppUtils.showInfoDialogFlag(splashActivity, "Info", splashActivity.getResources().getString(R.string.network_unavailable), false);
		} else {
			(new LoginTickerTask(splashActivity)).execute(new Void[0]);
			(new Handler()).postDelayed(new SplashNavigationTask(this), 3000L);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
