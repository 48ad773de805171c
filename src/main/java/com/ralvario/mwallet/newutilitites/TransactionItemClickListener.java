/*
 * Opens TransactionDetailsActivity for a tapped row, passing the row's list position as the
 * "index" extra.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    final TransactionListFragment fragment;

    TransactionItemClickListener(TransactionListFragment transListFragment) {
        fragment = transListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, TransactionDetailsActivity.class);
        intent.putExtra("index", position);
        fragment.startActivity(intent);
    }

}
