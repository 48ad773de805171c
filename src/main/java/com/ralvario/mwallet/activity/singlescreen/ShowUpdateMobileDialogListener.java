/*
 * Replaces the passed-in dialog with the mobile-update dialog for SinScreenFundTransfer. It closes
 * that dialog and inflates dialog_update_mob_layout into a new non-cancelable, untitled dialog. It
 * shows or hides the MPIN views according to Constants.confirmFlag. It attaches
 * ClearMpinAndFetchListener to the change-MPIN text and UpdateMobileSubmitListener to the OK
 * button.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Constants;

class ShowUpdateMobileDialogListener implements View.OnClickListener {
    final SinScreenFundTransfer fundTransfer;
    private final Dialog dialog;

    ShowUpdateMobileDialogListener(SinScreenFundTransfer fundTransfer, Dialog dialog) {
        this.fundTransfer = fundTransfer;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // This local dialog shadows the field of the same name, so the field must be dismissed on
        // the line before; from here on, "dialog" means the new update dialog.
        Dialog dialog = new Dialog(this.fundTransfer.context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_update_mob_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        EditText etCustUrn = (EditText) dialog.findViewById(R.id.etCustUrn);
        EditText etCustMobNo = (EditText) dialog.findViewById(R.id.etCustMobNo);
        EditText etNewCustMobNo = (EditText) dialog.findViewById(R.id.etNewCustMobNo);
        EditText etConNewMobNo = (EditText) dialog.findViewById(R.id.etConNewCustMobNo);
        EditText etMpin = (EditText) dialog.findViewById(R.id.etMpin);
        TextView tvMpin = (TextView) dialog.findViewById(R.id.tvMpin);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvClear = (TextView) dialog.findViewById(R.id.tv_change_mpin);
        // Only "N", in any letter case, hides the MPIN field, label and change-MPIN text with
        // GONE; any other value shows them.
        if (Constants.confirmFlag.equalsIgnoreCase("N")) {
            etMpin.setVisibility(8);
            tvMpin.setVisibility(8);
            tvClear.setVisibility(8);
        } else {
            etMpin.setVisibility(0);
            tvMpin.setVisibility(0);
            tvClear.setVisibility(0);
        }
        tvClear.setOnClickListener(new ClearMpinAndFetchListener(this, etMpin));
        btnOk.setOnClickListener(new UpdateMobileSubmitListener(this, etMpin, dialog, etCustUrn, etCustMobNo, etNewCustMobNo, etConNewMobNo));
        dialog.show();
    }
}
