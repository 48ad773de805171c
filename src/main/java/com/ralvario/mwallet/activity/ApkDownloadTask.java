/*
 * Downloads an update APK in the background and, on success, opens the system package installer on
 * it. onPreExecute shows a progress dialog on the UI thread, and doInBackground runs download.
 * onPostExecute passes the result string to showDownloadResult, which closes the dialog and then
 * either launches the install intent or shows the message. Only the exact value "Success" triggers
 * installation.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;

import java.io.File;

class ApkDownloadTask extends AsyncTask<Void, String, String> {
   String url;
   String fileName = "NorvaleWallet.apk";
   String downloadDir;
   Context context;
   ProgressBarDialog progressDialog;
   final LoginScreen screen;

   public ApkDownloadTask(LoginScreen screen, String url) {
      this.screen = screen;
      this.url = url;
   }

   /**
    * Returns one of three messages. It gives "Success" when HttpHelper's reply starts with "true"
    * and "Please try again" for any other reply. A null or empty URL gives "Invalid Download URL",
    * and nothing is downloaded.
    */
   protected String download(Void... params) {
      String result = "";
      if(this.url != null && !this.url.equals("")) {
         // The path ends with a slash so fileName can be appended directly, giving
         // .../Remittance/NorvaleWallet.apk.
         this.downloadDir = Environment.getExternalStorageDirectory() + "/Remittance/";
         File dir = new File(this.downloadDir);
         if(dir.exists()) {
            dir.delete();
         }

         dir.mkdirs();
         String downloadResult = HttpHelper.downloadFile(this.url, this.downloadDir, this.fileName);
         if(downloadResult.startsWith("true")) {
            result = "Success";
         } else {
            result = "Please try again";
         }
      } else {
         result = "Invalid Download URL";
      }

      return result;
   }

   protected void showDownloadResult(String result) {
      super.onPostExecute(result);
      // progressDialog is created in onPreExecute, so this must only run after that method.
      this.progressDialog.dismissDialog();
      if(result.equals("Success")) {
         // Launch the package installer for the downloaded APK
         Intent intent = new Intent("android.intent.action.VIEW");
         // Rebuilds the same path the download wrote to, from downloadDir and fileName.
         intent.setDataAndType(Uri.fromFile(new File(this.downloadDir + this.fileName)), "application/vnd.android.package-archive");
         intent.setFlags(268435456);
         this.screen.startActivity(intent);
      } else {
         AppUtils.showInfoDialog(this.screen, "Alert", result, true);
      }

   }

   @Override
   protected String doInBackground(Void... params) {
      return download(params);
   }

   @Override
   protected void onPostExecute(String result) {
      showDownloadResult(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = new ProgressBarDialog(this.screen, "Updating application...\nPlease wait..");
      this.progressDialog.showDialog();
      this.context = this.screen;
   }
}
