/*
 * Refresh handler that calls the fragment's validateInputs only when no OperatorCircleTask is in
 * progress, so clicks during a lookup are dropped.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

// Click listener for the Refresh button
class RefreshButtonListener implements View.OnClickListener
{
	final MobileTopUpFragment fragment;	

	RefreshButtonListener(MobileTopUpFragment topUpFragment) {
		fragment = topUpFragment;
	}
	
	@Override
	public void onClick(View arg0)
	{
			if (!OperatorCircleTask.inProgress)
			fragment.validateInputs();
	}
}
