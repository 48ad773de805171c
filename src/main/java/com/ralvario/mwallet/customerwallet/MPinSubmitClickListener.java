/*
 * Handles the OK button of the update-mobile dialog built by UpdateMobileClickListener. The dialog
 * is dismissed first. When Constants.isPaused is set, the MPIN field is cleared and the ChangeMPin
 * screen opens; otherwise the five field values are read and handed to
 * DynamicBeneDetails.sendNewMobileOtp.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class MPinSubmitClickListener implements View.OnClickListener {
/**
 * Gives access to the DynamicBeneDetails that owns the flow, through parent.details.
 */
final UpdateMobileClickListener parent;
    private final Dialog dialog;
    private final EditText etCustUrn;
    private final EditText etCustMobNo;
    private final EditText etNewCustMobNo;
    private final EditText etConNewCustMobNo;
    /**
     * This field may be hidden in the dialog when confirmFlag is "N", but its text is still read
     * and sent.
     */
    private final EditText etMpin;

    MPinSubmitClickListener(final UpdateMobileClickListener updateMobileClickListenerE, final Dialog dialog,
                            final EditText etMpin, final EditText etCustUrn, final EditText etCustMobNo, final EditText etNewCustMobNo,final EditText etConNewCustMobNo) {
        this.parent = updateMobileClickListenerE;
        this.dialog = dialog;
        this.etCustUrn = etCustUrn;
        this.etCustMobNo = etCustMobNo;
        this.etNewCustMobNo = etNewCustMobNo;
        this.etConNewCustMobNo = etConNewCustMobNo;
        this.etMpin = etMpin ;
    }

     @Override
         public void onClick(View v) {
             dialog.dismiss();
             if (Constants.isPaused) {
                 etMpin.setText("");
                 parent.details.startActivity(new Intent(parent.details.context, ChangeMPin.class));
             } else {
                 // Values are only trimmed, with no checks here. Empty strings are passed to
                 // sendNewMobileOtp as they are.
                 String custUrn = etCustUrn.getText().toString().trim();
                 String custMobNo = etCustMobNo.getText().toString().trim();
                 String newCustMobNo = etNewCustMobNo.getText().toString().trim();
                 String conNewcustMobNo = etConNewCustMobNo.getText().toString().trim();
                 String mPin = etMpin.getText().toString().trim();
                 // Argument order matters here: URN, current mobile, new mobile, confirmed new
                 // mobile, then MPIN. The constructor takes the same fields in a different order.
                 parent.details.sendNewMobileOtp(custUrn, custMobNo, newCustMobNo, conNewcustMobNo, mPin);
             }
         }
}
