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
		// The spinner's own selected position is used, not the callback's; both index beneList.
		int spinnerPosition = activity.beneSpinner.getSelectedItemPosition();
		String selectedEle = activity.beneList.elementAt(spinnerPosition).toString().trim();
		// Entries are "$"-separated with at least eleven fields: 0 IFSC, 2 nick name, 3 account
		// number, 7 bene id, 10 bank.
		String[] entries = AppUtils.splitByAnyChar(selectedEle, "$");

		activity.accountNo = entries[2];
		activity.bankIfsc = entries[0];
		activity.beneAccount = entries[3];
		activity.beneId = entries[7];

		activity.nicknameView.setText(activity.accountNo);
		activity.bankView.setText(entries[10]);
		activity.accountNumberView.setText(activity.beneAccount);
		activity.ifscView.setText(activity.bankIfsc);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
