/*
 * Opens the branch-details registration screen for the IFSC entry tapped in the list, carrying the
 * registration context forward.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IfscItemClickListener implements AdapterView.OnItemClickListener {

	final SinScreenIFSCListActivity activity;

	IfscItemClickListener(SinScreenIFSCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Most extras are copied from the intent that started this activity, so a key missing
		// there arrives as null, or as false for the two boolean flags.
		Intent i = new Intent(activity, SinScreenBeneRegOtherByBranchDetailsActivity.class);

		i.putExtra("authtype", activity.getIntent().getStringExtra("authtype"));
		i.putExtra("selectedBankIndex", activity.selectedBankIndex);
		// Only IFSC_DATA comes from the tapped row; selectedBankIndex, partyid and selectedregtype
		// come from the activity's fields, and every key spelling here must match what the next
		// screen reads.
		i.putExtra("IFSC_DATA", (String) adapterView.getItemAtPosition(pos));
		i.putExtra("selectedBank", activity.getIntent().getStringExtra("selectedBank"));
		i.putExtra("selectedState", activity.getIntent().getStringExtra("selectedState"));
		i.putExtra("selectedDistrict", activity.getIntent().getStringExtra("selectedDistrict"));
		i.putExtra("selectedBranch", activity.getIntent().getStringExtra("selectedBranch"));
		i.putExtra("partyid", activity.partyId);
		i.putExtra("custmobno", activity.getIntent().getStringExtra("custmobno"));
		i.putExtra("custName", activity.getIntent().getStringExtra("custName"));
		i.putExtra("existingBene", activity.getIntent().getBooleanExtra("existingBene", false));
		i.putExtra("isnewcustomer", activity.getIntent().getBooleanExtra("isnewcustomer", false));
		i.putExtra("bankName", activity.getIntent().getStringExtra("bankName"));
		i.putExtra("selectedregtype", activity.selectedRegType);

		activity.startActivity(i);
	}
}
