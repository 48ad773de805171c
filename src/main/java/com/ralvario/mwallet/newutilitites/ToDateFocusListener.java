/*
 * Opens the To Date picker when the To Date field gains focus, but only once the From Date field
 * holds text. Otherwise it shows an info dialog asking for the From Date first, matching the
 * fragment's click handling.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class ToDateFocusListener implements View.OnFocusChangeListener {
    final TransactionListFragment fragment;

    ToDateFocusListener(TransactionListFragment transListFragment) {
        fragment = transListFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (fragment.fromDateField.getText().toString().length() > 0) {
                fragment.showToDatePicker(fragment.toDateField);
            } else {
                AppUtils.showInfoDialog(fragment.context, "Info", "Please select 'From Date' first", false);
            }
        }
    }

}
