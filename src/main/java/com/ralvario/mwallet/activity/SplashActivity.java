/*
 * Loads service URLs, stores this activity in AppUtils.appContext and plays a zoom-in animation on
 * the logo. What happens when the animation ends is left to SplashAnimationListener.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

public class SplashActivity extends SherlockActivity {

    ImageView logoView;
    Animation zoomAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        AppUtils.loadServiceUrls(this);

        logoView = (ImageView) findViewById(R.id.image);

        // appContext is a static field, so it keeps referring to this splash activity until other
        // code replaces it.
        AppUtils.appContext = this;
        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        logoView.startAnimation(zoomAnimation);
        zoomAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

}
