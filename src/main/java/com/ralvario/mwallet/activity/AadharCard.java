/*
 * Builds a list screen with up to two entries, Printing and Reversal. Each entry appears only when
 * WalletApi.menuName contains its quoted code. onCreate looks up both codes, then addMenuItems
 * fills menuItems from the two results. Next, a two-letter badge drawable is made for each entry
 * in the same order, and both lists go to MenuAdapter. Row clicks go to
 * AadharCardItemClickListener.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.MenuAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class AadharCard extends SherlockActivity {

	String menuNames[] = { "Printing", "Reversal" };
	String selectedItem;
	ArrayList menuItems;
	ArrayList shortNames = new ArrayList();
	private int printingIndex;
	private int reversalIndex;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		listView = (ListView) findViewById(R.id.mainListView);
		
		getSupportActionBar().setTitle("Aadhar Card Printing");
		// indexOf returns -1 when the code is absent. Both indices must be set before
		// addMenuItems, which reads them.
		printingIndex = WalletApi.menuName.indexOf("'200'");
		reversalIndex = WalletApi.menuName.indexOf("'202'");
		
		menuItems = new ArrayList();
		addMenuItems();

		StringBuilder sb;
		String[] tokens;
			
		for(int i = 0; i < menuItems.size(); i++) {
			
			String values = (String) menuItems.get(i);
			
			// Spaces become hyphens so that one split treats both as word breaks. "Aadhar Card"
			// would give tokens "Aadhar" and "Card" and the badge "AC".
			values = values.replace(" ", "-");
			tokens = values.split("-");
			
			sb = new StringBuilder();
			
			// short caption: initials of first and last word, or first two letters of a single word
			if(tokens.length > 1) {
				String shCap = tokens[0].substring(0, 1)+ tokens[tokens.length - 1].substring(0, 1);
				sb.append(shCap);
			} else {
				// A single word yields its first two letters, so "Printing" becomes "Pr". A
				// one-letter word would make substring(0, 2) throw.
				sb.append(tokens[0].substring(0, 2));
			}
			TextDrawable enComm = AppUtils.createInfoBar(sb.toString());
			shortNames.add(enComm);
		}
		
		MenuAdapter adapter = new MenuAdapter(this, R.layout.list_row_custom, menuItems, shortNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AadharCardItemClickListener(this));
	}

	/**
	 * Printing is added before Reversal. shortNames is built by walking menuItems, so the two
	 * lists stay aligned by index for the adapter.
	 */
	private void addMenuItems() {
		
		if(printingIndex >= 0)
			menuItems.add(menuNames[0]);
		if(reversalIndex >= 0)
			menuItems.add(menuNames[1]);
	}

}
