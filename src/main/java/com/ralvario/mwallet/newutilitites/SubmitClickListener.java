/*
 * Submits the first registration step: after validateInput passes, starts BillerValidationTask for
 * the biller at the selected provider position, unless such a task is already running.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.sqlite_models.Biller_Details;

class SubmitClickListener implements OnClickListener {

	final RegisterBillerFragment fragment;

	SubmitClickListener(RegisterBillerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		if (fragment.validateInput()) {
			// The static inProgress flag skips a second validation while one is still running.
			if (!BillerValidationTask.inProgress) {
				// selectedBillerIndex indexes billerList; a value still at -1 makes get throw.
				String selectedBillerId = ((Biller_Details) fragment.billerList
						.get(fragment.selectedBillerIndex)).getBILLER_ID();
				new BillerValidationTask(fragment.context, fragment.handler,
						selectedBillerId).execute(new Void[0]);
			}
		}
	}
}
