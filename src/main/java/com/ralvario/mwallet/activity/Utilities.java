/*
 * Builds the utilities menu with Top Up and Bill Payment entries, each shown only when its quoted
 * service code is in WalletApi.menuName. It adds two-letter caption badges and sends taps to
 * BillCategoryClickListener.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.MenuAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class Utilities extends SherlockActivity {

    private int billPaymentIndex;
    private int topUpIndex;
    String[] menuLabels = {"Top Up", "Bill Payment"};
    private ListView listView;
    String selectedItem;
    ArrayList visibleItems;
    ArrayList shortLabels = new ArrayList();

    /**
     * Must run after visibleItems is created and both indices are set in onCreate. Otherwise it
     * adds to a null list, or reads the default index 0, which would count as present.
     */
    private void addVisibleItems() {
        if (topUpIndex >= 0)
            visibleItems.add(menuLabels[0]);
        if (billPaymentIndex >= 0)
            visibleItems.add(menuLabels[1]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        listView = (ListView) this.findViewById(R.id.mainListView);
        getSupportActionBar().setTitle("Utilities");

        visibleItems = new ArrayList();

        // indexOf returns -1 when a code is missing, which hides that entry.
        topUpIndex = WalletApi.menuName.indexOf("'197'");
        billPaymentIndex = WalletApi.menuName.indexOf("'198'");
        addVisibleItems();
        for (int i = 0; i < visibleItems.size(); i++) {
            // "Top Up" gives the caption "TU" and "Bill Payment" gives "BP". Both labels have two
            // words, so the single-word branch is not reached here.
            String[] tokens = ((String) visibleItems.get(i)).replace(" ", "-").split("-");
            StringBuilder caption = new StringBuilder();
            if (tokens.length > 1) {
                caption.append(tokens[0].substring(0, 1) + tokens[tokens.length - 1].substring(0, 1));
            } else {
                caption.append(tokens[0].substring(0, 2));
            }
            shortLabels.add(AppUtils.createInfoBar(caption.toString()));
        }
        MenuAdapter adapter = new MenuAdapter(this, R.layout.list_row_custom, visibleItems,
                shortLabels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BillCategoryClickListener(this));
    }

}
