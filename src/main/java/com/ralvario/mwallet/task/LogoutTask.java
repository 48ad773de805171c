/*
 * Logs out. WalletApi.checkSessionStatus runs in the background behind a progress dialog. Then,
 * whatever status returns, the task clears WalletApi.sessionKey, finishes the activity, stores
 * "false" under LOGINDATA in the "loginRMS" preferences, and starts LoginScreen with NEW_TASK and
 * CLEAR_TOP.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class LogoutTask extends AsyncTask<Void, Void, String>{
	Context context;	
	ProgressBarDialog progressDialog;
	public LogoutTask(Context context){
		this.context = context;
	}	
	protected String logoutRequest(Void... params) {
		return WalletApi.checkSessionStatus();
	}
	/**
	 * The status is ignored, so logout completes locally even when the server call fails.
	 */
	protected void handleLogoutResult(String outStatus) {
		super.onPostExecute(outStatus);	
		progressDialog.dismissDialog();
		WalletApi.sessionKey="";
		((Activity)context).finish();
		SharedPreferences  rememberLogin= context.getSharedPreferences("loginRMS" , Context.MODE_PRIVATE);;
	    SharedPreferences.Editor   prefEditor= rememberLogin.edit();
	    prefEditor.putString("LOGINDATA", "false");
	    // commit() writes synchronously, so the preference is saved before LoginScreen is started.
	    prefEditor.commit();
		Intent intent = new Intent(context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 	Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	@Override
	protected String doInBackground(Void... params) {
		return logoutRequest(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleLogoutResult(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Logging Out, Please wait...");
		progressDialog.showDialog();
	}	
}
