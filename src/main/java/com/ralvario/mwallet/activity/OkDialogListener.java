/*
 * Click handler that dismisses its dialog and nothing more; the screen field is stored but not
 * read.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class OkDialogListener implements View.OnClickListener {
   final LoginScreen screen;
   private final Dialog dialog;

   OkDialogListener(LoginScreen screen, Dialog dialog) {
      this.screen = screen;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
