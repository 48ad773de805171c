/*
 * Opens TransactionByID for the tapped row of TransactionList, passing as the "TxnID" extra the
 * transaction id it cuts from the row's text.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	
	final TransactionList activity;
	
	TransactionItemClickListener(TransactionList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		// The item's text contains "NAME=<txnId> ..."; extract the transaction id
		String strTemp = activity.listView.getItemAtPosition(position).toString();
		int isIndex = strTemp.indexOf("NAME=");
		int isEndIndex =  0;
		isEndIndex = strTemp.indexOf(new Character(' '), isIndex);
		
		
		String txnId = "";
		if (isEndIndex!= -1){
			// The id is the text between "NAME=" (five characters, hence the +5) and the next
			// space, so "NAME=4711 ..." gives "4711". When no space follows, txnId stays empty and
			// TransactionByID still starts.
			txnId = strTemp.substring(isIndex + 5, isEndIndex);
		}

		Intent intent = new Intent(activity, TransactionByID.class);
		intent.putExtra("TxnID", txnId);
		
		activity.startActivity(intent);
	}
}
