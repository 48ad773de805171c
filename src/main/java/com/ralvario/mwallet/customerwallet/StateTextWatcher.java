package com.ralvario.mwallet.customerwallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A state typed over the picked one leaves the district of the old state behind: the district is
 * cleared until a state is picked again.
 */
class StateTextWatcher implements TextWatcher {
    final BeneRegistrationByBranchFragment fragment;

    StateTextWatcher(BeneRegistrationByBranchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(fragment.selectedState)) {
            fragment.districtInput.setText("");
        }
    }
}
