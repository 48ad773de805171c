/*
 * Handles the update button: it closes the dialog, takes the download URL from
 * WalletApi.replyText, and starts ApkDownloadTask only when a network is present.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class DownloadUpdateListener implements View.OnClickListener {
   final LoginScreen screen;
   private final Dialog dialog;

   DownloadUpdateListener(LoginScreen screen, Dialog dialog) {
      this.screen = screen;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // The URL is whatever WalletApi.replyText holds at click time, trimmed; an empty value still
      // reaches ApkDownloadTask, which rejects it.
      String downloadUrl = WalletApi.replyText.trim();
      if(AppUtils.isNetworkAvailable(this.screen)) {
         (new ApkDownloadTask(this.screen, downloadUrl)).execute(new Void[0]);
      } else {
         AppUtils.showInfoDialog(LoginScreen.appContext, "Info", this.screen.getResources().getString(R.string.network_unavailable), false);
      }

   }
}
