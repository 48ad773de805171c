/*
 * Item click handler for the detail statement list. It opens DetailStatement and passes the
 * clicked row's position as the "Pos" extra.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DetailStatementItemClickListener implements AdapterView.OnItemClickListener {

    final DetailStatementActivity activity;

    DetailStatementItemClickListener(DetailStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int arg2, long arg3) {
        Intent intent = new Intent(activity, DetailStatement.class);
        intent.putExtra("Pos", arg2);
        activity.startActivity(intent);
    }
}
