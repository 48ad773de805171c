package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the picked list item and delegates to
 * {@link SinScreenExisitngNoWallet#refreshDistricts()}.
 */
class BankItemClickListener2 implements AdapterView.OnItemClickListener {
    final SinScreenExisitngNoWallet activity;

    BankItemClickListener2(SinScreenExisitngNoWallet activity2) {
        this.activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes the adapter holds String items. The field is set before refreshDistricts()
        // so that method sees the new choice.
        this.activity.stateName = (String) adapterView.getItemAtPosition(position);
        this.activity.refreshDistricts();
    }
}
