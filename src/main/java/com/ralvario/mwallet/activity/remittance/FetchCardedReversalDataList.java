/*
 * Lists the stored reversal records for one transaction type. onCreate reads the type and other
 * values from the intent extras, loads the records through SqliteDBHandler, turns each record into
 * a map keyed by the static key names, and hands the list to CardedReversalAdapter. Item clicks go
 * to ReversalListItemClickListener.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FetchCardedReversalDataList extends SherlockActivity{

	/**
	 * These names are the keys of each row map built in onCreate, which the adapter receives.
	 */
	public static String txnIdKey = "TxnId";
	public static String amountKey = "Amount";
	public static String beneAccNoKey = "BeneAccNo";
	public static String dateTimeKey = "DateTime";
	public static String reasonKey = "Reason";
	public static String txnStatusKey = "TxnStatus";

	List reversalRecords = null;
	ListAdapter adapter = null;
	String authTypeReversal,tranType;
	private int listItemPosition; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras(); 
		// Without extras, tranType stays null and is passed unchanged to readCardedReversalData.
		if (extras != null) 
		{ 
			authTypeReversal = extras.getString("authTypeReversal");
			tranType = (extras.getString("TranType"));
			listItemPosition = (extras.getInt("LIST_ITEM_POSITION")); 

		}

		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Customers List");
		 ListView listView = (ListView) findViewById(R.id.mainListView) ;
		
		ArrayList prgmList=new ArrayList();
		ArrayList fetchedList=new ArrayList();
		String txn_Id,transaction_Status,reason_Of_Rejection,bene_Account_No,date_Of_Txn,
		time_Of_Txn,txn_Amount;

		List myCardedReversalTableList=SqliteDBHandler.getInstance(FetchCardedReversalDataList.this).
				readCardedReversalData(tranType);
		// An exception while building a row skips only that record. The remaining records are
		// still added, and the list is shown.
		try{
			for(Carded_Reversal_Table myCardedReversal_1 : (List<Carded_Reversal_Table>)myCardedReversalTableList ) {
				try{

				txn_Id = myCardedReversal_1.getTXN_ID();
				txn_Amount= myCardedReversal_1.getTXN_AMOUNT();
				bene_Account_No= myCardedReversal_1.getBENE_ACCOUNT_NO();
				date_Of_Txn= myCardedReversal_1.getDATE();
				time_Of_Txn= myCardedReversal_1.getTIME();
				transaction_Status= myCardedReversal_1.getTRANSACTION_STATUS();
				reason_Of_Rejection= myCardedReversal_1.getREASON_OF_REJECTION();

				// Date and time are joined with a single space into one value stored under
				// dateTimeKey.
				String dateAndTime = date_Of_Txn.concat(" "+time_Of_Txn);

				HashMap<String, String> resultMap = new HashMap<String, String>();
				resultMap.put(dateTimeKey, dateAndTime);
				resultMap.put(txnIdKey, txn_Id);
				resultMap.put(amountKey, txn_Amount);
				resultMap.put(beneAccNoKey, bene_Account_No);
				resultMap.put(txnStatusKey,transaction_Status);
				resultMap.put(reasonKey, reason_Of_Rejection);

				fetchedList.add(resultMap);
				}
				catch(Exception e){
				}


			}
		}
		catch(Exception e){


		}
		// The adapter receives only the rows that were built successfully, and the list is shown
		// even when no rows were built.
		adapter = new CardedReversalAdapter(FetchCardedReversalDataList.this, fetchedList);
		listView.setAdapter(adapter);
		
		listView
		.setOnItemClickListener(new ReversalListItemClickListener(this));

	}

}
