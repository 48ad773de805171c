/*
 * Shows IFSC entries passed in the IFSC_DATA extra as a clickable list. Entries are separated by
 * "|" and each entry's ":"-separated fields 0, 1 and 2 are trimmed and joined with " - ", so
 * "a:b:c" becomes "a - b - c".
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IFSCListActivity extends SherlockActivity{
	String ifscData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		this.getSupportActionBar().setTitle("IFSC List");
		
		// Without extras, ifscData stays null before being split below.
		if (getIntent().getExtras() != null) {
			ifscData = getIntent().getStringExtra(
							"IFSC_DATA");
		}
		
		ListView ifscList = (ListView) findViewById(R.id.mainListView);
		List list = new ArrayList();
		String[] strArry1=AppUtils.splitByAnyChar(ifscData, "|");
		for (int i=0;i<strArry1.length;i++)
		{
			String[] str=AppUtils.splitByAnyChar(strArry1[i],":");
			// Each entry needs at least three ":" fields, or indexing str[2] fails.
			list.add(str[0].trim()+" - "+str[1].trim()+" - "+str[2].trim());
		}
			
		ListAdapter adapter = new ArrayAdapter(this, R.layout.listrow,
				list);
			ifscList.setAdapter(adapter);
			ifscList.setOnItemClickListener(new IfscItemClickListener(this));
	}
	
	

}
