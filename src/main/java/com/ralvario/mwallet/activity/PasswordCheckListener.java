/*
 * Controls access to the Settings screen. The typed password is trimmed and compared with a fixed
 * string. A match closes the dialog and opens Settings; anything else shows "Incorrect Password".
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class PasswordCheckListener implements View.OnClickListener {
   final LoginScreen screen;
   private final EditText passwordField;
   private final Dialog dialog;

   PasswordCheckListener(LoginScreen screen, EditText passwordField, Dialog dialog) {
      this.screen = screen;
      this.passwordField = passwordField;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      String password = this.passwordField.getText().toString().trim();
      if(password.equals("SETTINGS_PASSWORD")) {
         this.dialog.dismiss();
         Intent intent = new Intent(this.screen, Settings.class);
         this.screen.startActivity(intent);
      } else {
         // On a mismatch the dialog and its text stay as they are, so the user can try again.
         AppUtils.showInfoDialog(this.screen, "Info", "Incorrect Password", false);
      }

   }
}
