/*
 * Confirm handler for the verification beneficiary screen. It closes the dialog and opens a fund
 * transfer screen, picked by the static WalletApi.isOtpRequired flag. Account number and name come
 * from the verified views rather than edit texts, and state, district and branch come from the
 * activity's verifiedDetails array.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.CustWalletFundTransferActivity;
import com.ralvario.mwallet.util.WalletApi;

class VerificationConfirmTransferClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegByVerificationAcivity activity;

    VerificationConfirmTransferClickListener(SinScreenBeneRegByVerificationAcivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent fundTransfer;
        // The flag is read at click time, so its latest value decides between
        // CustWalletFundTransferActivity and SinScreenFundTransfer.
        if (WalletApi.isOtpRequired) {
            fundTransfer = new Intent(activity, CustWalletFundTransferActivity.class);
        } else {
            fundTransfer = new Intent(activity, SinScreenFundTransfer.class);
        }

        fundTransfer.putExtra("custMobNo", activity.custMobNo);
        fundTransfer.putExtra("isnewcustomer", activity.isNewCustomer);
        fundTransfer.putExtra("isNewBene", true);
        fundTransfer.putExtra("existingBene", activity.existingBene);
        fundTransfer.putExtra("authType", activity.authType);
        fundTransfer.putExtra("custName", activity.custName);
        fundTransfer.putExtra("beneTypeID", "3");
        fundTransfer.putExtra("beneAccNo", activity.accNoView.getText().toString());
        // Unlike the IFSC and branch-details screens, nick name and name are passed without
        // trimming.
        fundTransfer.putExtra("beneNickName", activity.nickNameEdit.getText().toString());
        fundTransfer.putExtra("beneName", activity.beneNameView.getText().toString());
        fundTransfer.putExtra("ifscCode", activity.ifscCode);
        // State, district and branch are read at indexes 6, 5 and 4, so verifiedDetails must hold
        // at least seven entries when the button is pressed.
        fundTransfer.putExtra("beneState", activity.verifiedDetails[6]);
        fundTransfer.putExtra("beneDist", activity.verifiedDetails[5]);
        fundTransfer.putExtra("branchName", activity.verifiedDetails[4]);
        fundTransfer.putExtra("selectedBankIndex", activity.selectedBankIndex);
        fundTransfer.putExtra("beneBank", activity.beneBank);
        fundTransfer.putExtra("bankName", activity.bankName);
        activity.startActivity(fundTransfer);
    }
}
