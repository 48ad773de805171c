/*
 * Shows the balance, date and time cut from the reply text held in WalletApi.replyPayload, with an
 * OK button. Back navigation depends on Constants.confirmFlag. For "N" it returns to Transactions
 * and clears the screens above it; otherwise this screen just finishes.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Transactions;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

public class BalanceEnquiryDetailsActivity extends SherlockActivity {

    public void returnToTransactions() {
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, so an existing Transactions instance is brought
        // forward and the activities above it are closed.
        Intent intent = (new Intent(this, Transactions.class)).setFlags(0x4000000);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed already finishes this activity, and the branch below runs
        // after that.
        super.onBackPressed();
        if (Constants.confirmFlag.equalsIgnoreCase("N"))
            returnToTransactions();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_enquiry_details);
        getSupportActionBar().setTitle("Balance Details");

        // the reply text holds balance, date and time between these markers
        int idx0 = WalletApi.replyPayload.indexOf("balance:");
        int idx1 = WalletApi.replyPayload.indexOf("Date:");
        int idx2 = WalletApi.replyPayload.indexOf("Time:");
        int idx3 = WalletApi.replyPayload.indexOf("Thank");
        // The offsets 8 and 5 are the lengths of "balance:" and "Date:" or "Time:", so each piece
        // starts just after its marker and ends at the next one. A missing marker gives -1, which
        // makes substring throw.
        String s1 = WalletApi.replyPayload.substring(idx0 + 8, idx1);
        String s2 = WalletApi.replyPayload.substring(idx1 + 5, idx2);
        String s3 = WalletApi.replyPayload.substring(idx2 + 5, idx3);

        TextView tvBal = (TextView) findViewById(R.id.tv1);
        tvBal.setText(s1);
        TextView tvDate = (TextView) findViewById(R.id.tv2);
        tvDate.setText(s2);
        TextView tvTime = (TextView) findViewById(R.id.tv3);
        tvTime.setText(s3);
        Button submitButton = (Button) findViewById(R.id.Next);
        submitButton.setText("OK");
        submitButton.setOnClickListener(new BalanceDetailsClickListener(
                BalanceEnquiryDetailsActivity.this));
    }
}
