package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

class EnrollmentCancelClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenEnrollmentActivity activity;

    EnrollmentCancelClickListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Drops both pending requests from the shared client before showSubmitConfirm, so the
        // enrollment is submitted alone.
        dialog.dismiss();
        RemittanceClient.getInstance().beneRegistration = null;
        RemittanceClient.getInstance().fundTransferRequest = null;
        activity.showSubmitConfirm();
    }
}
