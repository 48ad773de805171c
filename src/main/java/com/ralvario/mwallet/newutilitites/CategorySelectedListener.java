/*
 * Reacts to a pick in the category spinner of RegisterBillerFragment by reloading the provider
 * spinner with the billers for that sub-category.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class CategorySelectedListener implements OnItemSelectedListener {

	final RegisterBillerFragment fragment;

	CategorySelectedListener(RegisterBillerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The size guard ignores a position beyond the end of subCategories, which can happen once
		// the list has been rebuilt, so get never throws here.
		if (fragment.subCategories.size() > position) {
			String selectedSubCat = (String) fragment.subCategories
					.get(position);
			fragment.loadBillerNames(selectedSubCat);
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
