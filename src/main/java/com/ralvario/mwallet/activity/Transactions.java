/*
 * Builds the transaction menu. Each of 18 labels is shown only when its quoted service code occurs
 * in WalletApi.menuName, each shown label gets a two-letter caption badge, and taps go to
 * TransactionItemClickListener. Visible labels and captions are kept as parallel lists, so adapter
 * row i pairs visibleItems[i] with shortLabels[i]. Two static vectors are created once per class
 * load and shared by every instance.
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
import java.util.Vector;

/**
 * Transaction menu with up to 18 entries, each gated by its quoted service code in
 * WalletApi.menuName.
 */
public class Transactions extends SherlockActivity {

    /**
     * Each index is tested only for its sign: -1 means the code is absent and the entry is hidden.
     */
    private int cashInIndex, cashOutIndex, balanceEnquiryIndex, miniStatementIndex;
    private int custBalanceEnquiryIndex, custMiniStatementIndex;
    private int reversalIndex, transactionStatusIndex, cashInStatusIndex, lastStatementIndex;
    private int detailStatementIndex, commissionPayoutIndex, requestLimitIndex;
    private int accountReversalIndex, benePayoutIndex, merchantPayoutIndex;
    private int cashPaybackIndex, requestCancelIndex;
    ArrayList shortLabels = new ArrayList();
    private ListView listView;
    ArrayList visibleItems;
    /**
     * A label's position in this array, not the order in which codes are looked up, fixes where it
     * appears in the list.
     */
    String[] menuLabels = {"Cash-In", "Cash-Out", "Balance Enquiry", "Cust Balance Enquiry",
            "Mini Statement", "Cust Mini Statement", "Last Statement", "Detail Statement",
            "Request Limit", "Cash In Status", "Bene Payout", "Account 2 Cash Reversal", "Cash Payback Withdrawal",
            "Merchant Payout", "Request Cancel Txn", "Commission Payout", "Transaction Status", "Reversal"};
    String selectedItem;

    /**
     * Being static, these vectors outlive any one Transactions instance and are shared by all of
     * them; Vector methods are synchronized.
     */
    public static Vector txnHistory = new Vector();
    public static Vector txnQueue = new Vector();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        getSupportActionBar().setTitle("Transaction");
        // The quotes are part of the search text, so "'20'" cannot match inside a longer quoted
        // code such as "'120'".
        cashInIndex = WalletApi.menuName.indexOf("'19'");
        cashOutIndex = WalletApi.menuName.indexOf("'20'");
        balanceEnquiryIndex = WalletApi.menuName.indexOf("'31'");
        miniStatementIndex = WalletApi.menuName.indexOf("'32'");
        custBalanceEnquiryIndex = WalletApi.menuName.indexOf("'51'");
        custMiniStatementIndex = WalletApi.menuName.indexOf("'52'");
        benePayoutIndex = WalletApi.menuName.indexOf("'101'");
        requestLimitIndex = WalletApi.menuName.indexOf("'110'");
        cashInStatusIndex = WalletApi.menuName.indexOf("'132'");
        lastStatementIndex = WalletApi.menuName.indexOf("'61'");
        detailStatementIndex = WalletApi.menuName.indexOf("'62'");

        accountReversalIndex = WalletApi.menuName.indexOf("'147'");
        cashPaybackIndex = WalletApi.menuName.indexOf("'154'");
        merchantPayoutIndex = WalletApi.menuName.indexOf("'155'");
        requestCancelIndex = WalletApi.menuName.indexOf("'169'");
        commissionPayoutIndex = WalletApi.menuName.indexOf("'189'");

        transactionStatusIndex = WalletApi.menuName.indexOf("'149'");
        reversalIndex = WalletApi.menuName.indexOf("'86'");

        listView = (ListView) this.findViewById(R.id.mainListView);

        visibleItems = new ArrayList();
        // Checks run in menuLabels index order from 0 to 17, so hidden entries are simply skipped
        // and the rest keep that order; if only '19' and '86' are present, the list is Cash-In,
        // Reversal.
        if (cashInIndex >= 0)
            visibleItems.add(menuLabels[0]);
        if (cashOutIndex >= 0)
            visibleItems.add(menuLabels[1]);
        if (balanceEnquiryIndex >= 0)
            visibleItems.add(menuLabels[2]);
        if (custBalanceEnquiryIndex >= 0)
            visibleItems.add(menuLabels[3]);
        if (miniStatementIndex >= 0)
            visibleItems.add(menuLabels[4]);
        if (custMiniStatementIndex >= 0)
            visibleItems.add(menuLabels[5]);

        if (lastStatementIndex >= 0)
            visibleItems.add(menuLabels[6]);
        if (detailStatementIndex >= 0)
            visibleItems.add(menuLabels[7]);

        if (requestLimitIndex >= 0)
            visibleItems.add(menuLabels[8]);
        if (cashInStatusIndex >= 0)
            visibleItems.add(menuLabels[9]);
        if (benePayoutIndex >= 0)
            visibleItems.add(menuLabels[10]);

        if (accountReversalIndex >= 0)
            visibleItems.add(menuLabels[11]);
        if (cashPaybackIndex >= 0)
            visibleItems.add(menuLabels[12]);
        if (merchantPayoutIndex >= 0)
            visibleItems.add(menuLabels[13]);
        if (requestCancelIndex >= 0)
            visibleItems.add(menuLabels[14]);
        if (commissionPayoutIndex >= 0)
            visibleItems.add(menuLabels[15]);

        if (transactionStatusIndex >= 0)
            visibleItems.add(menuLabels[16]);
        if (reversalIndex >= 0)
            visibleItems.add(menuLabels[17]);

        for (int i = 0; i < visibleItems.size(); i++) {
            // Spaces and hyphens both act as separators. "Cash-In" gives ["Cash", "In"] and the
            // caption "CI"; "Account 2 Cash Reversal" gives four tokens and the caption "AR".
            String[] tokens = ((String) visibleItems.get(i)).replace(" ", "-").split("-");
            StringBuilder caption = new StringBuilder();
            if (tokens.length > 1) {
                caption.append(tokens[0].substring(0, 1) + tokens[tokens.length - 1].substring(0, 1));
            } else {
                // Every current label has at least two tokens, so this branch is not reached; a
                // one-word label shorter than two characters would make substring throw.
                caption.append(tokens[0].substring(0, 2));
            }
            String label = caption.toString();
            // Removes any digit 2 from the caption, which can occur only when the first or last
            // token starts with "2".
            label = label.replace("2", "");
            shortLabels.add(AppUtils.createInfoBar(label.toString()));
        }

        // Both lists have the same length because exactly one caption is added per visible label.
        MenuAdapter adapter = new MenuAdapter(this, R.layout.list_row_custom, visibleItems,
                shortLabels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TransactionItemClickListener(this));
    }

}
