/*
 * Routes taps on the remittance menu by matching the tapped row's text against the first four
 * entries of menuLabels. The first label opens the mobile number dialog after resetting the OTP
 * and logout flags. Labels 1 and 2 open FetchCustDataActivity and label 3 opens
 * FundTransferOptionsActivity, each with the chosen label as the MENU_ITEM extra.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.remittance.FetchCustDataActivity;
import com.ralvario.mwallet.activity.remittance.FundTransferOptionsActivity;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class RemittanceItemClickListener implements AdapterView.OnItemClickListener {
	final Remittance remittance;

	RemittanceItemClickListener(Remittance obj) {
		remittance = obj;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes visibleItems, so that list must be in the same order as the rows
		// shown.
		remittance.selectedOption = (String) remittance.visibleItems.get(i);
		if (remittance.selectedOption.startsWith(remittance.menuLabels[0])) {
			WalletApi.isOtpRequired = false;
			Constants.isLoggedOut = false;
			// No return follows, so the later prefix checks still run; they act only if the text
			// also starts with one of those labels.
			remittance.showMobileDialog();
		}
		if (remittance.selectedOption.startsWith(remittance.menuLabels[1])) {
			Intent intent = new Intent(remittance,
					FetchCustDataActivity.class);
			// Labels 1 and 2 open the same activity; the MENU_ITEM extra carries which of the two
			// was chosen.
			intent.putExtra("MENU_ITEM", remittance.menuLabels[1]);
			remittance.startActivity(intent);
			return;
		}
		if (remittance.selectedOption.startsWith(remittance.menuLabels[2])) {
			Intent intent1 = new Intent(remittance,
					FetchCustDataActivity.class);
			intent1.putExtra("MENU_ITEM", remittance.menuLabels[2]);
			remittance.startActivity(intent1);
			return;
		}
		if (remittance.selectedOption.startsWith(remittance.menuLabels[3])) {
			Intent intent2 = new Intent(remittance,
					FundTransferOptionsActivity.class);
			intent2.putExtra("MENU_ITEM", remittance.menuLabels[3]);
			remittance.startActivity(intent2);
		}
	}
}
