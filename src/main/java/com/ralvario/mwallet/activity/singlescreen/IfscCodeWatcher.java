package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * A changed IFSC code needs a new search: the details of the last one are hidden and SEARCH
 * comes back until the code is searched again.
 */
class IfscCodeWatcher implements TextWatcher {
    final SinScreenBeneRegByIFSCActivity activity;

    IfscCodeWatcher(SinScreenBeneRegByIFSCActivity activity) {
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
        activity.ifscDetailsLayout.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
    }
}
