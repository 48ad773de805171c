package com.ralvario.mwallet.activity.aadharcardprinting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A state typed over the chosen one leaves the district of the old state behind: the district is
 * cleared until a state is picked again.
 */
class StateTextWatcher implements TextWatcher {

    StateTextWatcher(AadharPrinting printing) {
        this.printing = printing;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(printing.stateName)) {
            printing.district = "";
            printing.districtInput.setText("");
        }
    }

    final AadharPrinting printing;
}
