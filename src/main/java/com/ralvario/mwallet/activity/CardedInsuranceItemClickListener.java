/*
 * Handles taps on the carded-insurance options list. Only an item whose text starts with
 * newPolicyItems[0] opens CardedURNSearchInsurance; other items do nothing.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.insurance.CardedURNSearchInsurance;

class CardedInsuranceItemClickListener implements AdapterView.OnItemClickListener {
    final Insurance insurance;

    CardedInsuranceItemClickListener(Insurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        insurance.selectedItem = (String) parent.getItemAtPosition(position);
        if (insurance.selectedItem.startsWith(insurance.newPolicyItems[0])) {
            Intent intent = new Intent(insurance, CardedURNSearchInsurance.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // finish is called before startActivity, so the Insurance screen leaves the back stack
            // and Back from the search screen does not return to it.
            insurance.finish();
            insurance.startActivity(intent);
        }
    }
}
