/*
 * Renders each entry of a list of string maps as a listview_carded_reversal row showing date,
 * amount, transaction id and account number, plus either a status or a reason. Rows are read with
 * the key constants of FetchCardedReversalDataList, so the maps must be built with those keys.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvario.mwallet.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CardedReversalAdapter  extends BaseAdapter {

    private Activity activity;
    private ArrayList items;
    /**
     * Inflater obtained from this adapter's activity.
     */
    private LayoutInflater inflater = null;

    public CardedReversalAdapter(Activity a, ArrayList list) {
        activity = a;
        items = list;

        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself rather than the row map, so row data has to be read from the
     * list directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // A recycled view is reused unchanged; all six texts are overwritten below, so no values
        // from an earlier row remain.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listview_carded_reversal, null);
        }

        TextView txdate = (TextView) vi.findViewById(R.id.txdate);
        TextView amount = (TextView) vi.findViewById(R.id.amount);
        TextView txnid = (TextView) vi.findViewById(R.id.txnid);
        TextView accNo = (TextView) vi.findViewById(R.id.AccNo);
        TextView status = (TextView) vi.findViewById(R.id.status);
        TextView reason = (TextView) vi.findViewById(R.id.reason);

        HashMap<String, String> data = new HashMap<String, String>();
        // Each row must be a HashMap<String, String>. Any missing status or reason key yields
        // null, and the equals call below then throws.
        data = (HashMap<String, String>) items.get(position);
        txdate.setText(data.get(FetchCardedReversalDataList.dateTimeKey));
        // Status and reason are cleared first because a recycled row may still hold old text. A
        // non-empty status is shown and the reason is skipped; the reason appears only when the
        // status is empty.
        status.setText("");
        reason.setText("");
        if (!data.get(FetchCardedReversalDataList.txnStatusKey).equals(""))
            status.setText(Html.fromHtml("Status: " + ("<font color='#10369e'>&nbsp;" + data.get(FetchCardedReversalDataList.txnStatusKey) + "</font>")), TextView.BufferType.SPANNABLE);
        else if (!data.get(FetchCardedReversalDataList.reasonKey).equals(""))
            reason.setText(Html.fromHtml("Reason: " + ("<font color='#10369e'>&nbsp;" + data.get(FetchCardedReversalDataList.reasonKey) + "</font>")), TextView.BufferType.SPANNABLE);


        amount.setText(data.get(FetchCardedReversalDataList.amountKey));
        txnid.setText(data.get(FetchCardedReversalDataList.txnIdKey));
        accNo.setText(data.get(FetchCardedReversalDataList.beneAccNoKey));
        return vi;
    }

}
