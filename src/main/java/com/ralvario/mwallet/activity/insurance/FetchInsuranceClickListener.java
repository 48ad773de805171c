/*
 * On click, clears the given text field, then shows an info dialog if AppUtils reports no network,
 * or starts an MpinPrecheckTask for the activity otherwise.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class FetchInsuranceClickListener implements OnClickListener {
	private final EditText editText;
	final NonCardedInsurance activity;

	FetchInsuranceClickListener(NonCardedInsurance activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {

		// The field is cleared before the network check, so it ends up empty even when the task is
		// not started.
		editText.setText("");
		if (!AppUtils.isNetworkAvailable(this.activity)) {
			AppUtils.showInfoDialog(this.activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {

			new MpinPrecheckTask(activity).execute();
		}
	}
}
