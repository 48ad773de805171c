/*
 * Handles a pick from the bank-name autocomplete list. It clears the account number, records the
 * picked name, finds that name's index in WalletApi.bankNames, and then has the fragment apply
 * that bank's account-number rules.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.util.WalletApi;

class BankNameSelectListener implements AdapterView.OnItemClickListener {
	private final BeneVerificationFragment fragment;

	BankNameSelectListener(BeneVerificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterView,
			View view, int position,
			long id) {
		fragment.accountNumberEdit.setText("");
		fragment.selectedBankName = (String) adapterView
				.getItemAtPosition(position);

		// If no entry matches, selectedBankPosition keeps its previous value.
		for (int index = 0; index < WalletApi.bankNames.size(); index++) {
			if (WalletApi.bankNames.elementAt(index).toString()
					.equals(fragment.selectedBankName)) {
				fragment.selectedBankPosition = index;
				break;
			}
		}

		fragment.applyBankRules();
	}
}
