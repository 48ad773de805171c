/*
 * Hosts the Register BillPayment screen: a ViewPager driven by RechargeTabPagerAdapter plus three
 * fixed action-bar tabs. The page listener and the tab listener each get this activity. onCreate
 * sets the adapter and keeps every page offscreen before setupTabs adds the tabs.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

/**************************************
* This class is for Register BillPayment Activity*
**************************************/

public class RegisterBillPaymetTabActivity extends SherlockFragmentActivity {
	private Context context;
	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new RegisterBillPaymentPageListener(
			RegisterBillPaymetTabActivity.this);
	/**
	 * Both listeners are built during field initialization with this activity, before onCreate
	 * runs.
	 */
	private TabListener tabListener = new RegisterBillPaymentTabListener(
			RegisterBillPaymetTabActivity.this);
	ActionBar actionBar;
	ViewPager pager;
	private RechargeTabPagerAdapter pagerAdapter;

	private void setupTabs() {
		actionBar = getSupportActionBar();
		// Tab positions follow this array, so ADD BILLER is tab 0, VIEW BILLER is 1 and TXN
		// HISTORY is 2.
		String[] tabNames = { "ADD BILLER", "VIEW BILLER", "TXN HISTORY" };
		for (String mTabName : tabNames) {
			Tab tab = actionBar.newTab().setText(mTabName)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_bill_payment);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Register BillPayment"); // activity
																// title
		this.context = this;
		pager = (ViewPager) this.findViewById(R.id.pagerbillpayment);
		pager.setOnPageChangeListener(pageListener);
		pagerAdapter = new RechargeTabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// The limit equals the page count, so every page is kept alive.
		pager.setOffscreenPageLimit(pagerAdapter.getCount());
		setupTabs(); // Setup Action Bar for tabs
	}

	// ******************************
	// Handle back button press
	// *****************************
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Hides the keyboard for the focused view before going back.
			AppUtils.hideKeyboard(RegisterBillPaymetTabActivity.this,
					getCurrentFocus());
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(menuItem);
	}
}
