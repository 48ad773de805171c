/*
 * Looks up a cash-in by bank transaction ID. buildLayout adds a labelled text field to the common
 * layout, prefills it from the txnIdCashInStatus extra and wires the SEARCH button to
 * CashInStatusClickListener. searchTransaction checks the ID and starts CashInStatementTask.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

public class CashInStatusActivity extends SherlockActivity {

	TextView bankTxnLabel;
	EditText bankTxnField;
	 Button searchButton;
	LinearLayout detailsLayout;
	

	private void buildLayout() {
		setContentView(R.layout.common_xml);
		getSupportActionBar().setTitle("Cash In Status");

		searchButton = (Button) findViewById(R.id.Submit);
		detailsLayout = (LinearLayout) findViewById(R.id.linearLayout);
		bankTxnLabel = new TextView(this);
		bankTxnLabel.setText("Bank Transaction ID*:");
		bankTxnLabel.setLayoutParams(AppUtils.getLabelParams(this));
		bankTxnLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		detailsLayout.addView(bankTxnLabel);

		bankTxnField = new EditText(this);
		bankTxnField.requestFocus();
		bankTxnField.setBackgroundResource(R.drawable.bg_border_statelist);
		bankTxnField.setSingleLine(true);
		// A plain text input capped at 25 characters; digits-only is enforced when searching, not
		// while typing.
		InputFilter.LengthFilter l = new InputFilter.LengthFilter(25);
		bankTxnField.setFilters(new InputFilter[] { l });
		bankTxnField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		bankTxnField.setInputType(InputType.TYPE_CLASS_TEXT);
		bankTxnField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		detailsLayout.addView(bankTxnField);
		//set Transaction ID

		Intent intent = getIntent();
		// A caller can pass the ID to prefill the field; without the extra, the field starts with
		// no text.
		String txnIdCashInStatus = intent.getStringExtra("txnIdCashInStatus");

		bankTxnField.setText(txnIdCashInStatus);

		searchButton.setText("SEARCH");
		searchButton.setOnClickListener(new CashInStatusClickListener(this));
	}


	/**
	 * The checks run in order: blank, isDigits, then a leading "-". The statement task starts
	 * only when all of them pass.
	 */
	final void searchTransaction(){
		// The ID is read from the field at search time, so edits made after prefilling are used.
		String bTrasstatsearch = bankTxnField.getText().toString();

		//BTxn id should not be blank
		if (!Validator.isNotEmpty(bTrasstatsearch)) {
			AppUtils.showAlert(CashInStatusActivity.this, "Info", "Bank Txn Id should not be blank",false);}

		else
			if (!Validator.isDigits(bTrasstatsearch)) {
				AppUtils.showAlert(CashInStatusActivity.this, "Info","Invalid Txn Id", false);
			}
			else if (bTrasstatsearch.startsWith("-")) {
				AppUtils.showAlert(CashInStatusActivity.this, "Info","Enter Valid Transaction ID",false);
			}
			else{
				// The task is given only this activity; the ID itself is not passed to it.
				new CashInStatementTask(CashInStatusActivity.this).execute();
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLayout();
	}
}
