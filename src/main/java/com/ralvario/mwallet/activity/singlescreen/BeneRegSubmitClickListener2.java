/*
 * Forwards each click to the host activity's onRegTypeSelected and keeps no state besides the
 * activity reference.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class BeneRegSubmitClickListener2 implements View.OnClickListener {

    final SinScreenBeneRegActivity activity;

    BeneRegSubmitClickListener2(SinScreenBeneRegActivity hostActivity) {
        activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegTypeSelected();
    }
}
