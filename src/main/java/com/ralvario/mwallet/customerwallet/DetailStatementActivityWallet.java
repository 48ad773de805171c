/*
 * Shows the customer wallet statement rows already held in WalletApi.historyList as a list.
 * onCreate sets the list layout, then either starts StatementLoadTask with this activity or, for a
 * null or empty list, shows a "Data Not Available" dialog. The row key constants name the fields
 * each row is read by, and the item click listener is attached in both cases.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

/**
 * List of the customer wallet statement rows in WalletApi.historyList.
 */
public class DetailStatementActivityWallet extends SherlockActivity {

	/** Row keys; the second name of a pair reads the same value as the first. */
	public static final String KEY_DATE = "DateTime";
	public static final String KEY_TYPE = "TxnType";
	public static final String KEY_TXN_TYPE = KEY_TYPE;
	public static final String KEY_REF = "DrCr";
	public static final String KEY_DR_CR = KEY_REF;
	public static final String KEY_REMARKS = "Remarks";
	public static final String KEY_BALANCE = "Balance";
	public static final String KEY_AMOUNT = "Amount";
	public static final String KEY_PARTY = "BeneName";
	public static final String KEY_BENE_NAME = KEY_PARTY;
	public static final String KEY_ACCOUNT_NO = "AccountNo";

	ListView listView;
	ListAdapter statementAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Detail Statement");
		listView = (ListView) findViewById(R.id.mainListView);
		// The size check runs only after the null check, so a null list falls to the dialog
		// instead of throwing.
		if (WalletApi.historyList != null && WalletApi.historyList.size() >= 1) {
			new StatementLoadTask(this).execute(new Void[0]);
		} else {
			AppUtils.showInfoDialogFlag(this, "Info", "Data Not Available", false);
		}
		listView.setOnItemClickListener(new StatementItemClickListener(this));
	}
}
