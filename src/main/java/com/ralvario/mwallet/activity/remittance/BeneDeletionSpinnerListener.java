/*
 * When a bene is picked on the first deletion screen, stores its text and index in static fields
 * of BeneDeletionActivity. It then fills the detail view from the entry at the same index in
 * WalletApi.customerDetailList, chosen by that entry's status.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class BeneDeletionSpinnerListener implements AdapterView.OnItemSelectedListener {

	private final TextView detailView;
	
	final BeneDeletionActivity activity;
	
	BeneDeletionSpinnerListener(
			BeneDeletionActivity activity, TextView v) {
		this.activity = activity;
		detailView = v;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((TextView) parent.getChildAt(0))
				.setTextColor(activity.getResources().getColor(
						R.color.textcolorBlack));

		BeneDeletionActivity.selectedBeneId = activity.beneSpinner.getSelectedItem().toString();
		// This index is applied directly to customerDetailList, so the spinner items and that list
		// must be in the same order.
		BeneDeletionActivity.selectedBeneIndex = (int) activity.beneSpinner.getSelectedItemId();
		
		// The entry is split on '|'. An entry with fewer than ten fields makes str[9] throw.
		String[] str = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(BeneDeletionActivity.selectedBeneIndex).toString(), "|");
		
		// field 9 carries the status after a '-'
		String status = str[9];
		// Keeps the text after the first '-': "A-1" gives "1". With no '-', indexOf returns -1 and
		// the whole field is kept.
		String beneStatus = status.substring(status.indexOf('-') + 1);
		// Status "0" shows NA and "1" shows field 6. Any other value leaves the previous detail
		// text in place.
		if (beneStatus.equals("0")) {
			detailView.setText(" NA");
		} else if (beneStatus.equals("1")) {
			detailView.setText(str[6]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
