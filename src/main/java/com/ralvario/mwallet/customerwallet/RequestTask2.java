/*
 * Sends a transaction for P_to_P off the UI thread through TransactionService.sendTransaction. It
 * uses the looked-up mobile, the owner's MPIN and bene mobile, and the given amount and type. On a
 * reply starting with "success" it strips that prefix and picks the next step by type: "0" shows
 * an info dialog, "1" and "4" ask for missed-call input, "2" prompts for a missed call, and "3"
 * shows the continue dialog. Other replies clear the mobile and amount fields and show a response
 * dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.TransactionService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class RequestTask2 extends AsyncTask<Void, Void, String>
{
	final P_to_P	owner;
	ProgressBarDialog		progress;
	String	amount, type;
	Dialog	dialog;

	String sendRequest(Void... params)
	{
		// Type "4" is sent to the server as type "1"
		String requestType = type.equals("4") ? "1" : type;

		TransactionService service = TransactionService.getInstance();
		
		return service.sendTransaction(WalletApi.lookupMobileNo, owner.mpin, owner.beneMobile, amount, requestType);
	}

	void showResult(String result)
	{
		super.onPostExecute(result);
		progress.dismiss();
		// SubmitClickListener3 passes a null dialog when confirmFlag is "N", so a dialog is only
		// closed on the confirm path.
		if(dialog != null && Constants.confirmFlag.equalsIgnoreCase("Y")) 
			dialog.dismiss();
		
		// A successful reply with a type other than "0" to "4" leads to no further dialog.
		if (result.startsWith("success")) {
			// Removes the 7-character "success" prefix before showing the rest.
			String strResult = result.substring(7);
			
			// Dispatch uses the original type, so "4" still reaches showMissedCallInputDialog even though "1"
			// was sent.
			if (type.equals("0")) {
				owner.showOneButtonDialog(owner.context, "Info", strResult, false);
			} else if (type.equals("1") || type.equals("4")) {
				owner.showMissedCallInputDialog(strResult, type);
			} else if (type.equals("2")) {
				owner.showMissedCallPrompt(type);
			} else if (type.equals("3")) {
				owner.showContinueMissedCallDialog(type);
			}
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
		progress = new ProgressBarDialog(owner, "Request in progress, please wait...");
		progress.show();
	}

	RequestTask2(P_to_P owner, Dialog dialog, String type, String amount)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.type = type;
		this.amount = amount;
	}

}
