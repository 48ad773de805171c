/*
 * Submits a current-to-new password and MPIN change through WalletApi.changeLoginPassword in the
 * background and reports the outcome on LoginScreen. onPreExecute shows a progress dialog.
 * showChangeCredentialsResult dismisses it and sorts the reply into four cases: success, a server
 * message prefixed "fail", the "invalidresponse" marker, or other text shown as an alert. Unlike
 * ChangeCredentialsTask, it never changes Constants.isPaused.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class ChangeCurrentCredentialsTask extends AsyncTask<Void, String, String> {
   String currentPassword = "";
   String newPassword = "";
   String currentMpin = "";
   String newMpin = "";
   Context context;
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   public ChangeCurrentCredentialsTask(LoginScreen screen, String currentPassword, String newPassword, String currentMpin, String newMpin) {
      this.screen = screen;
      this.currentPassword = currentPassword;
      this.newPassword = newPassword;
      this.currentMpin = currentMpin;
      this.newMpin = newMpin;
   }

   protected String changeCurrentCredentials(Void... params) {
      String result = WalletApi.changeLoginPassword(this.currentPassword, this.newPassword, this.currentMpin, this.newMpin);
      return result;
   }

   protected void showChangeCredentialsResult(String result) {
      super.onPostExecute(result);
      this.progressDialog.dismissDialog();
      String message;
      // On success, the message depends on which current fields were non-empty: both, password
      // only, or MPIN only. With neither filled, an empty message is shown.
      if(result.equals("success")) {
         message = "";
         String enteredPassword = this.screen.oldPasswordField.getText().toString();
         String enteredMpin = this.screen.oldMpinField.getText().toString();
         this.screen.clearChangeFields();
         this.screen.closeChangeDialog();
         if(!enteredPassword.equals("") && !enteredMpin.equals("")) {
            message = "Password and MPIN changed successfully.\n Please login again.";
         } else if(!enteredPassword.equals("")) {
            message = "Password changed successfully.\n Please login again.";
         } else if(!enteredMpin.equals("")) {
            message = "MPIN changed successfully.\n Please login again.";
         }

         this.screen.showAlert(message);
      } else if(!result.startsWith("fail") && !result.startsWith("Fail")) {
         // This branch keeps the entered fields, unlike the generic alert branch, which clears
         // them.
         if(result.equals("invalidresponse")) {
            this.screen.closeChangeDialog();
            AppUtils.showInfoDialog(this.screen, "Info", "Please contact Norvale Help desk!", false);
         } else {
            this.screen.clearChangeFields();
            this.screen.closeChangeDialog();
            AppUtils.showInfoDialog(this.screen, "Alert", result, true);
         }
      } else {
         this.screen.closeChangeDialog();
         // Drops the four-letter prefix, so "failAccount locked" shows "Account locked"; a reply
         // of exactly "fail" shows an empty message, and the fields are not cleared.
         AppUtils.showInfoDialog(this.screen, "Info", result.substring(4), false);
      }

   }

   @Override
   protected String doInBackground(Void... params) {
      return changeCurrentCredentials(params);
   }

   @Override
   protected void onPostExecute(String result) {
      showChangeCredentialsResult(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = new ProgressBarDialog(this.screen, "Request in process...\nPlease wait..");
      this.progressDialog.showDialog();
      this.context = this.screen;
   }
}
