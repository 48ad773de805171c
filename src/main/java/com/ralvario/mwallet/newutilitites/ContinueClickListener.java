/*
 * Forwards each click on its view to the activity's validateAndConfirm, where all checks live.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

class ContinueClickListener implements View.OnClickListener{

	final OnlineBillPaymentActivity activity;
	ContinueClickListener(OnlineBillPaymentActivity act){
		activity = act;
	}

	public void onClick(View v) {
		activity.validateAndConfirm();
	}

}
