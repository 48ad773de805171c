/*
 * Shows the vehicle insurance menu as a three-entry list and can switch the same screen to a
 * three-entry download submenu. onCreate first seeds the stored last-id preferences, then builds
 * the main list and hands its clicks to TwoWheelerMenuClickListener. showDownloadMenu rebuilds the
 * list with InsuranceListClickListener, and openReversalActivity starts the reversal screen. Both
 * are package-private, so other classes in this package can call them.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.PrefHelper;

import java.util.ArrayList;

public class TwoWheelerInsurance extends SherlockActivity {
	private ListView menuListView;
	private ArrayAdapter menuAdapter;
	String []menuItems={"Download Master","Vehicle Insurance","Reversal"};
	String []downloadItems={"Download Manufacturer Details","Download HP Details","Download Insurer Details"};
	String selectedItem;

	final void openReversalActivity(){
		Intent intent=new Intent(this,TwoWheelerReversalActivity.class);
		startActivity(intent);
	}
	final void showDownloadMenu(){
		// Replaces the content view in place rather than opening a new activity, so the list view,
		// adapter and click listener fields are overwritten and the main menu is gone from this
		// screen.
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Download Master");
		menuListView = (ListView) findViewById(R.id.mainListView);
		ArrayList<String> tranxAmtList = new ArrayList<String>();
		tranxAmtList.add(downloadItems[0]);
		tranxAmtList.add(downloadItems[1]);
		tranxAmtList.add(downloadItems[2]);
							

		menuAdapter = new ArrayAdapter<String>(
				this, R.layout.listrow, tranxAmtList);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new InsuranceListClickListener(this));	
	}
	
	public void initLastIds() {
		 // Only the manufacturer key is tested. When it is null or empty, all three last-id keys
		 // are reset to "0"; when it already has a value, none are touched, even if the other two
		 // keys are missing.
		 String Manu=PrefHelper.getString(this, "LastId_Manufacturer");
				 
		 if (Manu==null||Manu.length()==0) {
			 PrefHelper.putString(this, "LastId_Manufacturer","0");
			 PrefHelper.putString(this, "LastId_Hp","0");
			 PrefHelper.putString(this, "Lastid_Insurer","0");	 		
		 }		 
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLastIds();
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Vehicle Insurance Menu");
		menuListView = (ListView) findViewById(R.id.mainListView);
		
		ArrayList<String> tranxAmtList = new ArrayList<String>();
		tranxAmtList.add(menuItems[0]);
		tranxAmtList.add(menuItems[1]);
		tranxAmtList.add(menuItems[2]);

		menuAdapter = new ArrayAdapter<String>(
				this, R.layout.listrow, tranxAmtList);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new TwoWheelerMenuClickListener(this));	
	
	}
	
}
