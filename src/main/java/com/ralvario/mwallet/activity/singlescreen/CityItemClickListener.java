/*
 * Stores the district tapped in the list on the update-address activity; the adapter item is cast
 * to String, so list items that are not Strings would throw ClassCastException.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final SinScreenUpdateAddressActivity activity;

	CityItemClickListener(SinScreenUpdateAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Only records the tapped district; UpdateAddressTask reads activity.selectedDistrict later.
		activity.selectedDistrict = (String) adapterView.getItemAtPosition(pos);
	}
}
