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
		// Only records the tapped city; UpdateAddressTask reads activity.city later.
		activity.city = (String) adapterView.getItemAtPosition(pos);
	}
}
