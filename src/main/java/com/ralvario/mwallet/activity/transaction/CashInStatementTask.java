/*
 * Looks up a bank transaction ID in the background and, on success, replaces the cash-in status
 * screen with a statement view. doInBackground reads the ID field and calls
 * WalletApi.fetchBankTxnHistory. onPostExecute dismisses the progress dialog and then either
 * renders WalletApi.historyList or shows the returned message.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CashInStatementTask extends AsyncTask<Void, Void, String> {
			
	final CashInStatusActivity activity;
	ProgressBarDialog progressDialog;
				
	CashInStatementTask(CashInStatusActivity activity) {
		this.activity = activity;
	}
				
	protected String fetchStatement(Void... params) {
			
		String bankTxnId = activity.bankTxnField.getText().toString();
		String response = WalletApi.fetchBankTxnHistory(bankTxnId);
					
		return response;
	}
				
	protected void showStatement(String result) {
				
		progressDialog.dismiss();
				
		if (result.equals("success")) {
					
			// setContentView swaps the whole layout, so tv1 and Next are looked up in the new
			// statement layout rather than the search form.
			activity.setContentView(R.layout.detailstatement);
					
			TextView tv = (TextView) activity.findViewById(R.id.tv1);
			// historyList is turned into text with + "" and passed through replaceText for "[" and
			// then "]" with empty replacements before display.
			String tempStatement = WalletApi.historyList + "";
			tempStatement = WalletApi.replaceText(tempStatement, "[", "", false);
			tempStatement = WalletApi.replaceText(tempStatement, "]", "", false);
			tv.setText(tempStatement);
					
			Button okButton = (Button) activity.findViewById(R.id.Next);
					
			okButton.setText("OK");
			// The Next button of the statement layout is relabelled OK and now finishes the
			// activity.
			okButton.setOnClickListener(new CashInStatementOkListener(this));
		} else {
					
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchStatement(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showStatement(result);
	}
			
	@Override
	protected void onPreExecute() {
				
		progressDialog = new ProgressBarDialog(activity,"Request in process, Please wait.");
				
		progressDialog.show();
	}
}
