/*
 * Stores the tapped dropdown item as the activity's district. The cast assumes the adapter holds
 * String items.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the district the user selected from the dropdown list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SinScreenExisitngNoWallet activity;

    ItemClickListener(SinScreenExisitngNoWallet activity2) {
        this.activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.district = (String) adapterView.getItemAtPosition(position);
    }
}
