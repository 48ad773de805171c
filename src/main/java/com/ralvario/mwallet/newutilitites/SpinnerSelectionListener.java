/*
 * Records the operator spinner's position in the fragment's lastSelectedIndex, which
 * RechargeButtonListener uses to index operators. Clearing the selection leaves the last index as
 * it was.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;

// Listener for the operator spinner
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final MobileTopUpFragment fragment;

    SpinnerSelectionListener(MobileTopUpFragment mobiletopupfragment) {
        this.fragment = mobiletopupfragment;
    }

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int pos, long arg3)
	{
		this.fragment.lastSelectedIndex = pos;
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		//empty function
	}	
}
