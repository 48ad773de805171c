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
        // With OTP required the customer-wallet transfer screen opens, otherwise the single-screen
        // one; both receive the same extras.
        if (WalletApi.isOtpRequired) {
            fundTransfer = new Intent(activity.self, CustWalletFundTransferActivity.class);
        } else {
            fundTransfer = new Intent(activity.self, SinScreenFundTransfer.class);
        }
        fundTransfer.putExtra("custMobNo", activity.custMobNo);
        fundTransfer.putExtra("isnewcustomer", activity.isNewCustomer);
        fundTransfer.putExtra("isNewBene", true);
        fundTransfer.putExtra("existingBene", activity.existingBene);
        fundTransfer.putExtra("authType", activity.authType);
        // The customer name is taken from the intent that launched this activity, not from a
        // field.
        fundTransfer.putExtra("custName", activity.getIntent().getStringExtra("custName"));
        fundTransfer.putExtra("beneTypeID", "3");
        fundTransfer.putExtra("beneAccNo", activity.accountNoEdit.getText().toString());
        fundTransfer.putExtra("beneNickName", activity.nickNameEdit.getText().toString().trim());
        fundTransfer.putExtra("beneName", activity.beneNameEdit.getText().toString().trim());
        // IFSC comes from ifscDetailCode, state and district from activity fields, and the branch
        // name is always empty on this path.
        fundTransfer.putExtra("ifscCode", activity.ifscDetailCode);
        fundTransfer.putExtra("beneState", activity.stateName);
        fundTransfer.putExtra("beneDist", activity.districtName);
        fundTransfer.putExtra("branchName", "");
        fundTransfer.putExtra("selectedBankIndex", activity.selectedBankIndex);
        fundTransfer.putExtra("beneBank", activity.beneBank);
        fundTransfer.putExtra("bankName", activity.bankName);
        activity.self.startActivity(fundTransfer);
    }
}
