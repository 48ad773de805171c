/*
 * Runs a verification request for P_to_P off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground adjusts the mobile number and calls TransactionService.verifyOtp, and
 * onPostExecute passes the reply to showResult. A reply starting with "success" is shown as an
 * info dialog. Any other reply clears the owner's mobile and amount fields and is shown as a
 * response dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.TransactionService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class AccountLookupTask extends AsyncTask<Void, Void, String>
{
	final P_to_P	owner;
	ProgressBarDialog		progress;
	String accountNo, type;
	String mobileNo;
	
	String sendRequest(Void... params)
	{
		// Add the country code to a bare 10 or 11 digit number
		if(mobileNo.length() < 12 && mobileNo.length() > 9)
			mobileNo = "91" + mobileNo;
		
		TransactionService service = TransactionService.getInstance();
		return service.verifyOtp(accountNo, type, mobileNo);
	}

	void showResult(String result)
	{
		super.onPostExecute(result);
		progress.dismiss();
		
		if (result.startsWith("success")) {
			// Drops the 7-character "success" prefix, so a reply "successDone" is shown as "Done".
			String strResult = result.substring(7);
			owner.showOneButtonDialog(owner.context, "Info", strResult, false);
		} else {
			owner.mobileInput.setText("");
			owner.amountInput.setText("");
			AppUtils.showActivityResponseDialog(owner, result);
		}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progress = new ProgressBarDialog(owner.context, "Request in progress, please wait...");
		progress.show();
	}

	AccountLookupTask(P_to_P owner, String accountNo, String type, String mobileNo)
	{
		this.owner = owner;
		this.accountNo = accountNo;
		this.type = type;
		this.mobileNo = mobileNo;
	}

}
