/*
 * Handles a pick from the manufacturer list. It saves the chosen name on the activity, looks up
 * that name's row in the SQLite database and stores the row's manufacturer ID.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Manufacturer_Details_Table;

class VehicleScreen1ManufacturerSelectListener implements AdapterView.OnItemClickListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1ManufacturerSelectListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedManufacturer = (String) adapterView.getItemAtPosition(position);
        Manufacturer_Details_Table manufactureRowByName = SqliteDBHandler.getInstance(this.activity).getManufactureRowByName(this.activity.selectedManufacturer);
        // VehicleScreen1SubmitTask sends extraText1 as the manufacturer ID for the vehicle.
        this.activity.extraText1 = manufactureRowByName.getMANUFACTURER_ID();
    }
}
