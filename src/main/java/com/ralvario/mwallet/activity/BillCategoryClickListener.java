/*
 * Handles taps on the bill menu list held by Utilities: it stores the tapped row's text in
 * utilities.selectedItem and matches it by prefix against the first two entries of
 * utilities.menuLabels. For each match, if the BillPaymentClient singleton already caches a
 * category list, BillTopUpCategoryService opens at once. Otherwise a BillCategoryTask loads the
 * list first and opens the same screen with the same extras once the load reports success.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.seva.BillTopUpCategoryService;
import com.ralvario.mwallet.service.BillPaymentClient;

class BillCategoryClickListener implements AdapterView.OnItemClickListener{

	final Utilities utilities;
	
	BillCategoryClickListener(Utilities utilities){
		this.utilities = utilities;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as an index into visibleItems, so that list has to line up row for
		// row with what the adapter shows.
		utilities.selectedItem = (String) utilities.visibleItems.get(position);
		boolean isBillerCategoriesFetched = false;
		if(utilities.selectedItem.startsWith(utilities.menuLabels[0])){
			if(BillPaymentClient.getInstance().billerCategories.size() > 0){
				isBillerCategoriesFetched = true;
			}
			if(isBillerCategoriesFetched){
				Intent intent = new Intent(utilities, BillTopUpCategoryService.class);
				intent.putExtra("ServiceType", "9");
				intent.putExtra("RefTransactionCode","82");
				utilities.startActivity(intent);
			}else{
				new BillCategoryTask(utilities, "9", "82", "Request in process, Please wait...").execute();
			}
		}
		if(utilities.selectedItem.startsWith(utilities.menuLabels[1])){
			if(BillPaymentClient.getInstance().serviceCategories.size() > 0){
				isBillerCategoriesFetched = true;
			}
			if(isBillerCategoriesFetched){
				Intent intent = new Intent(utilities, BillTopUpCategoryService.class);
				intent.putExtra("ServiceType", "8");
				intent.putExtra("RefTransactionCode","83");
				utilities.startActivity(intent);
			}else{
				new BillCategoryTask(utilities, "8", "83", "Fetching data,Please wait...").execute();
			}
		}
	}
}
