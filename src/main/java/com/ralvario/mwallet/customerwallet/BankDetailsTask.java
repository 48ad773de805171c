/*
 * Looks up the IFSC code typed into the registration fragment's shared ifscEditText on a
 * background thread, with a progress dialog shown meanwhile. On a result starting with "Succ" it
 * records the code as the last verified one, splits WalletApi.ifscDetail on '|', fills the bank,
 * branch, address, centre, district and state views, and swaps the search button for the next
 * button. It then clears the fields and applies the IFSC rules. Any other result is shown in a
 * response dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BankDetailsTask extends AsyncTask<Void, Void, String> {

	ProgressBarDialog progressDialog;
	private final BeneRegistrationFragment2 fragment;

	BankDetailsTask(BeneRegistrationFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	protected String doInBackground(Void... nothing) {
		//Get Bank Details for ifsc code
		return WalletApi.fetchIfscDetails(BeneRegistrationFragment2.ifscEditText.getText().toString());
	}

	@Override
	protected void onPostExecute(String errorMsg) {
		// onPreExecute runs before this on the UI thread and creates the dialog, so it is non-null
		// here.
		progressDialog.cancel();
		if(errorMsg.startsWith("Succ"))
		{
			// The text box is read again at this point, so the stored code is whatever the field
			// holds when the lookup finishes.
			fragment.lastVerifiedIfsc=BeneRegistrationFragment2.ifscEditText.getText().toString();
			// WalletApi.ifscDetail must split on '|' into at least 7 fields. Field 1 is the bank
			// name and is also kept as WalletApi.ifscLookupBankName.
			String[] response=AppUtils.splitByAnyChar(WalletApi.ifscDetail, "|");
			WalletApi.ifscLookupBankName = response[1];
			fragment.searchButton.setVisibility(View.GONE);
			fragment.nextButton.setVisibility(View.VISIBLE);
			fragment.detailsLayout.setVisibility(View.VISIBLE);
			fragment.ifscBankNameView.setText(response[1]);
			fragment.ifscBranchNameView.setText(response[2]);
			fragment.ifscAddressView.setText(response[3]);
			fragment.ifscCenterView.setText(response[4]);
			fragment.ifscDistrictView.setText(response[5]);
			fragment.ifscStateView.setText(response[6]);
			fragment.clearFields();
			fragment.applyIfscRules();
			
		}
		else
		{
			AppUtils.showActivityResponseDialog(fragment.getActivity(), errorMsg);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog=new ProgressBarDialog(fragment.getActivity(),"Fetching bank details, Please wait...");
		progressDialog.showDialog();

	}
	

}
