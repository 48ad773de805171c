/*
 * Loads insurance products in the background for the main menu, showing a progress dialog for the
 * whole request. doInBackground delegates to fetchInsuranceStatus, and onPostExecute hands the
 * string to handleInsuranceStatus. That method closes the dialog, then opens the Insurance screen
 * on "success" or otherwise shows the string as a response.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class InsuranceStatusTask extends AsyncTask {

    InsuranceStatusTask(MainMenu mainmenu)
    {
        menu = mainmenu;
    }

    protected String fetchInsuranceStatus(Void avoid[])
    {
        return WalletApi.fetchInsuranceProducts();
    }

    protected void handleInsuranceStatus(String s)
    {
        // progressDialog is set in onPreExecute, which AsyncTask runs before the background work,
        // so it exists by the time the result arrives.
        progressDialog.dismissDialog();
        // A non-null result is required; anything other than "success" is displayed as the reason.
        if(s.equals("success"))
        {
            Intent intent = new Intent(menu, Insurance.class);
            menu.startActivity(intent);
        } else
        {
            AppUtils.showActivityResponseDialog(menu, s);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchInsuranceStatus((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleInsuranceStatus((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressBarDialog(menu, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    ProgressBarDialog progressDialog;
    final MainMenu menu;
}
