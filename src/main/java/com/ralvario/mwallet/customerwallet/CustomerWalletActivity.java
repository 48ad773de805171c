/*
 * Builds the customer wallet screen. onCreate binds a ViewPager to action bar tabs and gives each
 * entry button its listener. The back key and the home arrow both open the same two-button exit
 * dialog, but each attaches its own pair of listener classes to it. The public static fields live
 * on the class rather than on an instance, so their values outlast any one activity within the
 * process.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;

/**
 * Customer wallet home: a pager of Home, Bene Deletion and Bene Registration with one action bar
 * tab per page, plus the P2P, statement and last-transaction entries.
 */
public class CustomerWalletActivity extends SherlockFragmentActivity {

	/** Static, because the pages and their listeners move it without an activity reference. */
	public static ViewPager viewPager;
	/**
	 * None of these flags is read or written in this class.
	 */
	public static boolean beneRegistered;
	public static boolean walletRefreshNeeded;
	public static boolean actionPerformed;
	public static boolean actionTriggered;
	public static boolean beneRegistrationStarted;
	public static boolean refreshRequired;
	public static boolean confirmPending;

	ActionBar actionBar;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_wallet_activity);
		// Holds the activity itself; the exit dialog and the mini statement intent use it later.
		context = this;
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Customer Wallet");

		viewPager = (ViewPager) findViewById(R.id.pager1);
		CustomerWalletPagerAdapter pagerAdapter = new CustomerWalletPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Swipes are reported to PageChangeListener. A single tabListener instance serves every
		// tab.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		ActionBar.TabListener tabListener = new CustomerWalletTabListener(this);
		// There is one tab per adapter page, titled with getPageTitle, so a page added to the
		// adapter gets its tab here with no other change.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(tabListener));
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		findViewById(R.id.btnP2P).setOnClickListener(new OpenP2PClickListener(this));
		findViewById(R.id.btnDetailStatement).setOnClickListener(new OpenDetailStatementListener(this));
		findViewById(R.id.btnLastTxn).setOnClickListener(new StatusCheckClickListener(this));
		findViewById(R.id.btnMiniStatement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, MiniStatementActivityCustomerWallet.class));
			}
		});
	}

	/** Asks before leaving the wallet for the remittance screen. */
	private Dialog showExitDialog() {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		// The dialog is not cancelable, so the back key or a tap outside cannot close it; only the
		// button listeners can. The caller attaches those after show(), since this method sets
		// none.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg)).setText("Do you want to exit Wallet?");
		((Button) dialog.findViewById(R.id.bt2)).setText("YES");
		((Button) dialog.findViewById(R.id.bt1)).setText("NO");
		dialog.show();
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// YES (bt2) and NO (bt1) get their listeners while the dialog is already showing. The base
		// onBackPressed is never called, so the back key alone never finishes the activity.
		Dialog dialog = showExitDialog();
		dialog.findViewById(R.id.bt2).setOnClickListener(new OpenRemittanceListener(this, dialog));
		dialog.findViewById(R.id.bt1).setOnClickListener(new CloseDialogListener(this, dialog));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow opens the same dialog, but its buttons are wired to different listener
		// classes from the back key's.
		if (item.getItemId() == android.R.id.home) {
			Dialog dialog = showExitDialog();
			dialog.findViewById(R.id.bt2).setOnClickListener(new OpenRemittanceDialogListener(this, dialog));
			dialog.findViewById(R.id.bt1).setOnClickListener(new DismissDialogListener2(this, dialog));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
