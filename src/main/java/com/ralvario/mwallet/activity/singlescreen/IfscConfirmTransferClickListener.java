/*
 * Confirm handler for the IFSC beneficiary screen. It always targets SinScreenFundTransfer,
 * whatever WalletApi.isOtpRequired holds. Extras are read at click time, with branch, state,
 * district and bank taken from the views filled by the IFSC lookup.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirm button of the transfer dialog: closes the dialog and opens SinScreenFundTransfer
 * with the new beneficiary's details.
 */
class IfscConfirmTransferClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegByIFSCActivity activity;

    IfscConfirmTransferClickListener(SinScreenBeneRegByIFSCActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent fundTransfer = new Intent(activity.self, SinScreenFundTransfer.class);
        fundTransfer.putExtra("custMobNo", activity.custMobNo);
        fundTransfer.putExtra("isnewcustomer", activity.isNewCustomer);
        // The beneficiary is always flagged new and given type "3", whatever existingBene holds.
        fundTransfer.putExtra("isNewBene", true);
        fundTransfer.putExtra("existingBene", activity.existingBene);
        fundTransfer.putExtra("authType", activity.authType);
        fundTransfer.putExtra("custName", activity.custName);
        fundTransfer.putExtra("beneTypeID", "3");
        fundTransfer.putExtra("beneAccNo", activity.accountNoEdit.getText().toString());
        fundTransfer.putExtra("beneNickName", activity.nickNameEdit.getText().toString().trim());
        // Nick name and name are trimmed but the account number is not, so " 1234" keeps its
        // space.
        fundTransfer.putExtra("beneName", activity.beneNameEdit.getText().toString().trim());
        fundTransfer.putExtra("ifscCode", activity.ifscCode);
        fundTransfer.putExtra("beneState", activity.stateView.getText().toString());
        fundTransfer.putExtra("beneDist", activity.districtView.getText().toString());
        fundTransfer.putExtra("branchName", activity.branchNameView.getText().toString());
        fundTransfer.putExtra("selectedBankIndex", activity.selectedBankIndex);
        // beneBank is the bank name shown on screen, while bankName comes from an activity field,
        // so the two extras can differ.
        fundTransfer.putExtra("beneBank", activity.bankNameView.getText().toString());
        fundTransfer.putExtra("bankName", activity.bankName);
        activity.self.startActivity(fundTransfer);
    }
}
