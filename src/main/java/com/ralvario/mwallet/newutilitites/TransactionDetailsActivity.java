/*
 * Shows one transaction, taken from TransactionListFragment's static transactions list at the
 * position in the "index" intent extra. onCreate binds the views, fetches the record and calls
 * showDetails. showDetails fills in the amount and id, reads the biller name and field labels from
 * the SQLite database, adds a label and value row for each field the transaction carries, and
 * splits the stored timestamp into date and time text. When the extra is absent or the list is
 * null, nothing is filled in and the views keep their layout contents.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.sqlite_models.Field_Details;

import java.util.List;

public class TransactionDetailsActivity extends SherlockActivity {

	private Context context;
	private LayoutInflater inflater;
	private TransactionRecord transaction;
	private TextView amountView, txnIdView, billerNameView, dateView, timeView;
	private LinearLayout authenticatorsLayout;

	private void bindViews(){
		amountView = (TextView) findViewById(R.id.txamount_value);
		txnIdView = (TextView) findViewById(R.id.txtTxnId);
		billerNameView = (TextView) findViewById(R.id.billerName);
		dateView = (TextView) findViewById(R.id.date_value);
		timeView = (TextView) findViewById(R.id.time_value);
		authenticatorsLayout = (LinearLayout) findViewById(R.id.authenticators);
	}

	/**
	 * Inflates a row layout whose first child must be the label and second the value. Both texts
	 * are trimmed, and rows are appended to the authenticators container in call order.
	 */
	private void addDetailRow(String key, String value){
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.row_dynamic_linear_text, null);
		TextView label = (TextView)layout.getChildAt(0);
		TextView text = (TextView)layout.getChildAt(1);
		label.setText(key.trim());
		text.setText(value.trim());
		authenticatorsLayout.addView(layout);
	}

	private void showDetails(){
		amountView.setText(transaction.getAmount());
		txnIdView.setText(transaction.getTxnId());
		List<Biller_Details> list = SqliteDBHandler.getInstance(context).getBillerDetailsByBillerId(transaction.getBillerId());
		// Shows only the first biller row's name for this id, when there is one.
		if(!list.isEmpty()){
			Biller_Details bd = list.get(0);
			billerNameView.setText(bd.getBILLER_NAME());
		}
		List<Field_Details> fields = SqliteDBHandler.getInstance(context).getFieldDetailsByBillerID(transaction.getBillerId());
		// Field N gets a row only when its value is not "NA" and the biller has at least N field
		// definitions, which supply the label by position. For example, with two definitions
		// Field3 is skipped even when set.
		if(!transaction.getField1().equalsIgnoreCase("NA") && fields.size() > 0){
			addDetailRow(fields.get(0).getFIELD_NAME(),transaction.getField1());
		}
		if(!transaction.getField2().equalsIgnoreCase("NA")  && fields.size() > 1){
			addDetailRow(fields.get(1).getFIELD_NAME(),transaction.getField2());
		}
		if(!transaction.getField3().equalsIgnoreCase("NA")  && fields.size() > 2){
			addDetailRow(fields.get(2).getFIELD_NAME(),transaction.getField3());
		}

		// dateTime is yyyyMMddHHmmss...; shown as dd/MM/yyyy and HH:mm:ss
		String dt = transaction.getDateTime();
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		// Day is characters 6 to 8, month 4 to 6 and year 0 to 4. The time takes 8 to 10 and 10 to
		// 12, and everything from 12 onward becomes the seconds, so any trailing digits stay in
		// that part. An empty value or the text "null" shows NA in both views.
		if(dt.length() > 0 && !dt.equalsIgnoreCase("null")){
			sb1.append(dt.substring( 6, 8) );
			sb1.append("/");
			sb1.append(dt.substring( 4, 6) );
			sb1.append("/");
			sb1.append(dt.substring( 0, 4) );
			sb2.append(dt.substring( 8, 10) );
			sb2.append(":");
			sb2.append(dt.substring( 10, 12) );
			sb2.append(":");
			sb2.append(dt.substring( 12));
		}
		else{
			sb1.append("NA");
			sb2.append("NA");
		}

		dateView.setText(sb1.toString());
		timeView.setText(sb2.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundtransfer_success);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Transaction Details");
		context = this;
		inflater = LayoutInflater.from(context);
		bindViews();
		Intent i = getIntent();
		int pos = i.getIntExtra("index", -1);
		if(TransactionListFragment.transactions != null && pos != -1){
			// The position is used as is, so it must be a valid index into the list as it stands
			// now.
			transaction = (TransactionRecord) TransactionListFragment.transactions.get(pos);
		}
    	if(transaction != null){
    		showDetails();
    	}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			// Up navigation behaves like the back key, and the event is still passed on to super.
			case android.R.id.home:
				onBackPressed();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
