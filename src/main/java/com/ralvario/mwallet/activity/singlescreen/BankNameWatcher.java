package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A bank typed over the chosen one leaves the state and district of the old bank behind: both
 * are cleared until a bank is picked again.
 */
class BankNameWatcher implements TextWatcher {
    final SinScreenBeneRegByBranchActivity activity;

    BankNameWatcher(SinScreenBeneRegByBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(activity.bankName)) {
            activity.stateNameView.setText("");
            activity.districtNameView.setText("");
        }
    }
}
