/*
 * Lists the entries of WalletApi.historyList under the title "Detail Statement". When the list
 * holds at least one entry, DetailStatementLoadTask fills the list view in the background.
 * Otherwise an info dialog reports that no data is available. DetailStatementItemClickListener
 * handles a tap on a row.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class DetailStatementActivity extends SherlockActivity {

	ListView statementList;
	ListAdapter statementAdapter;
	public static String dateTimeKey = "DateTime";
	public static String tranTypeKey = "TranType";
	public static String amountKey = "Amount";
	public static String remitterMobileKey = "RemiiterMobileNo";
	public static String beneAccountKey = "BeneAccountNumber";
	public static String txnAmountKey = "TxnAmount"; 

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Detail Statement");
		setContentView(R.layout.activity_listview);
		statementList = (ListView) findViewById(R.id.mainListView);
		if ((WalletApi.historyList != null)
				&& (WalletApi.historyList.size() >= 1)) {
			AsyncTask<Void, Void, Void> task = new DetailStatementLoadTask(this);
			task.execute();

		} else {
			AppUtils.showInfoDialogFlag(this, "Info",
					"Data Not Available", false);
		}
		// The listener is bound in both branches; with no data the list has no rows to tap.
		statementList.setOnItemClickListener(new DetailStatementItemClickListener(this));
	}
}
