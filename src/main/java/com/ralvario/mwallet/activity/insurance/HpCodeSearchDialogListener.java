/*
 * Opens a small input dialog that asks for the first letters of an HP code. Its OK button is wired
 * to HpCodeSearchOkListener and its Cancel button to HpCodeCancelListener. Both handlers get the
 * same dialog so either one can close it, and the OK handler also gets the input field so it can
 * read the typed key.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class HpCodeSearchDialogListener implements View.OnClickListener {
    final VehicleInsuranceScreen2Activity activity;

    HpCodeSearchDialogListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A new dialog is built on the activity's appContext for every click, so no dialog state
        // carries over between searches.
        Dialog dialog = new Dialog(this.activity.appContext);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_input_layout);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setText("Enter initial letters for HP Code.");
        EditText inputField = (EditText) dialog.findViewById(R.id.etInput);
        ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new HpCodeSearchOkListener(this, inputField, dialog));
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new HpCodeCancelListener(this, dialog));
        dialog.show();
    }
}
