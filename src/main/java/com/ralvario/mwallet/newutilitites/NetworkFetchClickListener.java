/*
 * Click handler for MobileTopUpFragment that empties the given text field, then either shows a
 * network-unavailable dialog or runs MpinPrecheckTask.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

// Click listener that clears the input field and starts the MpinPrecheckTask
class NetworkFetchClickListener implements View.OnClickListener
{
	final MobileTopUpFragment fragment;	  
	private final EditText inputField;
	
	NetworkFetchClickListener(MobileTopUpFragment topup, EditText inputField)
	{
		this.fragment = topup;
		this.inputField	= inputField;
	}
	
	@Override
	public void onClick(View v)
	{	
		// The field is cleared before the network check, so it is emptied even when no request is
		// sent.
		inputField.setText("");
		
		// check network availability status
		if (!AppUtils.isNetworkAvailable(fragment.context)) 
		{
				AppUtils.showInfoDialog(fragment.context, "Info",		
				fragment.getResources().getString(R.string.network_unavailable), false);
		}	
		else
		{
			 new MpinPrecheckTask(fragment.context).execute();
		}
	}
}
