/*
 * Requests an OTP in the background, behind a progress dialog, by sending the vehicle owner's
 * personal details, the vehicle temp id, an optional front photo and the premium. On "success" it
 * opens the activity's OTP dialog; any other string goes to the shared response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;

class OtpRequestTask extends AsyncTask 
{
	final VehicleInsuranceScreen4Activity activity;
	ProgressBarDialog progressDialog;
	
	OtpRequestTask(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	
	protected String requestOtp(Void... v)
	{
		String frontData = "";
		// Without a front photo an empty string is sent, and unlike the image submit task this
		// task leaves the photo field set.
		if (activity.frontPhoto != null){
			frontData = AppUtils.toBase64String(activity.frontPhoto);
		}
		
		// The two calls differ only in the seventeenth argument: the fixed string "1000" when the
		// confirm flag is "N" in any case, otherwise the text in the MPIN input.
		if (Constants.confirmFlag.equalsIgnoreCase("N"))
		{
			// The date of birth is reformatted month first before sending. Every other value is
			// the raw text of its field or a selection stored by the spinner and list listeners.
			return activity.dataManager.submitPersonalDetails(frontData, activity.dataManager.selectedVehicle.getTmpId(), 
				activity.mobileNo.getText().toString(), activity.selectedValue, 
				activity.firstName.getText().toString(), activity.middleName.getText().toString(), activity.lastName.getText().toString(), 
				AppUtils.formatDateMonthFirst(activity.dateOfBirth), activity.selectedType, activity.emailField.getText().toString(), 
				activity.address1Field.getText().toString(), activity.address2Field.getText().toString(), 
				activity.pinCodeField.getText().toString(), activity.stateName, activity.engineNo.getText().toString(), activity.frameNo.getText().toString(), 
				"1000", activity.dataManager.vehicleModel.getTotalPremiumCharges());
		}
		else{
			return activity.dataManager.submitPersonalDetails(frontData, activity.dataManager.selectedVehicle.getTmpId(), 
					activity.mobileNo.getText().toString(), activity.selectedValue, 
					activity.firstName.getText().toString(), activity.middleName.getText().toString(), activity.lastName.getText().toString(), 
					AppUtils.formatDateMonthFirst(activity.dateOfBirth), activity.selectedType, activity.emailField.getText().toString(), 
					activity.address1Field.getText().toString(), activity.address2Field.getText().toString(), 
					activity.pinCodeField.getText().toString(), activity.stateName, activity.engineNo.getText().toString(), activity.frameNo.getText().toString(), 
					activity.mpinInput.getText().toString(), activity.dataManager.vehicleModel.getTotalPremiumCharges());
		}
	}
	
	protected void showOtpResult(String response)
	{
		progressDialog.cancel();
		if (response.equals("success")){
			activity.showOtpDialog();
		}else{
			AppUtils.showContextResponseDialog(activity, response);
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		// Expects a Void array, as passed by execute(new Void[0]).
		return requestOtp((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showOtpResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity, "Requesting OTP, Please wait... ");
		progressDialog.showDialog();		
	}
}
