/*
 * Confirm-button handler on the beneficiary registration screen. It checks the entered text with
 * the activity's validateGramPanchayat and, if that passes, closes the dialog and starts an
 * AccountToCashTask with the input, the fetched mobile number, the selected bank name, the bank's
 * party data and the selected type index.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.AccountToCashTask;
import com.ralvario.mwallet.util.AppUtils;

class BeneRegConfirmListener implements View.OnClickListener {
    final BeneRegistrationActivity activity;
    private final EditText mobileInput;
    private final Dialog simpleDialog;

    BeneRegConfirmListener(BeneRegistrationActivity activity, EditText mobileInput,
                           Dialog simpleDialog) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.simpleDialog = simpleDialog;
    }

    @Override
    public void onClick(View v) {
        String inputResult = activity.validateGramPanchayat(mobileInput.getText().toString());
        // The validator returns a string starting with "false" on failure, with the message after
        // those five letters, hence substring(5); the dialog stays open so the user can correct
        // the input.
        if (inputResult.startsWith("false")) {
            AppUtils.showInfoDialog(activity, "Info", inputResult
                    .substring(5), false);
        } else {
            simpleDialog.dismiss();
            String bankName = activity.selectedBankName;
            AccountToCashTask customerTask = new AccountToCashTask(
                    activity, mobileInput.getText().toString(),
                    activity.fetchMobNo, bankName, activity.selectedBank.getPartyId(),
                    activity.selectedBank.getPartyCarded(), activity.selectedTypeIndex);
            customerTask.execute();
        }
    }
}
