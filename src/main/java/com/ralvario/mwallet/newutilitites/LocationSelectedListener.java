/*
 * Reacts to a pick in the location spinner of RegisterBillerFragment by remembering the location
 * and reloading the category spinner for it.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class LocationSelectedListener implements OnItemSelectedListener {

	final RegisterBillerFragment fragment;

	LocationSelectedListener(RegisterBillerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		if (fragment.locations.size() > position) {
			// The location is stored on the fragment before loadCategories runs because
			// loadBillerNames later reads selectedLocation to narrow its query.
			fragment.selectedLocation = (String) fragment.locations
					.get(position);
			fragment.loadCategories(fragment.selectedLocation);
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
