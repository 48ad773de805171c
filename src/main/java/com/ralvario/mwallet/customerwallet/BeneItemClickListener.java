/*
 * Handles a tap on one bene tab in BeneDeletionFragment. It resets all tab backgrounds, highlights
 * the tapped tab and colours its two text children, and records the tab's position as
 * selectedPosition. It then splits the matching beneList record on '$' to fill the owner's
 * nickname, IFSC, account, bene code and bank name fields and their text views.
 */
package com.ralvario.mwallet.customerwallet;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class BeneItemClickListener implements View.OnClickListener{

	final BeneDeletionFragment	owner;

	BeneItemClickListener(BeneDeletionFragment choiceDeletionFragment) {
		this.owner = choiceDeletionFragment;
	}

	@Override
	public void onClick(View v) {
		LinearLayout row = (LinearLayout) owner.rootView.findViewById(R.id.horScroll_lay);

		owner.resetTabBackgrounds(row);
		LinearLayout ll = (LinearLayout)v;
		TextView le = (TextView)ll.getChildAt(0);
		String bankNameStr = le.getText().toString();
		// The tab's first child holds the tab's index in beneList as an Integer tag.
		int benePosition = (Integer) (le).getTag();
		owner.highlightTab(benePosition, row);
		TextView bankNameVal = (TextView)le;
		bankNameVal.setTextColor(Color.parseColor("#00c4e4"));
		TextView bankDetailsVal = (TextView)ll.getChildAt(1);
		bankDetailsVal.setTextColor(Color.parseColor("#00c4e4"));
		
		owner.selectedPosition = benePosition;

		String beneDetail = owner.beneList.elementAt(benePosition).toString().trim();

		// Bene records are '$'-separated fields
		String[] temp = AppUtils.splitByAnyChar(beneDetail, "$");

		// Field order used here: 0 IFSC, 1 nickname, 3 account number, 7 bene code, 10 bank name.
		// A record therefore needs at least 11 fields.
		owner.nickName = temp[1];
		owner.ifscCode = temp[0];
		owner.accountNumber = temp[3];
		owner.beneCode = temp[7];
		owner.bankName = temp[10];	

		owner.ifscText.setText(owner.ifscCode);
		owner.bankNameText.setText(owner.bankName);
		owner.nickNameText.setText(owner.nickName);
		owner.accountNumberText.setText(owner.accountNumber);
	}
}
