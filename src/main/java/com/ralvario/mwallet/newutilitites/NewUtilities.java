/*
 * Builds the Utilities menu. onCreate starts the service-details refresh and keeps only the
 * services whose quoted mapping id appears in WalletApi.menuName. It makes a two-letter icon for
 * each one and shows them in a MenuAdapter list whose clicks go to ServiceItemClickListener.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.MenuAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class NewUtilities extends SherlockActivity {

	// service names
	String[] items = { "Recharge", "Instant Billpayment",
			"Register Billpayment" };

	String label, selectedItem;
	/**
	 * Holds the names of the permitted services; MenuAdapter gets it together with itemIcons, and
	 * the two lists match by index.
	 */
	ArrayList selectedItems = new ArrayList();
	Context context;
	private ListView listView;
	// service_mapping_ids
	private int index206, index207, index210; // 206 -> recharge,
												// 207 -> instant billpayment,
												// 210 -> register billpayment

	private ArrayList itemIcons = new ArrayList();

	private void fetchServiceDetails() {

		// The task only starts while Constants.serviceDetailsRefreshNeeded is set. Both branches start it; the
		// first also records the key with an empty string.
		if (Constants.serviceDetailsRefreshNeeded) {

			if (PrefHelper.getString(this, "SERVICE_DETAILS_DOWNLOADED") == null) {
				PrefHelper.putString(context, "SERVICE_DETAILS_DOWNLOADED", "");

				new ServiceDetailsTask(context).execute();

			} else {
				new ServiceDetailsTask(context).execute();
			}
		}
	}

	private void buildItemList() {
		// indexOf gives -1 when the id is absent, so each service is added only if its id was
		// found, and the order follows items.
		if (index206 >= 0) {
			selectedItems.add(items[0]);
		}
		if (index207 >= 0) {
			selectedItems.add(items[1]);
		}
		if (index210 >= 0) {
			selectedItems.add(items[2]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Utilities");
		context = this;

		fetchServiceDetails(); // starts the service details task

		listView = (ListView) findViewById(R.id.mainListView);

		// These lookups must run before buildItemList, which reads the three indexes.
		index206 = WalletApi.menuName.indexOf("'206'");
		index207 = WalletApi.menuName.indexOf("'207'");
		index210 = WalletApi.menuName.indexOf("'210'");

		buildItemList(); // adds the names of the permitted services
		// Example: "Instant Billpayment" becomes "Instant-Billpayment", splits into two tokens and
		// gives "IB"; "Recharge" has one token and gives its first two letters, "Re".
		for (int j = 0; j < selectedItems.size(); j++) {
			// icon text from the initials of the item name
			String namesYouWant = (String) selectedItems.get(j);
			namesYouWant = namesYouWant.replace(" ", "-");
			String[] tokens = namesYouWant.split("-");
			StringBuilder sb1 = new StringBuilder();
			if (tokens.length > 1) {
				sb1.append(tokens[0].substring(0, 1) + tokens[tokens.length - 1].substring(0, 1));
			} else {
				// A single-word name needs at least two characters, or substring throws.
				sb1.append(tokens[0].substring(0, 2));
			}
			itemIcons.add(AppUtils.createInfoBar(sb1.toString()));
		}

		MenuAdapter adapter = new MenuAdapter(NewUtilities.this,
				R.layout.list_row_custom, selectedItems, itemIcons);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ServiceItemClickListener(
				NewUtilities.this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// The action bar's up arrow acts like the back key.
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(menuItem);

	}
}
