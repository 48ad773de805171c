/*
 * Sends a beneficiary registration built from the branch-details screen's inputs to
 * WalletApi.addBeneficiaryDetails on a background thread, then routes the user by request type.
 * The text inputs, the "partyid" and "partyCarded" intent extras, the selected bank and an IFSC
 * derived from ifscData are all read on the worker thread. On a "success" reply, "0" shows an info
 * dialog with the server message, "1" and "4" ask the activity for its PIN dialog and "2" shows
 * missed-call instructions; other replies go to the response dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BeneRegBranchRequestTask extends AsyncTask<Void, String, String> {
	final BeneRegOtherByBranchDetailsActivity activity;
	String requestType;
	ProgressBarDialog progressDialog;

	public BeneRegBranchRequestTask(BeneRegOtherByBranchDetailsActivity activity, String requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity.activity,
				"Sending Bene registration request, Please wait... ");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		String reply;
		// The IFSC is the part of ifscData before the first '-', upper-cased and prefixed:
		// "abcd0123456-Main" becomes "IFSC-ABCD0123456".
		int point = activity.ifscData.indexOf("-");
		String ifsc = activity.ifscData.substring(0, point);
		String ifscCode = "IFSC-" + ifsc.toUpperCase();

		// Fields 4 and 3 of the '|'-split customer detail entry become the third and fifth
		// arguments of the registration call.
		String[] partyId = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList
				.elementAt(activity.selectedBankIndex), "|");
		// Types "0", "1" and "2" pass their own value as the second argument; the call is
		// otherwise the same in these branches.
		if (requestType.equals("0")) {
			reply = WalletApi.addBeneficiaryDetails("3", requestType, partyId[4],
					"1000", partyId[3], activity.mobileInput.getText()
							.toString(), activity.nickNameInput.getText()
							.toString(), activity.beneNameInput.getText()
							.toString(), activity.accountNoInput.getText()
							.toString(), activity.getIntent().getStringExtra(
							"partyid"), activity.getIntent().getStringExtra(
							"partyCarded"), "", "", "", "", "", "", "",
					"", "", ifscCode, activity.selectedBank);
		} else if (requestType.equals("1") || requestType.equals("2")) {
			reply = WalletApi.addBeneficiaryDetails("3", requestType, partyId[4],
					"1000", partyId[3], activity.mobileInput.getText()
							.toString(), activity.nickNameInput.getText()
							.toString(), activity.beneNameInput.getText()
							.toString(), activity.accountNoInput.getText()
							.toString(), activity.getIntent().getStringExtra(
							"partyid"), activity.getIntent().getStringExtra(
							"partyCarded"), "", "", "", "", "", "", "",
					"", "", ifscCode, activity.selectedBank);
		} else if (requestType.equals("4")) {
			// Type "4" sends "1" as the second argument, the only difference from the calls above.
			reply = WalletApi.addBeneficiaryDetails("3", "1", partyId[4], "1000",
					partyId[3], activity.mobileInput.getText().toString(),
					activity.nickNameInput.getText().toString(),
					activity.beneNameInput.getText().toString(),
					activity.accountNoInput.getText().toString(),
					activity.getIntent().getStringExtra("partyid"),
					activity.getIntent().getStringExtra("partyCarded"), "", "",
					"", "", "", "", "", "", "", ifscCode, activity.selectedBank);
		} else {
			// Any other type makes no call; the empty reply then reaches
			// showContextResponseDialog.
			reply = "";
		}
		return reply;
	}

	@Override
	protected void onPostExecute(String reply) {
		progressDialog.cancel();

		if (reply.equals("success")) {
			if (requestType.equals("0")) {
				AppUtils.showInfoDialogFlag(activity.activity, "Info",
						WalletApi.responseMessage, false);
			} else if (requestType.equals("1") || requestType.equals("4")) {
				activity.showPinDialog();
			} else if (requestType.equals("2")) {
				activity.showMissedCallInstruction();
			}
		} else {
			AppUtils.showContextResponseDialog(activity.activity, reply);
		}
	}

}
