/*
 * Sends a bene deletion request for BeneDeletionFragment off the UI thread; onPreExecute shows a
 * progress dialog and showResult dismisses it. deleteBene reads the MPIN and the default bene
 * party, then calls the remittance client with the fragment's nickname, bene code and customer
 * mobile. Only the exact reply "Successful" opens a one-button dialog, and its OK is handled by
 * DeleteDoneClickListener, which updates the fragment's lists. Any other reply goes to a response
 * dialog.
 */
package com.ralvario.mwallet.customerwallet;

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

class BeneDeleteTask extends AsyncTask<Void, Void, String>
{
	final BeneDeletionFragment	owner;
	ProgressBarDialog			progress;

	BeneDeleteTask(BeneDeletionFragment beneDeletion)
	{
		this.owner = beneDeletion;
	}

	String deleteBene(Void... params)
	{
		String mpin = owner.mpinEdit.getText().toString();

		// findDefaultBene supplies the party id and carded flag that are sent with the request.
		PartyDetails partyDetails = owner.findDefaultBene();
		String partyId = partyDetails.getPartyId();
		String carded = partyDetails.getCarded();

		RemittanceClient client = RemittanceClient.getInstance();
		String result = client.addBeneficiary(owner.nickName, carded, partyId, owner.beneCode, mpin, owner.custMobileNo);

		return result;
	}

	void showResult(String result)
	{
		progress.dismiss();
		// The MPIN field is cleared on both success and failure.
		owner.mpinEdit.setText("");

		if (result.equals("Successful")) {
			final Dialog dialog = new Dialog(owner.context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// The dialog can't be cancelled, so the user must press OK, which runs
			// DeleteDoneClickListener's follow-up.
			dialog.setCancelable(false);

			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");

			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText(result);

			Button dismissButton = (Button) dialog.findViewById(R.id.btnOk);
			dismissButton.setOnClickListener(new DeleteDoneClickListener(this, dialog));
			dialog.show();
		} else {
			AppUtils.showActivityResponseDialog(owner.getActivity(), result);
		}

	}

	@Override
	protected String doInBackground(Void... params)
	{
		return deleteBene(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		progress = new ProgressBarDialog(owner.context, "Sending Bene deletion request, Please wait...");
		progress.showDialog();
	}
}
