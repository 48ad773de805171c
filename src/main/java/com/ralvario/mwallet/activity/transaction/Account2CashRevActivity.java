/*
 * Collects a customer mobile number and a transaction id for an account-to-cash reversal, and
 * shows the assigned limit, the balance and their sum. Both validators return a string starting
 * with "true" or "false", with the message to show after "false".
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class Account2CashRevActivity extends SherlockActivity {

    Context context;
    TextView assignedLimitView;
    TextView accountBalanceView;
    TextView availableLimitView;
    EditText custMobEdit;
    EditText txnIdEdit;
    Button getDetailsButton;

    // returns "true" or "false" followed by the message to show
    final String validateMobileNo(String s) {
        // Checks run in order: blank after trimming, then length, then a leading minus. "98765"
        // gives the 10-digit message, "-123456789" gives the valid-number message, and any other
        // 10-character string passes.
        return s.trim().length() != 0 ? (s.length() != 10 ? "false Please enter 10 digit Customer Mobile No." : (s.startsWith("-") ? "false Please enter valid Mobile No." : "true")) : "false Mobile no. cannot be blank";
    }

    public static void setActionBarTitle(Context context, String s) {
        SherlockActivity activity = (SherlockActivity) context;
        activity.getSupportActionBar().setTitle(s);
    }

    final String validateTxnId(String s) {
        // Only emptiness after trimming and a leading minus are checked; length and characters are
        // not.
        return s.trim().length() != 0 ? (s.startsWith("-") ? "false Please enter valid TxnID" : "true") : "false TxnID cannot be blank";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account2cashrev);
        setActionBarTitle(this, "Account 2 Cash Reversal");

        context = this;
        assignedLimitView = (TextView) findViewById(R.id.tvAssignedLimit);
        accountBalanceView = (TextView) findViewById(R.id.tvAccountBalance);
        availableLimitView = (TextView) findViewById(R.id.tvAvailableLimit);
        custMobEdit = (EditText) findViewById(R.id.etCustMob);
        custMobEdit.addTextChangedListener(new MobileNumberWatcher2(this));
        txnIdEdit = (EditText) findViewById(R.id.etTxnId);
        getDetailsButton = (Button) findViewById(R.id.btn);

        double limit = AppUtils.parseDoubleSafe(WalletApi.limit);
        assignedLimitView.setText(AppUtils.formatAmount(limit));
        double balance = AppUtils.parseDoubleSafe(WalletApi.balance);
        accountBalanceView.setText(AppUtils.formatAmount(balance));

        // The available limit is limit plus balance, so a limit of 5000 and a balance of -1200
        // show 3800.
        double availableLimit = limit + balance;
        availableLimitView.setText(AppUtils.formatAmount(availableLimit));

        getDetailsButton.setText("GET DETAILS");
        getDetailsButton.setOnClickListener(new CashRevSubmitClickListener(this));
    }
}
