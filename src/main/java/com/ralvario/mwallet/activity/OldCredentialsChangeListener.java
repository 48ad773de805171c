/*
 * Validates the LoginScreen's old, new and confirm fields for password and MPIN, and starts
 * ChangeCredentialsTask if they pass. The mode decides which checks run, and the password check
 * always comes before the MPIN check. The first failure shows its message, clears the affected
 * fields and returns without starting the task.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class OldCredentialsChangeListener implements View.OnClickListener {
   final LoginScreen screen;
   // 0 = password and MPIN, 1 = password only, 2 = MPIN only
   private final int mode;

   OldCredentialsChangeListener(LoginScreen screen, int mode) {
      this.screen = screen;
      this.mode = mode;
   }

   @Override
   public void onClick(View view) {
      // All six fields are read regardless of mode, so in mode 1 or 2 the unchecked values are
      // still handed to the task.
      String oldPassword = this.screen.oldPasswordField.getText().toString();
      String newPassword = this.screen.newPasswordField.getText().toString();
      String confirmPassword = this.screen.confirmPasswordField.getText().toString();
      String oldMpin = this.screen.oldMpinField.getText().toString();
      String newMpin = this.screen.newMpinField.getText().toString();
      String confirmMpin = this.screen.confirmMpinField.getText().toString();
      String validationResult;
      if(this.mode == 0 || this.mode == 1) {
         validationResult = Validator.validateChangePassword(oldPassword, newPassword, confirmPassword);
         // A pass is the exact string "true"; any other result is the text shown to the user.
         if(!validationResult.equals("true")) {
            AppUtils.showInfoDialog(LoginScreen.appContext, "Info", validationResult, false);
            // Only an invalid old password clears the old field; any other password error clears
            // the new and confirm fields.
            if(validationResult.equals("Invalid Old Password")) {
               this.screen.oldPasswordField.setText("");
            } else {
               this.screen.newPasswordField.setText("");
               this.screen.confirmPasswordField.setText("");
            }

            return;
         }
      }

      if(this.mode == 0 || this.mode == 2) {
         validationResult = Validator.validateMpinChange(oldMpin, newMpin, confirmMpin);
         if(!validationResult.equals("true")) {
            AppUtils.showInfoDialog(LoginScreen.appContext, "Info", validationResult, false);
            // The two messages about the old MPIN clear only that field; every other MPIN error
            // clears the new and confirm MPIN fields.
            if(!validationResult.equals("Agent Old MPIN should be 4 digits") && !validationResult.equals("Invalid Agent Old MPIN")) {
               this.screen.newMpinField.setText("");
               this.screen.confirmMpinField.setText("");
            } else {
               this.screen.oldMpinField.setText("");
            }

            return;
         }
      }

      (new ChangeCredentialsTask(this.screen, oldPassword, newPassword, oldMpin, newMpin)).execute(new Void[0]);
   }
}
