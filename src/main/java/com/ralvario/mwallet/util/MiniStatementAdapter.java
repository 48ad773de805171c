package com.ralvario.mwallet.util;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.transaction.MiniStatementActivity;

import java.util.ArrayList;

/**
 * Mini-statement rows: each map holds the date, type and amount under the MiniStatementActivity
 * keys ("TranDate", "TranType", "Amount", also used by the customer-wallet mini statement).
 */
public class MiniStatementAdapter extends SimpleAdapter {

	public MiniStatementAdapter(Activity activity, ArrayList rows) {
		super(activity, rows, R.layout.activity_ministatement_listview,
				new String[] {MiniStatementActivity.tranDateKey, MiniStatementActivity.amountKey, MiniStatementActivity.tranTypeKey},
				new int[] {R.id.txdate, R.id.amount, R.id.name});
	}
}
