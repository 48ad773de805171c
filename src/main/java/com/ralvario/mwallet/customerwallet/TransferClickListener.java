/*
 * Starts a fund transfer for the beneficiary held in the FundTransferFragment, but only when
 * RemittanceClient.isP2P is set; otherwise an info dialog refuses the action. The Intent carries
 * the beneficiary under the same keys BeneficiaryClickListener uses. It adds the fragment's own
 * selectedBankIndex.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.FundTransferVallet;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;

class TransferClickListener implements View.OnClickListener {
    private final FundTransferFragment fragment;

    TransferClickListener(FundTransferFragment fundtransferfragment){
        fragment = fundtransferfragment;
    }

    @Override
    public void onClick(View view){
        if(!RemittanceClient.isP2P)
            AppUtils.showInfoDialog(fragment.activityContext, "Info", "You are not Authorised to use this feature.", false);
        else{
            Intent intent = new Intent(fragment.activityContext, FundTransferVallet.class);
            intent.putExtra("beneName", fragment.beneName);
            intent.putExtra("accountNo", fragment.beneAccountNo);
            intent.putExtra("bankName", fragment.beneBank);
            intent.putExtra("IFSCCode", fragment.recordType);
            intent.putExtra("selectedBankIndex", fragment.selectedBankIndex);
            intent.putExtra("custMobNo", fragment.customerMobile);
            intent.putExtra("custName", fragment.custName);
            intent.putExtra("beneState", fragment.beneState);
            intent.putExtra("beneDist", fragment.beneDistrict);
            intent.putExtra("beneBank", fragment.beneBank);
            intent.putExtra("branchName", fragment.branchName);
            intent.putExtra("beneNickName", fragment.beneNickName);
            intent.putExtra("beneTypeID", fragment.beneTypeId);
            // Set to true before startActivity, whereas BeneficiaryClickListener clears it before
            // starting the same activity.
            FundTransferVallet.authorisedTransfer = true;
            fragment.startActivity(intent);
        }
    }
}
