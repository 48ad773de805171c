/*
 * Sends an old-to-new password and MPIN change to WalletApi.changeMpinAndPassword off the UI
 * thread and reports the outcome on LoginScreen. A progress dialog is shown in onPreExecute and
 * closed in showChangeResult, which also clears and closes the change dialog on every outcome. The
 * success message depends on which old fields the user filled in. Those fields are read back from
 * the screen, not taken from this task's own fields.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class ChangeCredentialsTask extends AsyncTask<Void, String, String> {
   String oldPassword = "";
   String newPassword = "";
   String oldMpin = "";
   String newMpin = "";
   Context context;
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   public ChangeCredentialsTask(LoginScreen screen, String oldPassword, String newPassword, String oldMpin, String newMpin) {
      this.screen = screen;
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;
      this.oldMpin = oldMpin;
      this.newMpin = newMpin;
   }

   protected String changeCredentials(Void... params) {
      String result = WalletApi.changeMpinAndPassword(this.oldPassword, this.newPassword, this.oldMpin, this.newMpin);
      return result;
   }

   protected void showChangeResult(String result) {
      super.onPostExecute(result);
      this.progressDialog.dismissDialog();
      String message;
      // Only the exact lowercase "success" counts; any other string is shown unchanged in an
      // alert.
      if(result.equals("success")) {
         message = "";
         // Read before clearChangeFields runs below, so the values reflect what the user
         // submitted.
         String enteredPassword = this.screen.oldPasswordField.getText().toString();
         String enteredMpin = this.screen.oldMpinField.getText().toString();
         this.screen.clearChangeFields();
         this.screen.closeChangeDialog();
         // Both old fields filled gives the combined message. Only the old password gives the
         // password message and leaves Constants.isPaused unchanged. If both are empty, the alert
         // shows an empty message.
         if(!enteredPassword.equals("") && !enteredMpin.equals("")) {
            message = "Password and MPIN Changed Successfully .\n Please Login Again.";
            Constants.isPaused = false;
         } else if(!enteredPassword.equals("")) {
            message = "Password Changed Successfully .\n Please Login Again.";
         } else if(!enteredMpin.equals("")) {
            message = "MPIN Changed Successfully .\n Please Login Again.";
            Constants.isPaused = false;
         }

         this.screen.showAlert(message);
      } else {
         this.screen.clearChangeFields();
         this.screen.closeChangeDialog();
         AppUtils.showInfoDialog(this.screen, "Alert", result, true);
      }

   }

   @Override
   protected String doInBackground(Void... params) {
      return changeCredentials(params);
   }

   @Override
   protected void onPostExecute(String result) {
      showChangeResult(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = new ProgressBarDialog(this.screen, "Request in process...\nPlease wait..");
      this.progressDialog.showDialog();
      this.context = this.screen;
   }
}
