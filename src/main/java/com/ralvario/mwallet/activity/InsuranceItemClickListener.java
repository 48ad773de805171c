package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.insurance.NonCardedInsurance;
import com.ralvario.mwallet.activity.insurance.TwoWheelerInsurance;

/**
 * Item text comes from insurance.availableOptions rather than the adapter, so both lists must stay in the
 * same order.
 */
class InsuranceItemClickListener implements AdapterView.OnItemClickListener {
    final Insurance insurance;

    InsuranceItemClickListener(Insurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into availableOptions.
        insurance.selectedItem = (String) insurance.availableOptions.get(position);
        if (insurance.selectedItem.startsWith(insurance.insuranceTypes[0])) {
            Intent intent = new Intent(insurance, TwoWheelerInsurance.class);
            // The current screen is finished and the next one started, so Back does not return to
            // this menu.
            insurance.finish();
            insurance.startActivity(intent);
        } else if (insurance.selectedItem.startsWith(insurance.insuranceTypes[1])) {
            // Stays on this screen and shows the carded options.
            insurance.showCardedOptions();
        } else if (insurance.selectedItem.startsWith(insurance.insuranceTypes[2])) {
            Intent intent = new Intent(insurance, NonCardedInsurance.class);
            insurance.finish();
            insurance.startActivity(intent);
        }
    }
}
