/*
 * Asks WalletApi.requestTemporaryPassword for a reply for the given user ID in the background and
 * acts on it. An exact "success" opens the change-credentials dialog with mode 1. A reply starting
 * "fail" or "Fail" is shown without those four letters. "invalidresponse" in any letter case shows
 * a help-desk message, and anything else appears as an alert.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class RequestPasswordTask extends AsyncTask<Void, String, String> {
   String userId = "";
   Context context;
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   public RequestPasswordTask(LoginScreen screen, String userId) {
      this.screen = screen;
      this.userId = userId;
   }

   protected String requestPassword(Void... params) {
      return WalletApi.requestTemporaryPassword(this.userId);
   }

   protected void showRequestResult(String result) {
      super.onPostExecute(result);
      this.progressDialog.dismissDialog();
      if(result.equals("success")) {
         this.screen.showChangeCredentialsDialog(1);
      } else if(!result.startsWith("fail") && !result.startsWith("Fail")) {
         // Unlike ChangeCurrentCredentialsTask, this comparison ignores case.
         if(result.equalsIgnoreCase("invalidresponse")) {
            AppUtils.showInfoDialog(this.screen, "Info", "Please contact Norvale Help desk!", false);
         } else {
            AppUtils.showInfoDialog(this.screen, "Alert", result, true);
         }
      } else {
         // Strips the four-letter prefix, so "FailUnknown user" shows "Unknown user".
         AppUtils.showInfoDialog(this.screen, "Info", result.substring(4), false);
      }

   }

   @Override
   protected String doInBackground(Void... params) {
      return requestPassword(params);
   }

   @Override
   protected void onPostExecute(String result) {
      showRequestResult(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = new ProgressBarDialog(this.screen, "Request in process...\nPlease wait..");
      this.progressDialog.showDialog();
      this.context = this.screen;
   }
}
