/*
 * Routes taps on the transactions menu by matching the tapped row's text, taken from visibleItems,
 * against the first eighteen menuLabels in order. Most labels open a transaction screen directly.
 * Labels 6, 8, 13 and 15 start a background task that loads data first, and those tasks decide
 * whether to open a screen. Each matching branch returns at once, so the first matching label in
 * index order wins. A row that matches none of the labels does nothing.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.activity.remittance.NonCardedReversalActivity;
import com.ralvario.mwallet.activity.transaction.Account2CashRevActivity;
import com.ralvario.mwallet.activity.transaction.BalanceEnquiryActivity;
import com.ralvario.mwallet.activity.transaction.BenePayoutActivity;
import com.ralvario.mwallet.activity.transaction.CancelTransactionActivity;
import com.ralvario.mwallet.activity.transaction.CashInActivity;
import com.ralvario.mwallet.activity.transaction.CashInStatusActivity;
import com.ralvario.mwallet.activity.transaction.CashOutActivity;
import com.ralvario.mwallet.activity.transaction.CashPaybackWithdrawalActivity;
import com.ralvario.mwallet.activity.transaction.CustBalEnquiryActivity;
import com.ralvario.mwallet.activity.transaction.CustMiniStatementActivity;
import com.ralvario.mwallet.activity.transaction.DetailStatementSearchFromToDate;
import com.ralvario.mwallet.activity.transaction.MiniStatementActivity;
import com.ralvario.mwallet.activity.transaction.TransactionStatus;
import com.ralvario.mwallet.task.PayoutBalanceTask;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	final Transactions transactions;

	TransactionItemClickListener(Transactions obj) {
		transactions = obj;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes visibleItems, so that list must be in the same order as the rows
		// shown; the text is also kept on transactions for later screens.
		transactions.selectedItem = (String) transactions.visibleItems.get(i);
		// Matching uses startsWith, so if one label is a prefix of another, the one with the lower
		// index captures both.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[0])) {
			Intent intent = new Intent(transactions,
					CashInActivity.class);
			transactions.startActivity(intent);
			return;
		}
		// Cash-out uses its own screen, separate from the cash-in screen above.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[1])) {
			Intent intent1 = new Intent(transactions,
					CashOutActivity.class);
			transactions.startActivity(intent1);
			return;
		}
		// Labels 2 and 3 are separate balance enquiries, opening BalanceEnquiryActivity and
		// CustBalEnquiryActivity.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[2])) {
			Intent intent2 = new Intent(transactions,
					BalanceEnquiryActivity.class);
			transactions.startActivity(intent2);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[3])) {
			Intent intent3 = new Intent(transactions,
					CustBalEnquiryActivity.class);
			transactions.startActivity(intent3);
			return;
		}
		// Labels 4 and 5 are likewise paired, opening MiniStatementActivity and
		// CustMiniStatementActivity.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[4])) {
			Intent intent4 = new Intent(transactions,
					MiniStatementActivity.class);
			transactions.startActivity(intent4);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[5])) {
			Intent intent5 = new Intent(transactions,
					CustMiniStatementActivity.class);
			transactions.startActivity(intent5);
			return;
		}
		// The last statement is fetched in the background by StatementFetchTask with the
		// "lastStatement" argument, instead of opening a screen directly.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[6])) {
			(new StatementFetchTask(transactions, "lastStatement"))
					.execute(new Void[0]);
			return;
		}
		// The detailed statement opens a from/to date search screen, and the fetch happens from
		// there.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[7])) {
			Intent intent6 = new Intent(transactions,
					DetailStatementSearchFromToDate.class);
			transactions.startActivity(intent6);
			return;
		}
		// RequestLimitTask runs before any screen for this entry is shown.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[8])) {
			(new RequestLimitTask(transactions)).execute(new Void[0]);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[9])) {
			Intent intent7 = new Intent(transactions,
					CashInStatusActivity.class);
			transactions.startActivity(intent7);
			return;
		}
		// Labels 10 to 12 open the beneficiary payout, account-to-cash reversal and cash payback
		// withdrawal screens in turn.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[10])) {
			Intent intent8 = new Intent(transactions,
					BenePayoutActivity.class);
			transactions.startActivity(intent8);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[11])) {
			Intent intent9 = new Intent(transactions,
					Account2CashRevActivity.class);
			transactions.startActivity(intent9);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[12])) {
			Intent intent10 = new Intent(transactions,
					CashPaybackWithdrawalActivity.class);
			transactions.startActivity(intent10);
			return;
		}
		// PayoutBalanceTask handles this entry in the background, and no screen is opened here.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[13])) {
			(new PayoutBalanceTask(transactions)).execute(new Void[0]);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[14])) {
			Intent intent11 = new Intent(transactions,
					CancelTransactionActivity.class);
			transactions.startActivity(intent11);
			return;
		}
		// CommissionPayoutTask loads profile transaction limits, and it opens CommissionPayout
		// only on a "success" result.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[15])) {
			(new CommissionPayoutTask(transactions)).execute(new Void[0]);
			return;
		}
		// Transaction status opens its own screen with no extra data.
		if (transactions.selectedItem.startsWith(transactions.menuLabels[16])) {
			Intent intent12 = new Intent(transactions,
					TransactionStatus.class);
			transactions.startActivity(intent12);
			return;
		}
		if (transactions.selectedItem.startsWith(transactions.menuLabels[17])) {
			Intent intent13 = new Intent(transactions,
					NonCardedReversalActivity.class);
			// Only this entry passes its label as MENU_ITEM, for NonCardedReversalActivity to
			// read.
			intent13.putExtra("MENU_ITEM", transactions.menuLabels[17]);
			transactions.startActivity(intent13);
		}
	}
}
