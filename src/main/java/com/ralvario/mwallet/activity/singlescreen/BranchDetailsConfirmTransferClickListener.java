/*
 * Confirm handler for the branch-details beneficiary screen. It closes the dialog and opens a fund
 * transfer screen: CustWalletFundTransferActivity when WalletApi.isOtpRequired is set,
 * SinScreenFundTransfer otherwise. Both targets receive the same extras, read from the activity's
 * fields and edit texts at the moment of the click.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.CustWalletFundTransferActivity;
import com.ralvario.mwallet.util.WalletApi;

class BranchDetailsConfirmTransferClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegOtherByBranchDetailsActivity activity;

    BranchDetailsConfirmTransferClickListener(SinScreenBeneRegOtherByBranchDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent fundTransfer;
        // isOtpRequired is a static flag, so the target is decided by whatever value it holds when
        // the button is pressed, not when the screen opened.
        if (WalletApi.isOtpRequired) {
            fundTransfer = new Intent(activity.activity, CustWalletFundTransferActivity.class);
        } else {
            fundTransfer = new Intent(activity.activity, SinScreenFundTransfer.class);
        }
        fundTransfer.putExtra("custMobNo", activity.customerMobileNo);
        fundTransfer.putExtra("isnewcustomer", activity.isNewCustomer);
        // The beneficiary is always flagged new and given type "3" here, whatever existingBene
        // holds.
        fundTransfer.putExtra("isNewBene", true);
        fundTransfer.putExtra("existingBene", activity.existingBene);
        fundTransfer.putExtra("authType", activity.authType);
        fundTransfer.putExtra("custName", activity.getIntent().getStringExtra("custName"));
        fundTransfer.putExtra("beneTypeID", "3");
        // The account number is passed as typed, while nick name and name are trimmed, so " Ram "
        // arrives as "Ram".
        fundTransfer.putExtra("beneAccNo", activity.beneAccountNo.getText().toString());
        fundTransfer.putExtra("beneNickName", activity.beneNickName.getText().toString().trim());
        fundTransfer.putExtra("beneName", activity.beneName.getText().toString().trim());
        // IFSC comes from ifscCode, state and district from activity fields, and the branch
        // name is always empty on this path.
        fundTransfer.putExtra("ifscCode", activity.ifscCode);
        fundTransfer.putExtra("beneState", activity.selectedState);
        fundTransfer.putExtra("beneDist", activity.selectedDistrict);
        fundTransfer.putExtra("branchName", "");
        fundTransfer.putExtra("selectedBankIndex", activity.selectedBankIndex);
        fundTransfer.putExtra("beneBank", activity.bankName);
        fundTransfer.putExtra("bankName", activity.bankDisplayName);
        activity.activity.startActivity(fundTransfer);
    }
}
