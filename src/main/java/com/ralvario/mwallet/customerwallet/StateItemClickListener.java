package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener
{
  final BeneRegistrationByBranchFragment owner;

  StateItemClickListener(BeneRegistrationByBranchFragment owner)
  {
    this.owner = owner;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Stores the tapped list entry as the owner's bankName, then calls loadStates so the owner
    // reacts to it.
    this.owner.bankName = ((String)parent.getItemAtPosition(position));
    this.owner.loadStates();
  }
}
