/*
 * Submit handler for the SinScreenFundTransfer mobile-update dialog. Under Constants.isPaused it
 * empties the MPIN field and starts ChangeMPin without closing the dialog. Otherwise it dismisses
 * the dialog and hands five trimmed inputs to validateAndSubmitMobileChange: URN, current mobile,
 * new mobile, confirmed mobile and MPIN.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileSubmitListener implements View.OnClickListener {
    final ShowUpdateMobileDialogListener dialogListener;
    private final EditText etConNewMobNo;
    private final EditText etCustMobNo;
    private final EditText etCustUrn;
    private final EditText etMpin;
    private final EditText etNewCustMobNo;
    private final Dialog dialog;

    UpdateMobileSubmitListener(ShowUpdateMobileDialogListener dialogListener, EditText etMpin, Dialog dialog, EditText etCustUrn, EditText etCustMobNo, EditText etNewCustMobNo, EditText etConNewMobNo) {
        this.dialogListener = dialogListener;
        this.etMpin = etMpin;
        this.dialog = dialog;
        this.etCustUrn = etCustUrn;
        this.etCustMobNo = etCustMobNo;
        this.etNewCustMobNo = etNewCustMobNo;
        this.etConNewMobNo = etConNewMobNo;
    }

    public void onClick(View v) {
        if (Constants.isPaused) {
            this.etMpin.setText("");
            this.dialogListener.fundTransfer.startActivity(new Intent(this.dialogListener.fundTransfer, ChangeMPin.class));
            return;
        }
        // The values are read after dismissal, which works because dismissing a Dialog leaves its
        // views and their text in place.
        this.dialog.dismiss();
        // Each value is trimmed, so leading and trailing spaces never reach
        // validateAndSubmitMobileChange.
        this.dialogListener.fundTransfer.validateAndSubmitMobileChange(this.etCustUrn.getText().toString().trim(), this.etCustMobNo.getText().toString().trim(), this.etNewCustMobNo.getText().toString().trim(), this.etConNewMobNo.getText().toString().trim(), this.etMpin.getText().toString().trim());
    }
}
