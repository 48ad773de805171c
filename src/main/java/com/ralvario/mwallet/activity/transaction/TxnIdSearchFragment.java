/*
 * Tab that looks up one transaction by its id. onCreateView inflates the layout and wires the
 * search button, and searchByTxnId checks the typed id before starting a TxnIdSearchTask.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

public class TxnIdSearchFragment extends SherlockFragment {
	
	EditText txnIdField;
	Button searchButton;
	
  	/**
  	 * Set from getSherlockActivity() in onCreateView; it is the Context for dialogs and is read by
  	 * TxnIdSearchTask.
  	 */
  	Context activity;
  	
  	final void searchByTxnId(){
		String txnId = txnIdField.getText().toString();
		
		// The text is not trimmed, so only a truly empty field counts as blank; any other text
		// must pass Validator.isDigits.
		if(txnId.equals("")){
			AppUtils.showInfoDialog(activity, "Info", "TxnID cannot be blank.", false);
		}
		else if (!Validator.isDigits(txnId)) {
			AppUtils.showInfoDialog(activity, "Info", "Only Numeric value are Allowed for TxnID.", false);
		}
		else{
			TxnIdSearchTask searchTask = new TxnIdSearchTask(this, txnId);
			searchTask.execute();
		}
	}
   	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       	View rootView = inflater.inflate(R.layout.activity_transaction_status, null);
       	activity = getSherlockActivity();
       	
       	txnIdField = (EditText) rootView.findViewById(R.id.etTxnID);
       	searchButton = (Button) rootView.findViewById(R.id.btnSearch);
       	
       	searchButton.setOnClickListener(new TxnIdSearchClickListener(this));
       	
	    return rootView;
    }
}
