/*
 * Feeds a ListView with one row per map in rows, filling six TextViews from the values under the
 * DetailStatementActivity keys. getCount, getItem and getItemId read the list at the moment the
 * view asks, and a row's position doubles as its id.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.transaction.DetailStatementActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Agent detail-statement rows: each map holds the values under the DetailStatementActivity keys
 * (date and time, type, Dr/Cr, bene account, transaction amount, mobile).
 */
public class StatementAdapter extends BaseAdapter {

	private final ArrayList rows;
	private final LayoutInflater inflater;

	public StatementAdapter(Activity activity, ArrayList rows) {
		this.rows = rows;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the ListView offers one, which is why every field is set
		// again for each position. Inflating with parent and false takes layout parameters from
		// the parent without attaching the row to it.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.listview_detail_statement, parent, false);
		// Date, type, account and mobile are cast to String. The two amount lines use
		// concatenation, so a missing amount shows as the text "null".
		Map item = (Map) rows.get(position);
		((TextView) row.findViewById(R.id.txdate)).setText((String) item.get(DetailStatementActivity.dateTimeKey));
		((TextView) row.findViewById(R.id.trantype)).setText((String) item.get(DetailStatementActivity.tranTypeKey));
		((TextView) row.findViewById(R.id.amount)).setText("Dr/Cr: " + item.get(DetailStatementActivity.amountKey));
		((TextView) row.findViewById(R.id.txnamount)).setText("Txn Amount: " + item.get(DetailStatementActivity.txnAmountKey));
		((TextView) row.findViewById(R.id.AccNo)).setText((String) item.get(DetailStatementActivity.beneAccountKey));
		((TextView) row.findViewById(R.id.mobile)).setText((String) item.get(DetailStatementActivity.remitterMobileKey));
		return row;
	}
}
