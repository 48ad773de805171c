/*
 * Verifies a beneficiary account off the main thread. onPreExecute shows a progress dialog.
 * doInBackground looks up the party entry and the bank record, then sends the remittance request
 * with the account number, MPIN and charges read from the activity. onPostExecute closes the
 * dialog and either opens the registration-by-verification screen or shows the response. The task
 * reads and writes fields of the owning activity throughout, including the progress dialog it
 * creates.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Background task that verifies the beneficiary and, on success, opens the
 * registration screen.
 */
class BeneVerificationTask extends AsyncTask {
    final BeneVerificationActivity activity;

    BeneVerificationTask(BeneVerificationActivity activity2) {
        this.activity = activity2;
    }

    protected String verifyBene(Void... voids) {
        PartyDetails partyDetails = AppUtils.findBillerEntry(this.activity.isNewCustomer, this.activity.selectedBankIndex, this.activity.selectedBankName);
        // The party id is kept on the activity so showResult can pass it on as "partyid".
        this.activity.extraText = partyDetails.getPartyId();
        // Field 3 of the pipe-separated bank record at selectedIndex is passed to the request.
        String[] bankFields = AppUtils.splitByAnyChar(WalletApi.bankDetails.elementAt(this.activity.selectedIndex).toString(), "|");
        // 45 is the char code of '-'. The name is cut two characters after the first hyphen, so
        // "ABC - Bank" gives "Bank". With no hyphen, indexOf returns -1 and the substring starts
        // at index 1.
        String bankDisplayName = this.activity.bankName.substring(this.activity.bankName.indexOf(45) + 2);
        if (!this.activity.isNewCustomer) {
            // Existing customers take the name held by WalletApi. New customers keep the name
            // already on the activity.
            this.activity.customerName = WalletApi.customerName;
        }
        return RemittanceClient.getInstance().sendRemittance(this.activity.accountNoInput.getText().toString(), bankFields[3], bankDisplayName, this.activity.mpinInput.getText().toString(), this.activity.baseCharge, this.activity.gstCharge, this.activity.totalCharge, partyDetails.getPartyId(), this.activity.customerMobile, this.activity.customerName);
    }

    protected void showResult(String response) {
        this.activity.progressDialog.dismiss();
        // The MPIN field is cleared whatever the outcome.
        this.activity.mpinInput.setText("");
        // Any response starting with "succ" counts as success. Any other response is shown as-is
        // in a dialog.
        if (response.startsWith("succ")) {
            Intent intent = new Intent(this.activity, SinScreenBeneRegByVerificationAcivity.class);
            intent.putExtra("CustMobNo", this.activity.customerMobile);
            intent.putExtra("isNewCustomer", this.activity.isNewCustomer);
            intent.putExtra("selectedBankIndex", this.activity.selectedBankIndex);
            intent.putExtra("custName", this.activity.customerName);
            intent.putExtra("existingBene", this.activity.isExistingBene);
            intent.putExtra("authType", this.activity.authType);
            intent.putExtra("bankName", this.activity.selectedBankName);
            intent.putExtra("beneBank", this.activity.bankName);
            intent.putExtra("partyid", this.activity.extraText);
            intent.putExtra("selectedregtype", this.activity.regType);
            this.activity.startActivity(intent);
            return;
        }
        AppUtils.showActivityResponseDialog(this.activity, response);
    }

    /**
     * This is a raw AsyncTask, so the Object parameters are cast to Void[] and handed to
     * verifyBene.
     */
    protected Object doInBackground(Object... objectArr) {
        return verifyBene((Void[]) objectArr);
    }

    /**
     * The result from verifyBene is always a String, so the cast holds.
     */
    protected void onPostExecute(Object object) {
        showResult((String) object);
    }

    protected void onPreExecute() {
        // The dialog is stored on the activity so showResult can dismiss it.
        this.activity.progressDialog = new ProgressBarDialog(this.activity, "Verifying Bene. Please Wait...");
        this.activity.progressDialog.showDialog();
    }
}
