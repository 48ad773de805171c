/*
 * Fetches transaction charges off the UI thread and decides the next screen. onPreExecute shows a
 * progress dialog. doInBackground runs computeCharges, which resolves the IFSC, carded flag and
 * relaxation value and calls RemittanceClient.fetchCharges. onPostExecute passes the reply to
 * handleResult, which checks the total against limits and opens one of two confirmations on
 * DynamicBeneDetails.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class ChargesFetchTask2 extends AsyncTask<Void, Void, String> {
	final  DynamicBeneDetails details;
    /**
     * Set in onPreExecute and dismissed in handleResult.
     */
    private ProgressBarDialog progressDialog;
	public ChargesFetchTask2(DynamicBeneDetails details) {
		this.details = details;
	}

    protected String computeCharges(Void... params) {
        String ifscCode = null;
        if (details.isNewCustomer || details.isNewBene) {
            if ((details.beneTypeId).equals("4")) {
                // For beneTypeId "4" the account number is changed in place: "123" becomes "91123"
                // and the code becomes "666691123".
                details.accountNo = "91" + details.accountNo;
                ifscCode = "6666" + details.accountNo;
            } else {
                ifscCode = details.ifscCode;
            }
        } else {
            ifscCode = details.ifscView.getText().toString();
        }
        // Keep only the part after an "IFSC-" prefix, if there is one
        int index = ifscCode.indexOf("IFSC-");
        if (index != -1) {
            int ifscLen = index + 5;
            // Example: "IFSC-ABCD0123" gives index 0, so the substring from 5 is "ABCD0123"; any
            // text before the prefix is dropped too.
            details.beneIfsc = ifscCode.substring(ifscLen);
        } else {
            details.beneIfsc = ifscCode;
        }
        String carded = null;
        String nodalRelaxation = null;
        if (details.isNewCustomer || details.isNewBene) {
            PartyDetails partyDets;
            // The chosen party supplies both the carded flag and the relaxation value.
            if (details.existingBene) {
                partyDets = details.findSelectedParty();
            } else {
                partyDets = details.findBeneByBank();
            }
            carded = partyDets.getCarded();
            nodalRelaxation = partyDets.getRelaxCharges();
        } else {
            // carded is the sixth "|"-separated field of the selected bank's entry, so
            // "a|b|c|d|e|f" gives "f". nodalRelaxation stays "1" unless a party with id "10" is
            // found, and the first match wins.
            carded =AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(details.selectedBankIndex), "|")[5];
            nodalRelaxation = "1";
            int size = WalletApi.partyList.size();
            for (int i = 0; i < size; i++) {
                PartyDetails partyDets = (PartyDetails) WalletApi.partyList.elementAt(i);
                if (partyDets.getPartyId().equals("10")) {
                    nodalRelaxation = partyDets.getRelaxCharges();
                    break;
                }
            }
        }
        String partyId = "10";
        // The local ifscCode only feeds details.beneIfsc.
        String result = RemittanceClient.getInstance().fetchCharges(details.custMobNo, details.beneIfsc, details.accountNo, details.nickName, details.beneTypeId,
                details.remittanceProductCode,  details.amountField.getText().toString(), partyId, carded, nodalRelaxation);
        return result;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            // Double.parseDouble throws on non-numeric text, unlike the parseDoubleSafe call used
            // for the wallet balance.
            double totalAmount = Double.parseDouble(WalletApi.chargesTotalAmount);
            double customerLimit = Double.parseDouble(RemittanceClient.defaultLimit);
            if (totalAmount > customerLimit) {
                AppUtils.showInfoDialog(details.context, "Info", "Total amount (Entered amount + Charges) cannot be greater than "
                        + "Available Customer Limit.", false);
            } else {
                // The wallet balance is checked only when the total exceeds details.availableBalance.
                if (totalAmount > details.availableBalance) {
                    // Example: a total of 800 over an availableBalance of 500 is rejected with a
                    // wallet balance of 700 and passes with 900.
                    if (!(totalAmount <= AppUtils.parseDoubleSafe(RemittanceClient.walletBalance))) {
                        AppUtils.showInfoDialog(details.context, "Info", "Total amount (Entered amount + Charges) cannot be greater than "
                                + "Available Merchant Balance or Customer Wallet Balance.", false);
                        return;
                    }

                }
                PartyDetails partyDets = details.findSelectedParty();
                // The update-mobile confirmation needs updateMobile and ftoTp both to be "1" and
                // mobileUpdateCount to be below 2. Otherwise showConfirmation gets the entered
                // amount.
                if (partyDets.getUpdateMobile().equals("1") && WalletApi.mobileUpdateCount < 2
                        && partyDets.getFtoTp().equals("1")) {
                    details.showConfirmationDialog();
                } else {
                    details.showConfirmation(details.amountField.getText().toString());
                }
            }
        } else {
            // Any reply other than "success" is shown as is, and the cast requires details.context
            // to be a SherlockActivity.
            AppUtils.showContextResponseDialog((SherlockActivity) details.context, result);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return computeCharges(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(details.context,
        "Requesting for transaction charges, \nPlease wait...");
        progressDialog.showDialog();
    }
}
