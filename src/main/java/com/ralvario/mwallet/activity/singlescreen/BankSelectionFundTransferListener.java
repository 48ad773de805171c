/*
 * Closes the options dialog and starts the fund transfer screen for the spinner's bank, passing
 * mobile number, bank index and bank name, but only when beneficiary data exists and
 * processSelection succeeds.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class BankSelectionFundTransferListener implements View.OnClickListener {

	final SinScreenBankSelectionActivity activity;
	private final Dialog dialog;

	BankSelectionFundTransferListener(SinScreenBankSelectionActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// A missing or empty shared list gets the general message, and processSelection is not
		// reached.
		if (WalletApi.beneList == null
				|| WalletApi.beneList.size() == 0) {
			AppUtils.showInfoDialog(activity.context, "Info",
					"Bene data not found", false);
			return;
		}
		if (activity.processSelection()) {
			// Index and name are both read from the spinner here, so they describe the same
			// selection.
			int selected = activity.bankSpinner.getSelectedItemPosition();
			Intent intent = new Intent(activity.context, SinScreenFundTransfer.class);
			intent.putExtra("custMobNo", activity.mobileNumber);
			intent.putExtra("selectedBankIndex", selected);
			intent.putExtra("selectedBankName", activity.bankSpinner
					.getSelectedItem().toString());
			activity.context.startActivity(intent);
		} else {
			AppUtils.showInfoDialog(activity.context, "Info",
					"Bene data not found for selected Bank",
					false);
		}
	}
}
