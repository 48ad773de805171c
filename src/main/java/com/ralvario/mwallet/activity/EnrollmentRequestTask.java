/*
 * Submits the KYC enrollment data, including the photos and proof types held on the Enrollment
 * screen, in a background call to WalletApi.submitKycWithMisscall, and reports the outcome on that
 * screen. The progress dialog is shown in onPreExecute and dismissed before the reply is examined.
 * The reply's leading characters choose the dialog. A success reply leads to LoginFragmentActivity
 * and a session reply leads to LoginScreen, each through a non-cancelable one-button dialog.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;

public class EnrollmentRequestTask extends AsyncTask<Void, Void, String> {
    final Enrollment enrollment;
    /**
     * requestCode and requestValue are passed unchanged to the service call, as its last and
     * fourth arguments respectively.
     */
    String requestCode = "";
    String requestValue = "";
	com.ralvario.mwallet.util.ProgressBarDialog progressDialog;

	public EnrollmentRequestTask(Enrollment enrollment, String requestCode, String requestValue) {
        this.enrollment = enrollment;
        this.requestCode = requestCode;
        this.requestValue = requestValue;
		progressDialog = new com.ralvario.mwallet.util.ProgressBarDialog(enrollment,
				"Request in process, Please wait.");
	}

    protected String callService(Void ... args) {
		// The subscription and transaction ids are read from static WalletApi fields when the
		// background step runs, so whatever those fields hold at that moment is what gets sent.
		String subId = com.ralvario.mwallet.util.WalletApi.subscriptionId;
		String transId = com.ralvario.mwallet.util.WalletApi.transId;
		return com.ralvario.mwallet.util.WalletApi
                .submitKycWithMisscall(enrollment.selectedBank, subId, transId, requestValue, enrollment.mobile, enrollment.kycPhoto,
                        enrollment.addressProofType, enrollment.idProofPhoto, enrollment.secondaryProofType, enrollment.addressPhoto, enrollment.enrollAuthType, requestCode);
	}

	/**
	 * result must be non-null. Prefixes are tested in order and the first match wins. "fail" shows
	 * the reply after its four-character prefix and "Erro" shows it after six characters. "exce",
	 * "bloc", "inco" and "OTP already" all show the static WalletApi.responseMessage instead of
	 * the reply.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();
		// The success dialog cannot be cancelled, so its OK button, which opens
		// LoginFragmentActivity, is the only way to leave it.
		if (result.startsWith("succ")) {
			final Dialog logoutDialog = new Dialog(enrollment);
			logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logoutDialog.setContentView(R.layout.dialog_one_btn_layout);
			logoutDialog.setCancelable(false);
			TextView content = (TextView) logoutDialog.findViewById(R.id.lblTitle);
			content.setText("Info");
			TextView message = (TextView) logoutDialog.findViewById(R.id.lblMsg);
			message.setText(com.ralvario.mwallet.util.WalletApi.responseMessage);
			Button okButton = (Button) logoutDialog.findViewById(R.id.btnOk);
			okButton.setOnClickListener(new LoginActivityRedirectListener(this, logoutDialog));
			logoutDialog.show();
		} else if (result.startsWith("fail")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", result.substring(4), false);
		} else if (result.startsWith("exce")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", com.ralvario.mwallet.util.WalletApi.responseMessage, false);
		} else if (result.startsWith("Erro")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", result.substring(6), false);
		} else if (result.startsWith("bloc")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", com.ralvario.mwallet.util.WalletApi.responseMessage, false);
		} else if (result.startsWith("inco")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", com.ralvario.mwallet.util.WalletApi.responseMessage, false);
		} else if (result.startsWith("OTP already")) {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info", com.ralvario.mwallet.util.WalletApi.responseMessage, false);
		} else if(result.startsWith("sess")){
            final Dialog logoutDialog = new Dialog(enrollment);
            logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoutDialog.setContentView(R.layout.dialog_one_btn_layout);
            logoutDialog.setCancelable(false);
            TextView content = (TextView)logoutDialog.findViewById(R.id.lblTitle);
            content.setText("Alert");
            TextView message = (TextView)logoutDialog.findViewById(R.id.lblMsg);
            message.setText(com.ralvario.mwallet.util.WalletApi.responseMessage);
            Button okButton = (Button)logoutDialog.findViewById(R.id.btnOk);
            okButton.setOnClickListener(new LoginScreenRedirectListener(this,logoutDialog));
            logoutDialog.show();
        } else {
			com.ralvario.mwallet.util.AppUtils.showInfoDialog(enrollment, "Info",
					"Sorry!! This service is currently unavailable.", false);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return callService(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.showDialog();
	}
}
