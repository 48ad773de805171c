/*
 * A "success" result leads to one of two outcomes, chosen by InsuranceService.smcResponseCode.
 * Code "0" shows a non-cancelable dialog whose OK opens the activity's confirmation dialog, and
 * any other code opens the activity's rectify dialog. Other results show
 * InsuranceService.lastMessage rather than the result string. Both activity calls need the context
 * to be a TwoWheelerReversalActivity.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.insurance.TwoWheelerReversalActivity;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/**
 * Downloads customer details for a customer URN and reports the outcome in a dialog.
 */
public class ReversalDetailsTask extends AsyncTask<Void, Void, String> {
	ProgressBarDialog progressDialog;
	Context context;
	String custUrn;
	
	public ReversalDetailsTask(Context context1, String urn) {
		context = context1;
		custUrn = urn;
	}
	
	protected String downloadReversalDetails(Void... avoid) {
		InsuranceService service = InsuranceService.getInstance();
		// Beyond the "success" check, showReversalDetails reads static InsuranceService fields
		// rather than this return value.
		return service.fetchCustomerDetails(custUrn);
	}
	
	protected void showReversalDetails(String result) {
		super.onPostExecute(result);
		// The progress dialog is dismissed before branching, so it never stays up over any
		// outcome.
		progressDialog.dismissDialog();
		if(result.equals("success")){
			if(InsuranceService.smcResponseCode.equals("0")){
				Dialog dialog1 = new Dialog(context);
				dialog1.requestWindowFeature(1);
				dialog1.setContentView(R.layout.dialog_one_btn_layout);
				// The dialog is not cancelable, so the only way out is OK, which leads on to
				// confirmation.
				dialog1.setCancelable(false);
				((TextView) dialog1.findViewById(R.id.lblTitle)).setText("Info");
				((TextView) dialog1.findViewById(R.id.lblMsg)).setText("Reversal details downloaded successfully");
				Button btnOk = (Button) dialog1.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new ReversalDetailsOkListener(this,dialog1));
				dialog1.show();
			} else {
				((TwoWheelerReversalActivity) context).showRectifyDialog();
			}
		} else{
			AppUtils.showInfoDialog(context, "Info", InsuranceService.lastMessage, false);
		}
	}

	@Override
	protected String doInBackground(Void... avoid) {
		return downloadReversalDetails(avoid);
	}

	@Override
	protected void onPostExecute(String result) {
		showReversalDetails(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "OTP Request in progress, Please wait.");
		progressDialog.showDialog();
	}

}
