/*
 * Validates the PAY button input of the confirmation dialog and starts the payment. A paused state
 * redirects to the MPIN change screen, and no network shows a message. Otherwise the typed amount
 * is checked for blankness, decimal places and available balance, and the MPIN is checked unless
 * confirmation is off. Only then is a PayBillTask started with the fragment's pendingBill. On any
 * failed check the dialog stays open.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class PayClickListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;
	private final Dialog dialog;
	private final EditText etMpin;
	private final EditText etAmount;

	PayClickListener(RegisterBillerFragment2 obj, Dialog dialog, EditText etMpin, EditText etAmount){
		this.obj = obj;
		this.dialog = dialog;
		this.etMpin = etMpin;
		this.etAmount = etAmount;
	}
	@Override
	public void onClick(View v) {
		// When Constants.isPaused is set, no payment is attempted; the MPIN is cleared and the
		// MPIN change screen opens instead.
		if(Constants.isPaused){
			dialog.dismiss();
			etMpin.setText("");
			obj.startActivity(new Intent( obj.context,
					ChangeMPin.class));
		}else if (!AppUtils.isNetworkAvailable(obj.context))
			AppUtils.showInfoDialog(
					obj.context,
					"Info",
					obj.getResources().getString(R.string.network_unavailable),
					false);
		else {
			String amountStr = etAmount.getText()
					.toString();
			// The parsed value is used only for the balance comparison; the task receives the
			// amount string exactly as typed.
			double amount = AppUtils.parseDoubleSafe(amountStr);

			if (amountStr.equals("")) {
				AppUtils.showInfoDialog(obj.context, "Info",
						"Amount cannot be blank.", false);
			} else if(amountStr.contains(".")){
				int index = amountStr.indexOf(".");
				String withdots = amountStr.substring(index);
				// withdots starts at the dot, so "10." has length 1 and is rejected, "10.5" and
				// "10.50" pass, and "10.505" has length 4 and is rejected.
				if(withdots.length()==1 || (withdots.length()>3))
					AppUtils.showInfoDialog(obj.context, "Info",
							"Please enter valid Amount with 2 decimal places.", false);
				else if(amount > AppUtils.parseDoubleSafe(
						WalletApi.balance.trim())) {
					AppUtils.showInfoDialog(obj.context, "Info",
							"Amount should not be greater than Available Balance.", false);
				} 
				else {
					String mpin = etMpin.getText()
					.toString();
					// With confirmation turned off, the MPIN field is hidden in the dialog and a
					// fixed value is sent without validation.
					if(Constants.confirmFlag.equalsIgnoreCase("N")){
						mpin = "1000";
					}
					else{
						String isValid = Validator
								.validateMpin(mpin);
						// validateMpin returns a string beginning with "false" on failure, and
						// substring(5) strips that prefix to leave the message to show.
						if (isValid.startsWith("false")) { 
							AppUtils.showInfoDialog(obj.context,
									"Info", isValid.substring(5), false);
							etMpin.setText("");
							return;
						}

					}
					new PayBillTask(obj.context, obj.payHandler,
							obj.mobileNo, amountStr, obj.pendingBill,
							mpin).execute();

					// The dialog closes only after the task has started; the early return above
					// keeps it open for a retry.
					dialog.dismiss();
				}
			} 
			
			else if(amount > AppUtils.parseDoubleSafe(
					WalletApi.balance.trim())) {
				AppUtils.showInfoDialog(obj.context, "Info",
						"Amount should not be greater than Available Balance.", false);
			}
			else {
				// Amounts without a dot take the same MPIN and task steps as the decimal branch
				// above.
				String mpin = etMpin.getText()
				.toString();
				if(Constants.confirmFlag.equalsIgnoreCase("N")){
					mpin = "1000";
				}
				else{
					String isValid = Validator
							.validateMpin(mpin);
					if (isValid.startsWith("false")) { 
						AppUtils.showInfoDialog(obj.context,
								"Info", isValid.substring(5), false);
						etMpin.setText("");
						return;
					}

				}
				new PayBillTask(obj.context, obj.payHandler,
						obj.mobileNo, amountStr, obj.pendingBill,
						mpin).execute();

				dialog.dismiss();
			}
		}
	}

}
