/*
 * Submits a customer's OTP to change the mobile number registered to a customer URN, then reports
 * the outcome. doInBackground goes through executeRequest to requestMobileUpdate, which posts the
 * request and reduces the reply to a status string. showResult dismisses the progress dialog and
 * shows either a success message or showActivityResponseDialog.
 */
package com.ralvario.mwallet.task;

import android.content.Context;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class UpdateMobileTask extends AsyncTask<Void, Void, String> {

	Context context;
	ProgressBarDialog progressDialog;
	private String errorMessage;
	/**
	 * refTranId is sent as RefTranID. SubmitMobileUpdateClickListener fills it with the txnId
	 * returned by the earlier OTP request.
	 */
	String otp, customerUrn, newMobileNo, refTranId;

	public UpdateMobileTask(Context context, String customerUrn,
			String newMobileNo, String otp, String refTranId) {
		this.context = context;
		this.customerUrn = customerUrn;
		this.newMobileNo = newMobileNo;
		this.otp = otp;
		this.refTranId = refTranId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context,
				"Submitting OTP, Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		return executeRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	/**
	 * The parameters shadow the fields of the same names, while refTranId is still read from the
	 * field.
	 */
	private String requestMobileUpdate(String customerUrn, String newMobileNo,
			String otp) {
		String result = "";
		try {
			Hashtable<String, String> request = new Hashtable<String, String>();

			String xmlData = "<Request>" + "<AgentMobileNo>"
					+ WalletApi.mobileNo + "</AgentMobileNo>" + "<CustomerURN>"
					+ customerUrn + "</CustomerURN>" + "<NewMobileNo>"
					+ newMobileNo + "</NewMobileNo>" + "<OTPPin>" + otp
					+ "</OTPPin>" + "<RefTranID>" + refTranId + "</RefTranID>"
					+ "<InnerMethod>19</InnerMethod>" + "</Request>";
			xmlData = WalletApi.buildEnvelope(xmlData, "42");

			request.put("XmlData", xmlData);

			WalletApi.resetResponseState();
			result = HttpHelper.postForm(Constants.userName + "ProcessRequest",
					request);

			if (!result.startsWith("Error:")) {
				result = WalletApi.decodeEncryptedResponse(result);
				String replyCode = WalletApi.extractXmlTag("ReplyCode", result);
				errorMessage = WalletApi.extractXmlTag("strResponse", result);

				// Codes are trimmed before comparing, and -3 is turned into a session timeout
				// rather than a plain failure.
				if (replyCode.trim().equals("0")) {
					result = "success";
				} else if (replyCode.trim().equals("-3")) {
					errorMessage = "Session Timed Out";
					result = "sessiontimedout";
				} else {
					result = "fail" + errorMessage;
				}

			}

		} catch (Exception ex) {
			// The result becomes "fail", then the exception text, then whatever result held, so a
			// failure after the post also carries the reply text.
			result = "fail" + ex + result;

		}
		return result;
	}

	protected String executeRequest(Void... params) {
		String result = requestMobileUpdate(customerUrn, newMobileNo, otp);
		return result;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();

		if (result.startsWith("success")) {
			AppUtils.showInfoDialog(context, "Info",
					"Mobile No updated successfully", false);
		} else {
			// A failing status is shown through showActivityResponseDialog, which requires context
			// to be a SherlockActivity or the cast throws.
			AppUtils.showActivityResponseDialog(((SherlockActivity) context),
					result);
		}
	}
}
