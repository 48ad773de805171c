/*
 * Cancels a pending enrollment request. It closes the input dialog and removes the queued poll
 * task from the handler, so that task's timeout does not run.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

class CancelPendingRequestListener implements View.OnClickListener {

    final Enrollment enrollment;
	
	CancelPendingRequestListener(Enrollment enrollmentArgument) {
		enrollment=enrollmentArgument;
	}

	@Override
	public void onClick(View v) {
		enrollment.inputDialog.dismiss();
		enrollment.handler.removeCallbacks(enrollment.pollTask);// Stop
																// timeout task
		
	}

}
