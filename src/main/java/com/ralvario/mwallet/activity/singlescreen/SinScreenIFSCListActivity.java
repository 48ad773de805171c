/*
 * Lists the records passed in the IFSC_DATA extra, one row per "|"-separated record. Each row
 * shows the record's first three ":"-separated fields joined by " - ". Row taps go to
 * IfscItemClickListener, and the up button, enabled only when OTP is required, closes the screen.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class SinScreenIFSCListActivity extends SherlockActivity {

	String ifscData, selectedRegType, partyId;
	protected int selectedBankIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("IFSC List");
		if (WalletApi.isOtpRequired)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent().getExtras() != null) {
			ifscData = getIntent().getStringExtra("IFSC_DATA");
			selectedRegType = getIntent().getStringExtra("selectedregtype");
			partyId = getIntent().getStringExtra("partyid");
			// -1 stands for a missing index.
			selectedBankIndex = getIntent()
					.getIntExtra("selectedBankIndex", -1);
		}

		ListView listView = (ListView) findViewById(R.id.mainListView);

		ArrayList<String> listItems = new ArrayList<String>();
		// For example, "A:B:C|D:E:F" yields the rows "A - B - C" and "D - E - F". A record with
		// fewer than three fields makes arr1[2] throw.
		String[] arr = AppUtils.splitByAnyChar(ifscData, "|");

		for (int i = 0; i < arr.length; i++) {
			String ifsc = arr[i];
			String arr1[] = AppUtils.splitByAnyChar(ifsc, ":");
			String ifscName = arr1[0].trim() + " - " + arr1[1].trim() + " - "
					+ arr1[2].trim();
			listItems.add(ifscName);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.listrow, listItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new IfscItemClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			finish();

			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
