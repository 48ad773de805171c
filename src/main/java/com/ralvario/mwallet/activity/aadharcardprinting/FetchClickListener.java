package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

class FetchClickListener implements View.OnClickListener {
	final AadharReversal activity;

	FetchClickListener(AadharReversal activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// The fetch starts only after validation passes; validateInput also sets activity.uid,
		// which the task reads.
		if(activity.validateInput()) {
			// Creates new object to execute the task
			FetchReversalTask fetchReversalTask = new FetchReversalTask(activity);
			// Execute the task to fetch transaction.
			fetchReversalTask.execute();
		}
	}
}
