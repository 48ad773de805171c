/*
 * Handles the IFSC search button. It validates the entered code, then either reveals the details
 * and the next button directly or starts a branch lookup task.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class IfscSearchListener implements View.OnClickListener {

	final SinScreenBeneRegByIFSCActivity activity;

	IfscSearchListener(SinScreenBeneRegByIFSCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String errMsg = activity.validateIfsc();

		// validateIfsc reports a failure as "false" followed by the message, and substring(5)
		// strips that prefix.
		if (errMsg.startsWith("false")) {
			AppUtils.showInfoDialog(activity.self, "Info",
					errMsg.substring(5), false);
			return;
		}
		String senderIfsc = activity.ifscEdit.getText().toString();

		// When the entered code equals activity.beneBank, no lookup is made. The details are shown
		// and the bank rules applied straight away.
		if (senderIfsc.equals(activity.beneBank)) {
			activity.searchButton.setVisibility(View.GONE);
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.ifscDetailsLayout.setVisibility(View.VISIBLE);
			activity.applyBankRules();
		} else {
			IfscBranchLookupTask task = new IfscBranchLookupTask(activity);
			task.execute(new Void[0]);
		}
	}

}
