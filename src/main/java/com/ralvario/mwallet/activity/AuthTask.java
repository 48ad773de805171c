/*
 * Runs a customer registration call off the UI thread and turns the server's reply into a dialog
 * on the Enrollment screen. onPreExecute shows a progress dialog, and doInBackground reads the
 * form fields directly from the Enrollment instance and calls WalletApi.registerCustomer.
 * onPostExecute then dismisses the progress dialog and branches on the reply's leading characters.
 * On success for auth type "4", it also posts AuthSuccessRedirectRunnable through a Handler stored
 * on Enrollment after Constants.timeoutMillis.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;

public class AuthTask extends AsyncTask<Void, Void, String> {
    final Enrollment enrollment;
    /**
     * Accepted values are "1", "2" and "4". Any other value makes the background step return
     * "Invalid auth type" without calling the service.
     */
    String authType;
    String authResult;
	/**
	 * Created in the constructor, shown in onPreExecute, and dismissed in handleAuthResult before
	 * any result dialog appears.
	 */
	com.ralvario.mwallet.util.ProgressBarDialog progressDialog;

	public AuthTask(Enrollment enrollment, String authType) {
        this.enrollment = enrollment;
        this.authType = authType;
		progressDialog = new com.ralvario.mwallet.util.ProgressBarDialog(enrollment,
				"Request in process, Please wait.");
	}

    /**
     * genderValue must be non-empty, because only its first character is sent. The number is sent
     * as "91" followed by mobile, and the birth date is fixed at "19900101".
     */
    protected String performAuth(Void ... args) {
         if(authType.equals("1")||authType.equals("2")){
        authResult=com.ralvario.mwallet.util.WalletApi.registerCustomer(enrollment.selectedBank, enrollment.name,
                "91"+enrollment.mobile,"19900101",enrollment.genderValue.charAt(0),enrollment.address1,enrollment.address2,
                enrollment.city,enrollment.selectedDistrict,enrollment.selectedState,enrollment.pinCode,enrollment.enrollAuthType,authType,0);
         } else if(authType.equals("4")){
             // Type "4" registers with auth type "1" sent to the service; the "4" is kept only
             // locally, to decide on the delayed redirect after success.
             authResult=com.ralvario.mwallet.util.WalletApi.registerCustomer(enrollment.selectedBank, enrollment.name,
                     "91"+enrollment.mobile,"19900101",enrollment.genderValue.charAt(0),enrollment.address1,enrollment.address2,
                     enrollment.city,enrollment.selectedDistrict,enrollment.selectedState,enrollment.pinCode,enrollment.enrollAuthType,"1",0);
         }else{
             return "Invalid auth type";
         }
        return authResult;
	}

	/**
	 * result must be non-null, because each branch calls startsWith on it. Prefixes are tested in
	 * order, and most branches drop the four-character prefix before showing the rest; for
	 * example, "failNo record" shows "No record".
	 */
	protected void handleAuthResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();
		if (result.startsWith("succ")) {
			enrollment.showPinDialog(enrollment, "Alert", result.substring(4));
			// A new Handler is created on each success and stored with the runnable on Enrollment.
			// For types "1" and "2", the runnable is stored but not posted.
			enrollment.handler = new Handler();
			enrollment.pollTask = new AuthSuccessRedirectRunnable(this);
			if(authType.equals("4"))
            enrollment.handler.postDelayed(enrollment.pollTask, com.ralvario.mwallet.util.Constants.timeoutMillis);
		} else if (result.startsWith("101")) {
			enrollment.showMissedCallInstruction(enrollment);
		} else if(result.startsWith("fail")){
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info",
					result.substring(4), false);
        }else if (result.startsWith("exce")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", result.substring(4), false);
		} else if(result.startsWith("Erro")){
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info",
					result.substring(6), false);
		} else if (result.startsWith("sess")) {
			final Dialog logoutDialog = new Dialog(enrollment);
			logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logoutDialog.setContentView(R.layout.dialog_one_btn_layout);
			logoutDialog.setCancelable(false);
			TextView content = (TextView) logoutDialog.findViewById(R.id.lblTitle);
			content.setText("Info");
			TextView message = (TextView) logoutDialog.findViewById(R.id.lblMsg);
			message.setText(com.ralvario.mwallet.util.WalletApi.responseMessage);
			Button okButton = (Button) logoutDialog.findViewById(R.id.btnOk);
			okButton.setOnClickListener(new AuthSessionLoginListener(this,logoutDialog));
			logoutDialog.show();
		} else if (result.startsWith("Invalid auth type")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info",
					"Invalid auth type", false);
		} else {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info",
					"Sorry!! This service is currently unavailable.", false);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return performAuth(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleAuthResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.showDialog();
	}
}
