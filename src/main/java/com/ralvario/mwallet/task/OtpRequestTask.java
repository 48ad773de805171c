/*
 * Requests a reversal OTP in the background and then collects it from the user. doInBackground
 * calls InsuranceService.makePayment with the stored customer's mobile number and the MPIN. On
 * "success" a dialog takes a masked four-digit OTP, and its OK listener checks the entry with
 * validateOtp before calling submitReversal, which starts ReversalSubmitTask. Any other result
 * goes to the activity response dialog, so the context must be a SherlockActivity.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;

public class OtpRequestTask extends AsyncTask<Void, Void, String> {
	ProgressBarDialog progressDialog;
	Context context;
	String mpin;
	/**
	 * OtpOkListener sets this before submitReversal runs; it is null until then.
	 */
	protected String otp;
	
	public OtpRequestTask(Context context1, String mpin) {
		context = context1;
		this.mpin = mpin;
	}
	
	 void submitReversal() {
		 new ReversalSubmitTask(context, otp).execute();		
	}
	
	/**
	 * The checks run in order and the first failure wins. For example, "12" is not blank but fails
	 * the length check, so it yields "falseOTP should be 4 digits", and callers strip the "false"
	 * prefix before display.
	 */
	final String validateOtp(String otp) {
		if (!Validator.isNotBlank(otp)){
			return "falseOTP is mandatory";
		}else if (!Validator.hasMinTrimmedLength(otp, 4)){
			return "falseOTP should be 4 digits";
		}else if (!Validator.isWithoutHyphen(otp)){
			return "falsePlease enter valid OTP";
		}else{
			return "true";
		}
	}
	
	protected String generateOtp(Void... avoid) {
		// customerDetails must already be filled, since getMobileNo is called on it without a null
		// check.
		return InsuranceService.makePayment(InsuranceService.customerDetails.getMobileNo(), mpin);
	}
	
	protected void showOtpDialog(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();
		if (result.equals("success")) {
			Dialog dialog1 = new Dialog(context);
			// Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
			dialog1.requestWindowFeature(1);
			dialog1.setContentView(R.layout.dialog_input_layout);
			dialog1.setCancelable(true);
			((TextView) dialog1.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) dialog1.findViewById(R.id.lblMsg)).setText("Reversal OTP generated successfully, \nPlease enter OTP");
			EditText etInput = (EditText) dialog1.findViewById(R.id.etInput);
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
			// The filter caps entry at four characters, and validateOtp requires at least four, so
			// exactly four are accepted.
			etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
			Button btnOk = (Button) dialog1.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OtpOkListener(this,etInput,dialog1));
			Button btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OtpCancelListener2(this,dialog1));
			dialog1.show();
		} else{
			AppUtils.showActivityResponseDialog((SherlockActivity) context, result);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return generateOtp(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showOtpDialog(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in Process, Please wait...");
		progressDialog.showDialog();
	}
	
}
