/*
 * Shows a Help list with two fixed entries, About and Update Master, and passes taps to
 * HelpItemClickListener. showMessage can be called from any thread because it posts
 * HelpMessageRunnable to the UI thread.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.ProgressBarDialog;

import java.util.ArrayList;

public class HelpActivity extends SherlockActivity {
	ListView listView;
	String[] menuItems = { "About", "Update Master" };
	private ArrayAdapter adapter;
	BankDataLoader masterDataManager;
	ProgressBarDialog progressDialog;

	public void showMessage(String inputMessage) {
		HelpMessageRunnable mr = new HelpMessageRunnable(this, inputMessage);
		runOnUiThread(mr);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Help");
		
		

		// The loader comes from BankDataLoader.getInstance and is rebound to this activity through
		// setContext each time the screen is created.
		masterDataManager = BankDataLoader.getInstance(this);
		masterDataManager.setContext(HelpActivity.this);

		listView = (ListView) findViewById(R.id.mainListView);
		ArrayList<String> menuList = new ArrayList<String>();

		menuList.add(menuItems[0]);
		menuList.add(menuItems[1]);

		adapter = new ArrayAdapter<String>(this, R.layout.listrow, menuList);
		listView.setAdapter(adapter);

		
		listView.setOnItemClickListener(new HelpItemClickListener(
				HelpActivity.this));
	}
}
