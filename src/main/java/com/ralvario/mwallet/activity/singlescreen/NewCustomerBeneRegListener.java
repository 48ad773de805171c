/*
 * Opens beneficiary registration for a newly enrolled customer after closing the dialog. In OTP
 * mode it uses NewCustBeneRegistrationActivity, and otherwise SinScreenBeneRegActivity. Both
 * receive the same extras, taken from the current form fields and beneId.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.NewCustBeneRegistrationActivity;
import com.ralvario.mwallet.util.WalletApi;

class NewCustomerBeneRegListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Dialog dialog;

    NewCustomerBeneRegListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = null;
        // Only the target screen depends on OTP mode; unlike the existing-customer path, no
        // Constants flag is set here.
        if (WalletApi.isOtpRequired) {

            intent = new Intent(activity.context,
                    NewCustBeneRegistrationActivity.class);
        } else {
            intent = new Intent(activity.context,
                    SinScreenBeneRegActivity.class);
        }

        intent.putExtra("custMobNo", activity.mobileField.getText()
                .toString());
        // True marks a new customer; ExistingCustomerBeneRegListener sends false for the same key.
        intent.putExtra("isnewcustomer", true);
        intent.putExtra("custName", activity.firstNameField.getText()
                .toString());
        // Takes the spinner's current item, so a spinner with no selection would throw here.
        intent.putExtra("bankName", activity.bankSpinner
                .getSelectedItem().toString());

        intent.putExtra("authType", activity.beneId);
        activity.context.startActivity(intent);
    }
}
