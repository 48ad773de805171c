package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class ShowToDateClickListener implements View.OnClickListener {

    final DetailStatementSearchFromToDate activity;

    ShowToDateClickListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens managed dialog id 1, the to-date picker, which must stay distinct from id 0
        // used for the from date.
        activity.showDialog(1);
    }
}
