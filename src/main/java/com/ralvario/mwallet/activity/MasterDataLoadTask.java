/*
 * Runs BankDataLoader.downloadAll for the app context in the background while a progress dialog
 * labelled as one-time setup is shown, and closes the dialog when it finishes. The task returns no
 * value, so it reports neither success nor failure to the screen.
 */
package com.ralvario.mwallet.activity;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.ProgressBarDialog;

class MasterDataLoadTask extends AsyncTask<Void, Void, Void> {
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   MasterDataLoadTask(LoginScreen screen) {
      this.screen = screen;
   }

   protected Void loadMasterData(Void... params) {
      BankDataLoader.getInstance(LoginScreen.appContext).downloadAll();
      return null;
   }

   protected void showMasterDataResult(Void result) {
      super.onPostExecute(result);
      this.progressDialog.dismissDialog();
   }

   @Override
   protected Void doInBackground(Void... params) {
      return loadMasterData(params);
   }

   @Override
   protected void onPostExecute(Void result) {
      showMasterDataResult(result);
   }

   @Override
   protected void onPreExecute() {
      this.progressDialog = new ProgressBarDialog(this.screen, "Initializing Master Data,\n One Time Activity \n Please wait.");
      this.progressDialog.showDialog();
   }
}
