/*
 * Runs the beneficiary deletion request off the UI thread: onPreExecute shows a progress dialog,
 * doInBackground reads the MPIN and selected beneficiary from the activity and sends them through
 * RemittanceClient, and onPostExecute closes the progress dialog and reports the result. A
 * "Successful" reply opens a non-cancelable dialog whose OK leads to the Remittance screen; any
 * other reply goes to the shared response dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

@SuppressWarnings("rawtypes")
class BeneDeletionTask extends AsyncTask {

	ProgressBarDialog progressDialog;
	final SinscreenBeneDeletionActivity activity;

	BeneDeletionTask(SinscreenBeneDeletionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Object... params) {
		// The raw AsyncTask passes Object varargs; this bridge casts them to Void[] and forwards
		// to the typed overload, where the work happens.
		return doInBackground((Void[]) params);
	}

	protected String doInBackground(Void... params) {
		String mPin, carded, partyId, result;

		mPin = activity.mpinField.getText().toString();
		// carded and partyId come from this PartyDetails; accountNo and beneId were set by the
		// beneficiary spinner listener.
		PartyDetails partyDetails = activity.findSelectedBene();
		carded = partyDetails.getCarded();
		partyId = partyDetails.getPartyId();

		result = RemittanceClient.getInstance().addBeneficiary(
				activity.accountNo, carded, partyId, activity.beneId, mPin,
				activity.custMobNo);
		return result;
	}

	@Override
	protected void onPostExecute(Object param) {
		// Same bridge for the result, casting it back to the String that doInBackground returned.
		onPostExecute((String) param);
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(String response) {
		progressDialog.dismiss();

		// The MPIN field is cleared on every outcome, so a retry needs the PIN typed again.
		activity.mpinField.setText("");

		if (response.equals("Successful")) {
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			lblTitle.setText("Info");
			lblMsg.setText(response);
			btnOk.setOnClickListener(new DeletionSuccessOkListener(this, dialog));
			dialog.show();

		} else {
			AppUtils.showActivityResponseDialog(activity, response);
		}
	}
}
