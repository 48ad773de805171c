package com.ralvario.mwallet.customerwallet;

import android.view.View;

/**
 * Click handler that dismisses the static DynamicBeneDetails.confirmDialog rather than a dialog
 * passed to it.
 */
class DismissStaticDialogListener implements View.OnClickListener {
    final DynamicBeneDetails details;
    DismissStaticDialogListener(DynamicBeneDetails aDetails) {
        details = aDetails;
    }
    @Override
    public void onClick(View v) {
        DynamicBeneDetails.confirmDialog.dismiss();
    }
}
