/*
 * Turns WalletApi.statementText into rows for MiniStatementActivityCustomerWallet. doInBackground
 * splits the text on WalletApi.separatorLine and parses each line into a map under the activity's
 * KEY_TRAN_DATE, KEY_TRAN_TYPE and KEY_AMOUNT keys. onPostExecute then wraps the collected maps in
 * a MiniStatementAdapter and sets it on the activity's list view.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.MiniStatementAdapter;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.HashMap;

class MiniStatementLoadTask extends AsyncTask {

    MiniStatementActivityCustomerWallet activity;
    /**
     * Amount, date and tranType hold the values of the line being parsed and are overwritten for
     * each line.
     */
    String amount;
    String date;
    String tranType;
    /**
     * Filled on the background thread and handed to the adapter only in onPostExecute, after
     * parsing has finished.
     */
    ArrayList entries;

    MiniStatementLoadTask(MiniStatementActivityCustomerWallet ministatementactivitycustomerwallet){
        super();
        activity = ministatementactivitycustomerwallet;
        date = "";
        tranType = "";
        amount = "";
        entries = new ArrayList();
    }

    protected Void parseStatements(Void avoid[]){
        String s = WalletApi.statementText;
        String as[] = AppUtils.splitByString(s, WalletApi.separatorLine);
        int i = 0;
        do{
            if(i >= as.length)
                break;
            String s1 = as[i];
            // A line lacking TranType or TranDate followed by "|", or lacking Amount, throws here
            // and is skipped, so such lines drop out silently.
            try{
                String s2 = s1.substring(s1.indexOf("TranType"));
                // The value starts 9 characters into the segment, past the 8-letter key and one
                // separator, and ends at the next "|". For a segment made of TranType, one
                // separator, DR and "|", tranType becomes DR.
                tranType = s2.substring(9, s2.indexOf("|"));
                String s3 = s1.substring(s1.indexOf("TranDate"));
                date = s3.substring(9, s3.indexOf("|"));
                // Amount takes everything after the key and one separator up to the end of the
                // line, so any text after it would become part of the amount.
                amount = s1.substring(s1.indexOf("Amount")).substring(7);
                HashMap hashmap = new HashMap();
                hashmap.put(MiniStatementActivityCustomerWallet.KEY_TRAN_DATE, date);
                hashmap.put(MiniStatementActivityCustomerWallet.KEY_TRAN_TYPE, tranType);
                // Each row's amount gets the "Rs. " prefix here.
                hashmap.put(MiniStatementActivityCustomerWallet.KEY_AMOUNT, (new StringBuilder("Rs. ")).append(amount).toString());
                entries.add(hashmap);
            } catch(Exception exception){}
            i++;
        } while(true);
        return null;
    }

    protected void showStatements(Void void1){
        super.onPostExecute(void1);
        activity.adapter = new MiniStatementAdapter(activity, entries);
        activity.listView.setAdapter(activity.adapter);
    }

    @Override
    protected Object doInBackground(Object aobj[]){
        return parseStatements((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj){
        showStatements((Void) obj);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }
}
