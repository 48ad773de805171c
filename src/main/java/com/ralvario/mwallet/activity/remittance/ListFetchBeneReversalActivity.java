/*
 * Lists carded reversal transaction types loaded from the local SQLite database, showing each
 * holder's value as a row. It also keeps the authTypeReversal extra in authType. Row positions
 * follow cardedTranTypes order, and clicks go to a listener holding this activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.StringHolder;

import java.util.ArrayList;
import java.util.List;

public class ListFetchBeneReversalActivity  extends SherlockActivity{

	String authType;
	List cardedTranTypes=null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			authType = bundle.getString("authTypeReversal");
		}
		
		setContentView(R.layout.activity_listview);

		this.getSupportActionBar().setTitle("Transaction Type");

		ListView optionsList;

		optionsList = (ListView) findViewById(R.id.mainListView);

		List optionsList2 = new ArrayList();
		// Kept in a field so the list stays available after onCreate alongside the rows built from
		// it.
		cardedTranTypes=SqliteDBHandler.getInstance(this).getCardedReversalTranTypeData();

		for(int i=0;i<cardedTranTypes.size();i++)
		{
			StringHolder bet = (StringHolder) cardedTranTypes.get(i);
			optionsList2.add(bet.getValue());

		}

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.listrow, optionsList2);
		optionsList.setAdapter(adapter);
		optionsList.setOnItemClickListener(new BeneReversalItemClickListener(this));


	}
}
