/*
 * On click, hides the soft keyboard for mobOrUrnField, then either warns that the network is
 * unavailable or starts the fetch through submitFetch.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;

class FetchCustDataClickListener implements View.OnClickListener {

    final FetchCustDataActivity activity;

    FetchCustDataClickListener(FetchCustDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Hiding the keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the network check, so it is gone on both outcomes.
        imm.hideSoftInputFromWindow(activity.mobOrUrnField.getWindowToken(), 0);

        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info",
                    "Network is unavailable. Please check GPRS setting.",
                    false);
        } else {
            activity.submitFetch();
        }
    }
}
