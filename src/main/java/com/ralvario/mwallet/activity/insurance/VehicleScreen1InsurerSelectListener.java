/*
 * Handles a pick from the previous insurer list. The activity looks up the selected text by name,
 * and on a match the insurer's ID and previous-insurer name are stored on the activity for the
 * submit step.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.sqlite_models.Insurer_Details_Table;
import com.ralvario.mwallet.util.AppUtils;

class VehicleScreen1InsurerSelectListener implements AdapterView.OnItemClickListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1InsurerSelectListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedName = (String) adapterView.getItemAtPosition(position);
        Insurer_Details_Table selectedInsurer = this.activity.findInsurerByName(selectedName);
        if (selectedInsurer != null) {
            // VehicleScreen1SubmitTask sends extraText2 as the previous insurer for renewal
            // policies.
            this.activity.extraText2 = selectedInsurer.getINSURER_ID();
            this.activity.selectedInsurer = selectedInsurer.getPREV_INSURER_NAME();
            return;
        }
        // When no insurer matches, extraText2 and selectedInsurer keep their old values and an
        // info dialog is shown.
        AppUtils.showInfoDialog(this.activity, "Info", "Invalid previous insurer name.", false);
    }
}
