/*
 * Sends a payment request off the main thread. onPreExecute shows a progress dialog;
 * doInBackground passes the request type and fourteen strings, in order, to
 * RequestBuilder.submitEmiPayment; onPostExecute dismisses the dialog and reads the returned
 * string. A result starting with "success" shows the remaining text in a one-button dialog; any
 * other result clears the MPIN box and passes the whole string to
 * AppUtils.showContextResponseDialog.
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

class SubmitTask extends AsyncTask<Void, Void, String> {
	
	final CashCollectionClientBajajAuto activity;
	
	private int requestType;
	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread, so it
	 * always exists before the result arrives.
	 */
	ProgressBarDialog progressDialog;
	
	/**
	 * Passed unchanged as positions 1 to 14 of submitEmiPayment; the caller decides what each
	 * holds.
	 */
	String requestArg1;
	String requestArg2;
	String requestArg3;
	String requestArg4;
	String requestArg5;
	String requestArg6;
	String requestArg7;
	String requestArg8;
	String requestArg9;
	String requestArg10;
	String requestArg11;
	String requestArg12;
	String requestArg13;
	String requestArg14;
	
	SubmitTask(CashCollectionClientBajajAuto activity, int requestType, String arg1, 
			String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, 
			String arg8, String arg9, String arg10, String arg11, String arg12, String arg13, 
			String arg14) {
		this.activity = activity;
		this.requestType = requestType;
		this.requestArg1 = arg1;
		this.requestArg2 = arg2;
		this.requestArg3 = arg3;
		this.requestArg4 = arg4;
		this.requestArg5 = arg5;
		this.requestArg6 = arg6;
		this.requestArg7 = arg7;
		this.requestArg8 = arg8;
		this.requestArg9 = arg9;
		this.requestArg10 = arg10;
		this.requestArg11 = arg11;
		this.requestArg12 = arg12;
		this.requestArg13 = arg13;
		this.requestArg14 = arg14; 
	}

	@Override
	protected String doInBackground(Void... params) {
		return RequestBuilder.getInstance()
				   .submitEmiPayment(requestType, 
						   requestArg1, 
						   requestArg2, 
						   requestArg3, 
						   requestArg4, 
						   requestArg5,
						   requestArg6,
						   requestArg7,
						   requestArg8,
						   requestArg9,
						   requestArg10,
						   requestArg11,
						   requestArg12,
						   requestArg13,
						   requestArg14);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result.startsWith("success")) {
			// Drops the 7-character "success" prefix, e.g. "successPaid" shows "Paid".
			String outputMsg = result.substring(7);
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// Not cancellable, so the OK button and its SuccessDialogListener are the only way to
			// leave the dialog.
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblTitle.setText("Info");
			lblMsg.setText(outputMsg);
			Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
			dialogButton.setOnClickListener(new SuccessDialogListener(this, dialog));
			dialog.show();
		} else {
			activity.mpinInput.setText("");
			AppUtils.showContextResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity.context,
				"Request in process, Please wait.");
		progressDialog.show();
	}
}
