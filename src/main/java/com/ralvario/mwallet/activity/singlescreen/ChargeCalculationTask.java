/*
 * Fetches transfer charges for the SinScreenFundTransfer screen on a background thread and routes
 * the user to the next dialog. onPreExecute shows a progress dialog. doInBackground works out the
 * beneficiary IFSC and party fields and calls RemittanceClient.fetchCharges. onPostExecute closes
 * the progress dialog and, on the literal result "success", opens either the registered-mobile
 * dialog or the confirmation dialog; any other result is shown in a response dialog. The task
 * reads and writes fields of the screen, including beneAccNo and beneIfsc.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class ChargeCalculationTask extends AsyncTask {
    final SinScreenFundTransfer fundTransfer;
    private ProgressBarDialog progressDialog1;

    public ChargeCalculationTask(SinScreenFundTransfer fundTransfer) {
        this.fundTransfer = fundTransfer;
    }

    protected String computeCharges(Void... params) {
        String action;
        String str;
        int index;
        PartyDetails party;
        String ifsc;
        String carded;
        if (this.fundTransfer.isNewCustomer || this.fundTransfer.isNewBene) {
            // For beneficiary type "4", the account number is prefixed with "91" and written back
            // to the screen, and the IFSC is built from it. For example, "9876543210" becomes
            // "919876543210" and the IFSC becomes "6666919876543210".
            if (this.fundTransfer.beneTypeId.equals("4")) {
                SinScreenFundTransfer sinScreenFundTransfer = this.fundTransfer;
                sinScreenFundTransfer.beneAccNo = "91" + sinScreenFundTransfer.beneAccNo;
                ifsc = "6666" + this.fundTransfer.beneAccNo;
            } else {
                ifsc = this.fundTransfer.ifscCode;
            }
        } else {
            ifsc = this.fundTransfer.ifscView.getText().toString();
        }
        // Everything up to and including the "IFSC-" marker is dropped, so "IFSC-ABCD0123456"
        // gives "ABCD0123456". Text without the marker is used as it is.
        index = ifsc.indexOf("IFSC-");
        if (index != -1) {
            this.fundTransfer.beneIfsc = ifsc.substring(index + "IFSC-".length());
        } else {
            this.fundTransfer.beneIfsc = ifsc;
        }
        if (this.fundTransfer.isNewCustomer || this.fundTransfer.isNewBene) {
            if (this.fundTransfer.isExistingBene) {
                party = this.fundTransfer.getSelectedBene();
            } else {
                party = this.fundTransfer.findBeneByBank();
            }
            action = party.getPartyId();
            carded = party.getCarded();
            str = party.getDefaultOption();
        } else {
            // For an existing customer and beneficiary, the option defaults to "1". The party id
            // and carded flag come from fields 0 and 5 of the selected customer record. The
            // default is kept unless partyList holds a party with the same id, in which case the
            // first match supplies the option.
            str = "1";
            String[] param = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(this.fundTransfer.selectedIndex), "|");
            action = param[0];
            carded = param[5];
            index = WalletApi.partyList.size();
            for (int k = 0; k < index; k++) {
                party = (PartyDetails) WalletApi.partyList.elementAt(k);
                if (action.equals(party.getPartyId())) {
                    str = party.getDefaultOption();
                    break;
                }
            }
        }
        return RemittanceClient.getInstance().fetchCharges(this.fundTransfer.custMobileNo, this.fundTransfer.beneIfsc, this.fundTransfer.beneAccNo, this.fundTransfer.beneName, this.fundTransfer.beneTypeId, this.fundTransfer.productCode, this.fundTransfer.amountEdit.getText().toString(), action, carded, str);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        this.progressDialog1.dismissDialog();
        if (result.equals("success")) {
            PartyDetails party = this.fundTransfer.getSelectedBene();
            // The mobile-update dialog appears only when getUpdateMobile and getFtoTp both return
            // "1" and WalletApi.mobileUpdateCount is below 2.
            if (party.getUpdateMobile().equals("1") && WalletApi.mobileUpdateCount < 2 && party.getFtoTp().equals("1")) {
                this.fundTransfer.showRegisteredMobileDialog();
            } else {
                this.fundTransfer.showConfirmationDialog();
            }
        } else {
            AppUtils.showActivityResponseDialog((SherlockActivity) this.fundTransfer.context, result);
        }
    }

    protected Object doInBackground(Object[] params) {
        return computeCharges((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog1 = new ProgressBarDialog(this.fundTransfer.context, "Requesting for transaction charges, \nPlease wait...");
        this.progressDialog1.showDialog();
    }
}
