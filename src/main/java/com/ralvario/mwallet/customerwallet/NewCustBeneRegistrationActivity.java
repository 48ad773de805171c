/*
 * Hosts the beneficiary registration screen as a tabbed ViewPager. onCreate copies intent extras
 * into fields and into the shared Constants flags, then picks a party record from
 * WalletApi.partyList. The fourth '|' field of that record's default option decides whether two or
 * three action-bar tabs are built. findDefaultTabIndex must run before findBeneForSelection,
 * because the non-upgraded branch reads the tabIndex it sets. Constants.isOffline is set to true
 * on create and reset to false on back press.
 */
package com.ralvario.mwallet.customerwallet;

import java.util.Vector;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class NewCustBeneRegistrationActivity extends SherlockFragmentActivity {

	ActionBar actionBar;

	private ActionBar.TabListener tabListener = new ActionBarTabListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPagerPageListener(this);

	int pageIndex = 0;
	ViewPager pager;
	private WalletPagerAdapter pagerAdapter;

	@Override
	public void onBackPressed() {

			// Clears the flag onCreate raised before leaving, so it does not stay set after this
			// screen closes.
			com.ralvario.mwallet.util.Constants.isOffline = false;

			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		// Published to Constants because findBeneForSelection branches on Constants.isUpgraded,
		// not on the local field.
		com.ralvario.mwallet.util.Constants.isUpgraded = isNewCustomer;
		existingBene = getIntent().getBooleanExtra("existingBene", false);
		custName = getIntent().getStringExtra("custName");
		custMobNo = getIntent().getStringExtra("custMobNo");

		bankName = getIntent().getStringExtra("bankName");
		// findBankBene matches party names against Constants.lastResponse, so the bank name has to
		// be stored there first.
		com.ralvario.mwallet.util.Constants.lastResponse = bankName;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Bene Registration");
		context = this;
		com.ralvario.mwallet.util.Constants.isOffline = true;
		pager = (ViewPager) findViewById(R.id.pager1);
		pager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
		// The return value is ignored; the call matters only for its side effect on tabIndex.
		findDefaultTabIndex();
		// The result is dereferenced immediately, so a party must be found here. Its default
		// option needs at least four '|' fields for elementAt(3).
		PartyDetails bankBene = findBeneForSelection();
		Vector<String> beneVector = AppUtils.splitToVector(
				bankBene.getDefaultOption(), '|');
		// a "1" in the fourth field enables the bene verification tab
		if (beneVector.elementAt(3).toString().trim().equals("1")) {
			setupThreeTabs();
		} else {
			setupTwoTabs();
		}

		// The adapter is attached only after the tabs exist.
		pager.setAdapter(pagerAdapter);
	}

	private void setupThreeTabs() {
		actionBar = getSupportActionBar();
		String[] labels = { "By IFSC ", "By Branch", "By Bene Verification" };
		for (String label : labels) {
			Tab tab = actionBar.newTab().setText(label)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	private void setupTwoTabs() {
		actionBar = getSupportActionBar();
		String[] labels = { "By IFSC ", "By Branch" };
		for (String label : labels) {
			Tab tab = actionBar.newTab().setText(label)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	/**
	 * Returns the first party whose name equals Constants.lastResponse and whose carded flag is
	 * "0", or null when none matches.
	 */
	private PartyDetails findBankBene() {
		PartyDetails bankBene = null;

		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			bankBene = (PartyDetails) com.ralvario.mwallet.util.WalletApi.partyList
					.elementAt(i);
			if (bankBene.getPartyName().equals(
					com.ralvario.mwallet.util.Constants.lastResponse)
					&& bankBene.getIsCarded().equals("0")) {
				return bankBene;
			}
		}

		return null;
	}

	/**
	 * With an upgraded customer, the match is by bank name. Otherwise the match is on party id
	 * "10", plus an IFSC or a carded check. In the loop branches, if nothing matches, the variable
	 * still holds the last element scanned. It is null only for an empty list.
	 */
	private PartyDetails findBeneForSelection() {
		PartyDetails selectedBene = null;

		if (com.ralvario.mwallet.util.Constants.isUpgraded) {
			selectedBene = findBankBene();
		} else {

			// A non-"0" pending limit means the bene's IFSC must match. The IFSC is taken from
			// field 9 of the customer detail entry chosen by tabIndex.
			if (!WalletApi.pendingLimitJ.equalsIgnoreCase("0")) {
				String beneSelectedIfsc = com.ralvario.mwallet.util.AppUtils
						.splitByAnyChar(
								WalletApi.customerDetailList.elementAt(
										tabIndex).toString(), "|")[9];
				int size = WalletApi.partyList.size();
				for (int i = 0; i < size; i++) {
					selectedBene = (PartyDetails) WalletApi.partyList
							.elementAt(i);
					if (selectedBene.getPartyId().equals("10")
							&& beneSelectedIfsc.equals(selectedBene
									.getPartyCarded())) {
						break;
					}
				}
			} else {
				int size = WalletApi.partyList.size();
				for (int i = 0; i < size; i++) {
					selectedBene = (PartyDetails) WalletApi.partyList
							.elementAt(i);
					if (selectedBene.getPartyId().equals("10")
							&& selectedBene.getIsCarded().equals("0")) {
						break;
					}
				}
			}
		}
		return selectedBene;
	}

	/**
	 * Scans customer details for the first entry whose first '|' field is "10". If none matches,
	 * tabIndex keeps its previous value, which is 0 by default.
	 */
	private int findDefaultTabIndex() {
		for (int i = 0; i < WalletApi.customerDetailList.size(); i++) {
			String[] beneDetail = com.ralvario.mwallet.util.AppUtils
					.splitByAnyChar(
							WalletApi.customerDetailList.elementAt(i)
									.toString(), "|");
			if (beneDetail[0].equalsIgnoreCase("10")) {
				tabIndex = i;
				break;
			}
		}
		return tabIndex;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button closes the screen only from the first page; from any later page it
			// returns to page 0 instead.
			if (pageIndex == 0) {
				finish();
			} else {
				pager.setCurrentItem(0);
			}
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private Context context;
	private boolean isNewCustomer;
	protected boolean existingBene;
	protected int tabIndex;

	private String custName;
	private String bankName;
	private String custMobNo;
}
