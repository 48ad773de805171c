/*
 * Closes the dialog and launches a LogoutTask on LoginScreen.appContext; the screen reference kept
 * here is not used.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.task.LogoutTask;

class ResendDialogListener implements View.OnClickListener {
   final LoginScreen screen;
   private final Dialog dialog;

   ResendDialogListener(LoginScreen screen, Dialog dialog) {
      this.screen = screen;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      (new LogoutTask(LoginScreen.appContext)).execute(new Void[0]);
   }
}
