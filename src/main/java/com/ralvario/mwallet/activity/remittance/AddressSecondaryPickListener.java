/*
 * Stores the tapped list item as the activity's district name, which UpdateAddressTask later
 * sends; unlike the state picker, it triggers no reload.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class AddressSecondaryPickListener implements AdapterView.OnItemClickListener
{
	final UpdateAddressActivity activity;
	
	AddressSecondaryPickListener(UpdateAddressActivity updateAddressActivity)
	{
		activity = updateAddressActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.districtName = (String) parent.getItemAtPosition(position);	
	}
}
