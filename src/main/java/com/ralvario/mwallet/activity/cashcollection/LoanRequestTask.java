/*
 * Sends the final loan deposit request for CashCollectionClientLnT in the background.
 * LoanConfirmClickListener creates it with the request id, the transaction id and the OTP.
 * sendRequest combines these with the activity's amounts, MPIN and entries of its fields list.
 * handleResult then shows a non-cancelable success dialog, or clears the MPIN and shows the
 * response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class LoanRequestTask extends AsyncTask<Void, Void, String> {
	final CashCollectionClientLnT activity;
	ProgressBarDialog progressDialog;

	/**
	 * keyOne and keyTwo go in as the third and fourth arguments of submitDepositRequest;
	 * inputValue is the OTP.
	 */
	String keyOne;
	String keyTwo;
	String inputValue;
	
	LoanRequestTask(CashCollectionClientLnT activity,
			String keyOne,String keyTwo,String inputValue) {
		this.activity = activity;
		this.keyOne=keyOne;
		this.keyTwo=keyTwo;
		this.inputValue=inputValue;
	}

	protected String sendRequest(Void... param) {
	    // clientId must parse as an int, or parseInt throws NumberFormatException on the
	    // background thread. fields must hold at least nine entries, since indexes 0, 3, 6 and 8
	    // are read, and index 3 is sent twice.
	    return RequestBuilder.getInstance().submitDepositRequest(
				activity.glMobile,
				Integer.parseInt(activity.clientId), 
				keyOne,
				keyTwo,
				activity.agreeNo,
				activity.mpin, 
				inputValue,//otp
				activity.totalAmount, 
				activity.fields.get(3).toString(), 
				activity.emiAmount, 
				activity.otherAmount, 
				activity.mobileNo, 
				activity.fields.get(0).toString(), 
				activity.fields.get(3).toString(), 
				activity.fields.get(6).toString(), 
				activity.fields.get(8).toString());
	}
	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result.startsWith("success")) {
			// Everything after the 7-letter "success" prefix is shown as it is, so "successDone"
			// shows "Done".
			String content = result.substring(7);
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText(content);
			Button btnClose = (Button) dialog.findViewById(R.id.btnOk);
			btnClose
					.setOnClickListener(new LoanSuccessDialogListener(this,dialog));
			dialog.show();
		} else {
			activity.mpinInput.setText("");
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity.context,
				"Request in process, Please wait.");
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(final String result) {
		handleResult(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendRequest(params);
	}
}
