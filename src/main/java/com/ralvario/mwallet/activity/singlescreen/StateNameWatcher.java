package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A state typed over the chosen one leaves the district of the old state behind: the district is
 * cleared until a state is picked again.
 */
class StateNameWatcher implements TextWatcher {
    final SinScreenBeneRegByBranchActivity activity;

    StateNameWatcher(SinScreenBeneRegByBranchActivity activity) {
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
        if (!s.toString().equals(activity.stateName)) {
            activity.districtNameView.setText("");
        }
    }
}
