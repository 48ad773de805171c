/*
 * Handles taps on the Aadhaar card menu by matching the tapped label's prefix against the two menu
 * names, then opening either the printing or the reversal screen. Printing first needs a merchant
 * state, read from saved preferences or from WalletService.state. When both are missing or blank,
 * a location fetch task runs instead of the printing screen.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.aadharcardprinting.AadharPrinting;
import com.ralvario.mwallet.activity.aadharcardprinting.AadharReversal;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.PrefHelper;

class AadharCardItemClickListener implements AdapterView.OnItemClickListener {

    final AadharCard aadharCard;

    AadharCardItemClickListener(AadharCard aadharCard) {
        this.aadharCard = aadharCard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View child, int index, long arg) {
        // The position indexes the filtered menuItems, so the label is looked up rather than
        // the position being trusted.
        aadharCard.selectedItem = (String) aadharCard.menuItems.get(index);
        // The two prefix tests are separate ifs rather than else-if, so a label that matched both
        // names would start both screens.
        if (aadharCard.selectedItem.startsWith(aadharCard.menuNames[0])) {
            String state = PrefHelper.getString(aadharCard, "STATE");
            // Without a known state, it is fetched before printing can start
            if ((state == null || state.trim().length() <= 0) &&
                    (WalletService.state == null || WalletService.state.trim().length() <= 0)) {
                FetchMerchantLocationTask task = new FetchMerchantLocationTask(aadharCard);
                task.execute(new Void[0]);
            } else {
                Intent intent = new Intent(aadharCard, AadharPrinting.class);
                aadharCard.startActivity(intent);
            }
        }
        if (aadharCard.selectedItem.startsWith(aadharCard.menuNames[1])) {
            Intent intent = new Intent(aadharCard, AadharReversal.class);
            aadharCard.startActivity(intent);
        }
    }
}
