/*
 * Runs one master-data download off the UI thread for the two-wheeler insurance screen. The
 * constructor picks a progress message from downloadType and zeroes the counters on the
 * InsuranceService singleton. onPreExecute shows a progress dialog, and doInBackground calls
 * fetchMasterData with the same type. onPostExecute closes the dialog and either builds a count
 * message from those shared counters or passes the failure text to a response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class DownloadMasterDataTask extends AsyncTask<Void, Void, String> {
	final TwoWheelerInsurance insurance;
	ProgressBarDialog progressDialog;
	String progressMessage = "";
	int downloadType;
	InsuranceService dataManager;

	public DownloadMasterDataTask(TwoWheelerInsurance insurance,
			int downloadType) {
		super();
		this.insurance = insurance;
		this.downloadType = downloadType;

		// Only types 0, 1 and 3 get a message, matching what the list listener passes. Any other
		// value leaves the dialog text empty.
		if (downloadType == 0)
			progressMessage = "Downloading manufacturer Details, Please wait.";
		else if (downloadType == 1)
			progressMessage = "Downloading HP Details, Please wait.";
		else if (downloadType == 3)
			progressMessage = "Downloading Insurer Details, Please wait.";
			
		dataManager = InsuranceService.getInstance();
		
		// The counters are reset here so values left by an earlier download only reach this task's
		// success message if the fetch sets them again.
		dataManager.remainingRecords = 0;
		dataManager.recordTotal = 0;
	}

	protected String downloadInBackground(Void... arg) {
		InsuranceService dataManager = InsuranceService.getInstance();
		return dataManager.fetchMasterData(insurance, downloadType);
	}

	protected void showDownloadResult(String result) {
		progressDialog.cancel();

		// The fetch result is compared by value with "success". Any other string goes unchanged to
		// the response dialog.
		if (result.equals("success")) {
			String message = "";

			if (downloadType == 0)

			{
				// With recordTotal 40 and remainingRecords 12, this gives "40/12 Manufacturer Data
				// downloaded successfully".
				message = new StringBuilder().append(dataManager.recordTotal).append("/")
						.append(dataManager.remainingRecords)
						.append(" Manufacturer Data downloaded successfully")
						.toString();
			}
			else if (downloadType == 1) {
				message = new StringBuilder().append(dataManager.recordTotal).append("/")
						.append(dataManager.remainingRecords)
						.append(" HP Data downloaded successfully").toString();

			} 
			else {
				// Every type other than 0 and 1, including 3, gets the insurer wording.
				message = new StringBuilder().append(dataManager.recordTotal).append("/")
						.append(dataManager.remainingRecords)
						.append(" Insurer Data downloaded successfully")
						.toString();

			}

			AppUtils.showInfoDialog(insurance, "Info", message, false);
		} else {
			AppUtils.showContextResponseDialog(insurance, result);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(insurance, progressMessage);
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		return downloadInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showDownloadResult(result);
	}

}
