/*
 * Sends the bene request off the UI thread. onPreExecute shows a progress dialog, and
 * doInBackground takes the selected entry from filteredBenes, splits it on '$' and passes its
 * fields with the typed MPIN to WalletApi.addBeneficiary. onPostExecute dismisses the dialog,
 * clears the MPIN and picks a dialog from the returned status. On "success", OK leads through
 * SuccessDialogOkListener to Remittance. On a session timeout, it leads through
 * TimeoutDialogOkListener to login, and any other result gets an info dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BeneDeletionTask extends AsyncTask<Void, Void, String> {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so both must run on this same
	 * instance.
	 */
	ProgressBarDialog progressDialog;
	/**
	 * Package-visible so the two dialog listeners can start activities from it and finish it.
	 */
	final BeneDeletionListActivity activity;
	
	BeneDeletionTask(
			BeneDeletionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity,
				"Sending Bene deletion request, Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... arg0) {

		// Uses the static selectedIndex; an index outside filteredBenes makes elementAt throw
		// on the background thread.
		String beneDetail = (String) activity.filteredBenes.elementAt(BeneDeletionListActivity.selectedIndex);
		
		// Field 7 is taken as the bene name and field 2 as the account number, so an entry with
		// fewer than eight '$'-separated fields throws.
		String[] str = AppUtils.splitByAnyChar(beneDetail, "$");
		String beneName = str[7];
		String bankAccountNo = str[2];
		// The mobile number comes from a static of the list activity, not from the selected entry.
		String domesticMobNo = BeneDeletionListActivity.fetchMobNo;
		// The MPIN is read at send time and cleared only in onPostExecute, after the request has
		// returned.
		String mpin = activity.mpinField.getText().toString();

		PartyDetails partyDetails = activity.findSelectedBene();
		
		String mobNoStr = partyDetails.getPartyId();
		String cardedStr = partyDetails.getCarded();
		
		// The returned string alone selects the branch taken in onPostExecute.
		String status = WalletApi.addBeneficiary(mobNoStr, cardedStr, beneName, bankAccountNo, domesticMobNo, mpin);
		
		return status;

	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismissDialog();
		activity.mpinField.setText("");

		// Checked in order: "success", "sessiontimedout", "invalidresponse", then any "Error:"
		// prefix shown as is. Anything else shows WalletApi.responseMessage.
		if (result.equals("success")) {
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// Not cancelable, so pressing OK is the only way off this dialog and on to Remittance.
			dialog.setCancelable(false);

			TextView messageText = (TextView) dialog.findViewById(R.id.lblTitle);
			messageText.setText("Info");
			messageText = (TextView) dialog.findViewById(R.id.lblMsg);
			// Shows the message WalletApi kept from the call instead of the status string.
			messageText.setText(WalletApi.responseMessage);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

			btnOk.setOnClickListener(new SuccessDialogOkListener(this,
					dialog));

			dialog.show();
		} else if (result.equals("sessiontimedout")) {
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);

			TextView messageText = (TextView) dialog.findViewById(R.id.lblTitle);
			messageText.setText("Info");
			messageText = (TextView) dialog.findViewById(R.id.lblMsg);
			messageText.setText("Session Timed Out.");
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

			// This dialog's OK clears the session key and returns to the login screen.
			btnOk.setOnClickListener(new TimeoutDialogOkListener(this, dialog));

			dialog.show();
		} else if (result.equals("invalidresponse"))
			AppUtils.showInfoDialog(activity, "Info",
					"Please contact Fino Help desk!", false);
		else if (result.startsWith("Error:")) 
			AppUtils.showInfoDialog(activity, "Info", result, false);
		else
			AppUtils.showInfoDialog(activity, "Info", WalletApi.responseMessage, false);
	}
}
