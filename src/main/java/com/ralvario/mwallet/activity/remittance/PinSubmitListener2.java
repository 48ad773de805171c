/*
 * Handles the OTP submit button in the account-to-cash flow. The entered value is checked with
 * Validator.validateOtp and the field is cleared either way. A rejected value opens an error
 * dialog stored in a static field of AccountToCashActivity, which ErrorDialogDismissListener later
 * closes. An accepted value closes the authentication dialog, cancels the PIN timeout, and sends
 * the OTP through RemittanceRequestTask.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Validator;

class PinSubmitListener2 implements View.OnClickListener
{
	private final EditText pinField;
	final AccountToCashActivity activity;

	PinSubmitListener2(AccountToCashActivity accountToCashActivity, EditText accountPinField)
	{
		activity = accountToCashActivity;
		pinField = accountPinField;
	}

	@Override
	public void onClick(View v) 
	{
		String pin = pinField.getText().toString();	        		
		String result = "";

		result = Validator.validateOtp(pin);
		// Cleared before branching, so the user always re-types after a rejection.
		pinField.setText("");

		if(result.startsWith("false"))
		{
			// Kept in a static field so the dismiss listener can reach it without a reference to
			// this dialog.
			AccountToCashActivity.otpErrorDialog = new Dialog(activity.context);				
			AccountToCashActivity.otpErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			AccountToCashActivity.otpErrorDialog.setContentView(R.layout.dialog_one_btn_layout);
			AccountToCashActivity.otpErrorDialog.setCancelable(false);			

			TextView lblTitle = (TextView) AccountToCashActivity.otpErrorDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");		
			TextView lblMsg = (TextView) AccountToCashActivity.otpErrorDialog.findViewById(R.id.lblMsg);
			// The validator's result starts with "false"; dropping those five characters leaves
			// the message to show.
			lblMsg.setText(result.substring(5));

			Button btnOk = (Button) AccountToCashActivity.otpErrorDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new ErrorDialogDismissListener(this));
			AccountToCashActivity.otpErrorDialog.show();

		}
		else
		{	        			
			activity.authDialog.dismiss();
			// The timeout is removed before the request starts so it cannot fire while
			// verification is running.
			activity.handler.removeCallbacks(activity.pinTimeoutTask);	            			
			// Type "1" makes RemittanceRequestTask submit this OTP for verification.
			new RemittanceRequestTask(activity, "1", pin).execute(new Void[0]);		        			
		}	        		
	}

	
}
