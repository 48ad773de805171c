package com.ralvario.mwallet.customerwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * An IFSC code changed from the last searched one needs a new search: its details are hidden and
 * SEARCH comes back until the code is searched again.
 */
class IfscCodeWatcher implements TextWatcher {
    final BeneRegistrationFragment2 fragment;

    IfscCodeWatcher(BeneRegistrationFragment2 fragment) {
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
        if (!s.toString().equals(fragment.lastVerifiedIfsc)) {
            fragment.detailsLayout.setVisibility(View.GONE);
            fragment.nextButton.setVisibility(View.GONE);
            fragment.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
