/*
 * Routes a tap in the main menu list by comparing the tapped text against MainMenu.menuTitles.
 * Items are matched by prefix in index order, so the first title the text starts with wins. Titles
 * 0, 1, 2 and 4 open a screen directly. Title 3 starts a network task, and title 6 starts a task
 * only when client details are missing.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.cashcollection.CashCollectionActivity;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;

import java.util.List;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
   final MainMenu menu;
   private final List items;

   MenuItemClickListener2(MainMenu menu, List items) {
      this.menu = menu;
      this.items = items;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      String item = (String)this.items.get(position);
      if(item.startsWith(this.menu.menuTitles[0])) {
         this.menu.openEnrollment();
      } else {
         Intent intent;
         if(item.startsWith(this.menu.menuTitles[1])) {
            intent = new Intent(this.menu, Transactions.class);
            this.menu.startActivity(intent);
         } else if(item.startsWith(this.menu.menuTitles[2])) {
            intent = new Intent(this.menu, Remittance.class);
            this.menu.startActivity(intent);
         } else if(item.startsWith(this.menu.menuTitles[3])) {
            // Only the insurance branch checks the network before starting its task.
            if(!AppUtils.isNetworkAvailable(this.menu)) {
               AppUtils.showInfoDialog(this.menu, "Info", "Network is unavailable. Please check GPRS setting.", false);
            } else {
               (new InsuranceStatusTask(this.menu)).execute(new Void[0]);
            }
         } else if(!item.startsWith(this.menu.menuTitles[4])) {
            // Reached for any text not starting with title 4: title 5 and unmatched text are
            // ignored, and only title 6 proceeds.
            if(!item.startsWith(this.menu.menuTitles[5]) && item.startsWith(this.menu.menuTitles[6])) {
               // Client details are fetched first if they have not been loaded yet
               if(RequestBuilder.clientDetails != null && RequestBuilder.clientDetails.size() >= 1) {
                  Intent cashIntent = new Intent(this.menu, CashCollectionActivity.class);
                  this.menu.startActivity(cashIntent);
               } else {
                  (new CashCollectionStatusTask(this.menu)).execute(new Void[0]);
               }
            }
         } else {
            // Title 4 opens the Utilities activity.
            intent = new Intent(this.menu, Utilities.class);
            this.menu.startActivity(intent);
         }
      }

   }
}
