/*
 * Background task that turns the '|'-separated records in WalletApi.historyList into one HashMap
 * per row and shows them in the statement screen's list. doInBackground fills the statements list
 * off the UI thread. onPostExecute wraps that list in a StatementAdapter and sets it on
 * wallet.listView. The list is written only by the background step and read only in onPostExecute,
 * which AsyncTask runs after that step has finished.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.StatementAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.HashMap;

class StatementLoadTask extends AsyncTask {
    final DetailStatementActivityWallet wallet;
    ArrayList statements = new ArrayList();

    StatementLoadTask(DetailStatementActivityWallet aWallet) {
        wallet = aWallet;
    }

    protected Void buildStatements(Void... params) {
        for (int i = 0; i < WalletApi.historyList.size(); i++) {
            try {
                // Fields by index: 0 and 1 are date and time, 2 type, 3 reference, 7 party, 8
                // account number, 9 amount and 14 balance.
                String listStr = WalletApi.historyList.elementAt(i).toString();
                String[] statementData = AppUtils.splitByAnyChar(listStr, "|");
                // Date and time are joined with one space into a single display value.
                String dateTimeStr = statementData[0].concat(" " + statementData[1]);
                String type = statementData[2];
                String reference = statementData[3];
                String status = statementData[6];
                String amount = statementData[9];
                String balance = statementData[14];
                // The split drops an empty last field (SenderMobileNo), so index 15 may be absent.
                String remarks = statementData[14];
                String party = statementData[7];
                String partyAlias = statementData.length > 15 ? statementData[15] : "";
                // The party's first letter is upper-cased, so "merchant" becomes "Merchant". An
                // empty party is left alone so that charAt(0) is never reached.
                if (!party.equals(""))
                    party = Character.toString(party.charAt(0)).toUpperCase()
                            + party.substring(1);

                HashMap stmt = new HashMap();
                stmt.put(DetailStatementActivityWallet.KEY_DATE, dateTimeStr);
                stmt.put(DetailStatementActivityWallet.KEY_TYPE, type);
                stmt.put(DetailStatementActivityWallet.KEY_REF, reference);
                stmt.put(DetailStatementActivityWallet.KEY_REMARKS, remarks);
                stmt.put(DetailStatementActivityWallet.KEY_BALANCE, balance);
                stmt.put(DetailStatementActivityWallet.KEY_ACCOUNT_NO, statementData[8]);

                // Transfer rows show the alias when the party contains WalletApi.lookupMobileNo,
                // otherwise the party itself.
                if (type.equalsIgnoreCase("W2W")) {

                    stmt.put(DetailStatementActivityWallet.KEY_AMOUNT, amount);

                    // contains is a substring test, so a party that holds the looked-up number
                    // anywhere in its text matches.
                    if (party.contains(WalletApi.lookupMobileNo)) {
                        stmt.put(DetailStatementActivityWallet.KEY_PARTY, partyAlias);
                    } else {
                        stmt.put(DetailStatementActivityWallet.KEY_PARTY, party);
                    }

                } else if (type.trim().equalsIgnoreCase("W2A-Reversal")) {
                    // Reversal rows get no party entry, so their map has no KEY_PARTY key at all.
                    stmt.put(DetailStatementActivityWallet.KEY_AMOUNT, amount);
                } else {
                    stmt.put(DetailStatementActivityWallet.KEY_AMOUNT, amount);
                    stmt.put(DetailStatementActivityWallet.KEY_PARTY, party);

                }

                // A record that throws while being read, such as one with fewer than 15 fields,
                // never reaches this add. The empty catch drops it and the loop goes on to the
                // next record.
                statements.add(stmt);
            } catch (Exception e) {
            }
        }
        return null;
    }

    protected void applyStatements(Void result) {
        // The base onPostExecute runs first. Then the adapter is built from the list filled in the
        // background step.
        super.onPostExecute(result);
        wallet.statementAdapter = new StatementAdapter(wallet,
                statements);
        wallet.listView.setAdapter(wallet.statementAdapter);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The untyped AsyncTask passes an Object[]. The cast relies on the task being executed
        // with a Void[].
        return buildStatements((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object params) {
        applyStatements((Void) params);
    }
}
