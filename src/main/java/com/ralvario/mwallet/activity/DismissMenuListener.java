/*
 * Click handler for dialogs shown from MainMenu; it closes the dialog and does nothing with the
 * menu reference.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class DismissMenuListener implements View.OnClickListener {
   final MainMenu menu;
   private final Dialog dialog;

   DismissMenuListener(MainMenu menu, Dialog dialog) {
      this.menu = menu;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
