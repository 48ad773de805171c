/*
 * Records which provider the user picked in RegisterBillerFragment, so the submit handler can look
 * up that biller.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ProviderSelectedListener implements OnItemSelectedListener {

	final RegisterBillerFragment fragment;

	ProviderSelectedListener(RegisterBillerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Stored before the size check, so any position the spinner reports becomes the index
		// SubmitClickListener uses into billerList.
		fragment.selectedBillerIndex = position;
		if (fragment.billerNames.size() > position) {

		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
