/*
 * Fetches the details of one transaction for a customer mobile number in the background. On
 * success it opens Account2CashRecDetailsActivity with the details as extras and finishes the
 * current screen. onPreExecute shows progress, doInBackground calls fetchTransaction, and
 * onPostExecute passes its status string to showResult. fetchTransaction fills the private detail
 * fields from the reply's Table element and showResult reads them, so they hold values only after
 * a reply code of 0.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.transaction.Account2CashRecDetailsActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class TransactionDetailsTask extends AsyncTask<Void, Void, String> {

	Context context;
	String mobileNo, txnId;
	ProgressBarDialog progressDialog;
	private String replyCode;
	private String errorMessage;
	/**
	 * Detail fields copied from the Table element. Each is sent to the next activity under the tag
	 * it came from with "Rev" appended, for example TranDate as TranDateRev.
	 */
	private String revTxnId, tranDate, tranTime, merchantMobile, merchantName,
			amount, beneficiaryName, beneNickName, beneAccNo, customerMobileNo,
			reasonOfRejection, partyId;

	public TransactionDetailsTask(Context context, String mobileNo, String txnId) {
		this.context = context;
		this.mobileNo = mobileNo;
		this.txnId = txnId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context,
				"Request in Process, Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchTransaction(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	/**
	 * Wraps a request carrying the customer mobile and transaction id with buildEnvelope and posts
	 * it as the XmlData form field. It maps the reply to "success", "sessiontimedout", "fail" plus
	 * a message, "invalidresponse", or an "Error:" string from postForm.
	 */
	protected String fetchTransaction(Void... params) {
		String result = "";
		try {
			Hashtable<String, String> request = new Hashtable<String, String>();

			String xmlData = "<Request>" + "<Method>9</Method>"
					+ "<TranCode>67</TranCode>" + "<CustMobileNo>" + mobileNo
					+ "</CustMobileNo>" + "<TxnID>" + txnId + "</TxnID>"
					+ "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
					+ "<SRC>" + WalletApi.sourceCode + "</SRC>" + "</Request>";

			xmlData = WalletApi.buildEnvelope(xmlData, "43");
			request.put("XmlData", xmlData);
			WalletApi.resetResponseState();
			result = HttpHelper.postForm(Constants.userName + "ProcessRequest",
					request);
			if (!result.startsWith("Error:")) {
				result = WalletApi.decodeEncryptedResponse(result);

				replyCode = WalletApi.extractXmlTag("ReplyCode", result);
				errorMessage = WalletApi.extractXmlTag("strResponse", result);

				if (replyCode.trim().equals("0")) {
					// The detail tags are read from the Table element's text rather than from the
					// whole reply.
					String table = WalletApi.extractXmlTag("Table", result);

					revTxnId = WalletApi.extractXmlTag("TxnID", table);
					tranDate = WalletApi.extractXmlTag("TranDate", table);
					tranTime = WalletApi.extractXmlTag("TranTime", table);
					merchantMobile = WalletApi
							.extractXmlTag("MerchantMobile", table);
					merchantName = WalletApi.extractXmlTag("MerchantName", table);
					amount = WalletApi.extractXmlTag("Amount", table);
					beneficiaryName = WalletApi.extractXmlTag("BeneficiaryName",
							table);
					beneNickName = WalletApi.extractXmlTag("BeneNickName", table);
					beneAccNo = WalletApi.extractXmlTag("BeneAccno", table);
					customerMobileNo = WalletApi.extractXmlTag(
							"CustomerMobileNo", table);
					reasonOfRejection = WalletApi.extractXmlTag(
							"ReasonofRejection", table);
					partyId = WalletApi.extractXmlTag("PartyID", table);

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
			// The exception text follows "fail" and is passed to showActivityResponseDialog with
			// that prefix.
			result = "fail" + ex;

		}
		return result;
	}

	/**
	 * Both branches cast context to Activity, so this task must be started from an Activity.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();

		if (result.startsWith("success")) {
			// The current screen is finished after starting the details activity, so going back
			// from there skips it.
			Intent detailIntent = new Intent(context,
					Account2CashRecDetailsActivity.class);
			// The request's own mobile number and transaction id go along unchanged as mobNo and
			// txnID, beside the fetched copies.
			detailIntent.putExtra("mobNo", mobileNo);
			detailIntent.putExtra("txnID", txnId);

			detailIntent.putExtra("TxnIDRev", revTxnId);
			detailIntent.putExtra("TranDateRev", tranDate);
			detailIntent.putExtra("TranTimeRev", tranTime);
			detailIntent.putExtra("MerchantMobileRev", merchantMobile);
			detailIntent.putExtra("MerchantNameRev", merchantName);
			detailIntent.putExtra("AmountRev", amount);
			detailIntent.putExtra("BeneficiaryNameRev", beneficiaryName);
			detailIntent.putExtra("BeneNickNameRev", beneNickName);
			detailIntent.putExtra("BeneAccnoRev", beneAccNo);
			detailIntent.putExtra("CustomerMobileNoRev", customerMobileNo);
			detailIntent.putExtra("ReasonofRejectionRev", reasonOfRejection);
			detailIntent.putExtra("PartyIDRev", partyId);
			((Activity) context).startActivity(detailIntent);
			((Activity) context).finish();

		} else {
			// Every non-success status, including "sessiontimedout" and "invalidresponse", is
			// handed to showActivityResponseDialog as is.
			AppUtils.showActivityResponseDialog(((Activity) context), result);
		}
	}
}
