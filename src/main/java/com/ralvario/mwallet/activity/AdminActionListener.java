/*
 * Handles a click on the admin password-change button: it hides the keyboard tied to the
 * confirm-password input, then either reports that the network is unavailable or passes the dialog
 * on to Admin.submitPasswordChange.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class AdminActionListener implements View.OnClickListener {
   final Admin admin;
   private final Dialog dialog;

   AdminActionListener(Admin admin, Dialog dialog) {
      this.admin = admin;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      InputMethodManager inputManager = (InputMethodManager)this.admin.getSystemService("input_method");
      inputManager.hideSoftInputFromWindow(this.admin.confirmPasswordInput.getWindowToken(), 0);
      // The network is checked before anything is submitted; when it is unavailable, the dialog
      // stays open and only an info message appears.
      if(!AppUtils.isNetworkAvailable(this.admin.context)) {
         AppUtils.showInfoDialog(this.admin.context, "Info", this.admin.getResources().getString(R.string.network_unavailable), false);
      } else {
         this.admin.submitPasswordChange(this.dialog);
      }

   }
}
