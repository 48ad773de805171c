/*
 * Handles the NO answer to the registered-mobile prompt by closing that prompt and opening a
 * non-cancelable form for the customer URN, current and new mobile numbers, their confirmation and
 * the MPIN. The three mobile fields get prefix watchers, and the OK button hands all five fields
 * to a SubmitClickListener.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class NoClickListener implements View.OnClickListener {
    private final Dialog dialog;
	final TxnChargesTask parent;

	NoClickListener(TxnChargesTask parent,Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This still refers to the prompt held in the field, because the local dialog declared on
		// the next line is not yet in scope.
		dialog.dismiss();
		final Dialog dialog = new Dialog(parent.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_update_mob_layout);
		// Back presses and outside taps do not close this form.
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		tvTitle.setText("Alert");

		final EditText etCustUrn = (EditText) dialog
				.findViewById(R.id.etCustUrn);
		final EditText etCustMobNo = (EditText) dialog
				.findViewById(R.id.etCustMobNo);
		etCustMobNo.addTextChangedListener(new MobilePrefixWatcherOne(this,etCustMobNo));

		final EditText etNewCustMobNo = (EditText) dialog
				.findViewById(R.id.etNewCustMobNo);
		etNewCustMobNo.addTextChangedListener(new MobilePrefixWatcherTwo(this,etNewCustMobNo));

		final EditText etConNewCustMobNo = (EditText) dialog
				.findViewById(R.id.etConNewCustMobNo);
		etConNewCustMobNo
				.addTextChangedListener(new MobilePrefixWatcherThree(this,etConNewCustMobNo));

		final EditText etMpin = (EditText) dialog.findViewById(R.id.etMpin);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		
		btnOk.setOnClickListener(new SubmitClickListener(this,dialog,etCustUrn,etCustMobNo,etNewCustMobNo,etConNewCustMobNo,etMpin));

		dialog.show();
	}
}
