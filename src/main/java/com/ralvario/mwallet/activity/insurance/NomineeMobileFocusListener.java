/*
 * Colours one label of the carded insurance screen from the focus state of its field. No other
 * label is touched.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.R;

/**
 * Highlights the mobile number label while its field has the focus.
 */
class NomineeMobileFocusListener implements View.OnFocusChangeListener {
    final CardedInsurance activity;

    NomineeMobileFocusListener(CardedInsurance activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus picks the colour, so leaving the field turns the label back to black.
        activity.mobileLabel.setTextColor(activity.getResources().getColor(
                hasFocus ? R.color.fino_dark_blue_selected : R.color.black));
    }
}
