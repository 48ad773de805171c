/*
 * Displays one entry of WalletApi.historyList in full detail. The entry is chosen by the "Pos"
 * intent extra and split on "|". The first thirteen parts are then written into the labelled text
 * views of the detailstatement_show layout.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class DetailStatement extends SherlockActivity {
	
	TextView txTypeView;
	TextView dateView;
	TextView timeView;
	TextView dcView;
	TextView customerUrnView;
	TextView beneNameView;
	TextView remitterMobileView;
	TextView beneNickNameView;
	TextView accountNoView;
	TextView txAmountView;
	TextView payoutView;
	TextView tdsView;
	TextView commissionView;
	int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailstatement_show);
		getSupportActionBar().setTitle("Detail Statement");
		
		txTypeView = (TextView) findViewById(R.id.txtype_value);
		dateView = (TextView) findViewById(R.id.date_value);
		timeView = (TextView) findViewById(R.id.time_value);
		dcView = (TextView) findViewById(R.id.dc_value);
		customerUrnView = (TextView) findViewById(R.id.customerurn_value);
		beneNameView = (TextView) findViewById(R.id.benename_value);
		remitterMobileView = (TextView) findViewById(R.id.remittermobileno_value);
		beneNickNameView = (TextView) findViewById(R.id.benenickname_value);
		accountNoView = (TextView) findViewById(R.id.accountno_value);
		txAmountView = (TextView) findViewById(R.id.txamount_value);
		payoutView = (TextView) findViewById(R.id.payout_value);
		tdsView = (TextView) findViewById(R.id.tds_value);
		commissionView = (TextView) findViewById(R.id.commission_value);
		final Intent intent = getIntent();
		// The "Pos" extra indexes WalletApi.historyList, so the list must still hold the chosen
		// entry when this screen starts.
		position = intent.getIntExtra("Pos", -1);
		
		// The entry's text form must split into at least 13 pipe-separated parts for the reads
		// below.
		String[] questions = AppUtils.splitByAnyChar(WalletApi.historyList.elementAt(position)
                .toString(), "|");
		
		// Part order is fixed: time comes first and date second, then the rest follow the view
		// order from transaction type through commission at index 12.
		timeView.setText(questions[0]);
		dateView.setText(questions[1]);
		txTypeView.setText(questions[2]);
		dcView.setText(questions[3]);
		customerUrnView.setText(questions[4]);
		beneNameView.setText(questions[5]);
		remitterMobileView.setText(questions[6]);
		beneNickNameView.setText(questions[7]);
		accountNoView.setText(questions[8]);
		txAmountView.setText(questions[9]);
		payoutView.setText(questions[10]);
		tdsView.setText(questions[11]);
		commissionView.setText(questions[12]);
		
	}

}
