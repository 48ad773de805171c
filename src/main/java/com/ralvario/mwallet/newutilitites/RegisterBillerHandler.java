/*
 * Receives the reply of the biller validation step for RegisterBillerFragment. On failure it shows
 * the error text; on success it adds the entered mobile number and nickname to the returned
 * BillerDetails and opens RegisterBillerNextFragment on top of the form.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class RegisterBillerHandler extends Handler {
	final RegisterBillerFragment fragment;

	RegisterBillerHandler(RegisterBillerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Fragment fragment1;
		// arg1 0 means msg.obj holds an error String; any other value means it holds a
		// BillerDetails.
		if (msg.arg1 == 0) {
			String errorMsg = (String) msg.obj;
			AppUtils.showActivityResponseDialog(fragment.getSherlockActivity(),
					errorMsg);
		} else {
			BillerDetails bd = (BillerDetails) msg.obj;
			// The values come from the last validateInput call, so the submit path must validate
			// before the task runs.
			bd.setBillerInfo(fragment.mobileNumber);
			bd.setBillerMessage(fragment.nickName);

			FragmentTransaction fragTran = fragment.getFragmentManager()
					.beginTransaction();
			// Adding to the back stack lets Back return to the registration form.
			fragTran.addToBackStack("RegisterBillerNextFragment");
			fragment1 = RegisterBillerNextFragment.newInstance(bd);
			// add, not replace, keeps the form fragment alive under the new one in main_container.
			fragTran.add(R.id.main_container, fragment1);
			fragTran.commit();
		}
	}
}
