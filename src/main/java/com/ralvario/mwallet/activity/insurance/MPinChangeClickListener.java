/*
 * Handles the carded insurance submit button. It hides the keyboard, and stops with a message when
 * there is no network. Otherwise it sends the user to change the MPIN when the global paused flag
 * is set, or validates and submits the form.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class MPinChangeClickListener implements View.OnClickListener 
{
	final CardedInsurance activity;

	MPinChangeClickListener(CardedInsurance activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{		
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.mpinField.getWindowToken(), 0);
		if (!AppUtils.isNetworkAvailable(activity))
		{
			AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
		}
		else
		{
			if (Constants.isPaused)
			{
				// The typed MPIN is cleared before leaving for the change screen.
				activity.mpinField.setText("");
				Intent i = new Intent(activity, ChangeMPin.class);
				activity.startActivity(i);
			}
			else
				activity.validateAndSubmit();
		}
	}
}
