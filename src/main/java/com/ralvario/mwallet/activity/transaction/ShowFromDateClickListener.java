package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class ShowFromDateClickListener implements View.OnClickListener {

    final DetailStatementSearchFromToDate activity;

    ShowFromDateClickListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the activity's managed dialog with id 0, the from-date picker; the to-date
        // listener uses id 1.
        activity.showDialog(0);
    }
}
