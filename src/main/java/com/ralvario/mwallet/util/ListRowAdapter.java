package com.ralvario.mwallet.util;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.ralvario.mwallet.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu rows: each map gives the row's "TITLE", its icon's drawable id in "IMGID" and the
 * description "ABOUTTXT".
 */
public class ListRowAdapter extends SimpleAdapter {

	public ListRowAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
		super(context, rows, R.layout.list_row_menu, new String[] {"TITLE", "IMGID", "ABOUTTXT"},
				new int[] {R.id.title, R.id.icon, R.id.about});
	}
}
