/*
 * Moves from the splash screen to LoginScreen when the delay posted by SplashAnimationListener
 * runs out. It reaches the activity through the listener's field.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;

class SplashNavigationTask implements Runnable {

    SplashNavigationTask(SplashAnimationListener splashanimationlistener)
    {
        listener = splashanimationlistener;
    }

    @Override
    public void run()
    {
        listener.splashActivity.startActivity(new Intent(listener.splashActivity, LoginScreen.class));
        // Finishing the splash removes it from the back stack, so Back from the login screen does
        // not return to it.
        listener.splashActivity.finish();
    }

    final SplashAnimationListener listener;
}
