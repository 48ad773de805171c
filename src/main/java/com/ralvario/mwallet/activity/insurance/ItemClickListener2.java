package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Saves the clicked entry as the district; the adapter items must be Strings.
 */
class ItemClickListener2 implements OnItemClickListener {
	final NonCardedInsurance activity;

	ItemClickListener2(NonCardedInsurance activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		activity.district = (String) arg0.getItemAtPosition(pos);
	}
}
