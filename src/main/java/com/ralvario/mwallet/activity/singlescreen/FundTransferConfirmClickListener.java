package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirm button of the new-beneficiary dialog. It closes the dialog and opens
 * SinScreenFundTransfer, passing the host activity's fields and form text.
 */
class FundTransferConfirmClickListener implements View.OnClickListener {

    final SinScreenBeneRegAToCActivity activity;
    private final Dialog dialog;

    FundTransferConfirmClickListener(SinScreenBeneRegAToCActivity hostActivity, Dialog hostDialog) {
        activity = hostActivity;
        dialog = hostDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Extra keys are case-sensitive and must match what SinScreenFundTransfer reads.
        // This listener uses "authType" while other screens use "authtype".
        Intent intent = new Intent(activity.context, SinScreenFundTransfer.class);
        intent.putExtra("custMobNo", activity.custMobNo);
        intent.putExtra("custName", activity.custName);
        intent.putExtra("isnewcustomer", activity.isNewCustomer);
        intent.putExtra("isNewBene", true);
        intent.putExtra("existingBene", activity.existingBene);
        intent.putExtra("authType", activity.authType);
        intent.putExtra("beneTypeID", "4");
        // The account number sent is the text of the beneMobNo field.
        intent.putExtra("beneAccNo", activity.beneMobNo.getText().toString());
        intent.putExtra("beneNickName", activity.beneNickName.getText().toString());
        intent.putExtra("beneName", activity.beneName.getText().toString());
        intent.putExtra("ifscCode", activity.ifscCode);
        intent.putExtra("beneState", activity.state.getText().toString());
        intent.putExtra("beneDist", activity.district.getText().toString());
        intent.putExtra("branchName", "");
        intent.putExtra("selectedBankIndex", activity.bankIndex);
        intent.putExtra("beneBank", activity.bankNameValue);
        intent.putExtra("bankName", activity.bankName);
        activity.context.startActivity(intent);
    }
}
