/*
 * Checks the OTP typed into the enrollment PIN field. If Validator rejects it, an info dialog
 * shows the reason. If it is accepted, the pending poll task is cancelled and the enrollment
 * request is sent in mode "1" with that OTP.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Validator;

class ValidateInputClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Context context;
	
	ValidateInputClickListener(Enrollment enrollmentArgument,Context contextValue) {
		enrollment=enrollmentArgument;
		context=contextValue;
	}
	
	@Override
	public void onClick(View arg0) {
		String otpValue = enrollment.pinInput.getText().toString().trim();
		String resultVal = Validator.validateOtp(otpValue);
		// The field is cleared on both outcomes, so a rejected OTP has to be typed again in full.
		enrollment.pinInput.setText("");
		if (resultVal.startsWith("false")) {
			// Stored in the static Enrollment.dialog so that DialogOkClickListener can dismiss
			// this same dialog from its OK button.
			Enrollment.dialog = new Dialog(context);
			Enrollment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Enrollment.dialog.setContentView(R.layout.dialog_one_btn_layout);
			Enrollment.dialog.setCancelable(false);
			TextView titleView = (TextView) Enrollment.dialog.findViewById(R.id.lblTitle);
			titleView.setText("Info");
			TextView textView = (TextView) Enrollment.dialog
					.findViewById(R.id.lblMsg);
			// The validator's failure result begins with the 5-character word "false", and the
			// reason follows it. For example, "falseInvalid OTP" displays "Invalid OTP".
			textView.setText(resultVal.substring(5));
			Button closeBtn = (Button) Enrollment.dialog.findViewById(R.id.btnOk);
			closeBtn.setOnClickListener(new DialogOkClickListener(this));
			Enrollment.dialog.show();
		} else {
			enrollment.inputDialog.dismiss();
			enrollment.handler.removeCallbacks(enrollment.pollTask);// Stop
																		// timeout
																		// task
			new EnrollmentRequestTask(enrollment,"1",otpValue).execute();
		}
	}
 

}
