/*
 * Handles a state picked from a list on the branch-based registration screen by storing it and
 * reloading the districts that depend on it.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenBeneRegByBranchActivity activity;

    StateItemClickListener(SinScreenBeneRegByBranchActivity sinScreenBeneRegByBranchActivity) {
        this.activity = sinScreenBeneRegByBranchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Set before loadDistricts so that call sees the new state.
        this.activity.stateName = (String) adapterView.getItemAtPosition(position);
        this.activity.loadDistricts();
    }
}
