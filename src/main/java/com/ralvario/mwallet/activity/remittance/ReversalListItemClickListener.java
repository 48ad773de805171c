/*
 * Opens BeneDetailsNonCardedReversalActivity for a tapped reversal row, passing its position, the
 * list's authTypeReversal and the row's transaction id.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class ReversalListItemClickListener implements AdapterView.OnItemClickListener {

    final FetchCardedReversalDataList list;

    ReversalListItemClickListener(FetchCardedReversalDataList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View selectedItemView, int positon, long id) {
        parentView.getItemAtPosition(positon).toString();


        // The id is read from the row's txnid TextView rather than from the adapter item, so the
        // row layout must contain that view.
        TextView tView2 = (TextView) selectedItemView.findViewById(R.id.txnid);
        String txnid = tView2.getText().toString();

        Intent in = new Intent(list, BeneDetailsNonCardedReversalActivity.class);
        in.putExtra("LIST_ITEM_POSITION", positon);
        in.putExtra("authTypeReversal", list.authTypeReversal);
        in.putExtra("TxnID", txnid);
        list.startActivity(in);
    }
}
