/*
 * Runs an IFSC code lookup off the UI thread for a bank, state, district and search text, with a
 * progress dialog open meanwhile. onPreExecute opens the dialog, doInBackground delegates to
 * fetchIfsc, and onPostExecute hands the reply to showResult, which closes the dialog. A reply
 * starting with "false" is an error whose message follows that prefix. Any other reply is
 * forwarded, together with the registration context, to the IFSC list screen.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.ProgressBarDialog;

class IfscFetchTask extends AsyncTask<Void, Void, String> {

	final SinScreenBeneRegByBranchActivity activity;
	private String selectedBank;
	private String selectedState;
	private String selectedDistrict;
	private String searchText;

	/**
	 * Created in onPreExecute and dismissed in showResult, so it is already set when showResult
	 * runs from onPostExecute.
	 */
	ProgressBarDialog progressDialog;

	public IfscFetchTask(SinScreenBeneRegByBranchActivity activity,
			String selectedBank, String selectedState, String selectedDistrict,
			String searchText) {
		super();
		this.activity = activity;
		this.selectedBank = selectedBank;
		this.selectedState = selectedState;
		this.selectedDistrict = selectedDistrict;
		this.searchText = searchText;
	}

	protected String fetchIfsc(Void... x) {
		String respData = BankDataLoader.fetchIfscCodes(selectedBank,
				selectedState, selectedDistrict, searchText);
		return respData;
	}

	protected void showResult(String ifscData) {
		progressDialog.dismissDialog();
		// Error replies carry the five-letter prefix "false", which substring(5) drops. For
		// example, "falseNo branch found" is shown as "No branch found".
		if (ifscData.startsWith("false")) {
			AppUtils.showInfoDialog(activity, "Info", ifscData.substring(5),
					false);
		} else {
			// Party id, carded flag, auth type, bank name and new-customer flag come from the
			// intent that opened the branch screen. Mobile number, name, existing-bene flag, bank
			// index and registration type come from the activity's fields. The list screen
			// therefore receives the whole registration context.
			String partyid = activity.getIntent().getStringExtra("partyid");
			String partyCarded = activity.getIntent().getStringExtra(
					"partyCarded");
			// initiating activity SinScreenIFSCListActivity
			Intent intent = new Intent(activity, SinScreenIFSCListActivity.class);
			intent.putExtra("authtype",
					activity.getIntent().getStringExtra("authtype"));
			intent.putExtra("IFSC_DATA", ifscData);
			intent.putExtra("selectedBank", selectedBank);
			intent.putExtra("selectedState", selectedState);
			intent.putExtra("selectedDistrict", selectedDistrict);
			intent.putExtra("partyid", partyid);
			intent.putExtra("custmobno", activity.custMobNo);
			intent.putExtra("custName", activity.custName);
			intent.putExtra("existingBene", activity.existingBene);
			intent.putExtra("selectedBankIndex", activity.bankIndex);
			intent.putExtra("isnewcustomer", activity.getIntent()
					.getBooleanExtra("isnewcustomer", false));
			intent.putExtra("bankName",
					activity.getIntent().getStringExtra("bankName"));
			intent.putExtra("selectedregtype", activity.regType);
			activity.startActivity(intent);
		}
	}

	@Override
	protected String doInBackground(Void... x) {
		return fetchIfsc(x);
	}

	@Override
	protected void onPostExecute(String s) {
		showResult(s);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(this.activity,
				"Request in process, Please wait...");
		progressDialog.showDialog();
	}
}
