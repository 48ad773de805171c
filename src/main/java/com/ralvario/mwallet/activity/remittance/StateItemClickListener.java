/*
 * Stores the tapped state name on the branch screen, then loads districts; this is the step
 * between bank selection and district selection.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {

    final BeneRegOtherByBranchActivity activity;

    StateItemClickListener(BeneRegOtherByBranchActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.stateName = (String) adapterView.getItemAtPosition(position);
        activity.loadDistricts();
    }
}
