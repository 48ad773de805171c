/*
 * Builds the detail statement list from WalletApi.historyList. The background step splits each
 * entry on '|' and copies selected fields into a map under DetailStatementActivity's keys.
 * onPostExecute wraps the rows in a StatementAdapter and sets it on the activity's statementList.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.StatementAdapter;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DetailStatementLoadTask extends AsyncTask {

    final DetailStatementActivity activity;
    ArrayList rows = new ArrayList<>();

    DetailStatementLoadTask(DetailStatementActivity activity) {
        this.activity = activity;
    }

    protected Void parseStatements(Void... params) {
        // Entries are read by index from historyList, and each is turned to text with toString
        // before splitting.
        for (int i = 0; i < WalletApi.historyList.size(); i++) {
            try {
                String tempStatement = WalletApi.historyList.elementAt(i).toString();
                // Field positions used are 0 and 1 (joined with a space as the date), 2 type, 3
                // Dr/Cr, 6 and 7 mobiles, 8 account and 9 transaction amount. Entries with fewer
                // than ten fields throw and are skipped.
                String result[] = AppUtils.splitByAnyChar(tempStatement, "|");
                // For example, "A|B|Transfer|Dr|x|y|M1|M2|ACC|100" gives the date "A B", the type
                // "Transfer", "Dr", the account "ACC" and the transaction amount "100".
                String tempDate = result[0].concat(" " + result[1]);
                String type = result[2];
                String amount = result[3];
                String rem_mobile = result[6];
                String benAccount = result[8];
                String txnAmount = result[9];
                String otherMobile = result[7];
                Map<String, String> item = new HashMap<>();
                item.put(DetailStatementActivity.dateTimeKey, tempDate);
                item.put(DetailStatementActivity.tranTypeKey, type);
                item.put(DetailStatementActivity.amountKey, amount);
                item.put(DetailStatementActivity.beneAccountKey, benAccount);
                item.put(DetailStatementActivity.txnAmountKey, txnAmount);
                // For a type containing "Reversal", the remitter mobile slot takes field 6; for
                // any other type it takes field 7. In the example it would hold "M2".
                if (!type.contains("Reversal")) {
                    item.put(DetailStatementActivity.remitterMobileKey, otherMobile);
                } else {
                    item.put(DetailStatementActivity.remitterMobileKey, rem_mobile);
                }
                rows.add(item);
            } catch (Exception e) {
            }
        }
        return null;
    }

    protected void populateList(Void result) {
        super.onPostExecute(result);
        // The adapter is created on the UI thread, after all rows are parsed.
        activity.statementAdapter = new StatementAdapter(activity, rows);
        activity.statementList.setAdapter(activity.statementAdapter);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return parseStatements((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        populateList((Void) result);
    }
}
