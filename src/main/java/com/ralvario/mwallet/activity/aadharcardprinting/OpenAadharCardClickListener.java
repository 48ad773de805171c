/*
 * OK-button handler for the success dialog built by PrintRequestTask. It closes the dialog, saves
 * the state, PIN code, address and district to preferences, finishes AadharPrinting and opens
 * AadharCard.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.AadharCard;
import com.ralvario.mwallet.util.PrefHelper;

class OpenAadharCardClickListener implements View.OnClickListener {

    OpenAadharCardClickListener(PrintRequestTask printRequestTask, Dialog dialog) {
        task = printRequestTask;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        dialog.dismiss();
        PrefHelper.putString(task.printing.context, "STATE", task.printing.stateName);
        PrefHelper.putString(task.printing.context, "PIN_CODE", task.printing.pinCode);
        PrefHelper.putString(task.printing.context, "ADDRESS", task.printing.address);
        PrefHelper.putString(task.printing.context, "DISTRICT", task.printing.district);
        // FLAG_ACTIVITY_CLEAR_TOP brings an AadharCard already in the task to the front and closes
        // the activities above it, instead of stacking a new copy.
        Intent intent = new Intent(task.context, AadharCard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.printing.finish();
        task.printing.startActivity(intent);
    }

    final PrintRequestTask task;
    private final Dialog dialog;
}
