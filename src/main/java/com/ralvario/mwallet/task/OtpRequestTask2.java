/*
 * Sends an OTP request tied to refTxnId in the background, then shows a dialog for a four-digit
 * OTP. onPreExecute shows progress, doInBackground runs executeRequest, and onPostExecute hands
 * the status string to showResult. On success showResult points otpInput at the dialog's field and
 * wires OtpEntryClickListener, which calls validateOtp and reads pinCode, amount,
 * customerMobileNo, refTxnId, isCardedTxn and otpInput to start the next task. A session timeout
 * opens a dialog whose SessionTimeoutClickListener returns to the login screen.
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

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class OtpRequestTask2 extends AsyncTask<Void, Void, String> {
	Context context;
	ProgressBarDialog progressDialog;
	/**
	 * isCarded is sent as text in the IsCarded element, while the boolean isCardedTxn is only
	 * passed on to the follow-up task.
	 */
	String pinCode, amount, reference, customerMobileNo, refTxnId, partyId,
			isCarded;
	String errorMessage;
	private String transId;
	/**
	 * The EditText passed in by the caller, replaced by the OTP dialog's field once the OTP is
	 * sent. validateOtp reads it, and any failed request clears it.
	 */
	EditText otpInput;
	boolean isCardedTxn;

	public OtpRequestTask2(Context context, boolean isCardedTxn, String pinCode,
			String amount, String reference, String customerMobileNo,
			String refTxnId, EditText etOtp, String partyId, String isCarded) {
		this.context = context;
		this.isCardedTxn = isCardedTxn;
		this.pinCode = pinCode;
		this.amount = amount;
		this.reference = reference;
		this.customerMobileNo = customerMobileNo;
		this.refTxnId = refTxnId;
		this.otpInput = etOtp;
		this.partyId = partyId;
		this.isCarded = isCarded;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context,
				"OTP Request in progress, Please wait.");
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

	// Returns "true", or "false" directly followed by the message to show
	protected String validateOtp() {
		String strReturn = "true";
		String otp = otpInput.getText().toString().trim();
		// Checks run in order: "" gives the blank message, "123" the length message and "12ab" the
		// numeric message. Only four numeric characters yield "true".
		if (otp.trim().length() == 0) {
			strReturn = "false" + "Otp cannot be blank";

		} else if (otp.length() != 4) {
			strReturn = "false" + "Please enter 4 digit OTP";

		} else if (!AppUtils.isNumeric(otp)) {
			strReturn = "false" + "Please enter valid OTP";
		}
		return strReturn;
	}

	/**
	 * Builds the request XML with a ReqID made of the user id, an underscore and the current
	 * timestamp, wraps it with buildEnvelope and posts it as the XmlData field. It returns a
	 * status string that showResult branches on.
	 */
	protected String executeRequest(Void... params) {
		String result = "";
		try {
			Hashtable<String, String> request = new Hashtable<String, String>();

			String xmlData = "<Request>" + "<Method>16</Method>"
					+ "<TranCode>88</TranCode>" + "<CustomerMobileNo>"
					+ customerMobileNo + "</CustomerMobileNo>"
					+ "<RefTranCode>68</RefTranCode>" + "<RefTxnID>"
					+ refTxnId + "</RefTxnID>" + "<AgentMobileNo>"
					+ WalletApi.mobileNo + "</AgentMobileNo>" + "<ChannelCode>"
					+ WalletApi.channelCode + "</ChannelCode>" + "<SRC>"
					+ WalletApi.sourceCode + "</SRC>" + "<Amount>" + amount
					+ "</Amount>" + "<PinCode>" + pinCode + "</PinCode>"
					+ "<PartyID>" + partyId + "</PartyID>" + "<IsCarded>"
					+ isCarded + "</IsCarded>" + "<ReqID>" + WalletApi.userId
					+ "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
					+ "<Msisdn>" + WalletApi.mobileNo + "</Msisdn>"
					+ "</Request>";

			xmlData = WalletApi.buildEnvelope(xmlData, "43");
			request.put("XmlData", xmlData);

			result = HttpHelper.postForm(Constants.userName + "ProcessRequest",
					request);
			if (!result.startsWith("Error:")) {
				result = WalletApi.decodeEncryptedResponse(result);

				String replyCode = WalletApi.extractXmlTag("ReplyCode", result);
				errorMessage = WalletApi.extractXmlTag("strResponse", result);

				if (replyCode.trim().equals("0")) {
					transId = WalletApi.extractXmlTag("TransID", result);
					result = "success";

				} else if (replyCode.trim().equals("-3")) {
					errorMessage = "Session Timed out";
					result = "sessiontimedout";

				} else if (errorMessage.trim().length() > 0) {
					result = "fail" + errorMessage;

				} else {
					result = "invalidresponse";
				}

			}

		} catch (Exception ex) {
			// The exception text follows "fail", so showResult shows it after dropping those four
			// characters.
			result = "fail" + ex;

		}
		return result;
	}

	/**
	 * Dismisses the progress dialog and branches on the status. "success" opens the OTP dialog.
	 * Every other result first clears otpInput, which at that point is still the EditText given to
	 * the constructor.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();

		if (result.startsWith("success")) {
			final Dialog openDialog = new Dialog(context);
			openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			openDialog.setContentView(R.layout.dialog_input_layout);
			// Unlike the timeout dialog, this one can be cancelled, which drops the OTP entry
			// without starting a transaction.
			openDialog.setCancelable(true);

			TextView lblTitle = (TextView) openDialog
					.findViewById(R.id.lblTitle);
			lblTitle.setText("Alert");
			TextView lblMsg = (TextView) openDialog.findViewById(R.id.lblMsg);
			lblMsg.setText("OTP Sent to Customer Mobile," + " \n"
					+ "Please Enter OTP");

			EditText etInput = ((EditText) openDialog
					.findViewById(R.id.etInput));
			// Replacing otpInput here lets validateOtp and OtpEntryClickListener read the OTP
			// typed into this dialog rather than the caller's field.
			otpInput = etInput;
			
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			etInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
			// Input is capped at four characters to match the length check in validateOtp.
			etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					4) });

			Button btnOk = (Button) openDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OtpEntryClickListener(this,
					openDialog));
			openDialog.show();

		} else {
			otpInput.setText("");
			if (result.equals("sessiontimedout")) {
				final Dialog openDialog = new Dialog(context);
				openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				openDialog.setContentView(R.layout.dialog_one_btn_layout);
				// Back presses and outside taps leave the timeout dialog open.
				openDialog.setCancelable(false);

				TextView lblTitle = (TextView) openDialog
						.findViewById(R.id.lblTitle);
				lblTitle.setText("Info");

				TextView lblMsg = (TextView) openDialog
						.findViewById(R.id.lblMsg);
				lblMsg.setText("Session Timed Out.");

				Button btnOk2 = (Button) openDialog.findViewById(R.id.btnOk);
				btnOk2.setOnClickListener(new SessionTimeoutClickListener(this, openDialog));
				openDialog.show();

			} else if (result.equals("invalidresponse")) {
				AppUtils.showInfoDialog(context, "Info",
						"Please contact Acme Help desk!", false);

			} else if (result.startsWith("Error:")) {
				AppUtils.showInfoDialog(context, "Info", result, false);

			} else if (result.startsWith("fail")) {
				// substring(4) strips the "fail" prefix, so "failSome message" is shown as "Some
				// message".
				AppUtils.showInfoDialog(context, "Info", result.substring(4),
						false);

			} else {
				AppUtils.showInfoDialog(context, "Info", result, false);
			}
		}
	}

}
