/*
 * Fills the last-statement layout from nine static WalletApi fields, copying each one as it stands
 * into one label. It also turns the layout's Next button into an OK button handled by
 * CloseClickListener. Nothing is fetched here, so the labels show whatever those fields hold when
 * the activity starts, and a null field gives an empty label.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

/**
 * The customer's last wallet transaction, from the WalletApi fields that
 * TransactionService.getStatement fills when no session is active.
 */
public class LastStatementActivityWallet extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laststatement);
		getSupportActionBar().setTitle("Last Statement Details");

		((TextView) findViewById(R.id.date_value)).setText(WalletApi.pendingTxnDate);
		((TextView) findViewById(R.id.time_value)).setText(WalletApi.pendingAmount);
		((TextView) findViewById(R.id.txid_value)).setText(WalletApi.pendingBeneIfsc);
		((TextView) findViewById(R.id.txtype_value)).setText(WalletApi.pendingReply);
		((TextView) findViewById(R.id.remittance_value)).setText(WalletApi.pendingPinCode);
		((TextView) findViewById(R.id.accountno_value)).setText(WalletApi.pendingOtp);
		((TextView) findViewById(R.id.txamount_value)).setText(WalletApi.pendingBeneBranch);
		((TextView) findViewById(R.id.benename_value)).setText(WalletApi.pendingRemarks);
		((TextView) findViewById(R.id.mwalletbal_value)).setText(WalletApi.cachedResponse);

		Button okButton = (Button) findViewById(R.id.Next);
		// The button comes from the layout, so only its text and click handler change here.
		okButton.setText("OK");
		okButton.setOnClickListener(new CloseClickListener(this));
	}
}
