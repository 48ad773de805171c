/*
 * Shows the result of a customer balance enquiry. It cuts the reply text held in
 * WalletApi.replyPayload into balance, date, time and an optional closing message, and puts each
 * in its own text view. The OK button hands control to TransactionsNavClickListener.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

public class CustBalEnquiryDetailsActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_enquiry_details);
		getSupportActionBar().setTitle("Cust Bal Enquiry");
		
		// The payload must hold the markers "Balance:", "Date:" and "Time:" in that order; "Thank"
		// is optional.
		int strIndex1 = WalletApi.replyPayload.indexOf("Balance:");
		int strIndex2 = WalletApi.replyPayload.indexOf("Date:");
		int strIndex3 = WalletApi.replyPayload.indexOf("Time:");
		int strIndex4 = WalletApi.replyPayload.indexOf("Thank");
		String strBalance = "";
		String strDate = "";
		String strTime = "";
		String strMsg = "";
		
		// The offsets 8 and 5 are the lengths of "Balance:" and of "Date:" or "Time:". Each slice
		// starts just past its marker, runs to the next marker and is not trimmed: "Balance: X
		// Date: Y Time: Z Thank you" gives " X ", " Y " and " Z ".
		strBalance = WalletApi.replyPayload.substring(strIndex1+8, strIndex2);
		strDate = WalletApi.replyPayload.substring(strIndex2+5, strIndex3);
		// Without "Thank", the time runs to the end of the payload.
		if (strIndex4 != -1) {
			strTime = WalletApi.replyPayload.substring(strIndex3+5, strIndex4);
		}
		else {
			strTime = WalletApi.replyPayload.substring(strIndex3+5, WalletApi.replyPayload.length());
		}
		
		TextView tv1 = (TextView)findViewById(R.id.tv1);
		TextView tv2 = (TextView)findViewById(R.id.tv2);
		TextView tv3 = (TextView)findViewById(R.id.tv3);
		TextView tv4 = (TextView)findViewById(R.id.tv4);
		
		TextView hdr1 = (TextView)findViewById(R.id.tv1hdr);
		hdr1.setText("Savings Available Balance: ");	
		
		tv1.setText(strBalance);
		tv2.setText(strDate);
		tv3.setText(strTime);
		
		// The message slice starts at the marker itself, so it keeps the word "Thank". When the
		// marker is absent, tv4 keeps the text it has from the layout.
		if (strIndex4 != -1) {
			strMsg = WalletApi.replyPayload.substring(strIndex4, WalletApi.replyPayload.length());
			tv4.setText(strMsg);
		}
		
		Button nextBtn = (Button) findViewById(R.id.Next);
		nextBtn.setText("OK");
		nextBtn.setOnClickListener(new TransactionsNavClickListener(this));

	}
	
}
