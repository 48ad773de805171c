/*
 * Forwards the non-carded submit button click to the activity's form validation.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

//non-carded submit
class NonCardedSubmitListener implements View.OnClickListener
{
	final NonCardedInsurance activity;
	
	NonCardedSubmitListener(NonCardedInsurance activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		activity.validateForm();				
	}
}
