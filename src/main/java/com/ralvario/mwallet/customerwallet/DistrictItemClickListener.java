/*
 * Stores the tapped entry, cast to String, as the owner fragment's selectedState, then calls
 * loadDistricts, so the state is set before the districts load.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

class DistrictItemClickListener implements AdapterView.OnItemClickListener
{
  final BeneRegistrationByBranchFragment owner;

  DistrictItemClickListener(BeneRegistrationByBranchFragment owner)
  {
    this.owner = owner;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.owner.selectedState = ((String)parent.getItemAtPosition(position));
    this.owner.loadDistricts();
  }
}
