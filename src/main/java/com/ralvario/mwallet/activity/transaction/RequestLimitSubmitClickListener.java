/*
 * Submit button handler that passes the click straight to RequestLimit.submitRequest, with no
 * checks of its own.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class RequestLimitSubmitClickListener implements View.OnClickListener {

    final RequestLimit activity;

    RequestLimitSubmitClickListener(RequestLimit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRequest();
    }
}
