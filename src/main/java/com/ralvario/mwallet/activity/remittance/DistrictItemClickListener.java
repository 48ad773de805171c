/*
 * Records the tapped district name on the branch screen; unlike the bank and state listeners, it
 * loads no further list after the selection.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {

    final BeneRegOtherByBranchActivity activity;

    DistrictItemClickListener(BeneRegOtherByBranchActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.districtName = (String) adapterView.getItemAtPosition(position);
    }
}
