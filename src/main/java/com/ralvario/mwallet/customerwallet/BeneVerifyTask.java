/*
 * Sends a beneficiary verification request, built from the verification fragment's state, through
 * RemittanceClient on a background thread. The background step resolves the party entry and bank
 * code, trims the picked bank name, and passes the account number, MPIN and the three charges. On
 * a result starting with "succ" it opens the single-screen registration activity with the customer
 * and bank context as extras; otherwise it shows the message in a dialog. The MPIN field is
 * cleared after every attempt.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByVerificationAcivity;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BeneVerifyTask extends AsyncTask<Void, Void, String> {
	private final BeneVerificationFragment fragment;

	BeneVerifyTask(BeneVerificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Void... noHint) {
		String errorMsg = "";

		PartyDetails billerEntry = AppUtils.findBillerEntry(fragment.isNewCustomer,
				fragment.selectedBankIndex, fragment.bankName);

		// Written on the worker thread and read later in onPostExecute for the "partyid" extra.
		fragment.partyId = billerEntry.getPartyId();

		String bankDetailsTmp = WalletApi.bankDetails.elementAt(
				fragment.selectedBankPosition).toString();

		String[] bankDetails = AppUtils.splitByAnyChar(bankDetailsTmp, "|");
		// This is the same field that applyBankRules matches rule prefixes against.
		String bankCode = bankDetails[3];// Get Bank Code

		String bankName = fragment.selectedBankName;
		// Keeps the text starting two characters after the first '-'. For "ABC - Example Bank" the
		// '-' is at index 4, so substring(6) gives "Example Bank". With no '-', indexOf returns -1
		// and the result starts at index 1.
		int index = bankName.indexOf('-');
		index += 2;
		bankName = bankName.substring(index);

		// For an existing customer the name comes from WalletApi, replacing the value from the
		// intent.
		if (!fragment.isNewCustomer) {
			fragment.custName = WalletApi.customerName;
		}
		
		errorMsg = RemittanceClient.getInstance().sendRemittance(
				fragment.accountNumberEdit.getText().toString(), bankCode,
				bankName, fragment.mpinEdit.getText().toString(), 
				fragment.baseCharge, fragment.gstCharge,
				fragment.totalCharge, billerEntry.getPartyId(),
				fragment.custMobileNo, fragment.custName);
		return errorMsg;
	}

	@Override
	protected void onPostExecute(String errorMsg) {
		fragment.progressDialog.dismiss();
		// Cleared on both outcomes, so a retry needs the MPIN typed again.
		fragment.mpinEdit.setText("");
		
		if (errorMsg.startsWith("succ")) {
			Intent intent = new Intent(fragment.getActivity(),
					SinScreenBeneRegByVerificationAcivity.class);
			intent.putExtra("CustMobNo", fragment.custMobileNo);
			intent.putExtra("isNewCustomer", fragment.isNewCustomer);
			intent.putExtra("selectedBankIndex", fragment.selectedBankIndex);
			intent.putExtra("custName", fragment.custName);
			intent.putExtra("existingBene", fragment.existingBene);
			intent.putExtra("authType", fragment.authType);
			intent.putExtra("bankName", fragment.bankName);
			intent.putExtra("beneBank", fragment.selectedBankName);
			intent.putExtra("partyid", fragment.partyId);
			intent.putExtra("selectedregtype", fragment.selectedRegType);
			fragment.startActivity(intent);
		} else {
			AppUtils.showActivityResponseDialog(fragment.getActivity(), errorMsg);
		}
	}

	@Override
	protected void onPreExecute() {
		 fragment. progressDialog=new ProgressBarDialog(fragment.getActivity(),"Verifying Bene. Please Wait...");
		 fragment. progressDialog.showDialog();

	}
}
