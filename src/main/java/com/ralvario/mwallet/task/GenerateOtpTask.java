/*
 * Requests an OTP from the wallet server in the background and, on success, opens a numeric OTP
 * entry dialog whose OK button is wired to SubmitMobileUpdateClickListener. onPreExecute shows a
 * progress dialog, doInBackground goes through executeRequest to requestOtp, and onPostExecute
 * passes the status string to showResult, which dismisses the progress dialog and branches on it.
 * requestOtp stores txnId from the reply. The listener later reads txnId with customerUrn and
 * customerMobileNo to build an UpdateMobileTask, so those fields must keep the values set here.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class GenerateOtpTask extends AsyncTask<Void, Void, String> {

	Context context;
	ProgressBarDialog progressDialog;
	/**
	 * Holds the server's strResponse text, or a fixed timeout message, and requestOtp appends it
	 * to the "fail" result it returns.
	 */
	private String errorMessage;
	/**
	 * txnId is set only after a reply code of 0, and the submit listener reads it as the reference
	 * transaction for the mobile update.
	 */
	String customerUrn, customerMobileNo, pinCode, txnId;

	public GenerateOtpTask(Context context, String customerUrn,
			String customerMobileNo, String pinCode) {
		this.context = context;
		this.customerUrn = customerUrn;
		this.customerMobileNo = customerMobileNo;
		this.pinCode = pinCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context,
				"Going to generate OTP, Please wait...");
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
	 * Builds the request XML, wraps it with buildEnvelope and posts it as the XmlData form field.
	 * It maps the reply to "success", "sessiontimedout" or "fail" plus the message, and returns a
	 * string starting with "Error:" from postForm unchanged.
	 */
	private String requestOtp(String customerUrn, String customerMobileNo,
			String pinCode) {
		String result = "";
		try {
			Hashtable<String, String> request = new Hashtable<String, String>();

			String xmlData2 = "<WebRequest>" + "<Data>" + " <request>"
					+ "<TranCode>88</TranCode>" + "<CustomerMobileNo>"
					+ customerMobileNo + "</CustomerMobileNo>" + "<PinCode>"
					+ pinCode + "</PinCode>" + "<CustomerUrn>" + customerUrn
					+ "</CustomerUrn>" + "<RefTranCode>78</RefTranCode>"
					+ "<AgentMobileNo>" + WalletApi.mobileNo
					+ "</AgentMobileNo>" + "<ChannelCode>"
					+ WalletApi.channelCode + "</ChannelCode>" + "<SRC>"
					+ WalletApi.sourceCode + "</SRC>" + "</request>" + " </Data>"
					+ "<Msisdn>" + WalletApi.mobileNo + "</Msisdn>"
					+ "<AlternateMsisdn></AlternateMsisdn>" + " </WebRequest>";

			String xmlData = WalletApi.buildEnvelope(xmlData2, "10");

			request.put("XmlData", xmlData);

			WalletApi.resetResponseState();
			result = HttpHelper.postForm(Constants.userName + "ProcessRequest",
					request);

			// Only a reply that isn't an "Error:" string is decoded; otherwise that string goes
			// back as is and lands in showResult's else branch.
			if (!result.startsWith("Error:")) {
				result = WalletApi.decodeEncryptedResponse(result);
				String replyCode = WalletApi.extractXmlTag("ReplyCode", result);
				errorMessage = WalletApi.extractXmlTag("strResponse", result);

				// Reply codes are trimmed before comparing, so " 0" still counts as success, and
				// -3 is reported as a session timeout.
				if (replyCode.trim().equals("0")) {
					txnId = WalletApi.extractXmlTag("TxnID", result);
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
			// failure after postForm returned also carries the raw or decoded reply.
			result = "fail" + ex + result;

		}
		return result;
	}

	protected String executeRequest(Void... params) {
		String result = requestOtp(customerUrn, customerMobileNo, pinCode);
		return result;
	}

	/**
	 * Runs on the UI thread after doInBackground. Any result not starting with "success" goes to
	 * showActivityResponseDialog, which needs context to be a SherlockActivity or the cast throws.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();

		if (result.startsWith("success")) {
			final Dialog openDialog = new Dialog(this.context);
			openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			openDialog.setContentView(R.layout.dialog_input_layout);
			// Back presses and outside taps don't close this dialog.
			openDialog.setCancelable(false);
			TextView title = (TextView) openDialog.findViewById(R.id.lblTitle);
			title.setText("Info");
			TextView msg = (TextView) openDialog.findViewById(R.id.lblMsg);
			msg.setText("OTP Sent to customer mobile number." + " \n"
					+ "Please Enter OTP");
			EditText etInput = (EditText) openDialog.findViewById(R.id.etInput);
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			etInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			// The length filter caps input at four characters, matching the four-digit check in
			// validateOtpInput.
			etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					4) });
			etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
			Button btnOk = (Button) openDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new SubmitMobileUpdateClickListener(this,
					etInput));

			openDialog.show();

		} else {
			AppUtils.showActivityResponseDialog(((SherlockActivity) context),
					result);
		}
	}

	// Returns "true", or "false " followed by the message to show
	final String validateOtpInput(String otp) {
		String strReturn = "true";
		// Checks run in order: "" gives the blank message, "123" the length message and "12a4" the
		// numeric message. The caller strips the six-character "false " prefix.
		if (otp.length() == 0) {
			strReturn = "false Otp cannot be blank";

		} else if (otp.length() != 4) {
			strReturn = "false Please enter 4 digit OTP";

		} else if (!AppUtils.isNumeric(otp)) {
			strReturn = "false Please enter valid OTP";
		}
		return strReturn;
	}
}
