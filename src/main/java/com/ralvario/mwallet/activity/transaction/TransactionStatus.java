/*
 * Transaction status screen with a ViewPager and three action-bar tabs: TxnID, Acc No and Date.
 * The pager gets TransactionPageChangeListener and every tab gets TransactionTabListener, each
 * built with this activity. Pressing Back also calls deleteAllData on SqliteDBHandler.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;

public class TransactionStatus extends SherlockFragmentActivity {
	
    TransactionStatusPagerAdapter pagerAdapter;
    ViewPager pager;
    ActionBar actionBar;
    
    private OnPageChangeListener pageChangeListener = new TransactionPageChangeListener(this);
    private TabListener tabListener = new TransactionTabListener(this);
    
    private void setupTabs() {
        actionBar = getSupportActionBar();
        // Tabs are added in array order, so TxnID, Acc No and Date sit at positions 0, 1 and 2.
        String[] tabNames = {"TxnID", "Acc No", "Date" };

		for (String tabName : tabNames) {
			Tab newTab = actionBar.newTab().setText(tabName).setTabListener(tabListener);
			actionBar.addTab(newTab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed(), which finishes the activity, and then calls
		// deleteAllData(9) on the database handler.
		SqliteDBHandler.getInstance(this).deleteAllData(9);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_transaction_fragment);
        getSupportActionBar().setTitle("Transaction Status");

        pagerAdapter = new TransactionStatusPagerAdapter(
        		getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setAdapter(pagerAdapter);

        setupTabs();
    }
}
