/*
 * Closes the dialog holding this button and opens the beneficiary registration screen for the bank
 * currently chosen in the spinner.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.WalletApi;

class BankSelectionBeneRegListener implements View.OnClickListener {

	final SinScreenBankSelectionActivity activity;
	private final Dialog dialog;

	BankSelectionBeneRegListener(SinScreenBankSelectionActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// The position is read once and sent as selectedBankIndex, next to the spinner's displayed
		// text as bankName; existingBene is true for every launch from this button.
		int selected = activity.bankSpinner.getSelectedItemPosition();
		
		Intent intent = new Intent(activity.context, SinScreenBeneRegActivity.class);
		intent.putExtra("custMobNo", activity.mobileNumber);
		intent.putExtra("existingBene", true);
		intent.putExtra("custName", WalletApi.customerName);
		intent.putExtra("bankName", activity.bankSpinner.getSelectedItem()
				.toString());
		intent.putExtra("selectedBankIndex", selected);

		activity.context.startActivity(intent);
	}
}
