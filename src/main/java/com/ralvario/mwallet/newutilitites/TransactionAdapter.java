/*
 * Supplies rows for a list of transaction records, reusing row views through a
 * TransactionViewHolder stored in each view's tag. For each row it looks up the biller by id in
 * the SQLite database to show the biller's name and category icon. It also reformats the compact
 * transaction timestamp and fills in the status, id and amount from the record.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Untyped list whose elements getView casts to TransactionRecord, so any other element type
     * throws ClassCastException.
     */
    private ArrayList transactions;
    private Context context;
    private TaskCallback listener;

    public TransactionAdapter(Context context, ArrayList transactions,
                              TaskCallback listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TransactionViewHolder transactionViewHolder;

        // A row is inflated only when the ListView offers no recycled view; otherwise the holder
        // saved in the tag is reused, which avoids repeated findViewById calls.
        if (view == null) {

            view = inflater.inflate(R.layout.row_custom_transaction_list, parent, false);
            transactionViewHolder = new TransactionViewHolder(this, view);
            view.setTag(transactionViewHolder);
        } else {
            transactionViewHolder = (TransactionViewHolder) view.getTag();

        }

        TransactionRecord transactionDetails = (TransactionRecord) transactions
                .get(position);

        transactionViewHolder.nickName.setText(transactionDetails.getNickName());
        // The biller is looked up every time a row is bound, and only the first match is used.
        List billerDetailsList = SqliteDBHandler
                .getInstance(context).getBillerDetailsByBillerId(transactionDetails.getBillerId());

        if (billerDetailsList.size() > 0) {
            transactionViewHolder.billerName.setText(((Biller_Details) billerDetailsList
                    .get(0)).getBILLER_NAME());
            transactionViewHolder.icon.setImageResource(AppUtils.getCategoryIcon(((Biller_Details) billerDetailsList
                    .get(0)).getSUBCATEGORY()));
        } else {
            transactionViewHolder.billerName.setText("NA");
            // The icon is cleared so a recycled row does not keep a previous row's icon.
            transactionViewHolder.icon.setImageDrawable(null);
        }

        // Characters 0-3 are read as the year, 4-5 as the month, 6-7 as the day, 8-9 as the hour
        // and 10-11 as the minute, with the rest taken as seconds, giving dd/MM/yyyy HH:mm:ss. An
        // empty value or the text "null" shows NA, and a non-empty value shorter than 12
        // characters throws StringIndexOutOfBoundsException.
        String txnDate = "NA";
        String txnDatee = transactionDetails.getTxnDate();
        if (txnDatee.length() > 0
                && !txnDatee.equalsIgnoreCase("null")) {
            StringBuilder sb = new StringBuilder();
            sb.append(txnDatee.substring(6, 8)).append("/")
                    .append(txnDatee.substring(4, 6)).append("/")
                    .append(txnDatee.substring(0, 4)).append(" ")
                    .append(txnDatee.substring(8, 10)).append(":")
                    .append(txnDatee.substring(10, 12)).append(":")
                    .append(txnDatee.substring(12));
            txnDate = sb.toString();
        }

        transactionViewHolder.txnDate.setText(txnDate);
        transactionViewHolder.status.setText(transactionDetails.getStatus());
        transactionViewHolder.txnId.setText(("Txn ID: " + transactionDetails.getTxnId()));
        transactionViewHolder.amount.setText(transactionDetails.getAmount());
        return view;

    }

}
