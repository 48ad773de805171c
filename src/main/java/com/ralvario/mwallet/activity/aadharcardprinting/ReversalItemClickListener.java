/*
 * Opens the confirm dialog for the tapped row, passing its position, which indexes
 * WalletService.transactions because rows were built in that order.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;
import android.widget.AdapterView;

class ReversalItemClickListener implements AdapterView.OnItemClickListener{
	final AadharReversalList activity;

	ReversalItemClickListener(AadharReversalList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int clickPosition,long id) {
		// Selected item from the list.
		String selectedItem = (String) (adapter.getItemAtPosition(clickPosition));
		// Displays the confirm dialog
		activity.showConfirmDialog(clickPosition);
	}
}
