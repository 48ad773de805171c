/*
 * Performs login off the UI thread and hands the reply to LoginScreen. doInBackground first looks
 * in the "loginRMS" preferences for a stored session. If one is found, it sets that session as
 * WalletApi.sessionKey just long enough to call checkSessionStatus. It then reads the user name
 * and password fields, sets Constants.networkReady and calls WalletApi.loginUser. onPostExecute
 * blanks the password, closes the progress dialog, clears cached data and passes the result to
 * handleLoginResponse.
 */
package com.ralvario.mwallet.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class LoginTask extends AsyncTask<Void, String, String> {
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   LoginTask(LoginScreen screen) {
      this.screen = screen;
   }

   protected String loginInBackground(Void... params) {
      SharedPreferences preferences = this.screen.getSharedPreferences("loginRMS", 0);
      String loginData = preferences.getString("LOGINDATA", (String)null);
      // A session saved by an earlier login is stored after the "true:" prefix
      if(loginData != null) {
         int index = loginData.indexOf("true:");
         if(index != -1) {
            // Adds the five characters of "true:", so "true:AB12" yields "AB12"; the prefix need
            // not sit at the start of the stored value.
            index += 5;
            String savedSession = loginData.substring(index, loginData.length());
            if(savedSession.length() > 0) {
               WalletApi.sessionKey = savedSession;
               WalletApi.checkSessionStatus();
               // Reset to empty afterwards, so loginUser runs with sessionKey blank.
               WalletApi.sessionKey = "";
            }
         }
      }

      String userId = this.screen.userNameField.getText().toString();
      String password = this.screen.passwordField.getText().toString();
      Constants.networkReady = true;
      String result = WalletApi.loginUser(userId, password);
      return result;
   }

   protected void showLoginResult(String result) {
      this.screen.passwordField.setText("");
      this.progressDialog.dismissDialog();
      this.screen.clearCachedData();
      this.screen.handleLoginResponse(result);
   }

   @Override
   protected String doInBackground(Void... params) {
      return loginInBackground(params);
   }

   @Override
   protected void onPostExecute(String result) {
      showLoginResult(result);
   }

   @Override
   protected void onPreExecute() {
      this.progressDialog = new ProgressBarDialog(this.screen, "Login in process, Please wait.");
      this.progressDialog.showDialog();
   }
}
