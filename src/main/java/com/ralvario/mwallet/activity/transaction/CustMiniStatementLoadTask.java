/*
 * Turns WalletApi.statementText into rows for the mini statement list. The background step splits
 * the text on WalletApi.separatorLine and pulls the type, date and amount out of each receipt into
 * a map. onPostExecute then binds the collected rows to the activity's statementList through a
 * SimpleAdapter. The task keeps the parsed values and the row list in its own fields.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class CustMiniStatementLoadTask extends AsyncTask {

    final CustMiniStatementActivity activity;
    /**
     * These keys name the map entries and link them to view ids in populateList.
     */
    String serialNoKey = "SrNo";
    String tranDateKey = "TranDate";
    String tranTypeKey = "TranType";
    String amountKey = "Amount";
    String serialNo = "";
    String amount = "";
    String tranDate = "";
    String tranType = "";
    /**
     * Rows are added on the background thread and read only in onPostExecute, after parsing ends.
     */
    ArrayList rows = new ArrayList<>();

    CustMiniStatementLoadTask(CustMiniStatementActivity activity) {
        this.activity = activity;
    }

    protected Void parseStatements(Void... params) {
        String[] result = AppUtils.splitByString(WalletApi.statementText, WalletApi.separatorLine);
        for (int i = 0; i < result.length; i++) {
            String receipt = result[i];
            // A receipt missing any marker, or the '|' after a value, throws and is skipped
            // without adding a row.
            try {
                String tranTypeTrim = receipt.substring(receipt.indexOf("TranType"));
                // The offset 9 skips the 8-letter marker and one separator. For example,
                // "TranType=CR|TranDate=D1|Amount=50" gives substring(9, 11), which is "CR". The
                // date is cut the same way as "D1".
                tranType = tranTypeTrim.substring(9, tranTypeTrim.indexOf("|"));
                String tranDateTrim = receipt.substring(receipt.indexOf("TranDate"));
                tranDate = tranDateTrim.substring(9, tranDateTrim.indexOf("|"));
                // The offset 7 skips "Amount" and one separator, and the amount runs to the end of
                // the receipt. In the example "Amount=50" gives "50", stored as "Rs. 50".
                amount = receipt.substring(receipt.indexOf("Amount")).substring(7);
                Map<String, String> item = new HashMap<>();
                item.put(serialNoKey, serialNo);
                item.put(tranDateKey, tranDate);
                item.put(tranTypeKey, tranType);
                item.put(amountKey, "Rs. " + amount);
                rows.add(item);
            } catch (Exception e) {
            }
        }
        return null;
    }

    protected void populateList(Void result) {
        super.onPostExecute(result);
        // Date, amount and type map to txdate, amount and name in each list row.
        activity.statementAdapter = new SimpleAdapter(activity,
                rows,
                R.layout.activity_ministatement_listview,
                new String[]{tranDateKey, amountKey, tranTypeKey},
                new int[]{R.id.txdate, R.id.amount, R.id.name}
        );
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
