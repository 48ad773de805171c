/*
 * Item-click handler that saves the clicked state name on AadharPrinting and then asks the
 * activity to refresh its districts.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;
import android.widget.AdapterView;

class StateClickListener implements AdapterView.OnItemClickListener {

    StateClickListener(AadharPrinting printing) {
        this.printing = printing;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        printing.stateName = (String) parent.getItemAtPosition(position);
        // Runs after stateName is set, so the new value is already in place when the refresh
        // starts.
        printing.refreshDistricts();
    }

    final AadharPrinting printing;
}
