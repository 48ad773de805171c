/*
 * Lists the Seva services permitted by WalletApi.menuName in a plain ArrayAdapter, without caption
 * badges, and routes taps to SevaItemClickListener. The activity also stores itself in the context
 * field.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

/**
 * Seva menu. Each service is listed only when its quoted code is in WalletApi.menuName.
 */
public class Seva extends SherlockActivity {

    /**
     * selectedMode starts at 1 and both flags start false; nothing in this class changes them.
     */
    int selectedMode = 1;
    boolean optionEnabled = false, optionVisible = false;
    private ListView listView;
    private ArrayAdapter adapter;
    String[] menuLabels = { "LIC Premium Payment", "PAN Card", "Mobile Recharge", "DTH Recharge", "View Report" };
    private int licPaymentIndex, panCardIndex, mobileRechargeIndex, dthRechargeIndex, viewReportIndex;
    String selectedItem;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_listview);
        getSupportActionBar().setTitle("Seva");

        // Each index is -1 when its quoted code is absent from menuName; only the sign matters
        // below.
        licPaymentIndex = WalletApi.menuName.indexOf("'100'");
        panCardIndex = WalletApi.menuName.indexOf("'114'");
        mobileRechargeIndex = WalletApi.menuName.indexOf("'59'");
        dthRechargeIndex = WalletApi.menuName.indexOf("'60'");
        viewReportIndex = WalletApi.menuName.indexOf("'92'");

        listView = (ListView) this.findViewById(R.id.mainListView);

        ArrayList visibleItems = new ArrayList();
        // Entries are added in fixed menuLabels order (LIC Premium Payment, PAN Card, Mobile
        // Recharge, DTH Recharge, View Report), and each is skipped when its index is negative.
        if (licPaymentIndex >= 0)
            visibleItems.add(menuLabels[0]);
        if (panCardIndex >= 0)
            visibleItems.add(menuLabels[1]);
        if (mobileRechargeIndex >= 0)
            visibleItems.add(menuLabels[2]);
        if (dthRechargeIndex >= 0)
            visibleItems.add(menuLabels[3]);
        if (viewReportIndex >= 0)
            visibleItems.add(menuLabels[4]);

        // The rows are the label strings themselves, so a tapped row's text equals the menuLabels
        // entry it came from.
        adapter = new ArrayAdapter(this, R.layout.listrow, visibleItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SevaItemClickListener(this));
    }

}
