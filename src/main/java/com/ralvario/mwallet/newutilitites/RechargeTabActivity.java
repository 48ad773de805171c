/*
 * Shows recharge plans as one tab and one pager page per RechargeCategory in the static tabItems.
 * onCreate reads the selected_tab, mobile_number and circle_id extras. When tabItems is empty or
 * MobileTopUpFragment.dataLoaded is set, it clears that flag and starts RechargePlanTask;
 * otherwise it builds the tabs from the items already held. Without intent extras nothing is
 * built.
 */
package com.ralvario.mwallet.newutilitites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class RechargeTabActivity extends SherlockFragmentActivity {

	// used to bind data to the pager adapter initially
	public static ArrayList tabItems;
	// listens for page changes of the pager
	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new RechargeTabPageListener(
			RechargeTabActivity.this);
	private final String tag = "RechargeTabActivity";
	private ArrayList fragments;
	private Context context;
	/**
	 * Given to every RechargeFragment; it becomes -1 when the intent lacks selected_tab.
	 */
	private int selectedTab = 0;
	private String mobileNumber = "", circleId = "";

	// fires after a tab is selected
	private TabListener tabListener = new RechargeTabListener(
			RechargeTabActivity.this);
	private FragmentListPagerAdapter pagerAdapter;
	ActionBar actionBar;
	ViewPager pager;

	public void setupTabs() {
		actionBar = getSupportActionBar();

		fragments = new ArrayList();

		// one fragment and one tab for each item
		for (int i = 0; i < tabItems.size(); i++) {
			// Fragment i and tab i come from the same item, so pager pages and tabs share
			// positions.
			fragments.add(RechargeFragment.newInstance(((RechargeCategory) RechargeTabActivity.tabItems
					.get(i)).getLabel(), i, selectedTab, null));
			Tab tab = actionBar
					.newTab()
					.setText(
							((RechargeCategory) tabItems.get(i)).getLabel()
									.toUpperCase(Locale.getDefault()))
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		pagerAdapter = new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments);
		// Keeps all pages in memory at once.
		pager.setOffscreenPageLimit(fragments.size());
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * NewApi is suppressed for executeOnExecutor, which needs API 11.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_top_up);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Recharge Plans"); // set title for
															// activity
		this.context = this;

		pager = (ViewPager) this.findViewById(R.id.pagerRecharge);

		// binding the pageListener the recharge pager
		pager.setOnPageChangeListener(pageListener);

		// Creates the shared list once; later instances reuse its contents.
		if (tabItems == null) {
			tabItems = new ArrayList();
		}

		if (RechargeTabActivity.this.getIntent().getExtras() != null) {
			selectedTab = RechargeTabActivity.this.getIntent().getIntExtra(
					"selected_tab", -1);
			mobileNumber = RechargeTabActivity.this.getIntent()
					.getStringExtra("mobile_number");
			circleId = RechargeTabActivity.this.getIntent().getStringExtra(
					"circle_id");

			// load the tab items again unless they are already there
			if ((tabItems.size() == 0) || MobileTopUpFragment.dataLoaded == true) {

				// Clearing the flag means a later onCreate that finds items present goes straight
				// to setupTabs.
				MobileTopUpFragment.dataLoaded = false;
				// getStringExtra gives null when an extra is missing, so a missing number or
				// circle id shows an alert and starts no task.
				if (mobileNumber == null || circleId == null) {
					AppUtils.showInfoDialogFlag(context, "Alert",
							"Mobile number is blank.", false);
				} else {
					// loads the recharge plans
					new RechargePlanTask(
							RechargeTabActivity.this, mobileNumber, circleId)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Void[0]);
				}

			} else
			// setup tabs if tab activity is not new
			{
				setupTabs();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(menuItem);
	}
}
