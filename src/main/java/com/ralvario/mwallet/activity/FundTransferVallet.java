/*
 * A tab activity with two tabs, "Wallet to Bank" showing DynamicBeneDetails and "Wallet to Wallet"
 * showing P_to_P, each with a custom indicator view. setupTabHost must run before addTab, because
 * addTab uses tabHost and its context. The static openWalletToWalletTab decides whether creation
 * ends on the second tab. updateMerchantBalances is public and fills the merchant header from the
 * static strings in RemittanceClient. Tab changes go to FundTransferTabChangeListener, and the
 * home button closes the activity.
 */
package com.ralvario.mwallet.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.customerwallet.DynamicBeneDetails;
import com.ralvario.mwallet.customerwallet.P_to_P;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;

public class FundTransferVallet extends TabActivity {
	TabHost tabHost;
	/**
	 * Static, so a value set before launch decides the starting tab and keeps that value for later
	 * instances until it is changed.
	 */
	public static boolean openWalletToWalletTab = false;
	public static boolean authorisedTransfer = false;

	// to create a custom tabs
	private static View createTabIndicator(Context context, String label) {
		// Inflated with no parent. The tabs_bg view only carries the label text.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView text = (TextView) view.findViewById(R.id.tabsText);
		text.setText(label);
		return view;
	}

	private void setupTabHost() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
	}

	private void addTab(View indicator, String tabContentText, Intent intent) {
		View tabview = createTabIndicator(tabHost.getContext(), tabContentText);
		// tabContentText is both the tab tag and its label, so each tab needs a distinct text.
		TabHost.TabSpec setContent = tabHost.newTabSpec(tabContentText).setIndicator(tabview).setContent(intent);
		tabHost.addTab(setContent);
	}

	/**
	 * Shows custMobileNo in the available title and custName in the available field. A null
	 * custName leaves the available field unchanged. Otherwise it is trimmed and its first
	 * letter upper-cased, for example "ravi" becomes "Ravi". defaultLimit uses
	 * Double.parseDouble and throws on non-numeric text, unlike walletBalance.
	 */
	public void updateMerchantBalances(String custMobileNo, String custName) {
		TextView wallBal;
		TextView assignedLimit;
		TextView balTitle;
		TextView avlBalance;

		wallBal = (TextView) findViewById(R.id.merchant_balance_value);
		assignedLimit = (TextView) findViewById(R.id.merchant_assigned_value);
		avlBalance = (TextView) findViewById(R.id.merchant_available_value);
		balTitle = (TextView) findViewById(R.id.merchant_available_title);
		
		String temp = RemittanceClient.walletBalance;
		double avlBalanceValue = AppUtils.parseDoubleSafe(temp);
		
		if (custName != null) {
			custName = custName.trim();
			if (custName.length() > 0) {
				String firstLetter = custName.substring(0, 1).toUpperCase();
				custName = firstLetter + custName.substring(1);
			}
			avlBalance.setText(custName);
		}

		balTitle.setText(custMobileNo);
		
		// The assigned limit and the wallet balance are both shown through AppUtils.formatAmount.
		assignedLimit.setText(AppUtils.formatAmount(Double.parseDouble(RemittanceClient.defaultLimit)));
		wallBal.setText(AppUtils.formatAmount(avlBalanceValue));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fd_new);

		getActionBar().setTitle("Fund Transfer");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setupTabHost();
		
		Intent intentBenDetails = new Intent().setClass(this, DynamicBeneDetails.class);
		addTab(new TextView(this), "Wallet to Bank", intentBenDetails);

		Intent paymentIntent = new Intent().setClass(this, P_to_P.class);
		addTab(new TextView(this), "Wallet to Wallet", paymentIntent);

		// The tab widget starts on index 0. Fixed backgrounds are set on each indicator by index,
		// so the order of the addTab calls must match them.
		tabHost.getTabWidget().setCurrentTab(0);
		tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
		tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
		tabHost.setOnTabChangedListener(new FundTransferTabChangeListener(this));
		// Runs after both tabs exist, because index 1 is valid only once the second tab is added.
		if (openWalletToWalletTab) {
			tabHost.setCurrentTab(1);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action-bar home button finishes this activity. Every item, including home, is
			// still passed to the superclass.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
