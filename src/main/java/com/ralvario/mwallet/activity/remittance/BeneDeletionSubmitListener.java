/*
 * Submit tap on the first deletion screen: reads the selected bene's party id and carded value and
 * has the activity filter its bene list by them. It opens the list screen only when at least one
 * entry matched, and otherwise shows a not-found dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;

class BeneDeletionSubmitListener implements OnClickListener {
	final BeneDeletionActivity activity;

	BeneDeletionSubmitListener(
			BeneDeletionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is dereferenced directly, so findSelectedBene must return a bene here.
		PartyDetails partyDetails = activity.findSelectedBene();
		
		String mobNoStr = partyDetails.getPartyId();
		String cardedStr = partyDetails.getCarded();
		
		activity.filterBenes(mobNoStr, cardedStr);
		if (activity.filteredBenes.size() == 0) {
			AppUtils.showInfoDialog(activity, "Info", "Bene data not found", false);
		} else {
			activity.openBeneList();
		}
	}
}
