/*
 * Maps a picked HP name back to its code using two parallel lists given at construction, in which
 * the code at each index belongs to the name at the same index. The first match sets the
 * activity's selectedHpCode and extraText3.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class VehicleScreen2ListSelectListener implements AdapterView.OnItemClickListener {
    private final List codes;
    final VehicleInsuranceScreen2Activity activity;
    private final List names;

    VehicleScreen2ListSelectListener(VehicleInsuranceScreen2Activity activity, List names, List codes) {
        this.activity = activity;
        this.names = names;
        this.codes = codes;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedName = (String) adapterView.getItemAtPosition(position);
        // With names [A, B] and codes [10, 20], picking B sets extraText3 to 20; a name that is
        // not in the list changes nothing.
        for (int count = 0; count < this.names.size(); count++) {
            if (selectedName.equals(this.names.get(count))) {
                this.activity.selectedHpCode = selectedName;
                this.activity.extraText3 = (String) this.codes.get(count);
                return;
            }
        }
    }
}
