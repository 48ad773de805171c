/*
 * When a state is picked from the auto-complete list, its text is stored on the shared
 * NonCardedInsurance activity, the activity's master data is asked for that state's districts, and
 * the district input gets a new adapter built over that result.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;

import java.util.Vector;

/**
 * Saves the picked state name and rebuilds the district suggestions from it.
 */
class AutoCompleteItemClickListener implements OnItemClickListener {
	final NonCardedInsurance activity;

	AutoCompleteItemClickListener(NonCardedInsurance activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

		// The cast requires the list items to be Strings, and stateName must be set before the
		// district lookup below reads it.
		activity.stateName = (String) arg0.getItemAtPosition(arg2);
		/**
		 * this is to get DisctrictDet
		 */
		Vector districtDet = activity.masterData
				.updateDistData(activity.stateName);

		// A threshold of 1 lets district suggestions show after a single typed character.
		activity.districtInput.setThreshold(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, districtDet);
		activity.districtInput.setAdapter(adapter);
	}
}
