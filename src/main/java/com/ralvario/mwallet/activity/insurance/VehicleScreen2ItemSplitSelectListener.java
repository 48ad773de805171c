/*
 * Handles a pick from the RTO location list, whose entries are "code|name" strings. It finds the
 * first entry whose name part matches the selected city, then stores the code in extraText4 and
 * the name in rtoCode.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

class VehicleScreen2ItemSplitSelectListener implements AdapterView.OnItemClickListener {
    final VehicleInsuranceScreen2Activity activity;

    VehicleScreen2ItemSplitSelectListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedCity = (String) adapterView.getItemAtPosition(position);
        Iterator iterator = this.activity.vehicleData.rtoLocations.iterator();
        while (iterator.hasNext()) {
            // Entries have the form "code|name"
            String location = (String) iterator.next();
            // indexOf finds the first bar, so "MH01|Mumbai" gives the name "Mumbai" and the code
            // "MH01".
            String cityName1 = location.substring(location.indexOf("|") + 1);
            if (cityName1.equals(selectedCity)) {
                // extraText4 is sent as the last argument of the premium request in
                // VehicleScreen2PremiumTask.
                this.activity.extraText4 = location.substring(0, location.indexOf("|"));
                this.activity.rtoCode = cityName1;
                return;
            }
        }
    }
}
