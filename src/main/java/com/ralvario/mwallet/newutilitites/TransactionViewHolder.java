/*
 * Holds the child views of one transaction row, looked up once when the row is inflated.
 * TransactionAdapter.getView can then refill a recycled row without searching its view tree again.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class TransactionViewHolder {
    final TransactionAdapter adapter;
    TextView status;
    TextView nickName;
    TextView billerName;
    TextView txnDate;
    TextView txnId;
    TextView amount;
    ImageView icon;

    public TransactionViewHolder(TransactionAdapter transactionAdapter, View view) {
        this.adapter = transactionAdapter;
        // Each id must exist in row_custom_transaction_list; otherwise the field is null and the
        // matching call in getView throws.
        nickName = (TextView) view.findViewById(R.id.txtNickName);
        status = (TextView) view.findViewById(R.id.txtStatus);
        billerName = (TextView) view.findViewById(R.id.txtBIllerName);
        txnDate = (TextView) view.findViewById(R.id.txtTxnDate);
        txnId = (TextView) view.findViewById(R.id.txtTxnId);
        amount = (TextView) view.findViewById(R.id.txtAmount);
        icon = (ImageView) view.findViewById(R.id.imageView);

    }

}
