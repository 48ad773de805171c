/*
 * Handles the proceed button. Without a network it shows an info dialog; otherwise it starts the
 * authentication flow through details.startAuthFlow, but only when readAndValidateMpin returns
 * true.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class ProceedClickListener implements View.OnClickListener {
    final DynamicBeneDetails details;
    ProceedClickListener(final DynamicBeneDetails details) {
        this.details = details;
    }
     @Override
         public void onClick(View v) {
             if (!AppUtils.isNetworkAvailable(details.context)) {
                 AppUtils.showInfoDialog(details.context, "Info", details.getResources().getString(R.string.network_unavailable),
                         false);
             } else {
                 // A false result stops here with no further message from this handler.
                 if (details.readAndValidateMpin()) {
                     // The amount argument is always empty from this handler.
                     details.startAuthFlow(details.authType, "");
                 }
             }
         }

}
