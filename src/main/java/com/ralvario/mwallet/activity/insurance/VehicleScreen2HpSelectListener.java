/*
 * Handles a pick from the vehicle model list. It searches the activity's vehicleRecords for the
 * first model whose description equals the selected text, then marks that model as the selected
 * vehicle, records the description and has the activity display the model's details.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.model.VehicleModel;

import java.util.Iterator;

class VehicleScreen2HpSelectListener implements AdapterView.OnItemClickListener {
    final VehicleInsuranceScreen2Activity activity;

    VehicleScreen2HpSelectListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedDescription = (String) adapterView.getItemAtPosition(position);
        Iterator iterator = this.activity.vehicleData.vehicleRecords.iterator();
        while (iterator.hasNext()) {
            VehicleModel model = (VehicleModel) iterator.next();
            if (model.getModelDescription().equals(selectedDescription)) {
                // selectedVehicle supplies the tmp and model IDs that VehicleScreen2PremiumTask
                // sends.
                this.activity.vehicleData.selectedVehicle = model;
                this.activity.selectedModelNo = selectedDescription;
                this.activity.showVehicleDetails(model);
                return;
            }
        }
    }
}
