package com.ralvario.mwallet.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class OnProceedClickListener implements View.OnClickListener {

    final Enrollment enrollment;

	OnProceedClickListener(Enrollment enrollment){
		this.enrollment = enrollment;
	}
	
	@Override
	public void onClick(View v) {
		// The keyboard is hidden first, using the pressed button's window token, so it closes whether or
		// not the network dialog follows.
		InputMethodManager imm = (InputMethodManager)enrollment.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// The form is validated and submitted only when a network connection is available.
		if (!AppUtils.isNetworkAvailable(enrollment)) {
			AppUtils.showInfoDialog(enrollment,"Info",enrollment.getResources().getString(R.string.network_unavailable),false);
		} else{
			enrollment.submitForm();
		}
	}
	
}
