/*
 * Handles a pick from the HP name list. It scans the static hpList held by
 * VehicleInsuranceScreen1Activity for the first entry with exactly that name, then stores its name
 * and HP ID on the second screen.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.sqlite_models.HP_Details_Table;

import java.util.Iterator;

class VehicleScreen2HpDetailsSelectListener implements AdapterView.OnItemClickListener {
    final VehicleInsuranceScreen2Activity activity;

    VehicleScreen2HpDetailsSelectListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedHpName = (String) adapterView.getItemAtPosition(position);
        Iterator iterator = VehicleInsuranceScreen1Activity.hpList.iterator();
        while (iterator.hasNext()) {
            HP_Details_Table hp = (HP_Details_Table) iterator.next();
            if (hp.getHP_NAME().equals(selectedHpName)) {
                this.activity.selectedHpCode = hp.getHP_NAME();
                // When the none box is unchecked, VehicleScreen2PremiumTask sends extraText3 as
                // the HP category.
                this.activity.extraText3 = hp.getHP_ID();
                // If no entry matches, both fields keep their earlier values.
                return;
            }
        }
    }
}
