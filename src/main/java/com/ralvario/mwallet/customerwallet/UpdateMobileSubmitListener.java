/*
 * Reads the mobile update dialog's fields and passes them, trimmed, to the fund transfer
 * activity's validateAndSubmit. When Constants.isPaused is set, it opens ChangeMPin instead. The
 * dialog is dismissed before either path runs.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileSubmitListener
    implements android.view.View.OnClickListener
{
    final UpdateMobileDialogListener2 parent;
    private final Dialog dialog;
    private final EditText custMobileField;
    private final EditText newMobileField;
    private final EditText confirmMobileField;
    private final EditText mpinField;
    private final EditText custUrnField;

    /**
     * The MPIN field comes first, followed by URN, current mobile, new mobile and confirmation,
     * which is the order UpdateMobileDialogListener2 passes them in.
     */
    UpdateMobileSubmitListener(UpdateMobileDialogListener2 updatemobiledialoglistener2, Dialog dialog1, EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3, 
            EditText edittext4)
    {
        parent = updatemobiledialoglistener2;
        dialog = dialog1;
        mpinField = edittext;
        custUrnField = edittext1;
        custMobileField = edittext2;
        newMobileField = edittext3;
        confirmMobileField = edittext4;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        if(Constants.isPaused)
        {
            // Only the MPIN is cleared; the other fields keep their text.
            mpinField.setText("");
            parent.activity.startActivity(new Intent(parent.activity.context, ChangeMPin.class));
        } else
        {
            String custUrn = custUrnField.getText().toString().trim();
            String custMobile = custMobileField.getText().toString().trim();
            String newMobile = newMobileField.getText().toString().trim();
            String confirmMobile = confirmMobileField.getText().toString().trim();
            String mpin = mpinField.getText().toString().trim();
            // Values reach validateAndSubmit in the order URN, current mobile, new mobile,
            // confirmation, MPIN, which differs from the constructor's order.
            parent.activity.validateAndSubmit(custUrn, custMobile, newMobile, confirmMobile, mpin);
        }
    }
}
