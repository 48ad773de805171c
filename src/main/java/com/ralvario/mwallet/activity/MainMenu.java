/*
 * Builds the main menu list from the service codes found in WalletApi.menuName, adding one row per
 * code that is present. Titles, icons and descriptions come from three methods that test the same
 * conditions in the same order, so entry i of each list belongs to one row. loadMenuTitles must
 * run first because it sets the index fields the other two read. The screen also shows an optional
 * header ticker and a message from the first party, and back asks to confirm logout.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ListRowAdapter;
import com.ralvario.mwallet.util.WalletApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainMenu extends SherlockActivity {

	/**
	 * loadMenuTitles uses entries 0 to 4 and 6; entry 5 is not added to any row.
	 */
	String[] menuTitles = { "Enrollment", "Transactions", "Remittance", "Insurance", "Utilities", "NPS", "Cash Collection" };
	/**
	 * Each index holds an indexOf result, and only its sign is used: 0 or more means the code is
	 * present.
	 */
	private int walkinIndex;
	private int balanceIndex;
	private int transferIndex;
	private int insuranceIndex;
	private int utilitiesIndex;
	private int npsIndex;
	private int otherIndex;
	private int cashCollectionIndex;
	private MainMenu instance;

	/**
	 * Uses the same conditions and order as loadMenuTitles so description i matches title i.
	 * Before loadMenuTitles runs, every index is 0 and every row would be added.
	 */
	private List getDescriptions() {

		List<String> descris = new ArrayList<String>();

		if (walkinIndex >= 0) {
			descris.add("Register Walkin Customer");
		}

		if (balanceIndex >= 0) {
			descris.add("Check Balances/Statements and Raise Reversal/Cancelation/Limit Requests");
		}
		if (transferIndex >= 0) {
			descris.add("Transfer Money");
		}

		if (insuranceIndex >= 0) {
			descris.add("Customer and Two Wheeler Insurance");
		}

		if (utilitiesIndex >= 0) {
			descris.add("Recharge and Pay Bills");
		}

		if (cashCollectionIndex >= 0) {
			descris.add("Collect cash from other entities");
		}

		return descris;

	}

	/**
	 * Drawable resource ids are stored as strings because the row maps passed to the adapter hold
	 * only strings; the order matches the titles.
	 */
	private List getImageIds() {

		List<String> imgIds = new ArrayList<String>();

		if (walkinIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_enrollment));
		}

		if (balanceIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_transactions));
		}
		if (transferIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_remittance));
		}

		if (insuranceIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_insurance));
		}

		if (utilitiesIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_sewa));
		}

		if (cashCollectionIndex >= 0) {
			imgIds.add(Integer.toString(R.drawable.ic_cashcollection));
		}

		return imgIds;

	}

	// Loads the menu titles for the service codes present
	// in the allowed services list
	private List loadMenuTitles() {

		// The quotes keep codes from matching inside longer ones: "'3'" is not found in "'34'" or
		// "'139'", so a list holding only those leaves balanceIndex at -1.
		walkinIndex = WalletApi.menuName.indexOf("'87'");
		balanceIndex = WalletApi.menuName.indexOf("'3'");
		transferIndex = WalletApi.menuName.indexOf("'27'");
		insuranceIndex = WalletApi.menuName.indexOf("'34'");
		utilitiesIndex = WalletApi.menuName.indexOf("'58'");
		npsIndex = WalletApi.menuName.indexOf("'139'");
		otherIndex = WalletApi.menuName.indexOf("'23'");
		cashCollectionIndex = WalletApi.menuName.indexOf("'185'");

		List<String> titles = new ArrayList<String>();

		if (walkinIndex >= 0) {
			titles.add(menuTitles[0]);
		}

		if (balanceIndex >= 0) {
			titles.add(menuTitles[1]);
		}

		if (transferIndex >= 0) {
			titles.add(menuTitles[2]);
		}

		if (insuranceIndex >= 0) {
			titles.add(menuTitles[3]);
		}

		if (utilitiesIndex >= 0) {
			titles.add(menuTitles[4]);
		}

		if (cashCollectionIndex >= 0) {
			titles.add(menuTitles[6]);
		}

		return titles;

	}

	/**
	 * Enrollment opens as soon as any party has isCarded equal to "0", and the loop stops there.
	 * An empty party list shows the refusal message.
	 */
	final void openEnrollment() {
		boolean flag = false;
		int size = WalletApi.partyList.size();
		for (int i = 0; i < size; i++) {
			if (((PartyDetails) WalletApi.partyList.elementAt(i)).getIsCarded().equals("0")) {
				flag = true;
				break;
			}
		}
		if (flag) {
			startActivity(new Intent(MainMenu.this, Enrollment.class));
		} else {
			AppUtils.showInfoDialog(MainMenu.this, "Info","Merchant is not allowed to do Non-Carded Enrollment", false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Main Menu");
		
		if (WalletApi.headerText != null && !WalletApi.headerText.trim().equals("")) {
			TextView tickerView = (TextView) findViewById(R.id.tvTicker);
			tickerView.setVisibility(View.VISIBLE);
			tickerView.setText(WalletApi.headerText);
			tickerView.setSelected(true);
		}

		if (WalletApi.displayDob.startsWith("true")) {
			// The first party's display DOB carries a flag before '|' and a message from index 2
			// up to '[', or to the end when there is no '['. For example, "1|Welcome[..." shows
			// "Welcome". A value with no '|' shows nothing.
			String newReg = ((PartyDetails) WalletApi.partyList.elementAt(0)).getDisplayDob();
			if (newReg != null && !newReg.trim().equals("")) {
				// The flag must equal "1", so '|' sits at index 1 and the message starts at index
				// 2.
				if (newReg.indexOf("|") >= 0 && newReg.substring(0, newReg.indexOf("|")).equals("1")) {
					AppUtils.showInfoDialog(MainMenu.this, "Info", newReg.indexOf("[") >= 0 ? newReg.substring(2, newReg.indexOf("[")) : newReg.substring(2), false);
				}
			}
		}
		ListView lv = (ListView) findViewById(R.id.mainListView);
		List<String> titles = loadMenuTitles();
		List<String> imgIds = getImageIds();
		List<String> descriptions = getDescriptions();
		ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

		// Looks up all three lists by the title index, which holds because they were built under
		// the same conditions.
		for (int i = 0; i < titles.size(); i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("TITLE", titles.get(i));
			hm.put("IMGID", imgIds.get(i));
			hm.put("ABOUTTXT", descriptions.get(i));
			listItems.add(hm);
		}

		// Populate the Listview
		ListRowAdapter myAdap = new ListRowAdapter(MainMenu.this, listItems);
		lv.setAdapter(myAdap);

		// Set the Click Listener for the Listview
		lv.setOnItemClickListener(new MenuItemClickListener2(MainMenu.this,titles));

		// Same reflection as the login screen: it makes the action bar show the overflow menu, and
		// failures are ignored.
		try {
			ViewConfiguration config = ViewConfiguration.get(MainMenu.this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		instance = MainMenu.this;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getSupportMenuInflater();
		mi.inflate(R.menu.menu_mainmenu, menu);
		// The menu is inflated before the super result is returned.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Admin and Help start their activities; the super call still runs afterwards for every
		// item.
		case R.id.miAdmin:
			startActivity(new Intent(this, Admin.class));
			break;
		
		case R.id.miHelp:
			startActivity(new Intent(this, com.ralvario.mwallet.activity.HelpActivity.class));
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The logout confirmation cannot be cancelled. NO goes to DismissMenuListener, YES goes to
		// DialogConfirmClickListener, and the back event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			final Dialog dialog = new Dialog(MainMenu.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_two_btn_layout);
			dialog.setCancelable(false);

			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
			((TextView) dialog.findViewById(R.id.lblMsg)).setText("Do you want to Logout?");

			Button tempButton1 = (Button) dialog.findViewById(R.id.bt1);
			tempButton1.setText("NO");
			tempButton1.setOnClickListener(new DismissMenuListener(MainMenu.this,dialog));
			Button tempButton2 = (Button) dialog.findViewById(R.id.bt2);
			tempButton2.setText("YES");
			tempButton2.setOnClickListener(new DialogConfirmClickListener(MainMenu.this,dialog));
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
