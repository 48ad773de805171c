/*
 * Runs a reversal request off the UI thread. It builds request XML from constructor values and the
 * static WalletApi.mobileNo, channelCode and sourceCode, wraps it with buildEnvelope, and posts it
 * as form field XmlData. The reply is decoded, and its ReplyCode becomes one of "success",
 * "sessiontimedout" or "fail" plus text; a transport failure keeps HttpHelper's "Error:" text.
 * onPreExecute shows a progress dialog, and showResult dismisses it before showing the outcome.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class ReversalTask extends AsyncTask<Void, String, String> {
	Context context;
	String pinCode;
	String amount;
	String partyId;
	String otp;
	String refTxnId;
	String alternateMsisdn;
	ProgressBarDialog progressDialog;
	/**
	 * Holds the strResponse text of a decoded reply, or "Session Timed Out" on code -3; only the
	 * fail branch adds it to the result.
	 */
	private String serverMessage;

	public ReversalTask(Context context2, String pinCode, String amount,
			String partyId, String otp, String refTxnId, String alternateMsisdn) {
		this.context = context2;
		this.pinCode = pinCode;
		this.amount = amount;
		this.partyId = partyId;
		this.otp = otp;
		this.refTxnId = refTxnId;
		this.alternateMsisdn = alternateMsisdn;
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = "";
		try {

			Hashtable<String, String> postData = new Hashtable<String, String>();
			// Constructor values and the WalletApi fields are placed into the tags as given, with
			// RemMobileNo, NickName and CardNo always sent empty.
			String plainString = "<Request><Method>11</Method><TranCode>67</TranCode><RemMobileNo></RemMobileNo>"
					+ "<PinCode>"
					+ pinCode
					+ "</PinCode><Amount>"
					+ amount
					+ "</Amount><BeneMobileNo>"
					+ WalletApi.mobileNo
					+ "</BeneMobileNo>"
					+

					"<PartyID>"
					+ partyId
					+ "</PartyID><NickName></NickName><CardNo></CardNo><ChannelCode>"
					+ WalletApi.channelCode
					+ "</ChannelCode>"
					+ "<SRC>"
					+ WalletApi.sourceCode
					+ "</SRC><OTPPin>"
					+ otp
					+ "</OTPPin>"
					+ "<RefTxnid>"
					+ refTxnId
					+ "</RefTxnid><AlternateMsisdn>" + alternateMsisdn
					+ "</AlternateMsisdn>" + "</Request>";

			String encryptedString = WalletApi.buildEnvelope(plainString, "43");

			postData.put("XmlData", encryptedString);

			WalletApi.resetResponseState();

			result = HttpHelper.postForm(Constants.userName + "ProcessRequest",
					postData);

			// A result starting with "Error:" skips decoding and is returned unchanged, so
			// showResult passes it to the response dialog.
			if (!result.startsWith("Error:")) {
				result = WalletApi.decodeEncryptedResponse(result);

				String replyCode = WalletApi.extractXmlTag("ReplyCode", result);
				serverMessage = WalletApi.extractXmlTag("strResponse", result);

				// Reply codes are trimmed before comparing. "0" also refreshes
				// WalletApi.availableBalance from AvailableBalanceBene, and any code other than
				// "0" or "-3" gives "fail" joined to the message with no separator; e.g.
				// strResponse "Invalid PIN" gives "failInvalid PIN".
				if (replyCode.trim().equals("0")) {
					WalletApi.availableBalance = WalletApi.extractXmlTag(
							"AvailableBalanceBene", result);
					result = "success";
				} else if (replyCode.trim().equals("-3")) {
					serverMessage = "Session Timed Out";
					result = "sessiontimedout";
				} else {
					result = "fail" + serverMessage;
				}
			}

		} catch (Exception e) {
			// Appends the current result after the exception text, so a failure after decoding
			// also carries the decoded reply.
			result = "fail" + e + result;
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Created on the UI thread before doInBackground starts; showResult is where it is
		// dismissed.
		progressDialog = new ProgressBarDialog(context,
				"Request in Process, Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {
		super.onPostExecute(result);

		progressDialog.dismissDialog();

		// Only the "success" prefix counts as success; "sessiontimedout", "fail..." and
		// "Error:..." all reach the response dialog.
		if (result.startsWith("success")) {

			AppUtils.showInfoDialogFlag(context, "Info",
					"Reversal successful.", false);
		} else {
			// context is cast to Activity here, so a task built with a non-Activity context throws
			// ClassCastException on any non-success result.
			AppUtils.showActivityResponseDialog((Activity) context, result);
		}

	}

}
