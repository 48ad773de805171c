package com.ralvario.mwallet.newutilitites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// OnItemClickListener for the service list

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final NewUtilities utilities;

	ServiceItemClickListener(NewUtilities newutilities) {
		utilities = newutilities;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent myintent = null;

		utilities.selectedItem = (String) utilities.selectedItems.get(i);
		// The three checks are independent, so an item that starts with more than one label opens
		// each matching screen. items needs at least three entries.
		if (utilities.selectedItem.startsWith(utilities.items[0])) {
			// create intent for topup
			myintent = new Intent(utilities.context, TopUpTabActivity.class);
			utilities.startActivity(myintent);
		}
		if (utilities.selectedItem.startsWith(utilities.items[1])) {

			myintent = new Intent(utilities.context, OnlineBillPaymentActivity.class);
			utilities.startActivity(myintent);
		}
		
		
		if (utilities.selectedItem.startsWith(utilities.items[2])) {

			myintent = new Intent(utilities.context, RegisterBillPaymetTabActivity.class);
			utilities.startActivity(myintent);
		}		
	}
}
