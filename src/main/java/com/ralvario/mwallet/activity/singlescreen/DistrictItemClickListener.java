/*
 * Records the district picked from a list on the branch-based registration screen. Unlike the bank
 * and state listeners, it only stores the text and starts no further loading.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenBeneRegByBranchActivity activity;

    DistrictItemClickListener(SinScreenBeneRegByBranchActivity sinScreenBeneRegByBranchActivity) {
        this.activity = sinScreenBeneRegByBranchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.districtName = (String) adapterView.getItemAtPosition(position);
    }
}
