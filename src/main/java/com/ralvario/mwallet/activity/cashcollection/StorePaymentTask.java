/*
 * Sends a store mobile payment for CashCollectionClientOlaStore in the background. sendRequest
 * builds a location string and a holder name from the static WalletApi fields, then calls
 * submitMobilePayment with these and the activity's values. handleResult closes the progress
 * dialog, clears the amount and MPIN, and branches on the prefix of the result: success, reversal,
 * duplicate or other.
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
import com.ralvario.mwallet.util.WalletApi;

class StorePaymentTask extends AsyncTask<Void, Void, String> {

	final CashCollectionClientOlaStore activity;
	ProgressBarDialog progressDialog;
	
	StorePaymentTask(CashCollectionClientOlaStore activity) {
		this.activity = activity;
	}

	protected String sendRequest(Void... param) {
		// Joins district and state with a comma when both are non-blank, or uses whichever one is
		// non-blank. For example, "Pune" and "Maharashtra" give "Pune,Maharashtra", and two blanks
		// leave "".
		String state="";
		if(WalletApi.districtName.trim().length()>0 && WalletApi.stateName.trim().length()>0){
			state=WalletApi.districtName+","+WalletApi.stateName;
		}else if(WalletApi.districtName.trim().length()>0 && WalletApi.stateName.trim().length()==0){
			state=WalletApi.districtName;
		}else if(WalletApi.districtName.trim().length()==0 && WalletApi.stateName.trim().length()>0){
			state=WalletApi.stateName;
		}
		
		// Joins the names with single spaces, but only some combinations match. First and last
		// without a middle name give two spaces, as in "Ana  Ruiz". First and middle give a
		// trailing space, and middle and last a leading one. A single name, or none, leaves "".
		String holderName="";
		if(WalletApi.firstName.trim().length()>0 && WalletApi.middleName.trim().length()>0 && WalletApi.lastName.trim().length()>0){
			holderName=WalletApi.firstName+" "+WalletApi.middleName+" "+WalletApi.lastName;
		}else if(WalletApi.firstName.trim().length()>0 && WalletApi.middleName.trim().length()>0 && WalletApi.lastName.trim().length()==0){
			holderName=WalletApi.firstName+" "+WalletApi.middleName+" ";
		}else if(WalletApi.firstName.trim().length()>0 && WalletApi.middleName.trim().length()==0 && WalletApi.lastName.trim().length()>0){
			holderName=WalletApi.firstName+"  "+WalletApi.lastName;
		}else if(WalletApi.firstName.trim().length()==0 && WalletApi.middleName.trim().length()>0 && WalletApi.lastName.trim().length()>0){
			holderName=" "+WalletApi.middleName+" "+WalletApi.lastName;
		}
		return RequestBuilder.getInstance().submitMobilePayment(activity.clientId, activity.uniqueId, activity.glMobile, activity.amount, activity.mpin, state, activity.pendingAmount,activity.clientName,holderName,WalletApi.mobileNo);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// Both inputs are cleared before the result is checked, so they are empty on success and
		// on failure alike.
		activity.etAmt.setText("");
		activity.etMPIN.setText("");
		if (result.startsWith("success")) {
			String content = result.substring(7);
			// Example: "success77|88" gives RequestID 77 and TransactionID 88; the text after
			// "success" must contain a "|" for the two substring calls.
			String msg="Successful.\nCurrent RequestID is "+content.substring(0,content.indexOf("|"))+"\n TransactionID is "+content.substring(content.indexOf("|")+1)+".";
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText(msg);
			Button btnClose = (Button) dialog.findViewById(R.id.btnOk);
			btnClose
					.setOnClickListener(new StorePaymentSuccessListener(this, dialog));
			dialog.show();
		} else if (result.startsWith("reversal")) {
			// "reversal" is 8 letters and "duplicate" 9; each is dropped and the rest is shown in
			// an info dialog.
			String content = result.substring(8);
			AppUtils.showInfoDialogFlag(activity, "Info", content, false);
		} else if (result.startsWith("duplicate")) {
			String content = result.substring(9);
			AppUtils.showInfoDialogFlag(activity, "Info", content, false);
		} else{			
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity,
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
