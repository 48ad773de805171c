package com.ralvario.mwallet.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.transaction.MiniStatementActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Mini-statement rows: each map holds the date, type and amount under the MiniStatementActivity
 * keys ("TranDate", "TranType", "Amount", also used by the customer-wallet mini statement).
 */
public class MiniStatementAdapter extends BaseAdapter {

	private final ArrayList rows;
	private final LayoutInflater inflater;

	public MiniStatementAdapter(Activity activity, ArrayList rows) {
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
		View row = convertView != null ? convertView : inflater.inflate(R.layout.activity_ministatement_listview, parent, false);
		Map item = (Map) rows.get(position);
		((TextView) row.findViewById(R.id.txdate)).setText((String) item.get(MiniStatementActivity.tranDateKey));
		((TextView) row.findViewById(R.id.amount)).setText((String) item.get(MiniStatementActivity.amountKey));
		((TextView) row.findViewById(R.id.name)).setText((String) item.get(MiniStatementActivity.tranTypeKey));
		return row;
	}
}
