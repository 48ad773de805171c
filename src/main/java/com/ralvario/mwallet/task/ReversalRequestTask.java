/*
 * Submits an enrollment request for the given request ID in the background behind a progress
 * dialog. On "success" it shows InsuranceService.lastMessage; otherwise it passes the raw result
 * to the activity error dialog, which needs a SherlockActivity context.
 */
package com.ralvario.mwallet.task;

import android.content.Context;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

public class ReversalRequestTask extends AsyncTask<Object, Void, String> {
	ProgressBarDialog progressDialog;
	Context context;
	/**
	 * Passed unchanged to InsuranceService.submitEnrollment.
	 */
	String requestId;
	
	
	public ReversalRequestTask(Context context1, String requestId) {
		context = context1;
		this.requestId = requestId;
	}
	
	protected String submitRequest(Void... avoid) {
		return InsuranceService.submitEnrollment(requestId);
	}
	
	protected void showRequestResult(String s) {
		super.onPostExecute(s);
		progressDialog.dismissDialog();
		if (s.equals("success")) {
			AppUtils.showInfoDialogFlag(context, "Info", InsuranceService.lastMessage, false);
		}else {
			AppUtils.showActivityErrorDialogV2((SherlockActivity) context, s);
		}
	}

	@Override
	protected String doInBackground(Object... avoid) {
		// The params are declared as Object but ignored, and submitRequest is called with empty
		// Void varargs.
		return submitRequest();
	}

	@Override
	protected void onPostExecute(String s) {
		showRequestResult(s);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in Process, Please wait...");
		progressDialog.showDialog();
	}

}
