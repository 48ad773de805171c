/*
 * Search button handler for the date range statement screen. It delegates entirely to
 * validateAndSearch.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class SearchDateClickListener implements View.OnClickListener {

    final DetailStatementSearchFromToDate activity;

    SearchDateClickListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndSearch();
    }
}
