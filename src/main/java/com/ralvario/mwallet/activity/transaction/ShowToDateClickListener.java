package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class ShowToDateClickListener implements View.OnClickListener {

    final DetailStatementSearchFromToDate activity;

    ShowToDateClickListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens managed dialog id 0, which must stay distinct from id 1 used for the from date.
        activity.showDialog(0);
    }
}
