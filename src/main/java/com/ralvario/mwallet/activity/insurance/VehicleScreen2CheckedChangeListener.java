/*
 * Toggles HP code entry on the second screen from a check box. Checking it clears and disables the
 * HP code input and the more button, and unchecking enables both again without restoring the
 * cleared text.
 */
package com.ralvario.mwallet.activity.insurance;

import android.widget.CompoundButton;

class VehicleScreen2CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final VehicleInsuranceScreen2Activity activity;

    VehicleScreen2CheckedChangeListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.hpCodeInput.setText("");
            this.activity.hpCodeInput.setEnabled(false);
            this.activity.moreButton.setEnabled(false);
            return;
        }
        this.activity.hpCodeInput.setEnabled(true);
        this.activity.moreButton.setEnabled(true);
    }
}
