/*
 * Fetches transfer charges in the background before a fund transfer is confirmed. doInBackground
 * works out the IFSC code, party id, carded value and relax-charge flag, from stored customer
 * details for an existing customer and beneficiary or from a PartyDetails the activity finds, then
 * calls RemittanceClient.fetchCharges. onPostExecute shows the registered-mobile or confirmation
 * dialog on "success", otherwise the shared response dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

@SuppressWarnings("rawtypes")
public class FundTransferChargesTask extends AsyncTask {

	final SinScreenFundTransferActivity activity;
	private ProgressBarDialog progressDialog;

	public FundTransferChargesTask(SinScreenFundTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity.context,
				"Requesting for transaction charges, \nPlease wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Object... params) {
		return doInBackground((Void[]) params);
	}

	protected String doInBackground(Void... voidObjects) {
		String res = null, relaxCharge = "1", partyId, carded;
		int pos = 0;
		PartyDetails partyDetails = null;

		String benificiaryDetail;
		// Existing customer with existing beneficiary takes the detail from the IFSC text field;
		// every other case uses the type "4" rule below or the activity's ifscCode.
		if (!activity.isNewCustomer && !activity.isNewBeneficiary)
			benificiaryDetail = activity.ifscText.getText().toString();
		else {
			if (activity.beneTypeId.equals("4")) {
				// This rewrites activity.beneAccountNo itself, so the prefixed number is also what
				// fetchCharges receives.
				activity.beneAccountNo = "91" + activity.beneAccountNo;
				benificiaryDetail = "6666" + activity.beneAccountNo;
			} else
				benificiaryDetail = activity.ifscCode;

		}

		// keep only the code following the "IFSC-" marker, if present
		pos = benificiaryDetail.indexOf("IFSC-");

		// Example: "Branch IFSC-ABCD0001" gives "ABCD0001"; text without the marker is stored
		// unchanged.
		if (pos != -1) {
			activity.beneIfscCode = benificiaryDetail.substring(pos
					+ "IFSC-".length());
		} else {
			activity.beneIfscCode = benificiaryDetail;
		}

		if (!activity.isNewCustomer && !activity.isNewBeneficiary) {
			// The entry at selectedBankIndex is "|"-separated, with the party id in field 0 and
			// the carded value in field 5.
			String selCus = (String) WalletApi.customerDetailList
					.elementAt(activity.selectedBankIndex);
			String[] custInfo = AppUtils.splitByAnyChar(selCus, "|");
			partyId = custInfo[0];
			carded = custInfo[5];

			// The first PartyDetails with a matching party id supplies relaxCharge; with no match
			// it stays at its default "1".
			for (int i = 0; i < WalletApi.partyList.size(); i++) {
				partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (partyId.equals(partyDetails.getPartyId())) {
					relaxCharge = partyDetails.getRelaxCharges();
					break;
				}
			}
		} else {
			if (activity.isExistingBene)
				partyDetails = activity.findSelectedBeneficiary();
			else
				partyDetails = activity.findBeneficiaryForBank();
			partyId = partyDetails.getPartyId();
			carded = partyDetails.getCarded();
			relaxCharge = partyDetails.getRelaxCharges();
		}

		res = RemittanceClient.getInstance().fetchCharges(
				activity.customerMobile, activity.beneIfscCode,
				activity.beneAccountNo, activity.beneNickName,
				activity.beneTypeId, activity.productCode,
				activity.amountEdit.getText().toString(), partyId, carded,
				relaxCharge);

		return res;
	}

	@Override
	protected void onPostExecute(Object param) {
		onPostExecute((String) param);
	}

	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		progressDialog.dismissDialog();
		String mobileUpdate;

		if (response.equals("success")) {
			// The success path uses findSelectedBeneficiary whichever branch doInBackground took.
			PartyDetails partyDetails = activity.findSelectedBeneficiary();
			mobileUpdate = partyDetails.getUpdateMobile();

			// The mobile dialog needs updateMobile "1", a mobile update count below two and ftoTp
			// "1"; a count of 2 goes straight to confirmation.
			if (mobileUpdate.equals("1")
					&& (WalletApi.mobileUpdateCount < 2)
					&& (partyDetails.getFtoTp().equals("1"))) {
				activity.showRegisteredMobileDialog();
			} else {
				activity.showConfirmationDialog();
			}

		} else {
			AppUtils.showActivityResponseDialog((SherlockActivity) activity.context, response);
		}
	}
}
