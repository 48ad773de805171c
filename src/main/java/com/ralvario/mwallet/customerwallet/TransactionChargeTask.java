/*
 * Fetches transaction charges for the fund transfer screen on a background thread, then moves the
 * user to the next dialog. The background step works out an identifier and stores whatever follows
 * an "IFSC-" marker in it as the activity's ifscCode. It then gets the carded and relax-charges
 * values and calls RemittanceClient.fetchCharges with them and the activity's beneficiary fields.
 * A progress dialog shown in onPreExecute is dismissed when the result arrives. On "success" the
 * activity shows the registered mobile dialog or the confirm dialog; any other result is shown in
 * a response dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class TransactionChargeTask extends AsyncTask
{
    final OpenWalletFundtransferAct activity;
    private ProgressBarDialog progressDialog;

    public TransactionChargeTask(OpenWalletFundtransferAct openwalletfundtransferact)
    {
        activity = openwalletfundtransferact;
    }

    protected String computeCharges(Void params[])
    {
        String identifier;
        if(activity.isNewCustomer || activity.isNewBene)
        {
            // For code "4", "91" is put in front of accountNo, and the identifier is "6666"
            // plus that value. For example, "9000000000" gives "919000000000" and
            // "6666919000000000".
            if(activity.beneType.equals("4"))
            {
                // The prefixed value is written back to activity.accountNo, and fetchCharges
                // receives that value.
                activity.accountNo = (new StringBuilder("91")).append(activity.accountNo).toString();
                identifier = (new StringBuilder("6666")).append(activity.accountNo).toString();
            } else
            {
                identifier = activity.beneIfsc;
            }
        } else
        {
            // An existing customer with an existing beneficiary takes the identifier from the IFSC
            // text shown on screen.
            identifier = activity.ifscView.getText().toString();
        }
        // Keep only the part after an "IFSC-" marker, if there is one
        int i = identifier.indexOf("IFSC-");
        if(i != -1)
            activity.ifscCode = identifier.substring(i + 5);
        else
            activity.ifscCode = identifier;
        String carded;
        String relaxCharges;
        PartyDetails partydetails;
        if(!activity.isNewCustomer && !activity.isNewBene)
        {
            // Field 5 of the customer record at bankIndex supplies the carded value.
            carded = AppUtils.splitByAnyChar((String)WalletApi.customerDetailList.elementAt(activity.bankIndex), "|")[5];
            // Kept when WalletApi.partyList is empty or has no party with id "10".
            relaxCharges = "1";
            int k = WalletApi.partyList.size();
            int l = 0;
            // Linear search that stops at the first party whose id is "10".
            do
            {
                if(l >= k)
                    break;
                partydetails = (PartyDetails)WalletApi.partyList.elementAt(l);
                if(partydetails.getPartyId().equals("10"))
                {
                    relaxCharges = partydetails.getRelaxCharges();
                    break;
                }
                l++;
            } while(true);
        } else
        {
            PartyDetails partydetails1;
            if(activity.existingBene)
                partydetails1 = activity.findBeneficiary();
            else
                partydetails1 = activity.findBeneficiaryByBank();
            // The chosen lookup must return a PartyDetails, because its fields are read without a
            // null check.
            carded = partydetails1.getCarded();
            relaxCharges = partydetails1.getRelaxCharges();
        }
        return RemittanceClient.getInstance().fetchCharges(activity.custMobileNo, activity.ifscCode, activity.accountNo, activity.nickName, activity.beneType, activity.remittanceProductCode, activity.amountInput.getText().toString(), "10", carded, relaxCharges);
    }

    protected void handleResult(String s)
    {
        super.onPostExecute(s);
        progressDialog.dismissDialog();
        // Only the exact string "success" leads on; any other string is passed unchanged to
        // showActivityResponseDialog.
        if(s.equals("success"))
        {
            PartyDetails partydetails = activity.findBeneficiary();
            // The registered mobile dialog is shown only when updateMobile and ftoTp are both "1"
            // and mobileUpdateCount is below 2. With a count of 2, the confirm dialog is shown
            // instead.
            if(partydetails.getUpdateMobile().equals("1") && WalletApi.mobileUpdateCount < 2 && partydetails.getFtoTp().equals("1"))
                activity.showRegisteredMobileDialog();
            else
                activity.showConfirmDialog();
        } else
        {
            // activity.context must be a SherlockActivity for this cast.
            AppUtils.showActivityResponseDialog((SherlockActivity)activity.context, s);
        }
    }

    protected Object doInBackground(Object params[])
    {
        // execute must be given a Void array, as the listeners do, or this cast fails.
        return computeCharges((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((String)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(activity.context, "Requesting for transaction charges, \nPlease wait...");
        progressDialog.showDialog();
    }
}
