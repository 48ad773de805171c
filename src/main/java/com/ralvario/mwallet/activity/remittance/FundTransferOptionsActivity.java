/*
 * Lists fund transfer options allowed by the menu string in WalletApi.menuName. A row is added
 * only when that string contains the quoted id '40', and the row is the second title, "Remittance
 * to Registered Bene". Row clicks go to a listener holding this activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;

public class FundTransferOptionsActivity extends SherlockActivity {

	private ListView options;
	private ArrayAdapter adapter;
	private int indexOf41;
	private int indexOf40;

	private void setupOptions() {
		setContentView(R.layout.activity_listview);
		this.getSupportActionBar().setTitle("Fund Transfer");
		String menuIds = WalletApi.menuName;
		indexOf41 = menuIds.indexOf("'41'");
		indexOf40 = menuIds.indexOf("'40'");
		options = (ListView) findViewById(R.id.mainListView);
		List optionsList = new ArrayList();
		// indexOf returns -1 when the id is absent, leaving the list empty.
		if (indexOf40 >= 0) {
			optionsList.add(this.optionTitles[1]);
		}
		adapter = new ArrayAdapter(this, R.layout.listrow, optionsList);
		options.setAdapter(adapter);
		options.setOnItemClickListener(new FundTransferOptionClickListener(
				this));
	}

	String[] optionTitles = { "Remittance to mWallet", "Remittance to Registered Bene" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupOptions();
	}

}
