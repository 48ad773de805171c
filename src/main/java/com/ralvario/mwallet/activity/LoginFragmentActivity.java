/*
 * Hosts the main menu in a ViewPager. The pager adapter is picked from a service flag read from
 * the first party's default option: customer wallets get action-bar tabs, any other service gets
 * the merchant adapter with no tabs. Back and the home button either ask whether to log out or
 * return to page 0, depending on backAction. WalletApi.isOtpRequired decides whether page 0 or
 * page 1 is shown, and it is cleared only in onCreate.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

public class LoginFragmentActivity extends SherlockFragmentActivity {
	private TabPagerAdapter customerPagerAdapter;
	private DmtPagerAdapter merchantPagerAdapter;
	int backAction;
	
    ActionBar actionBar;
	Context context;
	ViewPager pager;
	private ActionBar.TabListener tabListener = new LoginTabListener(this);

	/**
	 * Both tabs share one tabListener, and tab mode is switched on only after they are added.
	 */
	private void addTabs() {
		actionBar = getSupportActionBar();
		String tabs[] = { "CUSTOMER WALLET ", "MERCHANT WALLET" };

		for (String name : tabs) {

			// create a tab

			ActionBar.Tab tab = actionBar.newTab().setText(name)
					.setTabListener(tabListener);

			actionBar.addTab(tab);

		}

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	}

	private ViewPager.OnPageChangeListener pageChangeListener = new LoginPageChangeListener(
			this);

	@Override
	public void onBackPressed() {

		// When backAction is 0 a non-cancelable Yes/No logout dialog opens; otherwise back only
		// moves the pager to page 0 and clears Constants.isFirstLaunch.
		if (backAction == 0) {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_two_btn_layout);
			dialog.setCancelable(false);
			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
			((TextView) dialog.findViewById(R.id.lblMsg))
					.setText("Do you want to Logout?");
			// bt1 is labelled NO and bt2 YES, whatever the variable names suggest.
			Button btnOK = (Button) dialog.findViewById(R.id.bt1);
			btnOK.setText("NO");
			btnOK.setOnClickListener(new LoginDialogDismissListener(this,dialog));
			Button btnCancel = (Button) dialog.findViewById(R.id.bt2);
			btnCancel.setText("YES");
			btnCancel.setOnClickListener(new LoginOtpRequestListener(this,dialog));
			dialog.show();
		} else {
			pager.setCurrentItem(0);
			Constants.isFirstLaunch = false;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		// Takes the seventh '|'-separated field (index 6) of the first party's default option,
		// trimmed; "a|b|c|d|e|f| 1 " gives "1". This needs at least one party whose option has
		// seven fields.
		Constants.serviceName = AppUtils.splitToVector(
				((PartyDetails) WalletApi.partyList.firstElement())
						.getDefaultOption(), '|').elementAt(6).toString()
				.trim();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Main Menu");
		context = this;

		pager = (ViewPager) findViewById(R.id.pager1);
		pager.setOnPageChangeListener(pageChangeListener);

		// Only "1", in any case, gets the customer adapter and tabs; every other value falls to
		// the merchant branch.
		if (Constants.serviceName.equalsIgnoreCase("1")) {

			customerPagerAdapter = new TabPagerAdapter(
					getSupportFragmentManager());
			pager.setAdapter(customerPagerAdapter);
			addTabs();
		} else if (!Constants.serviceName.equalsIgnoreCase("1")) {
			merchantPagerAdapter = new DmtPagerAdapter(
					getSupportFragmentManager());
			pager.setAdapter(merchantPagerAdapter);
		}
		// The flag is consumed here, so it sends a newly created screen to page 0 once; without it
		// the pager opens on page 1.
		if (WalletApi.isOtpRequired) {
			WalletApi.isOtpRequired = false;
			pager.setCurrentItem(0);
		} else {

			pager.setCurrentItem(1);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_mainmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Same check as onBackPressed, but here the dialog uses LoginCancelListener and
			// LoginRetryListener, and the non-zero branch leaves Constants.isFirstLaunch
			// unchanged.
			if (backAction == 0) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_two_btn_layout);
				dialog.setCancelable(false);
				((TextView) dialog.findViewById(R.id.lblTitle))
						.setText("Alert");
				((TextView) dialog.findViewById(R.id.lblMsg))
						.setText("Do you want to Logout?");
				Button btnOK = (Button) dialog.findViewById(R.id.bt1);
				btnOK.setText("NO");
				btnOK.setOnClickListener(new LoginCancelListener(this,dialog));
				Button btnCancel = (Button) dialog.findViewById(R.id.bt2);
				btnCancel.setText("YES");
				btnCancel.setOnClickListener(new LoginRetryListener(this,dialog));
				dialog.show();
			} else {
				pager.setCurrentItem(0);

			}
			break;

		case R.id.miAdmin:
			Intent adminIntent = new Intent(context, Admin.class);
			startActivity(adminIntent);
			break;
		case R.id.miHelp:
			Intent intent = new Intent(context, HelpActivity.class);
			startActivity(intent);
			break;

		}
		// Each item, handled or not, is also passed to the superclass.
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onResume() {

		// onCreate has already cleared the flag, so this moves to page 0 only if it has been set
		// again since; it is not cleared here, so every later resume returns to page 0 while it
		// stays true.
		if (WalletApi.isOtpRequired) {
			pager.setCurrentItem(0);
		}
		super.onResume();
	}
}
