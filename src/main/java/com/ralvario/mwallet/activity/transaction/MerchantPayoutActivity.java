/*
 * Shows an agent's limit figures and takes a cash payout amount. onCreate turns the WalletApi
 * limit and balance strings and the "CashPayoutBal" intent extra into numbers, shows them
 * formatted and binds the submit button to PayoutClickListener. confirmPayout then switches the
 * same screen into MPIN confirmation. It either runs CashPayOutTask at once or shows the MPIN row,
 * and in both cases rebinds the button to MpinSubmitClickListener with the amount.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.CashPayOutTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Calendar;
import java.util.Date;

public class MerchantPayoutActivity extends SherlockActivity {

	TextView assignedLimitView;
	TextView accountBalanceView;
	TextView availableLimitView;
	TextView cashoutBalView;
	TextView mpinChangeView;
	EditText amountInput;
	EditText mpinInput;
	Button submitButton;
	Context context;
	String cashPayoutBalance;

	double assignedLimit;
	double accountBalance;
	double availableLimit;
	double cashoutBalance;

	/**
	 * Builds an HHmm string on a 24-hour clock from Calendar's 12-hour HOUR field.
	 */
	public static String formatCurrentTime() {
		Calendar calandar = Calendar.getInstance(); // java.util.Calendar
		Date calandarTime = new Date();
		calandar.setTime(calandarTime);
		int h = calandar.get(Calendar.HOUR);
		int min = calandar.get(Calendar.MINUTE);
		calandar.get(Calendar.SECOND);
		StringBuffer buf = new StringBuffer();

		if (calandar.get(Calendar.AM_PM) == Calendar.AM) {
			buf.append(h > 9 ? String.valueOf(h) : "0" + h);
			buf.append(min > 9 ? String.valueOf(min) : "0" + min);

		} else {
			// HOUR runs from 0 to 11, so adding 12 for PM gives 12 to 23. So 3:07 PM becomes
			// "1507", noon becomes "1200", and 9:05 AM stays "0905".
			h = h + 12;
			buf.append(h > 9 ? String.valueOf(h) : "0" + h);
			buf.append(min > 9 ? String.valueOf(min) : "0" + min);

		}
		return buf.toString();
	}

	/**
	 * Reuses the current layout; the MPIN row and change-MPIN link are looked up here.
	 */
	protected void confirmPayout(double amount) {
		getSupportActionBar().setTitle("Confirm Cash Payout");
		mpinInput = (EditText) findViewById(R.id.etMPin);
		mpinChangeView = (TextView) findViewById(R.id.tv_change_mpin);
		// With confirmFlag "N" no MPIN is asked for, and the payout task starts right away with
		// the fixed value "1000".
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			final CashPayOutTask cashPayOutDialogTask = new CashPayOutTask(
					context, "1000", amount);
			cashPayOutDialogTask.execute();
		} else {
			findViewById(R.id.llMPin).setVisibility(View.VISIBLE);
			mpinChangeView.setVisibility(View.VISIBLE);
		}
		// The button is rebound in both branches, so its next press goes to MPIN submission with
		// this amount rather than back to PayoutClickListener.
		mpinChangeView.setOnClickListener(new ClearAndRefreshClickListener(
				this));
		submitButton.setText("SUBMIT");
		submitButton.setOnClickListener(new MpinSubmitClickListener(this,
				amount));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_payout);
		getSupportActionBar().setTitle("Merchant W/D Request");

		context = this;

		assignedLimitView = (TextView) findViewById(R.id.tvAssignedLimit);
		accountBalanceView = (TextView) findViewById(R.id.tvAccountBalance);
		availableLimitView = (TextView) findViewById(R.id.tvAvailableLimit);
		cashoutBalView = (TextView) findViewById(R.id.tvCashoutBal);
		amountInput = (EditText) findViewById(R.id.etAmount);
		submitButton = (Button) findViewById(R.id.btn);

		assignedLimit = AppUtils.parseDoubleSafe(WalletApi.limit);
		assignedLimitView.setText(AppUtils.formatAmount(assignedLimit));

		accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance);
		accountBalanceView.setText(AppUtils.formatAmount(accountBalance));

		// The available limit adds the balance to the assigned limit: a limit of 5000 and a
		// balance of 1200.50 give 6200.50, and a negative balance lowers it.
		availableLimit = assignedLimit + accountBalance;
		availableLimitView.setText(AppUtils.formatAmount(availableLimit));

		cashPayoutBalance = getIntent().getStringExtra("CashPayoutBal");
		cashoutBalance = AppUtils.parseDoubleSafe(cashPayoutBalance);
		cashoutBalView.setText(AppUtils.formatAmount(cashoutBalance));
		

		submitButton.setText("SUBMIT");
		submitButton.setOnClickListener(new PayoutClickListener(this));
	}
}
