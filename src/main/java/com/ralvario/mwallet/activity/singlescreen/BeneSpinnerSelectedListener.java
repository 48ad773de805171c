package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.util.AppUtils;

class BeneSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

	final SinscreenBeneDeletionActivity activity;

	BeneSpinnerSelectedListener(SinscreenBeneDeletionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner's own selected position is used, not the callback's; both index beneEntries.
		int spinnerPosition = activity.beneSpinner.getSelectedItemPosition();
		String selectedEle = activity.beneEntries.elementAt(spinnerPosition).toString().trim();
		// Entries are "$"-separated with at least eleven fields: 0 name, 2 account number, 3 IFSC,
		// 7 bank code, 10 mobile.
		String[] entries = AppUtils.splitByAnyChar(selectedEle, "$");

		activity.accountNo = entries[2];
		activity.beneName = entries[0];
		activity.beneIfsc = entries[3];
		activity.bankCode = entries[7];
		activity.beneMobile = entries[10];

		activity.nameView.setText(activity.beneName);
		activity.mobileView.setText(activity.beneMobile);
		activity.accountNoView.setText(activity.accountNo);
		activity.ifscView.setText(activity.beneIfsc);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
