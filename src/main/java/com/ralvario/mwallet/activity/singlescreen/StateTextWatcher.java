package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A state typed over the chosen one leaves the district of the old state behind: the district is
 * cleared until a state is picked again. Serves both enrollment screens.
 */
class StateTextWatcher implements TextWatcher {
    final SinScreenEnrollmentActivity enrollment;
    final SinScreenExisitngNoWallet wallet;

    StateTextWatcher(SinScreenEnrollmentActivity activity) {
        this.enrollment = activity;
        this.wallet = null;
    }

    StateTextWatcher(SinScreenExisitngNoWallet activity) {
        this.enrollment = null;
        this.wallet = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (enrollment != null) {
            if (!s.toString().equals(enrollment.stateName)) {
                enrollment.districtName = "";
                enrollment.districtField.setText("");
            }
        } else if (!s.toString().equals(wallet.stateName)) {
            wallet.district = "";
            wallet.districtField.setText("");
        }
    }
}
