/*
 * Checks the remitter mobile number on NonCardedReversalActivity, then sets the activity's
 * pendingReversal from the party list and starts FetchReversalTask for that number. The checks run
 * in order: network, then blank, then fewer than 10 characters; each failure shows its own message
 * and stops there.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class NonCardedSearchClickListener implements View.OnClickListener {

    final NonCardedReversalActivity activity;

    NonCardedSearchClickListener(NonCardedReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable.\nPlease check GPRS settings.", false);
        } else {
            String mobileno = activity.custRemMobInput.getText().toString()
                    .trim();
            if (mobileno.equals("")) {
                AppUtils.showInfoDialog(activity, "Info", "Fields with * are mandatory", false);
                // Clearing also removes any whitespace-only text, which trim turned into the blank
                // value.
                activity.custRemMobInput.setText("");
            } else if (mobileno.length() < 10) {
                AppUtils.showInfoDialog(activity, "Info","Customer/Remitter Mobile No should be 10 digit", false);
            } else {
                int listSize = WalletApi.partyList.size();
                // The first party with isCarded "0" supplies pendingReversal. If there is none,
                // pendingReversal keeps its previous value.
                for (int i = 0; i < listSize; i++) {
                    PartyDetails partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
                    String is_Carded = partyDetails.getIsCarded();
                    if (is_Carded.equals("0")) {
                        activity.pendingReversal = partyDetails.getReversal();
                        break;
                    }
                }
                // The task is built with the trimmed number; pendingReversal has already been
                // updated by the loop above before it starts.
                FetchReversalTask task = new FetchReversalTask(activity, mobileno);
                task.execute(new Void[0]);
            }
        }
    }
}
