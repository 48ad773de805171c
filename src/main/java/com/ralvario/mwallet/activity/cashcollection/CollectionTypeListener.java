/*
 * On each collection-type selection, clears the activity's fields, stores the chosen item's text
 * as productType and sets the unique-ID label.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;
import android.widget.AdapterView;

class CollectionTypeListener implements AdapterView.OnItemSelectedListener {
	final CashCollectionActivity activity;

	CollectionTypeListener(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.clearFields();
		activity.productType = activity.typeSpinner.getItemAtPosition(position).toString();
		// Only position 1 gets the loan label. Position 0 and any later position get the vehicle
		// label.
		if (position == 1) {
			activity.uniqueIdView.setText("Loan Id No*:");
		} else {
			activity.uniqueIdView.setText("Vehicle Registration No*:");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
