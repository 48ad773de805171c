/*
 * Transaction list screen. onCreate sets the layout, starts TransactionListLoadTask to fill the
 * list and attaches TransactionItemClickListener to the list view.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;

import java.util.ArrayList;

public class TransactionList extends SherlockActivity {

	ListView listView;
	ListAdapter adapter;
	final Context context = this;
	String dateFilter = "", accountFilter = "", statusFilter = "",
			mobileFilter = "", amountFilter = "";
	ArrayList items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		getSupportActionBar().setTitle("Transaction Status");

		// The task starts before listView is looked up. Its onPostExecute runs on the main thread
		// only after onCreate returns, and by then listView is set.
		new TransactionListLoadTask(this).execute(new Void[0]);

		listView = (ListView) findViewById(R.id.mainListView);
		listView.setOnItemClickListener(new TransactionItemClickListener(this));
	}
}
