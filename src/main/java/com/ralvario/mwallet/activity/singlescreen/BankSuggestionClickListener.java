/*
 * Handles a pick from the bank suggestion list on the beneficiary verification screen. It clears
 * the typed account number, records the bank name and its position in WalletApi.bankNames, then
 * applies that bank's rules.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.util.WalletApi;

class BankSuggestionClickListener implements AdapterView.OnItemClickListener {
    final BeneVerificationActivity activity;

    BankSuggestionClickListener(BeneVerificationActivity beneVerificationActivity) {
        this.activity = beneVerificationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The account number is cleared before applyBankRules runs, so the rules start from an
        // empty field.
        this.activity.accountNoInput.setText("");
        this.activity.bankName = (String) adapterView.getItemAtPosition(position);
        // Linear search by text. If bankNames is [A, B, C] and "B" is picked, selectedIndex
        // becomes 1. If nothing matches, selectedIndex keeps its previous value.
        for (int n = 0; n < WalletApi.bankNames.size(); n++) {
            if (WalletApi.bankNames.elementAt(n).toString().equals(this.activity.bankName)) {
                this.activity.selectedIndex = n;
                break;
            }
        }
        this.activity.applyBankRules();
    }
}
