/*
 * Handles the confirm click of the MPIN dialog in online bill payment. After checks on pause
 * state, network and MPIN, it starts a PaymentRequestTask built from the activity's selected
 * biller, entered field values and amounts.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class PayConfirmClickListener implements View.OnClickListener{

	final OnlineBillPaymentActivity activity;
	private final EditText mpinInput;
	private final Dialog dialog;
	
	PayConfirmClickListener(OnlineBillPaymentActivity act, EditText inputVal, Dialog dlg){
		activity = act;
		mpinInput = inputVal;
		dialog = dlg;
	}
	
	public void onClick(View v) 
	{
		// While Constants.isPaused is set, the MPIN text is cleared and the ChangeMPin screen
		// opens instead of paying, and the dialog stays open.
		if (Constants.isPaused) {
			mpinInput.setText("");
			Intent i = new Intent(activity.context, ChangeMPin.class);
			activity.startActivity(i);
		}
		else if (!AppUtils.isNetworkAvailable(activity.context))
		{
			AppUtils.showInfoDialog(activity.context,"Info", activity.getResources().getString(R.string.network_unavailable),false);
		} else 
		{
			String mpin = mpinInput.getText().toString();
			// When confirmFlag is N, the entered text is replaced by a fixed MPIN and validation
			// is skipped; otherwise validateMpin must pass.
			if(Constants.confirmFlag.equalsIgnoreCase("N")){
				mpin = "1000";
			}
			else{
				//validate
				String msg = Validator.validateMpin(mpin);
				// validateMpin reports a failure as "false" followed by the message. substring(5)
				// strips that prefix, so "falseInvalid MPIN" is shown as "Invalid MPIN".
				if(msg.startsWith("false"))
				{
					AppUtils.showInfoDialog(activity.context, "Info", msg.substring(5),false);
					mpinInput.setText("");
					return;
				}
			}
			// The subscriber code is passed twice. The biller id comes from the spinner position
			// that BillerSelectionListener stored in processIdPos.
			PaymentRequestTask task = new PaymentRequestTask(activity.context, mpin, 
					2 , activity.subscriberCode, 
					activity.subscriberCode, ((Biller_Details) activity.billerDetailList.get(activity.processIdPos)).getBILLER_ID(), 
					activity.collectFieldValues(),activity.amt,activity.charges);
			task.execute();
			// The dialog closes only on this path, after the task has started.
			dialog.dismiss();
		}
	}
}
