/*
 * Shows an existing customer's wallet summary: mobile number, name, remaining customer limit,
 * default limit, available balance and, when it is positive, a PPI balance. It also routes the two
 * buttons to their listeners. Most values are read from static state in WalletApi and
 * RemittanceClient, which must be filled before this screen opens. onResume recomputes the
 * balances and limits so they follow changes made on screens opened from here. Going back clears
 * the OTP flag and may bring the login or remittance screen forward.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class SinScreenExistingWallet extends SherlockActivity {

	private TextView mobileView;
	private TextView nameView;
	private TextView custLimitView;
	private TextView availableLimitView;
	private TextView availableLimitView1;
	private TextView ppiBalanceView;
	private TextView walletBalanceView;
	String mobileNo;
	private Button dmtButton;
	protected Context context;
	/**
	 * Overdraft limit parsed from WalletApi.limit when overdraft is on, and 0.00 otherwise.
	 */
	private double extraLimit;
	private double limit;
	/**
	 * Balance plus overdraft limit, shown as the available limit. For example, balance 500 and
	 * limit 200 give 700. With overdraft off it is just the balance.
	 */
	private double totalLimit;
	
	/**
	 * Returns the second "|"-separated field of each customer detail entry, in list order. An
	 * entry without a "|" would make arr[1] throw.
	 */
	final ArrayList getBeneNames() {
		ArrayList beneNames = new ArrayList();
		for (int i = 0; i < WalletApi.customerDetailList.size(); i++) {
			String detail = (String) WalletApi.customerDetailList.elementAt(i);
			String[] arr = AppUtils.splitByAnyChar(detail, "|");
			beneNames.add(arr[1]);
		}
		return beneNames;
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first. The intents then bring the chosen screen
		// forward, and FLAG_ACTIVITY_CLEAR_TOP removes the activities above it. otpRequired takes
		// precedence over test mode, and that branch resets both flags.
		super.onBackPressed();
		WalletApi.isOtpRequired = false;
		if(Constants.otpRequired)
		{
			Intent intent=new Intent(context,LoginFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Constants.isTestMode=false;
			Constants.otpRequired=false;
		}
		else if(Constants.isTestMode)
		{
			Intent intent=new Intent(context,Remittance.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Constants.isTestMode=false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.existing_customer_with_wallet);
		getSupportActionBar().setTitle("Single Screen");
		context=this;
		mobileNo = getIntent().getStringExtra("custMobNo");

		mobileView = (TextView) findViewById(R.id.tvCustMobNo);
		nameView = (TextView) findViewById(R.id.tvCustName);
		custLimitView = (TextView) findViewById(R.id.tvCustLimit);
		availableLimitView = (TextView) findViewById(R.id.tvAvailableLimit);
		availableLimitView1 = (TextView) findViewById(R.id.tvAvailableLimit1);
		ppiBalanceView = (TextView) findViewById(R.id.tvPPIBalance);
		walletBalanceView = (TextView) findViewById(R.id.walletBalnce);

		dmtButton = (Button) findViewById(R.id.dmt);

		Button walletButton = (Button) findViewById(R.id.wallet);

		// The first entry of customerDetailList is taken as this customer. Fields 12 and 13 are
		// subtracted, so 25000 and 10000 show 15000.
		String customerDetail = (String) WalletApi.customerDetailList
				.elementAt(0);
		String arr[] = AppUtils.splitByAnyChar(customerDetail, "|");
		double custLimit = AppUtils.parseDoubleSafe(arr[12]);
		double custLimitUsed = AppUtils.parseDoubleSafe(arr[13]);
		double customLimit = custLimit - custLimitUsed;
		custLimitView.setText(AppUtils.formatAmount(customLimit));
		// Plain Double.parseDouble is used here, which throws NumberFormatException on text that
		// is not a number.
		String defaultLimit = AppUtils.formatAmount(Double
				.parseDouble(RemittanceClient.defaultLimit));
		availableLimitView.setText(defaultLimit);
		
		mobileView.setText(mobileNo);
		nameView.setText(WalletApi.customerName);

		// Overdraft counts as on only when the flag is exactly "true". Any other text, including
		// "TRUE", takes the else branch.
		if (WalletApi.overDraftStatus.equals("true")) {
			extraLimit = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			limit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			extraLimit = 0.00;
			limit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		availableLimitView1.setText(AppUtils.formatAmount(totalLimit));
		// The PPI balance row is hidden when the wallet balance is zero or negative.
		if(Double
				.parseDouble(RemittanceClient.walletBalance)>0){
			ppiBalanceView.setText(AppUtils.formatAmount(Double
					.parseDouble(RemittanceClient.walletBalance)));
		}else {
			ppiBalanceView.setVisibility(View.GONE);
			walletBalanceView.setVisibility(View.GONE);
		}
		
		dmtButton.setOnClickListener(new NewBankClickListener(this));
		walletButton.setOnClickListener(new ExistingWalletClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike onCreate, this also makes both views visible again, since the balance may have
		// become positive after they were hidden.
		if(Double
				.parseDouble(RemittanceClient.walletBalance)>0){
			ppiBalanceView.setText(AppUtils.formatAmount(Double
					.parseDouble(RemittanceClient.walletBalance)));
			ppiBalanceView.setVisibility(View.VISIBLE);
			walletBalanceView.setVisibility(View.VISIBLE);
		}else {
			ppiBalanceView.setVisibility(View.GONE);
			walletBalanceView.setVisibility(View.GONE);
		}
		String defaultLimit = AppUtils.formatAmount(Double
				.parseDouble(RemittanceClient.defaultLimit));
		availableLimitView.setText(defaultLimit);
		
		if (WalletApi.overDraftStatus.equals("true")) {
			extraLimit = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			limit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			extraLimit = 0.00;
			limit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		availableLimitView1.setText(AppUtils.formatAmount(totalLimit));
	}

}
