package com.ralvario.mwallet.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu rows: each map gives the row's "TITLE", its icon's drawable id in "IMGID" and the
 * description "ABOUTTXT".
 */
public class ListRowAdapter extends BaseAdapter {

	private final ArrayList<HashMap<String, String>> rows;
	private final LayoutInflater inflater;

	public ListRowAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
		this.rows = rows;
		this.inflater = LayoutInflater.from(context);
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
		View row = convertView != null ? convertView : inflater.inflate(R.layout.list_row_menu, parent, false);
		HashMap<String, String> item = rows.get(position);
		((TextView) row.findViewById(R.id.title)).setText(item.get("TITLE"));
		((ImageView) row.findViewById(R.id.icon)).setImageResource(Integer.parseInt(item.get("IMGID")));
		((TextView) row.findViewById(R.id.about)).setText(item.get("ABOUTTXT"));
		return row;
	}
}
