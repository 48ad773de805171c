/*
 * Opens the fragment's From Date picker whenever the From Date field gains focus, so moving focus
 * into the field acts like tapping it.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

class FromDateFocusListener implements View.OnFocusChangeListener {
    final TransactionListFragment fragment;

    FromDateFocusListener(TransactionListFragment transListFragment) {
        fragment = transListFragment;
    }

    @Override
    public void onFocusChange(View view, boolean gotFocus) {
        // Losing focus is ignored; only gaining focus opens the picker.
        if (gotFocus)
            fragment.showFromDatePicker(fragment.fromDateField);
    }
}
