package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.insurance.NonCardedInsurance;
import com.ralvario.mwallet.activity.insurance.TwoWheelerInsurance;

/**
 * Item text comes from insurance.menuItems rather than the adapter, so both lists must stay in the
 * same order.
 */
class InsuranceItemClickListener implements AdapterView.OnItemClickListener {
    final Insurance insurance;

    InsuranceItemClickListener(Insurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into menuItems.
        insurance.selectedItem = (String) insurance.menuItems.get(position);
        if (insurance.selectedItem.startsWith(insurance.menuPrefixes[0])) {
            Intent intent = new Intent(insurance, TwoWheelerInsurance.class);
            // The current screen is finished and the next one started, so Back does not return to
            // this menu.
            insurance.finish();
            insurance.startActivity(intent);
        } else if (insurance.selectedItem.startsWith(insurance.menuPrefixes[1])) {
            // Stays on this screen and shows the download menu.
            insurance.showDownloadMenu();
        } else if (insurance.selectedItem.startsWith(insurance.menuPrefixes[2])) {
            Intent intent = new Intent(insurance, NonCardedInsurance.class);
            insurance.finish();
            insurance.startActivity(intent);
        }
    }
}
