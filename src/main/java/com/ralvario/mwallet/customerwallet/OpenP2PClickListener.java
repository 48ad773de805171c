package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts the P_to_P activity from the stored CustomerWalletActivity without
 * finishing it.
 */
class OpenP2PClickListener implements View.OnClickListener {
    final CustomerWalletActivity activity;

    OpenP2PClickListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, P_to_P.class);
        activity.startActivity(intent);

    }
}
