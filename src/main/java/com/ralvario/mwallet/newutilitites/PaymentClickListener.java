/*
 * Pay-button handler for MobileTopUpFragment that checks pause state, network and MPIN, then runs
 * PaymentRequestTask and closes the dialog. The request carries the fragment's numbers, the
 * selected biller, the field values, the amount and the charges. When Constants.isPaused is set,
 * it clears the MPIN and opens ChangeMPin instead of paying.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

// Click listener for the Pay button
class PaymentClickListener implements View.OnClickListener
{
	final MobileTopUpFragment fragment;
	private final EditText mpinField;
	private final Dialog dialog;

	PaymentClickListener(MobileTopUpFragment topUpFragment, EditText pinField,
			Dialog dialog) {
		fragment = topUpFragment;
		mpinField = pinField;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// check stays 0 unless MPIN validation fails, and only a failure skips the payment.
		int check = 0;
		if (Constants.isPaused) 
		{
			mpinField.setText("");
			fragment.startActivity(new Intent(fragment.context, ChangeMPin.class));
		}
		else if (!AppUtils.isNetworkAvailable(fragment.context)) 
		{
			AppUtils.showInfoDialog(fragment.context, "Info", 
					fragment.getResources().getString(R.string.network_unavailable), false);
		} 
		
		else {

			String mpinvalue;
			mpinvalue = mpinField.getText().toString();

			// When confirmFlag is N, no MPIN is asked for and a fixed value is sent in its place.
			// Otherwise the typed MPIN must pass Validator.
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				mpinvalue = "1000";

			} else {
				String tokenError = Validator.validateMpin(mpinvalue);
				// validateMpin reports failure as a string starting with false. The message after
				// those five characters is shown, and the MPIN field is cleared.
				if (tokenError.startsWith("false")) {
					check = 1;
					AppUtils.showInfoDialog(fragment.context, "Info",
							tokenError.substring(5), false);
					mpinField.setText("");
				}
			}

			if (check == 0) {
				// Only MOBILE bookmarks the number and sends subscriberMobileNo; other categories send
				// customerMobileNo in both places. selectedBillerPosition must index billers.
				if (fragment.category.equalsIgnoreCase("MOBILE")) {
					AppUtils.updateBookmark((Context) fragment.context,
							fragment.subscriberMobileNo);
					new PaymentRequestTask(fragment.context,
							mpinvalue, 1, fragment.customerMobileNo,
							fragment.subscriberMobileNo, ((Biller_Details) fragment.billers
							.get(fragment.selectedBillerPosition)).getBILLER_ID(),
							fragment.collectFieldValues(),
							fragment.amount, fragment.charges).execute();
					// The dialog is dismissed right after the task starts, not when it finishes.
					dialog.dismiss();
				} else {
					new PaymentRequestTask(fragment.context,
							mpinvalue, 1, fragment.customerMobileNo,
							fragment.customerMobileNo, ((Biller_Details) fragment.billers
									.get(fragment.selectedBillerPosition)).getBILLER_ID(),
									fragment.collectFieldValues(),
									fragment.amount, fragment.charges).execute();
					dialog.dismiss();
				}

			}
		}
	}
}
