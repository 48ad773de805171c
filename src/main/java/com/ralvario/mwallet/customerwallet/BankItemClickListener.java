/*
 * Records the tapped list entry, cast to String, as the owner fragment's selectedDistrict, so the
 * adapter must hold strings.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener
{
  final BeneRegistrationByBranchFragment owner;

  BankItemClickListener(BeneRegistrationByBranchFragment owner)
  {
    this.owner = owner;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.owner.selectedDistrict = ((String)parent.getItemAtPosition(position));
  }
}
