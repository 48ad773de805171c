/*
 * Builds the insurance menu from the options that WalletApi.menuName enables, giving each a
 * two-letter badge, or shows an info dialog when none is enabled. Taps go to
 * InsuranceItemClickListener. showCardedOptions swaps this activity's content for a one-item New
 * Policy list handled by CardedInsuranceItemClickListener. getPremiumDueFlag is static and reads
 * only WalletApi state.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.MenuAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class Insurance extends SherlockActivity {

	private ListView listView;
	private ArrayAdapter newPolicyAdapter;
	ArrayList availableOptions;
	String[] insuranceTypes = { "2 Wheeler Insurance", "Carded", "Non Carded" };
	String[] newPolicyItems = { "New  Policy" };
	
	ArrayList <TextDrawable> shortCodes = new ArrayList<TextDrawable>();

	private int wheelerIndex;
	private int cardedIndex;
	private int nonCardedIndex;
	String frequency;
	String selectedItem;

	// Returns "1" when a premium is due for the current frequency and period, else "0"
	public static String getPremiumDueFlag() {
		String dueFlag = "0";

		String frequency = WalletApi.paymentFrequency;
		// parseInt throws NumberFormatException if the stored validity period is not a plain
		// integer.
		int validPeriod = Integer.parseInt(WalletApi.policyValidityPeriod);

		// The frequency names are matched exactly, spacing included. Apart from One time, the flag
		// is 1 when the validity in months is at least the months per payment: Quarterly with 4
		// gives 1, Quarterly with 2 gives 0. An unmatched frequency keeps 0.
		if (frequency.equals("One time")) {
			dueFlag = "1";
		} else if (frequency.equals("Yearly")) {
			if (validPeriod == 12) {
				dueFlag = "1";
			} else if (validPeriod > 12) {
				dueFlag = "1";
			}
		} else if (frequency.equals("Half  Yearly")) {
			if (validPeriod == 6) {
				dueFlag = "1";
			} else if (validPeriod > 6) {
				dueFlag = "1";
			}
		} else if (frequency.equals("Quarterly")) {
			if (validPeriod == 3) {
				dueFlag = "1";
			} else if (validPeriod > 3) {
				dueFlag = "1";
			}
		} else if (frequency.equals("Monthly")) {
			if (validPeriod == 1) {
				dueFlag = "1";
			} else if (validPeriod > 1) {
				dueFlag = "1";
			}
		}

		return dueFlag;
	}

	final void showCardedOptions() {
		
		// Replaces the layout in place, so the earlier insurance list and its listener are no
		// longer shown.
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Carded Insurance");
		
		listView = (ListView) findViewById(R.id.mainListView);
		ArrayList<String> newPolicyList = new ArrayList<String>();
		newPolicyList.add(newPolicyItems[0]);
		newPolicyAdapter = new ArrayAdapter<String>(this, R.layout.listrow,
				newPolicyList);
		listView.setAdapter(newPolicyAdapter);

		listView.setOnItemClickListener(new CardedInsuranceItemClickListener(
				Insurance.this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Insurance");

		// Each option is offered only when its quoted code occurs in WalletApi.menuName; indexOf
		// returns -1 when it is absent.
		wheelerIndex = WalletApi.menuName.indexOf("\'138\'");
		cardedIndex = WalletApi.menuName.indexOf("\'38\'");
		nonCardedIndex = WalletApi.menuName.indexOf("\'137\'");

		listView = (ListView) findViewById(R.id.mainListView);
		availableOptions = new ArrayList();
		if (wheelerIndex >= 0) {
			availableOptions.add(insuranceTypes[0]);
		}
		if (cardedIndex >= 0) {
			availableOptions.add(insuranceTypes[1]);
		}
		if (nonCardedIndex >= 0) {
			availableOptions.add(insuranceTypes[2]);
		}

		// Build a two-letter code per option from its first and last words
		for (int i = 0; i < availableOptions.size(); i++) {

			String item = (String) availableOptions.get(i);
			item = item.replace(" ", "-");
			String[] subItem = item.split("-");

			StringBuilder builder = new StringBuilder();
			// Several words give first letter of first and last word: "2 Wheeler Insurance" gives
			// "2I" and "Non Carded" gives "NC". A single word gives its first two letters, so
			// "Carded" gives "Ca".
			if (subItem.length > 1) {
				String two = subItem[0].substring(0, 1);
				String one = subItem[subItem.length - 1].substring(0, 1);
				builder.append(two + one);
			} else {
				String two = subItem[0].substring(0, 2);
				builder.append(two);
			}
			shortCodes.add(AppUtils.createInfoBar(builder.toString()));

		}

		MenuAdapter adapter = new MenuAdapter(this, R.layout.list_row_custom, availableOptions, shortCodes);

		// If no option is enabled, no adapter or listener is attached and only the info dialog
		// appears.
		if (adapter.isEmpty()) {
			AppUtils.showInfoDialogFlag(Insurance.this, "Info",
					"No Option Available", false);
		} else {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new InsuranceItemClickListener(
					Insurance.this));
		}
	}

}
