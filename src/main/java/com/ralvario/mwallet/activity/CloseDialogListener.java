/*
 * Click handler whose only action is to dismiss the dialog passed to its constructor; the
 * LoginScreen reference goes unused.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
   final LoginScreen screen;
   private final Dialog dialog;

   CloseDialogListener(LoginScreen screen, Dialog dialog) {
      this.screen = screen;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
