package com.ralvario.mwallet.customerwallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A bank typed over the picked one leaves the state and district of the old bank behind: both are
 * cleared until a bank is picked again.
 */
class BankTextWatcher implements TextWatcher {
    final BeneRegistrationByBranchFragment fragment;

    BankTextWatcher(BeneRegistrationByBranchFragment fragment) {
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
        if (!s.toString().equals(fragment.bankName)) {
            fragment.stateInput.setText("");
            fragment.districtInput.setText("");
        }
    }
}
