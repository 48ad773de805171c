/*
 * Builds a commission slab table entirely in code and sets it as the content view inside a
 * vertical and a horizontal scroll view, so the table can scroll both ways. buildTable reads its
 * rows from the static WalletApi.historyList, so that list must be filled before this activity
 * starts. When the list is null or empty, an info dialog is shown and only the heading row
 * appears.
 */
package com.ralvario.mwallet.activity.transaction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Read-only table of commission slabs from WalletApi.historyList: one row per element, with
 * fields split on "|".
 */
public class CommissionPayout extends SherlockActivity {

	/**
	 * A cell missing from headings or from a split row throws ArrayIndexOutOfBoundsException
	 * before setText, and the empty catch leaves that cell blank. Split fields beyond columnCount
	 * are ignored.
	 */
	private TableLayout buildTable(String headings[], int columnCount) {
		String col = null;
		int colText;

		// An empty or null list still falls through to build the heading row; rowCount 0 then
		// skips the data loop.
		if (WalletApi.historyList == null
				|| WalletApi.historyList.size() < 1) {
			AppUtils.showInfoDialog(
					CommissionPayout.this,
					"Info", "Data Not Available", false);
		}
		int rowCount = WalletApi.historyList == null ? 0
				: WalletApi.historyList.size();

		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
		TableLayout table = new TableLayout(this);
		// The gray table background shows through the 1-pixel cell margins and draws the grid
		// lines.
		table.setBackgroundColor(Color.parseColor("#afafaf"));
		rowParams.setMargins(1, 1, 1, 1);
		TableRow headingRow = new TableRow(this);
		for (colText = 0; colText < columnCount; colText++) {
			TextView headingCol = new TextView(this);
			headingCol.setBackgroundColor(Color.parseColor("#0071AF"));
			headingCol.setGravity(Gravity.CENTER);
			try {
				col = headings[colText];
				headingCol.setText(col);
				headingCol.setTextAppearance(this,
						android.R.style.TextAppearance_Small);
				headingCol.setTextColor(Color.WHITE);
				headingCol.setTextColor(Color.parseColor("#ffffff"));
				headingCol.setPadding(7, 7, 7, 7);
			} catch (Exception ex) {
			}
			headingRow.addView(headingCol, rowParams);
		}
		table.addView(headingRow, tableParams);

		for (int rowRun = 0; rowRun < rowCount; rowRun++) {
			String[] arrOfStr = AppUtils
					.split(
							WalletApi.historyList
									.elementAt(rowRun).toString(),
							"|");

			TableRow row = new TableRow(this);
			for (int colRun = 0; colRun < columnCount; colRun++) {
				TextView cols = new TextView(this);
				cols.setBackgroundColor(Color.WHITE);
				cols.setGravity(Gravity.CENTER);
				// Even-indexed rows, the first data row included, turn light gray over the white
				// default, which stripes alternate rows.
				if (rowRun % 2 == 0) {
					cols.setBackgroundColor(Color.parseColor("#EDEDED"));
				}
				try {

					col = arrOfStr[colRun];
					cols.setText(col);
					cols.setTextAppearance(this,
							android.R.style.TextAppearance_Small);
					cols.setPadding(7, 2, 2, 7);
				} catch (Exception ex) {
				}
				row.addView(cols, rowParams);
			}
			table.addView(row, tableParams);
		}
		return table;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Commission Payout");

		// These labels are the heading texts, and their count sets how many columns every row
		// gets.
		String[] initailParsArr = { "TxnMinAmount", "TxnMaxAmount",
				"Merchant Payout" };

		int colCount = initailParsArr.length;

		ScrollView scroll = new ScrollView(this);
		TableLayout table = buildTable(initailParsArr, colCount);
		HorizontalScrollView hView = new HorizontalScrollView(this);
		hView.addView(table);
		scroll.addView(hView);
		setContentView(scroll);
	}
}
