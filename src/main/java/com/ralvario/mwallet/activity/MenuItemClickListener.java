/*
 * Opens the screen for a tapped main menu row. It looks up the row's title by position in the same
 * list the adapter was built from, then matches that title by prefix against
 * MenuFragment.menuTitles. Most branches first clear WalletApi.isOtpRequired.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.cashcollection.CashCollectionActivity;
import com.ralvario.mwallet.newutilitites.NewUtilities;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MenuFragment menuFragment;
	private final List menuTitlesListCompare;
	
	MenuItemClickListener(MenuFragment fragment, List<String> menuTitleList) {
		menuFragment=fragment;
		menuTitlesListCompare=menuTitleList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,long arg3) {
		// The position indexes menuTitleList, which holds only the items that are present.
		// Position 0 is therefore whichever title came first, not necessarily Enrollment.
		String menuTitleSelected=(String) menuTitlesListCompare.get(postion);
		
		if (menuTitleSelected.startsWith(menuFragment.menuTitles[0])) {
			  WalletApi.isOtpRequired = false;
			  menuFragment.startNonCardedEnrollment();

		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[1])) {
			  WalletApi.isOtpRequired = false;
			   Intent i = new Intent(menuFragment.c, Transactions.class);
			   menuFragment.startActivity(i);
		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[2])) {
			  WalletApi.isOtpRequired = false;
			   Intent i = new Intent(menuFragment.c, Remittance.class);
			   menuFragment.startActivity(i);
		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[3])) {
			  WalletApi.isOtpRequired = false;
			  // Without a network, the insurance fetch is never started and only an info dialog
			  // appears.
			  if (!AppUtils.isNetworkAvailable(menuFragment.c))
					AppUtils.showInfoDialog(menuFragment.c, "Info","Network is unavailable. Please check GPRS setting.",false);
				else{
				new InsuranceProductsTask(menuFragment).execute();}

		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[4]))
		{
			  WalletApi.isOtpRequired = false;
			   Intent i = new Intent(menuFragment.c, Utilities.class);
			   menuFragment.startActivity(i);
		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[5])) {
			  // NPS opens no screen
		}
		else if (menuTitleSelected.startsWith(menuFragment.menuTitles[6])) {
			 WalletApi.isOtpRequired = false;
			 

			 // Cached client details are reused to open the screen directly. When the cache is
			 // null or empty, CashCollectionTask fetches them first and opens the screen on
			 // success.
			 if(RequestBuilder.clientDetails != null && RequestBuilder.clientDetails.size() >= 1)
			 {
				  Intent i = new Intent(menuFragment.c, CashCollectionActivity.class);
				  menuFragment.startActivity(i);
			 }
			 else
			 {
				 new CashCollectionTask(menuFragment).execute();
			 }
		}
		else if (menuTitleSelected.startsWith("New Utilities")) {

				  // This branch leaves WalletApi.isOtpRequired as it was, unlike the other
				  // branches that open a screen.
				  Intent i = new Intent(menuFragment.c, NewUtilities.class);
				  menuFragment.startActivity(i);
		}
	}
	
}
