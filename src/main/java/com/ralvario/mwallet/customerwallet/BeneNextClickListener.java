/*
 * Handles the NEXT button of BeneRegistrationByBranchFragment. It flags that bene registration has
 * started and reads the inputs. It then either shows the validation message or starts
 * IfscDetailsFetchTask with the bank, state, district and branch.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class BeneNextClickListener implements View.OnClickListener
{
	final BeneRegistrationByBranchFragment	owner;

	BeneNextClickListener(BeneRegistrationByBranchFragment beneRegistrationByBranch)
	{
		this.owner = beneRegistrationByBranch;
	}

	@Override
	public void onClick(View view)
	{
		CustomerWalletActivity.beneRegistrationStarted = true;
		// readInputs must run first, because validateInput checks the fields it fills.
		owner.readInputs();

		String result = owner.validateInput();
		if (result.startsWith("false")) {
			// Drops the 5-character "false" prefix so that only the message is shown.
			AppUtils.showInfoDialog(owner.getActivity(), "Info", result.substring(5), false);
		} else {
			new IfscDetailsFetchTask(owner, owner.bankText, owner.stateText, owner.districtText, owner.branchName).execute(new Void[0]);
		}
	}
}
