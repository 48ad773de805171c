/*
 * Click handler for a five-field dialog. It dismisses the dialog, reads the trimmed text of each
 * field, and passes the five values in constructor order to owner.parent.submitMobileUpdate, with
 * no checks of its own, so empty or partial entries reach that method unchanged.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {

    final NoClickListener owner;

    private final Dialog dialog;
    private final EditText field1;
    private final EditText field2;
    private final EditText field3;
    private final EditText field4;
    private final EditText field5;

    /**
     * field1 to field5 are forwarded in the same order they are passed here, so swapping arguments
     * at the call site swaps them in submitMobileUpdate.
     */
    SubmitClickListener(NoClickListener noClickListener, Dialog dialog, EditText field1, EditText field2, EditText field3, EditText field4, EditText field5) {
        this.owner = noClickListener;
        this.dialog = dialog;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog closes before the fields are read; reading still works because the EditText
        // references were kept at construction.
        dialog.dismiss();

        String fieldValue1 = field1.getText().toString().trim();
        String fieldValue2 = field2.getText().toString().trim();
        String fieldValue3 = field3.getText().toString().trim();
        String fieldValue4 = field4.getText().toString().trim();
        String fieldValue5 = field5.getText().toString().trim();

        // Values are trimmed, and an empty field arrives as ""; the argument order must match
        // submitMobileUpdate's parameters.
        owner.parent.submitMobileUpdate(fieldValue1, fieldValue2, fieldValue3, fieldValue4, fieldValue5);
    }
}
