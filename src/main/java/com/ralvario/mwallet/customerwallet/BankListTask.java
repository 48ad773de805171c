/*
 * Fetches the bank list and bank details in the background for the verification fragment. The
 * progress dialog is stored on the fragment, so the dialog opened in onPreExecute is the one
 * dismissed in onPostExecute.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BankListTask extends AsyncTask<Void, Void, String> {

	private final BeneVerificationFragment fragment;
	boolean existingBene;
	String authType;
	
	public BankListTask(BeneVerificationFragment fragment, boolean existingBene, String authType){
		this.fragment=fragment;
		this.existingBene = existingBene;
		this.authType = authType;
	}
	
	@Override
	protected String doInBackground(Void... nothing) {
		//Get Bank List and details
		return WalletApi.fetchBankDetails();
	}

	@Override
	protected void onPostExecute(String errorMsg) {
		fragment.progressDialog.dismiss();

		// The check is case-sensitive, and any result not starting with "succ" is shown as is in a
		// response dialog; a success changes nothing on screen.
		if(!errorMsg.startsWith("succ"))
		{
			AppUtils.showActivityResponseDialog(fragment.getActivity(), errorMsg);
		}
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog=new ProgressBarDialog(fragment.getActivity(),"Fetching Bank Details. Please Wait...");
		fragment.progressDialog.showDialog();

	}
	

}
