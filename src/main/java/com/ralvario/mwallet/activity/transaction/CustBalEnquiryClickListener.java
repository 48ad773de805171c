/*
 * Submit handler for the customer balance enquiry form. While Constants.isPaused is set, it routes
 * to ChangeMPin. Otherwise it hides the keyboard, checks the network and calls the activity's
 * submit.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class CustBalEnquiryClickListener implements View.OnClickListener {

    final CustBalEnquiryActivity activity;

    CustBalEnquiryClickListener(CustBalEnquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // In the paused case the typed MPIN is discarded and ChangeMPin opens, with no enquiry
        // sent.
        if (Constants.isPaused) {
            activity.mpinField.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The MPIN field's window token is used to close the soft keyboard before any dialog
        // appears.
        imm.hideSoftInputFromWindow(activity.mpinField.getWindowToken(), 0);
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            return;
        }
        // This is reached only when not paused and a network connection is reported.
        activity.submit();
    }
}
