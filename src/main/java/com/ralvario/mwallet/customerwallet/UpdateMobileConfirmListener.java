/*
 * OK handler for the mobile update dialog. It dismisses the dialog and then takes one of two
 * paths. When Constants.forceChangeMpin is set, it sends the user to ChangeMPin. Otherwise it
 * reads and trims the URN, old mobile, new mobile, confirmation and MPIN fields and passes them to
 * the activity's submitMobileUpdate.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final EditText mpinField;
    final UpdateMobileDialogListener owner;
    private final EditText urnField;
    private final EditText mobileField;
    private final EditText newMobileField;
    private final EditText confirmMobileField;

    /**
     * The field order is MPIN, URN, old mobile, new mobile, confirm new mobile, which is the order
     * UpdateMobileDialogListener passes them in.
     */
    UpdateMobileConfirmListener(UpdateMobileDialogListener updateMobileDialogListener, Dialog dialog, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5) {
        this.owner = updateMobileDialogListener;
        this.dialog = dialog;
        this.mpinField = editText;
        this.urnField = editText2;
        this.mobileField = editText3;
        this.newMobileField = editText4;
        this.confirmMobileField = editText5;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before either branch, so both a forced MPIN change and a submission
        // leave it dismissed.
        this.dialog.dismiss();
        if (Constants.forceChangeMpin) {
            this.mpinField.setText("");
            this.owner.activity.startActivity(new Intent(this.owner.activity.context, ChangeMPin.class));
            return;
        }
        String mobileChangeUrn = this.urnField.getText().toString().trim();
        String oldMobileNo = this.mobileField.getText().toString().trim();
        String newMobileNo = this.newMobileField.getText().toString().trim();
        String confirmNewMobileNo = this.confirmMobileField.getText().toString().trim();
        String sMpin = this.mpinField.getText().toString().trim();
        // The trimmed values go straight to submitMobileUpdate with no checks in this class, so
        // empty fields arrive as empty strings.
        this.owner.activity.submitMobileUpdate(mobileChangeUrn, oldMobileNo, newMobileNo, confirmNewMobileNo, sMpin);
    }
}
