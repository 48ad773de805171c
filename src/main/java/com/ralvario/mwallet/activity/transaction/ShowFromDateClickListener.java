package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class ShowFromDateClickListener implements View.OnClickListener {

    final DetailStatementSearchFromToDate activity;

    ShowFromDateClickListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the activity's managed dialog with id 1; the to-date listener uses id 0.
        activity.showDialog(1);
    }
}
