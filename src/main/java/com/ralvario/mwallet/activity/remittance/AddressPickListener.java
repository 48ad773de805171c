/*
 * Stores the tapped list item as the activity's state name, which UpdateAddressTask later sends,
 * and has the activity reload districts for that state.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class AddressPickListener implements AdapterView.OnItemClickListener

{
	final UpdateAddressActivity activity;
	
	AddressPickListener(UpdateAddressActivity updateAddressActivity)
	{
		activity = updateAddressActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.stateName = (String) parent.getItemAtPosition(position);
		activity.loadDistricts();
	}
	
}
