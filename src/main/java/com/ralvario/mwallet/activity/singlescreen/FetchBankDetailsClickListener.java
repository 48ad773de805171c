/*
 * Starts a FetchBankDetailsTask for the host activity. The auth code comes from the launching
 * intent's "authType" extra for a new customer and from regCode otherwise.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class FetchBankDetailsClickListener implements View.OnClickListener {

    final SinScreenBeneRegActivity activity;

    FetchBankDetailsClickListener(SinScreenBeneRegActivity hostActivity) {
        activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        String authCode = "";
        if (activity.isNewCustomer) {
            authCode = activity.getIntent().getStringExtra("authType");
        } else {
            authCode = activity.regCode;
        }
        (new FetchBankDetailsTask(activity, activity.existingBene, authCode)).execute(new Void[0]);
    }
}
