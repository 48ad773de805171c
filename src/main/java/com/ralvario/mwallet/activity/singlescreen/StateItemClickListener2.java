package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener2 implements AdapterView.OnItemClickListener {

	final SinScreenUpdateAddressActivity activity;

	StateItemClickListener2(SinScreenUpdateAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// The state is set before updateDistricts runs, so the district list follows the tapped state.
		activity.selectedState = (String) adapterView.getItemAtPosition(pos);
		activity.updateDistricts();
	}
}
