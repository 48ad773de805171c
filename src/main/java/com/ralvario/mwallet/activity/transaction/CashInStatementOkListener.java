/*
 * OK button on the cash-in statement screen; it finishes the CashInStatusActivity held by the task
 * and closes that screen.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

class CashInStatementOkListener implements View.OnClickListener {
		
	final CashInStatementTask task;
		        
	CashInStatementOkListener(CashInStatementTask task) {
		this.task = task;
	}
		    
	public void onClick(View view) {
		    
		task.activity.finish();
	}
}
