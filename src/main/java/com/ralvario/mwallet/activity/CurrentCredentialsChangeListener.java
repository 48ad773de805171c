/*
 * Validates the LoginScreen's current, new and confirm fields for password and MPIN, and starts
 * ChangeCurrentCredentialsTask if they pass. The mode decides which checks run, and the password
 * check always runs before the MPIN check. The first failure shows its message, clears the
 * affected fields and stops without starting the task.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class CurrentCredentialsChangeListener implements View.OnClickListener {
   final LoginScreen screen;
   // 0 = password and MPIN, 1 = password only, 2 = MPIN only
   private final int mode;

   CurrentCredentialsChangeListener(LoginScreen screen, int mode) {
      this.screen = screen;
      this.mode = mode;
   }

   @Override
   public void onClick(View view) {
      // All six fields are read whatever the mode, so in mode 1 or 2 the unchecked values are
      // still passed to the task.
      String currentPassword = this.screen.oldPasswordField.getText().toString();
      String newPassword = this.screen.newPasswordField.getText().toString();
      String confirmPassword = this.screen.confirmPasswordField.getText().toString();
      String currentMpin = this.screen.oldMpinField.getText().toString();
      String newMpin = this.screen.newMpinField.getText().toString();
      String confirmMpin = this.screen.confirmMpinField.getText().toString();
      String validationResult;
      if(this.mode == 0 || this.mode == 1) {
         validationResult = Validator.validateChangeLoginPassword(currentPassword, newPassword, confirmPassword);
         // Validator signals a pass with the string "true"; anything else is the message to
         // display.
         if(!validationResult.equals("true")) {
            AppUtils.showInfoDialog(LoginScreen.appContext, "Info", validationResult, false);
            // Only a bad current password clears the current field; any other password error
            // clears the new and confirm fields so both are retyped.
            if(validationResult.equals("Invalid Current Password")) {
               this.screen.oldPasswordField.setText("");
            } else {
               this.screen.newPasswordField.setText("");
               this.screen.confirmPasswordField.setText("");
            }

            return;
         }
      }

      if(this.mode == 0 || this.mode == 2) {
         validationResult = Validator.validateCurrentMpinChange(currentMpin, newMpin, confirmMpin);
         if(!validationResult.equals("true")) {
            AppUtils.showInfoDialog(LoginScreen.appContext, "Info", validationResult, false);
            // The two messages about the current MPIN clear only that field; every other MPIN
            // error clears the new and confirm MPIN fields instead.
            if(!validationResult.equals("Agent Current MPIN should be 4 digits") && !validationResult.equals("Invalid Agent Current MPIN")) {
               this.screen.newMpinField.setText("");
               this.screen.confirmMpinField.setText("");
            } else {
               this.screen.oldMpinField.setText("");
            }

            return;
         }
      }

      (new ChangeCurrentCredentialsTask(this.screen, currentPassword, newPassword, currentMpin, newMpin)).execute(new Void[0]);
   }
}
