/*
 * Handles the login button. It hides the keyboard, resets WalletApi.loginDateTime, checks the
 * network, then validates the user name and password through LoginScreen.validateCredentials.
 * LoginTask starts only when both checks pass.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class LoginClickListener implements View.OnClickListener {
   final LoginScreen screen;

   LoginClickListener(LoginScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      ((InputMethodManager)this.screen.getSystemService("input_method")).hideSoftInputFromWindow(this.screen.passwordField.getWindowToken(), 0);
      // Cleared before any check, so even a rejected attempt leaves it empty.
      WalletApi.loginDateTime = "";
      if(!AppUtils.isNetworkAvailable(this.screen)) {
         AppUtils.showInfoDialog(this.screen, "Info", "Network is unavailable. Please check GPRS setting.", false);
      } else {
         String validationResult = LoginScreen.validateCredentials(this.screen.userNameField.getText().toString(), this.screen.passwordField.getText().toString());
         // Failed validations come back as "false:<message>"
         if(validationResult.startsWith("false")) {
            // Skips the six characters of "false:", so "false:Enter user ID" shows "Enter user
            // ID".
            AppUtils.showInfoDialog(this.screen, "Info", validationResult.substring(6), false);
         } else {
            (new LoginTask(this.screen)).execute(new Void[0]);
         }
      }

   }
}
