/*
 * Turns WalletApi.statementText into list rows for the mini statement. In the background the text
 * is split on WalletApi.separatorLine, and each row's TranType, TranDate and Amount values go into
 * a map under the activity's keys. On the UI thread the maps are wrapped in a MiniStatementAdapter
 * and set on statementList.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.MiniStatementAdapter;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.HashMap;

class MiniStatementParseTask extends AsyncTask<Void, Void, Void> {

    final MiniStatementActivity activity;

    /**
     * Scratch values overwritten for each row; after the loop they hold the last parsed row's
     * values.
     */
    String amount = "";
    String date = "";
    String type = "";

    /**
     * Raw list of HashMap rows, one per row that parsed without an exception.
     */
    ArrayList transactions = new ArrayList();

    MiniStatementParseTask(MiniStatementActivity activity) {
        this.activity = activity;
    }

    protected Void parseStatement(Void... params) {
        String[] statementRows = AppUtils.splitByString(WalletApi.statementText, WalletApi.separatorLine);
        for (int i = 0; i < statementRows.length; i++) {
            String row = statementRows[i];
            // A missing field makes indexOf return -1, and the substring call then throws before
            // the map is added.
            try {
                String temp = row.substring(row.indexOf("TranType"));
                // Skips "TranType" (eight characters) and the one separator after it, then reads
                // up to the next '|'.
                type = temp.substring(9, temp.indexOf("|"));
                temp = row.substring(row.indexOf("TranDate"));
                date = temp.substring(9, temp.indexOf("|"));
                // Amount runs to the end of the row, so it must be the last field; the seven
                // skipped characters are "Amount" and its separator.
                amount = row.substring(row.indexOf("Amount")).substring(7);
                HashMap<String, String> item = new HashMap<>();
                item.put(MiniStatementActivity.tranDateKey, date);
                item.put(MiniStatementActivity.tranTypeKey, type);
                item.put(MiniStatementActivity.amountKey, "Rs. " + amount);
                transactions.add(item);
            } catch (Exception e) {
                // rows without the expected fields are skipped
            }
        }
        return null;
    }

    protected void showTransactions(Void result) {
        super.onPostExecute(result);
        activity.statementAdapter = new MiniStatementAdapter(activity, transactions);
        activity.statementList.setAdapter(activity.statementAdapter);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return parseStatement(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showTransactions(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
