/*
 * Opens NewCustBeneRegistrationActivity, passing the customer's mobile number, name and bank name
 * as the extras custMobNo, custName and bankName.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

class OpenBeneRegistrationListener implements android.view.View.OnClickListener
{
    final OpenWalletFundtransferAct activity;
	
    OpenBeneRegistrationListener(OpenWalletFundtransferAct openwalletfundtransferact)
    {
        activity = openwalletfundtransferact;
    }

    public void onClick(View view)
    {
        // The shared fund transfer request on RemittanceClient is cleared before registration
        // starts.
        RemittanceClient.getInstance().fundTransferRequest = null;
        Intent intent = new Intent(activity.context, NewCustBeneRegistrationActivity.class);
        intent.putExtra("custMobNo", activity.custMobileNo);
        intent.putExtra("custName", activity.custName);
        intent.putExtra("bankName", activity.bankName);
        activity.startActivity(intent);
    }
}
