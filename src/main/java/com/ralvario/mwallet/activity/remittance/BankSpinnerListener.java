/*
 * Keeps transferType and selectedIndex on FTBankDetailsActivity in step with bankSpinner, and
 * refreshes the shown limits after each selection.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class BankSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

    final FTBankDetailsActivity activity;

    BankSpinnerListener(FTBankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1,
                               int arg2, long arg3) {

        ((TextView) arg0.getChildAt(0)).setTextColor(activity.getResources()
                .getColor(R.color.textcolorBlack));
        activity.transferType = activity.bankSpinner.getSelectedItem()
                .toString();
        activity.selectedIndex = (int) activity.bankSpinner.getSelectedItemId();

        // showLimits runs only after both fields are set, so it sees the new selection.
        activity.showLimits();

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> arg0) {

    }
}
