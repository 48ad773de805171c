/*
 * Loads stored transaction rows from SqliteDBHandler on a background thread behind a progress
 * dialog. It turns each row into a map of four display strings in activity.items, then binds those
 * maps to TransactionList's list view through a SimpleAdapter.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Transaction_Status_Table;
import com.ralvario.mwallet.util.ProgressBarDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TransactionListLoadTask extends AsyncTask<Void, Void, Void> {
	
	ProgressBarDialog progressDialog;
	
	final TransactionList activity;
	
	TransactionListLoadTask(TransactionList activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity.context, "Loading Data, Please wait.");
		progressDialog.show();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		List<Transaction_Status_Table> transactions = (List<Transaction_Status_Table>) SqliteDBHandler.getInstance(activity).readAllData(9);
		
		String strTemp = "";
		for(Transaction_Status_Table item : transactions)
		{
			// These fields hold other columns than their names say: dateFilter holds the date,
			// amountFilter the transaction id, accountFilter the amount, mobileFilter the status,
			// and statusFilter the NAME text.
			activity.dateFilter = item.getDATE();
			activity.amountFilter = item.getTXN_ID();
			activity.accountFilter = item.getAMOUNT();
			
			// NAME begins with the transaction id, which TransactionItemClickListener later cuts
			// back out up to the first space.
			activity.statusFilter = activity.amountFilter;
			
			strTemp = item.getCUSTOMER_MOBILE_NUMBER();
			if (strTemp.length() > 0) {
				// A number longer than 11 characters loses its first two characters, so a
				// 12-character number keeps its last 10.
				if (strTemp.length() > 11)
					strTemp = strTemp.substring(2);
				
				activity.statusFilter += " " + strTemp;
			}
			
			strTemp = item.getBENE_NAME();
			if (strTemp.length() > 1) {
				activity.statusFilter += " " + strTemp;
			}
			
			strTemp = item.getBENE_ACC_NO();
			if (strTemp.length() > 0) {
				activity.statusFilter += " " + strTemp;
			}
			
			activity.mobileFilter = item.getTXN_STATUS();
			
			Map<String, String> datanum = new HashMap<String, String>();
		
			datanum.put("TXDATE", activity.dateFilter);		//date
			datanum.put("AMOUNT", "Rs. " + activity.accountFilter);
			datanum.put("NAME", activity.statusFilter);
			datanum.put("REASON", activity.mobileFilter);	//mobile = txn_status
			
			activity.items.add(datanum);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// This runs on the UI thread after doInBackground has filled items; the key array and the
		// view id array pair up by position.
		activity.adapter = new SimpleAdapter(activity, activity.items, R.layout.activity_listitems, new String[] {"TXDATE","AMOUNT","NAME","REASON"}, new int[] {R.id.txdate,R.id.amount,R.id.name,R.id.reason});
		activity.listView.setAdapter(activity.adapter);
	}
}
