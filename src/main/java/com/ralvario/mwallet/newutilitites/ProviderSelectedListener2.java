/*
 * Handles a provider choice by recording its position, showing its charge, rebuilding the field
 * views for its biller code and carrying the last typed value into them.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.sqlite_models.Biller_Details;

class ProviderSelectedListener2 implements AdapterView.OnItemSelectedListener {

	final MobileTopUpFragment fragment;

	ProviderSelectedListener2(MobileTopUpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		fragment.selectedBillerPosition = pos;
		fragment.showCharges(pos);
		// Read before loadFields clears the old views, so subscriberNumber keeps the value
		// fillFields copies into the new fields.
		fragment.collectFieldValues();
		if (pos < fragment.billers.size()) {
			fragment.loadFields(((Biller_Details) fragment.billers.get(pos)).getBILLER_CODE());
		}
		fragment.fillFields(fragment.subscriberNumber);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
