/*
 * Shows the details of one stored transaction, looked up by the "TxnID" string extra of the
 * starting intent. onCreate binds the twelve TextViews and then calls loadTransaction.
 * loadTransaction reads the matching rows through SqliteDBHandler and copies each column into a
 * string field and into its view.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Transaction_Status_Table;

import java.util.List;

public class TransactionByID extends SherlockFragmentActivity {

	TextView txIdView,dateView,timeView,amountView,mobileView,beneNameView,beneAccView,ifscView,bankView,branchView,statusView,reversedDateView;
	
	private String txnId;
	private List records;
	
	/**
	 * These start as empty strings and keep that value when no row matches.
	 */
	String 	txnIdValue="",
			dateValue="",
			timeValue="",
			amountValue="",
			mobileValue="",
			beneNameValue="",
			beneAccValue="",
			ifscValue="",
			bankNameValue="",
			branchValue="",
			statusValue="",
			reversedDateValue="";
	         
	
	/**
	 * Must run after the views are bound in onCreate. Each record overwrites every field and view,
	 * so with several rows the last one is shown; with none, the views keep their layout text.
	 */
	public void loadTransaction(){
		
		records = SqliteDBHandler.getInstance(this).readTransactionStatusDataFromTxnID(txnId);
		
		for (Transaction_Status_Table rec : (List<Transaction_Status_Table>)records) {
		txnIdValue =  rec.getTXN_ID();
		dateValue =  rec.getDATE();
		timeValue =  rec.getTIME();
		amountValue =  rec.getAMOUNT();
		mobileValue =  rec.getCUSTOMER_MOBILE_NUMBER();
		beneNameValue =  rec.getBENE_NAME();
		beneAccValue =  rec.getBENE_ACC_NO();
		ifscValue =  rec.getIFSC_CODE();
		bankNameValue =  rec.getBANK_NAME();
		branchValue =  rec.getBRANCH_NAME();
		statusValue = rec.getTXN_STATUS();
		reversedDateValue =  rec.getREVERSDED_DATE();
							
		txIdView.setText(txnIdValue);
		dateView.setText(dateValue);
		timeView.setText(timeValue);
		// Only the amount gets a display prefix: a stored "250" shows as "Rs. 250".
		amountView.setText("Rs. "+amountValue);
		mobileView.setText(mobileValue);
		beneNameView.setText(beneNameValue);
		beneAccView.setText(beneAccValue);
		ifscView.setText(ifscValue);
		bankView.setText(bankNameValue);
		branchView.setText(branchValue);
		statusView.setText(statusValue);
		reversedDateView.setText(reversedDateValue);
		}
	
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_show);
        getSupportActionBar().setTitle("Transaction Status");
        
        Intent paymentIntent = getIntent();
        // A missing extra gives null from getStringExtra, and that null is passed as is to the
        // lookup.
        txnId = paymentIntent.getStringExtra("TxnID");
        
        txIdView =(TextView)findViewById(R.id.txid);
        dateView =(TextView)findViewById(R.id.date);
        timeView =(TextView)findViewById(R.id.time);
        amountView =(TextView)findViewById(R.id.amount);
        mobileView=(TextView)findViewById(R.id.mobile);
        beneNameView =(TextView)findViewById(R.id.benename);
        beneAccView =(TextView)findViewById(R.id.beneaccno);
        ifscView =(TextView)findViewById(R.id.ifsccode);
        bankView =(TextView)findViewById(R.id.bankname);
        branchView =(TextView)findViewById(R.id.branchname);
        statusView =(TextView)findViewById(R.id.txnstatus);
        reversedDateView =(TextView)findViewById(R.id.reverseddate);
        
        loadTransaction();
    }
    
}
