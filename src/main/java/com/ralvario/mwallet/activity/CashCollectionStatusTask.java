/*
 * Fetches client configuration in the background for the main menu, then opens the cash collection
 * screen or shows why it could not. onPreExecute creates and shows progressDialog, doInBackground
 * hands off to fetchStatus, and onPostExecute passes the result to handleStatus, which dismisses
 * the dialog. Because progressDialog is only created in onPreExecute, handleStatus relies on that
 * step having run first.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.cashcollection.CashCollectionActivity;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class CashCollectionStatusTask extends AsyncTask {

    CashCollectionStatusTask(MainMenu mainmenu)
    {
        menu = mainmenu;
    }

    protected String fetchStatus(Void avoid[])
    {
        return RequestBuilder.getInstance().fetchClientConfig();
    }

    protected void handleStatus(String s)
    {
        super.onPostExecute(s);
        progressDialog.dismiss();
        // Only the exact string "success" opens the next screen; any other non-null result is
        // shown to the user as the response message.
        if(s.equals("success"))
        {
            Intent intent = new Intent(menu, CashCollectionActivity.class);
            menu.startActivity(intent);
        } else
        {
            AppUtils.showActivityResponseDialog(menu, s);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // With the raw AsyncTask type the arguments arrive as Object[], so this cast succeeds only
        // when execute was given a Void array.
        return fetchStatus((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleStatus((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(menu, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    ProgressBarDialog progressDialog;
    final MainMenu menu;
}
