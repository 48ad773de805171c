/*
 * Replaces the current dialog with a non-cancelable dialog for updating the mobile number. It
 * finds the URN, old mobile, new mobile, confirmation and MPIN fields, and shows or hides the MPIN
 * part according to Constants.confirmFlag. The change-MPIN link is wired to MPinResendListener and
 * the OK button to UpdateMobileConfirmListener. Both listeners reach the activity through this
 * object's activity field.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileDialogListener implements View.OnClickListener {
    /**
     * Read by MPinResendListener and UpdateMobileConfirmListener through this listener.
     */
    final CustWalletFundTransferActivity activity;
    private final Dialog dialog;

    UpdateMobileDialogListener(CustWalletFundTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Dialog updateDialog = new Dialog(this.activity.context);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the layout's own lblTitle label serves as the
        // title.
        updateDialog.requestWindowFeature(1);
        updateDialog.setContentView(R.layout.dialog_update_mob_layout);
        // Not cancelable, so the back key and outside taps do not close it.
        updateDialog.setCancelable(false);
        ((TextView) updateDialog.findViewById(R.id.lblTitle)).setText("Alert");
        EditText etCustURN = (EditText) updateDialog.findViewById(R.id.etCustUrn);
        EditText etOldMobNo = (EditText) updateDialog.findViewById(R.id.etCustMobNo);
        EditText etNewMobNo = (EditText) updateDialog.findViewById(R.id.etNewCustMobNo);
        EditText etCNfNewMobNo = (EditText) updateDialog.findViewById(R.id.etConNewCustMobNo);
        EditText etMPin = (EditText) updateDialog.findViewById(R.id.etMpin);
        TextView tvMpin = (TextView) updateDialog.findViewById(R.id.tvMpin);
        TextView tvChangeMpin = (TextView) updateDialog.findViewById(R.id.tv_change_mpin);
        Button okButton = (Button) updateDialog.findViewById(R.id.btnOk);
        // MPIN fields are hidden when the confirm flag is "N"
        if (Constants.confirmFlag.equalsIgnoreCase("N")) {
            etMPin.setVisibility(8);
            tvMpin.setVisibility(8);
            tvChangeMpin.setVisibility(8);
        } else {
            etMPin.setVisibility(0);
            tvMpin.setVisibility(0);
            tvChangeMpin.setVisibility(0);
        }
        tvChangeMpin.setOnClickListener(new MPinResendListener(this, etMPin));
        // Arguments follow the confirm listener's constructor order: dialog, MPIN, URN, old
        // mobile, new mobile, confirm new mobile.
        okButton.setOnClickListener(new UpdateMobileConfirmListener(this, updateDialog, etMPin, etCustURN, etOldMobNo, etNewMobNo, etCNfNewMobNo));
        updateDialog.show();
    }
}
