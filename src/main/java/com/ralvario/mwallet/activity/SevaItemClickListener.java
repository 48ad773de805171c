/*
 * Routes taps on the Seva menu by comparing the tapped item's text with the first five menuLabels.
 * Labels 0, 2, 3 and 4 open the LIC premium, mobile recharge, DTH recharge and report screens.
 * Label 1 only shows a feature-disabled notice.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.seva.DTHRechargeActivity;
import com.ralvario.mwallet.activity.seva.LICPremiumPaymentActivity;
import com.ralvario.mwallet.activity.seva.MobileRechargeActivity;
import com.ralvario.mwallet.activity.seva.ViewReportActivity;
import com.ralvario.mwallet.util.AppUtils;

class SevaItemClickListener implements AdapterView.OnItemClickListener {
	final Seva seva;

	SevaItemClickListener(Seva obj) {
		seva = obj;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The label comes from the adapter item and is stored on seva before matching.
		seva.selectedItem = (String) adapterview.getItemAtPosition(i);
		// In the else-if chain the first matching prefix wins, and text that matches no label does
		// nothing.
		if (seva.selectedItem.startsWith(seva.menuLabels[0])) {
			Intent intent = new Intent(seva,
					LICPremiumPaymentActivity.class);
			seva.startActivity(intent);
		} else if (seva.selectedItem.startsWith(seva.menuLabels[1])) {
			// This notice uses seva.context rather than the activity itself, and nothing is
			// opened.
			AppUtils.showInfoDialog(seva.context, "Info", seva
					.getResources().getString(R.string.feature_disabled), false);
		} else if (seva.selectedItem.startsWith(seva.menuLabels[2])) {
			Intent intent1 = new Intent(seva,
					MobileRechargeActivity.class);
			seva.startActivity(intent1);
		} else if (seva.selectedItem.startsWith(seva.menuLabels[3])) {
			Intent intent2 = new Intent(seva,
					DTHRechargeActivity.class);
			seva.startActivity(intent2);
		} else if (seva.selectedItem.startsWith(seva.menuLabels[4])) {
			Intent intent3 = new Intent(seva,
					ViewReportActivity.class);
			seva.startActivity(intent3);
		}
	}
}
