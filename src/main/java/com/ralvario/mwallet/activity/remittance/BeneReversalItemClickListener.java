/*
 * Opens FetchCardedReversalDataList for a tapped reversal type, passing the list position, the
 * item's text as TranType and the activity's authType.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BeneReversalItemClickListener implements AdapterView.OnItemClickListener {
    final ListFetchBeneReversalActivity activity;

    BeneReversalItemClickListener(ListFetchBeneReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The list's items must be Strings for this cast to succeed.
        String item = (String) parentView.getItemAtPosition(position);
        Intent in = new Intent(activity, FetchCardedReversalDataList.class);
        in.putExtra("LIST_ITEM_POSITION", position);
        in.putExtra("TranType", item);
        in.putExtra("authTypeReversal", activity.authType);
        activity.startActivity(in);
    }
}
