/*
 * Shows one stored payment-reversal record for confirmation and starts the reversal once the user
 * confirms. onCreate reads the transaction id from the launching intent, inflates the layout,
 * binds the views, fills them from the local SQLite reversal table, and then attaches
 * ReversalCancelListener to the confirm button. requestAuthType turns an auth-type code into an
 * action: a chooser dialog between OTP and missed call, an info message for an unusable code, or a
 * ReversalTask run directly with that code.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;
import com.ralvario.mwallet.util.AppUtils;

import java.util.List;

public class BeneDetailsConfirmNCReversal extends SherlockActivity {
	
	private TextView txnIdView;
	TextView agentMobileView;
	private TextView beneNameView;
	private TextView beneNickNameView;
	private TextView beneAccNumberView;
	private TextView amountRefundView;
	private Button confirmButton;
	private int listItemPosition;
	String txnId, authTypeReversal;
	static Dialog dialog;
	
		
	private void bindViews() {
		txnIdView = (TextView) findViewById(R.id.tvTxnId);
		agentMobileView = (TextView) findViewById(R.id.tvAgentMobNumber);
		beneNameView = (TextView) findViewById(R.id.tvBeneName);
		beneNickNameView = (TextView) findViewById(R.id.tvBeneNickName);
		beneAccNumberView = (TextView) findViewById(R.id.tvBeneAccNumber);
		amountRefundView = (TextView) findViewById(R.id.tvAmountRefund);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
	}
	
	
	
	/**
	 * authTypeID must be non-null, because the first equals call would throw otherwise. For "3"
	 * the user picks the method, and each button listener gets this activity and the dialog. An
	 * empty code or "0" only shows an info dialog, so no request is sent. Any other code, such as
	 * "1", is passed unchanged to a new ReversalTask.
	 */
	final void requestAuthType(String authTypeID) {
		 	
	    	if (authTypeID.equals("3")) {
	    		
	    		// This local Dialog is separate from the static dialog field; the field is not
	    		// assigned here.
	    		Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_otherbank_layout);
				dialog.setCancelable(true);
				
				TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
				lblTitle.setText("Please select an Auth Type");
				
				TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
				lblMsg.setVisibility(View.GONE);
				
				Button bt1 = (Button) dialog.findViewById(R.id.bt1);			
				bt1.setText("Generate OTP");
				bt1.setOnClickListener(new ReversalOneConfirmListener(this,dialog));
				
				Button bt2 = (Button) dialog.findViewById(R.id.bt2);			
				bt2.setText("Missed Call");
				bt2.setOnClickListener(new ReversalTwoConfirmListener(this,dialog));
				
				dialog.show();
	
	    	}else if (authTypeID.equals("") || authTypeID.equals("0")) {
				AppUtils.showInfoDialog(this, "Info", "Invalid Auth Type for  Reversal", false);
			} else{
				new ReversalTask(this, authTypeID).execute(new Void[0]);
			}
	    }

    private void loadReversalData(){
    	
    	// The handler comes from getInstance, so the same database helper is reused rather than
    	// opened per screen.
    	SqliteDBHandler handler = SqliteDBHandler.getInstance(BeneDetailsConfirmNCReversal.this);

        List<Carded_Reversal_Table> dbAllData = handler.readCardedReversalDataFromTxnID(txnId);
        
        // Each matching row overwrites all six views, so when several rows share the id the last
        // one is what the user sees. With no rows the views keep their layout text.
        for (Carded_Reversal_Table databaseTable : dbAllData) {
        	
    		String reverseTxnId = databaseTable.getTXN_ID();
    		String reverseMobileNo = databaseTable.getCUSTOMER_MOBILE_NUMBER();
    		String reverseBeneName = databaseTable.getBENEFICIARY_NAME();
    		String reverseBeneNickName = databaseTable.getBENE_NICK_NAME();
    		String reverseBeneAccNo = databaseTable.getBENE_ACCOUNT_NO();  
    		String reverseAmount = databaseTable.getTXN_AMOUNT();
    		
    		txnIdView.setText(reverseTxnId);
    		agentMobileView.setText(reverseMobileNo);
    		beneNameView.setText(reverseBeneName);
    		beneNickNameView.setText(reverseBeneNickName);
    		beneAccNumberView.setText(reverseBeneAccNo);
    		amountRefundView.setText(reverseAmount);

    	}
    }
    
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without extras, txnId stays null and that null is what loadReversalData passes to the
        // lookup.
        Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			listItemPosition = bundle.getInt("LIST_ITEM_POSITION");
			authTypeReversal = bundle.getString("authTypeReversal");
			txnId = bundle.getString("txnID");
		}
		
		// The layout must be set before bindViews, because findViewById finds nothing until the
		// content view exists, and loadReversalData needs those bound views.
		setContentView(R.layout.activity_benedetailsnoncrconfirm);
		
        getSupportActionBar().setTitle("Confirm Payment Reversal");
        
        bindViews();
        
        loadReversalData();
        
        // The listener receives the activity itself, so it can reach its fields and methods such
        // as requestAuthType.
        confirmButton.setOnClickListener(new ReversalCancelListener(this));
        
    }
    
  
    
}
