/*
 * Handles the confirm button of an MPIN dialog: the dialog is always dismissed first, then exactly
 * one of three paths runs, checked in order.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class MpinConfirmClickListener implements OnClickListener {
	private final Dialog dialog;
	private final EditText editText;
	final NonCardedInsurance activity;

	MpinConfirmClickListener(NonCardedInsurance activity, Dialog dialog,
			EditText editText) {
		this.activity = activity;
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

		// When Constants.isPaused is set, the typed MPIN is cleared and ChangeMPin opens instead
		// of a submission.
		if (Constants.isPaused) {
			editText.setText("");
			Intent intent = new Intent(activity, ChangeMPin.class);
			activity.startActivity(intent);
		} else if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.",
					false);
		} else {
			// The raw typed text is passed unchanged to the static submitMpin together with the
			// activity.
			NonCardedInsurance.submitMpin(activity, editText.getText().toString());
		}
	}
}
