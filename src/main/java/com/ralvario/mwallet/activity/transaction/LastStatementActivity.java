/*
 * Shows the details of the last statement from the statement fields held in WalletApi, which must
 * be filled before this screen opens. showDetails, called from onCreate, sets the layout and
 * copies each value into its text view. It hides the remittance row for insurance transactions and
 * makes the OK button close the screen.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

public class LastStatementActivity extends SherlockActivity {

	private void showDetails() {
		setContentView(R.layout.laststatement);
		getSupportActionBar().setTitle("Last Statement Details");

		TextView dateView = (TextView) findViewById(R.id.date_value);
		TextView timeView = (TextView) findViewById(R.id.time_value);
		TextView txidView = (TextView) findViewById(R.id.txid_value);
		TextView txTypeView = (TextView) findViewById(R.id.txtype_value);
		TextView remittanceView = (TextView) findViewById(R.id.remittance_value);
		LinearLayout remittanceLayout = (LinearLayout) findViewById(R.id.remittance);
		TextView accountNoView = (TextView) findViewById(R.id.accountno_value);
		TextView txAmountView = (TextView) findViewById(R.id.txamount_value);
		TextView benenameView = (TextView) findViewById(R.id.benename_value);
		TextView mwalletView = (TextView) findViewById(R.id.mwalletbal_value);

		dateView.setText(WalletApi.statementDate);
		timeView.setText(WalletApi.statementTime);
		txidView.setText(WalletApi.statementTxnId);
		txTypeView.setText(WalletApi.statementTranType);
		remittanceView.setText(WalletApi.statementRemeUrn);

		// The match is case-sensitive and on any part of the text, so any type containing
		// "Insurance" hides the remittance row. statementTranType must be non-null here.
		if (WalletApi.statementTranType.contains("Insurance")) {
			remittanceLayout.setVisibility(View.GONE);
		}

		accountNoView.setText(WalletApi.statementBeneAccount);
		txAmountView.setText(WalletApi.statementTxnAmount);
		benenameView.setText(WalletApi.statementBeneNickName);
		mwalletView.setText(WalletApi.statementBalance);

		Button nextBtn = (Button) findViewById(R.id.Next);
		nextBtn.setText("OK");
		nextBtn.setOnClickListener(new CloseActivityClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDetails();
	}
}
