/*
 * Opens BeneRegOtherByBranchDetailsActivity for a tapped IFSC entry. The tapped item's text goes
 * as IFSC_DATA, and the auth type, bank, state, district, party id, carded flag and bank index
 * from IFSCListActivity's own intent are passed on.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IfscItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final IFSCListActivity activity;

    IfscItemClickListener(IFSCListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(android.widget.AdapterView<?> parentView, View selectedItemView, int position, long id) {

        String _partyId = activity.getIntent().getStringExtra("partyid");
        String _isCarded=activity.getIntent().getStringExtra("partyCarded");
        Intent intent = new Intent(activity, BeneRegOtherByBranchDetailsActivity.class);
        intent.putExtra("authtype", activity.getIntent().getStringExtra("authtype"));
        intent.putExtra("IFSC_DATA", (String) parentView.getItemAtPosition(position));
        intent.putExtra("selectedBank", activity.getIntent().getStringExtra("selectedBank"));
        intent.putExtra("selectedState", activity.getIntent().getStringExtra("selectedState"));
        intent.putExtra("selectedDistrict", activity.getIntent().getStringExtra("selectedDistrict"));
        intent.putExtra("partyid",_partyId);
        intent.putExtra("partyCarded",_isCarded);
        // selectedBankIndex falls back to 0 when the incoming intent lacks it, whereas any missing
        // string extra is passed on as null.
        intent.putExtra("selectedBankIndex", activity.getIntent().getIntExtra("selectedBankIndex", 0));
        activity.startActivity(intent);

    }



}
