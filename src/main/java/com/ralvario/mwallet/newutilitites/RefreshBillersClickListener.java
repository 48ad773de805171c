/*
 * On click it clears the given input field, then either shows a network-unavailable notice or
 * starts an MpinPrecheckTask with the activity's context.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class RefreshBillersClickListener implements View.OnClickListener{

	final OnlineBillPaymentActivity activity;
	private final EditText input;
	
	RefreshBillersClickListener(OnlineBillPaymentActivity act, EditText inputVal){
		activity = act;
		input = inputVal;
		
	}
	@Override
	public void onClick(View v) 
	{
		// The field is cleared before the network check, so it is emptied even when no task
		// starts.
		input.setText("");
		if (!AppUtils.isNetworkAvailable(activity.context))
		{
			AppUtils.showInfoDialog(activity.context,"Info", activity.getResources().getString(R.string.network_unavailable),false);
		} else 
		{
			MpinPrecheckTask task = new MpinPrecheckTask(activity.context);
			task.execute();
		}
	}

}
