/*
 * Replaces the dialog it was given with the update-mobile dialog. On a click it dismisses the
 * passed dialog and builds a new non-cancelable dialog from dialog_update_mob_layout. It shows or
 * hides the MPIN views according to Constants.confirmFlag, then wires the change-MPIN link to
 * ClearAndFetchListener and the OK button to MPinSubmitClickListener. Both listeners reach
 * DynamicBeneDetails through this object's details field.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final DynamicBeneDetails details;
    UpdateMobileClickListener (final DynamicBeneDetails details, final Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

     @Override
         public void onClick(View v) {
             dialog.dismiss();

             // This local variable shadows the field, so from here on dialog means the new
             // update-mobile dialog, which is the one handed to MPinSubmitClickListener.
             final Dialog dialog = new Dialog(details.context);
             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             dialog.setContentView(R.layout.dialog_update_mob_layout);
             // Back presses and outside taps do not close it; MPinSubmitClickListener dismisses
             // it.
             dialog.setCancelable(false);

             TextView lblDialogTitle = (TextView) dialog.findViewById(R.id.lblTitle);
             lblDialogTitle.setText("Alert");
             final EditText etCustUrn = (EditText) dialog.findViewById(R.id.etCustUrn);
             final EditText etCustMobNo = (EditText) dialog.findViewById(R.id.etCustMobNo);
             final EditText etNewCustMobNo = (EditText) dialog.findViewById(R.id.etNewCustMobNo);
             final EditText etConNewCustMobNo = (EditText) dialog.findViewById(R.id.etConNewCustMobNo);
             final EditText etMpin = (EditText) dialog.findViewById(R.id.etMpin);
             final TextView tvMpin = (TextView) dialog.findViewById(R.id.tvMpin);

             final TextView tvChangeMPin = (TextView) dialog.findViewById(R.id.tv_change_mpin);

             Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

             // Only "N", in any letter case, hides the MPIN field, its label and the change-MPIN
             // link; any other value shows all three.
             if (Constants.confirmFlag.equalsIgnoreCase("N")) {
                 etMpin.setVisibility(View.GONE);
                 tvMpin.setVisibility(View.GONE);
                 tvChangeMPin.setVisibility(View.GONE);
             } else {
                 etMpin.setVisibility(View.VISIBLE);
                 tvMpin.setVisibility(View.VISIBLE);
                 tvChangeMPin.setVisibility(View.VISIBLE);
             }

             tvChangeMPin.setOnClickListener(new ClearAndFetchListener(this,etMpin));
             btnOk.setOnClickListener(new MPinSubmitClickListener(this,dialog, etMpin, etCustUrn, etCustMobNo, etNewCustMobNo, etConNewCustMobNo));

             dialog.show();
         }

}
