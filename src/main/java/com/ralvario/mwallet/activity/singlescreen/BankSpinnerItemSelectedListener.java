package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps selectedBankName in step with the bank spinner's current text.
 */
class BankSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    BankSpinnerItemSelectedListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        activity.selectedBankName = activity.bankSpinner.getSelectedItem()
                .toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
