/*
 * Builds and shows the mobile-number update dialog after closing the dialog that triggered it. The
 * new dialog is non-cancelable, so the back key and outside touches do not close it; the submit
 * listener dismisses it. Constants.confirmFlag decides whether the MPIN input, its label and the
 * change-MPIN text appear. The two listeners created here keep references back to this object so
 * they can reach the activity.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Constants;

/**
 * Opens the mobile-number update dialog for SinScreenFundTransferActivity. Submission goes to
 * submitMobileUpdate.
 */
class ShowUpdateMobileActivityDialogListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;
    private final Dialog dialog;

    ShowUpdateMobileActivityDialogListener(SinScreenFundTransferActivity fundTransferActivity, Dialog dialog) {
        this.activity = fundTransferActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Dialog updateDialog = new Dialog(this.activity.context);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView or Android
        // throws.
        updateDialog.requestWindowFeature(1);
        updateDialog.setContentView(R.layout.dialog_update_mob_layout);
        updateDialog.setCancelable(false);
        ((TextView) updateDialog.findViewById(R.id.lblTitle)).setText("Alert");
        EditText etUrn = (EditText) updateDialog.findViewById(R.id.etCustUrn);
        EditText etCurrentMobile = (EditText) updateDialog.findViewById(R.id.etCustMobNo);
        EditText etNewMobile = (EditText) updateDialog.findViewById(R.id.etNewCustMobNo);
        EditText etConfirmMobile = (EditText) updateDialog.findViewById(R.id.etConNewCustMobNo);
        EditText etMpin = (EditText) updateDialog.findViewById(R.id.etMpin);
        TextView tvMpin = (TextView) updateDialog.findViewById(R.id.tvMpin);
        Button btnSubmit = (Button) updateDialog.findViewById(R.id.btnOk);
        TextView tvClear = (TextView) updateDialog.findViewById(R.id.tv_change_mpin);
        // "N" in any letter case hides the three MPIN views with GONE (8), so they take no space;
        // any other value shows them with VISIBLE (0).
        if (Constants.confirmFlag.equalsIgnoreCase("N")) {
            etMpin.setVisibility(8);
            tvMpin.setVisibility(8);
            tvClear.setVisibility(8);
        } else {
            etMpin.setVisibility(0);
            tvMpin.setVisibility(0);
            tvClear.setVisibility(0);
        }
        tvClear.setOnClickListener(new ClearMpinAndFetchActivityListener(this));
        // The submit listener gets all five input fields plus this dialog, so it can read the
        // values and dismiss the dialog itself.
        btnSubmit.setOnClickListener(new UpdateMobileSubmitActivityListener(this, etMpin, updateDialog, etUrn, etCurrentMobile, etNewMobile, etConfirmMobile));
        updateDialog.show();
    }
}
