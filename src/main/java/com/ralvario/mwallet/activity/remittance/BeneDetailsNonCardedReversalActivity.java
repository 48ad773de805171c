/*
 * Shows the full details of one stored reversal record and offers a button to move on to reversing
 * it. onCreate takes the transaction id from the launching intent under the key "TxnID". It then
 * inflates the layout, binds eleven text views and a button, and copies the matching SQLite rows
 * into those views. Finally it attaches ConfirmReversalClickListener to the reverse button.
 * listItemPosition and authTypeReversal are only read from the intent here, so the listener, which
 * receives this activity, is left to use them.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;

import java.util.List;

public class BeneDetailsNonCardedReversalActivity extends SherlockActivity {
	
	int listItemPosition;
	String txnId, authTypeReversal;
	private TextView txnIdView;
    private TextView dateView;
    private TextView timeView;
    private TextView txTypeView;
    private TextView agentMobileView;
    private TextView amountView;
    private TextView channelView;
    private TextView beneNameView;
    private TextView beneNickNameView;
    private TextView accountNoView;
    private TextView reasonView;
    private Button reverseButton;

    private void bindViews() {
	  txnIdView = (TextView)findViewById(R.id.txid_value);
      dateView = (TextView)findViewById(R.id.date_value);
      timeView = (TextView)findViewById(R.id.time_value);
      txTypeView = (TextView)findViewById(R.id.txtype_value);
      agentMobileView = (TextView)findViewById(R.id.agentmobileno_value);
      amountView = (TextView)findViewById(R.id.txamount_value);
      channelView = (TextView)findViewById(R.id.txnvia_value);
      beneNameView = (TextView)findViewById(R.id.benename_value);
      beneNickNameView = (TextView)findViewById(R.id.benenickname_value);
      accountNoView = (TextView)findViewById(R.id.accountno_value);
      reasonView = (TextView)findViewById(R.id.reason_value);
      reverseButton = (Button) findViewById(R.id.btnReverse);
	}
    
    /**
     * Reads every row stored under txnId through the shared SqliteDBHandler instance and shows
     * eleven of its columns.
     */
    private void loadReversalDetails(){
    	
    	SqliteDBHandler data = SqliteDBHandler.getInstance(BeneDetailsNonCardedReversalActivity.this);

        List<Carded_Reversal_Table> records = data.readCardedReversalDataFromTxnID(txnId);
        
        // The views are overwritten on each pass, so only the last matching row stays visible. An
        // empty result leaves the layout's own text in place.
        for (Carded_Reversal_Table record : records) {
        	
    		String reverseTxnId = record.getTXN_ID();
    		String reverseAmount = record.getTXN_AMOUNT();
    		String reverseBeneNickName = record.getBENE_NICK_NAME();
    		String reverseTxnDate = record.getDATE();
    		String reverseTxnTime = record.getTIME();
    		String reverseTxnType = record.getTRAN_TYPE();
    		String reverseMobileNo = record.getAGENT_MOBILE_NUMBER();
    		String reverseChannel = record.getCHANNEL();
    		String reverseBeneName = record.getBENEFICIARY_NAME();
    		String reverseBeneAccNo = record.getBENE_ACCOUNT_NO();  
    		String reverseReason = record.getREASON_OF_REJECTION();
    		
    		txnIdView.setText(reverseTxnId);
    		dateView.setText(reverseTxnDate);
    		timeView.setText(reverseTxnTime);
    		txTypeView.setText(reverseTxnType);
    		agentMobileView.setText(reverseMobileNo);
    		amountView.setText(reverseAmount);
    		channelView.setText(reverseChannel);
    		beneNameView.setText(reverseBeneName);
    		beneNickNameView.setText(reverseBeneNickName);
    		accountNoView.setText(reverseBeneAccNo);
    		reasonView.setText(reverseReason);
    		
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // If the intent has no extras, all three fields keep their defaults: 0 for the position
        // and null for the strings.
        Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			listItemPosition = bundle.getInt("LIST_ITEM_POSITION");
			authTypeReversal = bundle.getString("authTypeReversal");
			txnId = bundle.getString("TxnID");
		}
		
        // setContentView has to come before bindViews, or findViewById would return null and the
        // setText calls in loadReversalDetails would fail.
        setContentView(R.layout.activity_benedetailsnoncr);
        
        getSupportActionBar().setTitle("Transaction Details");
        
        bindViews();
        
        loadReversalDetails();
        
        // The listener is built with this activity so it can read txnId and the other fields set
        // above.
        reverseButton.setOnClickListener(new ConfirmReversalClickListener(this));  

    }

}
