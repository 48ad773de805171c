/*
 * Handles the request-password button: after a network check, it validates the user name through
 * LoginScreen.validateUserName and starts RequestPasswordTask with that name.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class RequestPasswordListener implements View.OnClickListener {
   final LoginScreen screen;

   RequestPasswordListener(LoginScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      if(!AppUtils.isNetworkAvailable(this.screen)) {
         AppUtils.showInfoDialog(this.screen, "Info", "Network is unavailable. Please check GPRS setting.", false);
      } else {
         String userId = this.screen.userNameField.getText().toString();
         String validationResult = LoginScreen.validateUserName(userId);
         if(validationResult.startsWith("false")) {
            // Removes the six-character "false:" prefix from the validator's reply before showing
            // it.
            AppUtils.showInfoDialog(this.screen, "Info", validationResult.substring(6), false);
         } else {
            (new RequestPasswordTask(this.screen, userId)).execute(new Void[0]);
         }
      }

   }
}
