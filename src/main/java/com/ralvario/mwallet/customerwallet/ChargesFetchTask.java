/*
 * Requests transaction charges for a fund transfer off the UI thread. On success it checks the
 * total against the customer limit and the wallet balance, then shows either the mobile update
 * dialog or the confirmation dialog. doInBackground works out the beneficiary IFSC, carded value
 * and relax charge from the activity's fields or from WalletApi's shared lists, then calls
 * RemittanceClient.fetchCharges. onPreExecute shows a progress dialog, which onPostExecute
 * dismisses before handling the result string. The task writes beneIfscCode and, for type 4
 * beneficiaries, beneAccountNo back into the activity.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class ChargesFetchTask extends AsyncTask<Void, Void, String> {
    final CustWalletFundTransferActivity activity;
    private ProgressBarDialog progressDialog;

    public ChargesFetchTask(CustWalletFundTransferActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * For a new customer or a new bene, the beneficiary data comes from the activity's own fields.
     * Otherwise it comes from the IFSC view and the selected customer detail entry.
     */
    protected String requestCharges(Void... params) {
        String fullInfo;
        String[] args;
        if (this.activity.isNewCustomer || this.activity.isNewBene) {
            // Account type 4 uses the customer mobile with country code as beneficiary info
            if (this.activity.beneTypeId.equals("4")) {
                // beneAccountNo itself is changed, so each run adds another "91". For example,
                // "9000000000" becomes "919000000000" and fullInfo becomes "6666919000000000".
                this.activity.beneAccountNo = "91" + this.activity.beneAccountNo;
                fullInfo = "6666" + this.activity.beneAccountNo;
            } else {
                fullInfo = this.activity.ifscCode;
            }
        } else {
            // Existing flows take the IFSC from the on-screen view, which may carry an "IFSC-"
            // label.
            fullInfo = this.activity.ifscView.getText().toString();
        }
        // Only the text after the "IFSC-" marker is kept, so "Bank IFSC-ABCD0123456" gives
        // "ABCD0123456". Text without the marker is used as it is.
        int index = fullInfo.indexOf("IFSC-");
        if (index != -1) {
            this.activity.beneIfscCode = fullInfo.substring(index + 5);
        } else {
            this.activity.beneIfscCode = fullInfo;
        }
        PartyDetails currParty;
        String partyId;
        String carded;
        String relaxCharge;
        if (this.activity.isNewCustomer || this.activity.isNewBene) {
            if (this.activity.existingBene) {
                currParty = this.activity.getSelectedBeneficiary();
            } else {
                currParty = this.activity.findBeneficiaryByBank();
            }
            partyId = currParty.getPartyId();
            carded = currParty.getCarded();
            relaxCharge = currParty.getRelaxCharges();
        } else {
            // The first field of the bank entry gives the party id and the sixth field gives the
            // carded value.
            args = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(this.activity.selectedBankIndex), "|");
            partyId = args[0];
            carded = args[5];
            // Relax charge defaults to "1" and is replaced by that of the first party whose id is
            // "10", if there is one.
            relaxCharge = "1";
            int noOfParties = WalletApi.partyList.size();
            for (int i = 0; i < noOfParties; i++) {
                currParty = (PartyDetails) WalletApi.partyList.elementAt(i);
                if (currParty.getPartyId().equals("10")) {
                    relaxCharge = currParty.getRelaxCharges();
                    break;
                }
            }
        }
        // handleChargesResult treats "success" as the only good result and then reads the total
        // from WalletApi.chargesTotalAmount.
        return RemittanceClient.getInstance().fetchCharges(this.activity.custMobileNo, this.activity.beneIfscCode, this.activity.beneAccountNo, this.activity.beneNickName, this.activity.beneTypeId, this.activity.remittanceProductCode, this.activity.amountInput.getText().toString(), "10", carded, relaxCharge);
    }

    /**
     * Runs on the UI thread after the request; any result other than "success" is shown as a
     * response dialog.
     */
    protected void handleChargesResult(String result) {
        super.onPostExecute(result);
        this.progressDialog.dismissDialog();
        if (result.equals("success")) {
            Double totalAmt;
            // Both limit checks are skipped when Constants.isBiometric is set.
            if (!Constants.isBiometric) {
                totalAmt = Double.parseDouble(WalletApi.chargesTotalAmount);
                // With a total of 5050 and a defaultLimit of 5000, the flow stops here. With a
                // limit of 10000 and an activity.totalAmount of 4000, the total of 5050 must also
                // fit in the wallet balance.
                if (totalAmt.doubleValue() > Double.parseDouble(RemittanceClient.defaultLimit)) {
                    AppUtils.showInfoDialog(this.activity.context, "Info", "Total amount (Entered amount + Charges) cannot be greater than Available Customer Limit.", false);
                    return;
                } else if (totalAmt.doubleValue() > this.activity.totalAmount) {
                    // parseDoubleSafe is used for the wallet balance, while the total and the
                    // limit go through Double.parseDouble, which throws on non-numeric text.
                    double remitBal = AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
                    if (!(totalAmt.doubleValue() <= remitBal)) {
                        AppUtils.showInfoDialog(this.activity.context, "Info", "Total amount (Entered amount + Charges) cannot be greater than Available Merchant Balance or Customer Wallet Balance.", false);
                        return;
                    }
                }
            }
            PartyDetails currParty = this.activity.getSelectedBeneficiary();
            // The mobile update dialog appears only when the party's updateMobile and ftoTp flags
            // are both "1" and fewer than two updates were made; otherwise the confirm dialog
            // appears.
            if (currParty.getUpdateMobile().equals("1") && WalletApi.mobileUpdateCount < 2 && currParty.getFtoTp().equals("1")) {
                this.activity.showRegisteredMobileDialog();
            } else {
                this.activity.showConfirmDialog();
            }
        } else {
            AppUtils.showActivityResponseDialog(this.activity, result);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestCharges(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleChargesResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here so handleChargesResult can dismiss it, which requires the task to be
        // started with execute so that this step runs first.
        this.progressDialog = new ProgressBarDialog(this.activity, "Requesting for transaction charges, \nPlease wait...");
        this.progressDialog.showDialog();
    }
}
