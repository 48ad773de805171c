/*
 * Spinner selection handler that copies the chosen item's text and position into the recharge
 * activity's operator and operatorIndex fields; clearing the selection leaves both unchanged.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;
import android.widget.AdapterView;

class MobileOperatorSelectedListener implements AdapterView.OnItemSelectedListener {

	final MobileRechargeActivity activity;

	MobileOperatorSelectedListener(MobileRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		this.activity.operator = (String) parent.getItemAtPosition(pos);
		this.activity.operatorIndex = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
