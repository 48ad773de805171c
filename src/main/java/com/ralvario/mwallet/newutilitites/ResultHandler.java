/*
 * Applies the result of the operator-circle lookup on the fragment: it hides the progress spinner,
 * then either shows the error text or preselects the matching biller and circle.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class ResultHandler extends Handler {

	final MobileTopUpFragment fragment;

	ResultHandler(MobileTopUpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 of 0 means failure with a String in obj; any other value carries a
		// RechargeCircleHolder. selectBiller runs before loadOperators.
		int success = msg.arg1;
		if (success == 0) {
			String errorMessage = (String) msg.obj;
			fragment.setPhoneIcons(false);
			fragment.operatorProgress.setVisibility(View.GONE);
			AppUtils.showActivityResponseDialog(fragment.getSherlockActivity(), errorMessage);
		} else {
		    MobileTopUpFragment.dataLoaded=true;
			fragment.setPhoneIcons(true);
			RechargeCircleHolder holder = (RechargeCircleHolder) msg.obj;
			fragment.operatorProgress.setVisibility(View.GONE);
			fragment.selectBiller(holder);
			fragment.loadOperators(holder);
		}
	}
}
