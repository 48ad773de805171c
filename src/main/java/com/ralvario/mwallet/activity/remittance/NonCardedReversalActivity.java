/*
 * Shows the merchant's assigned limit, balance and available limit, and collects a remitter mobile
 * number for a non-carded reversal. onCreate sets the layout, binds the views, computes the limits
 * from WalletApi's shared strings and attaches a search click listener. The input gets a text
 * watcher that is handed this activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class NonCardedReversalActivity extends SherlockActivity {
	
	private TextView assignedLimitView;
	private TextView accountBalanceView;
	private TextView availableLimitView;
	private TextView custRemMobLabel;
	EditText custRemMobInput;
	private Button getDetailsButton;
	String pendingReversal;
	
	/**
	 * Must run after setContentView, because every lookup here resolves against the inflated
	 * layout.
	 */
	private void bindViews() {
		assignedLimitView = (TextView) findViewById(R.id.tvAssignedLimit);
		accountBalanceView = (TextView) findViewById(R.id.tvAccountBalance);
		availableLimitView = (TextView) findViewById(R.id.tvAvailableLimit);
		custRemMobLabel = (TextView) findViewById(R.id.tvCustRemMobNumber);
		custRemMobInput=(EditText) findViewById(R.id.etCustRemMobNumber);
		custRemMobInput.addTextChangedListener(new MobileNumberTextWatcher(this));
		getDetailsButton = (Button) findViewById(R.id.btnGetDetails);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noncardedreversal);
		this.getSupportActionBar().setTitle("Reversal");
		bindViews();

		double assignedLimit, accountBalance, availableLimit;
		// Only the exact string "true" enables overdraft; any other value shows an assigned limit
		// of 0.
		if (WalletApi.overDraftStatus.equals("true"))
		{
			assignedLimit = AppUtils.parseDoubleSafe(WalletApi.limit);
			assignedLimitView.setText(AppUtils.formatAmount( assignedLimit));
		} else
		{
			assignedLimit = 0;
			assignedLimitView.setText(AppUtils.formatAmount( 0));
		}

		accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance);
		accountBalanceView.setText( AppUtils.formatAmount( accountBalance));

		// Available is assigned plus balance, e.g. limit 1000 and balance 500 give 1500, or just
		// 500 without overdraft.
		availableLimit = assignedLimit + accountBalance;
		availableLimitView.setText(AppUtils.formatAmount( availableLimit));
		getDetailsButton.setOnClickListener(new NonCardedSearchClickListener(this));
	}

}
