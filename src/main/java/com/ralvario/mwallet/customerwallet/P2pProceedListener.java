/*
 * Handles the proceed button of the P_to_P confirm dialog. It sets the activity's MPIN, then sends
 * the user to ChangeMPin when Constants.isPaused is set, and otherwise checks the MPIN with
 * Validator.validateMpin. A failed check shows the validator's message. A passing check hands the
 * activity's secondary beneficiary id to handleAuthType or to a RequestTask2 carrying the amount
 * given at construction.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class P2pProceedListener
    implements android.view.View.OnClickListener
{
    final P_to_P activity;
    private final String amount;

    P2pProceedListener(P_to_P p_to_p, String s)
    {
        activity = p_to_p;
        amount = s;
    }

    public void onClick(View view)
    {
        // Without MPIN entry a fixed value is sent in its place
        if(Constants.confirmFlag.equalsIgnoreCase("Y"))
            activity.mpin = activity.mpinInput.getText().toString();
        else
            activity.mpin = "1000";
        // The MPIN is set before this check, so activity.mpin is updated even when the user is
        // sent to ChangeMPin.
        if(Constants.isPaused)
        {
            activity.mpinInput.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
        } else
        {
            String s = Validator.validateMpin(activity.mpin);
            // validateMpin reports a failure as a string that begins with "false" and is followed
            // by the message. substring(5) drops that prefix, so "falseBad MPIN" shows "Bad MPIN".
            if(s.startsWith("false"))
            {
                // The input is cleared only when the user typed the MPIN.
                if(Constants.confirmFlag.equalsIgnoreCase("Y"))
                    activity.mpinInput.setText("");
                AppUtils.showInfoDialog(activity.context, "Info", s.substring(5), false);
            } else
            {
                // Type "3" goes through the activity with the MPIN dialog. Other types start
                // RequestTask2 with the amount.
                String transactionType = activity.getBeneSecondaryId();
                if(transactionType.equals("3"))
                    activity.handleAuthType(transactionType, activity.confirmDialog);
                else
                    (new RequestTask2(activity, activity.confirmDialog, transactionType, amount)).execute(new Void[0]);
            }
        }
    }
}
