package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

/*
  Click listener that redirects to the login activity
 */
class DetailsLoginRedirectListener implements View.OnClickListener {

	/* Parent task */
	final SubmitDetailsTask parentTask;

	private final Dialog dialog;

	/*
	  Accepting the dialog object as instance variable
	 */
	DetailsLoginRedirectListener(SubmitDetailsTask parentTask, Dialog dialog) {
		this.parentTask = parentTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Pressed Ok button
		this.dialog.dismiss();

		// Redirecting user to the login activity
		Intent loginIntent = new Intent(parentTask.activity,
				LoginFragmentActivity.class);
		// With CLEAR_TOP, if the login screen is already in the task, the screens above it are
		// closed. A new login screen is not stacked on top.
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parentTask.activity.startActivity(loginIntent);
	}
}
