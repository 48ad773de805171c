/*
 * Uploads the captured engine-number and bike photos as Base64, along with the OTP, premium and
 * variant id, behind a progress dialog. On success it clears the vehicle model and shows the
 * service's last message. It also shows a non-cancelable dialog whose OK button returns to login.
 * Otherwise it shows the shared response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class InsuranceSubmitTask extends AsyncTask
{	
	final VehicleInsuranceScreen4Activity activity;
	ProgressBarDialog progressDialog;
	
	InsuranceSubmitTask(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	
	protected String submitRequest(Void... v)
	{
		String engineData = "";
		String bikeData = "";
		// Each photo is encoded and then its field cleared, so a repeat submit sends an empty
		// string for it unless a new photo has been captured.
		if (activity.engineNoPhoto != null){
			engineData = AppUtils.toBase64String(activity.engineNoPhoto);
			activity.engineNoPhoto = null;
		}
		if (activity.submitPhoto != null){
			bikeData = AppUtils.toBase64String(activity.submitPhoto);
			activity.submitPhoto = null;
		}
		return activity.dataManager.submitVehicleImages(engineData, bikeData, activity.otpInput.getText().toString(),
				activity.dataManager.vehicleModel.getTotalPremiumCharges(), activity.dataManager.vehicleModel.getVariantId());
	}
	
	protected void showResult(String response)
	{
		progressDialog.cancel();
		if (response.equals("success")){
			// Cleared only after doInBackground has already read the premium and variant id from
			// it.
			activity.dataManager.vehicleModel = null;
			AppUtils.showInfoDialogFlag(activity, "Info", InsuranceService.lastMessage, false);
			// call dialog
			final Dialog dialog = new Dialog(activity);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_one_btn_layout);
	        // Not cancelable, so the only way out is the OK button, which finishes the activity
	        // and opens login.
	        dialog.setCancelable(false);
	        
	        TextView heading = (TextView) dialog.findViewById(R.id.lblTitle);
	        heading.setText("Info");
	        
	        TextView content = (TextView) dialog.findViewById(R.id.lblMsg);
	        content.setText(InsuranceService.lastMessage);
	        
	        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
	        dialogButton.setOnClickListener(new LoginRedirectListener(this, dialog));
	        dialog.show();
		}else{
			AppUtils.showContextResponseDialog(activity, response);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Expects a Void array, as passed by execute(new Void[0]).
		return submitRequest((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity, "Processing Request, Please wait... ");
		progressDialog.showDialog();		
	}
}
