package com.ralvario.mwallet.activity.transaction;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;

/**
 * Focus listener of the Cash-In fields: gives the focused or left field the bordered background.
 */
class FocusChangeHandler implements View.OnFocusChangeListener {

	final CashInActivity activity;

	FocusChangeHandler(CashInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		((EditText) v).setBackgroundResource(R.drawable.bg_border_statelist);
	}
}
