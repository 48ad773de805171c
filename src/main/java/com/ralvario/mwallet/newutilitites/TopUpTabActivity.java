/*
 * Shows mobile top-up billers as tabs, one MobileTopUpFragment per category name of type "1" read
 * from SQLite into the static tabNames. setupTabs builds tabs and fragments in reverse name order,
 * so a pager position differs from a tabNames index. As a FragmentListProvider, getFragments
 * returns the billers of the category at a tabNames index. onActivityResult passes request 100 on
 * to the fragment at the returned selected_tab position.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TopUpTabActivity extends SherlockFragmentActivity implements
		FragmentListProvider {
	public static ArrayList tabNames;

	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new TopUpPageListener(TopUpTabActivity.this);
	private Context context;
	private TabListener tabListener = new TopUpTabListener(
			TopUpTabActivity.this);
	private FragmentListPagerAdapter pagerAdapter;
	ViewPager pager;
	ActionBar actionBar;
	private ArrayList fragments;
	int currentTab = 0;

	@Override
	public ArrayList getFragments(int position) {
		// position is a tabNames index, the same i each fragment gets in newInstance, not a pager
		// position.
		return (ArrayList) SqliteDBHandler.getInstance(context)
				.getBillerName(((String) tabNames.get(position)).toString(), "1"); // for
																		// mobile
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if ((resultCode == RESULT_OK) && data.getExtras() != null) {
				// selected_tab indexes fragments, that is pager order, which is reversed from
				// tabNames.
				int selectedTab = data.getExtras().getInt("selected_tab");
				MobileTopUpFragment fragment = ((MobileTopUpFragment) fragments
						.get(selectedTab));
				fragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MobileTopUpFragment classInstance = new MobileTopUpFragment();
		classInstance.cancelTask();
	}

	private void setupTabs() {
		actionBar = getSupportActionBar();

		fragments = new ArrayList();

		/** reversing order of actionbar tabs */

		for (int i = tabNames.size() - 1; i >= 0; i--) {
			// Example: tabNames [A, B, C] gives fragments and tabs in the order C, B, A; fragment
			// C sits at pager position 0 but carries index 2.
			fragments.add(MobileTopUpFragment.newInstance(
					(String) tabNames.get(i), i));
			Tab tab = actionBar.newTab().setText((CharSequence) tabNames.get(i))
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_top_up);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Top Up"); // activity title
		this.context = this;
		pager = (ViewPager) this.findViewById(R.id.pagerRecharge);
		pager.setOnPageChangeListener(pageListener);

		// Rebuilt on each onCreate, replacing whatever an earlier instance left in the static
		// field.
		tabNames = new ArrayList(); // contains recharge category names
		for (Biller_Details bd : (List<Biller_Details>) SqliteDBHandler
				.getInstance(context).getCategories("1")) {
			tabNames.add(bd.getSUBCATEGORY().toString());
		}

		// Must follow the loop above, since setupTabs reads tabNames.
		setupTabs();
	}

	// ****************************
	// Handle back button press
	// ****************************
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Hides the keyboard for the focused view before going back.
			AppUtils.hideKeyboard(TopUpTabActivity.this, getCurrentFocus());
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(menuItem);
	}

}
