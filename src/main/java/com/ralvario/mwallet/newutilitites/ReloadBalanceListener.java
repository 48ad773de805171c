/*
 * Handles the change-MPIN link in the confirmation dialog. It clears the MPIN field, then starts
 * an MPIN precheck task if the network is available.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ReloadBalanceListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;
	private final EditText etMpin;

	ReloadBalanceListener(RegisterBillerFragment2 obj, EditText etMpin){
		this.obj = obj;
		this.etMpin = etMpin;
	}
	@Override
	public void onClick(View v) {
		// The MPIN is cleared even when the network check then fails.
		etMpin.setText("");
		if (!AppUtils.isNetworkAvailable(obj.context))
			AppUtils.showInfoDialog(
					obj.context,
					"Info",
					obj.getResources().getString(
							R.string.network_unavailable), false);
		else {
			// Only the context is passed, so none of this fragment's handlers receives the task's
			// outcome.
			new MpinPrecheckTask(obj.context).execute();
		}		
	}

}
