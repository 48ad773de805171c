/*
 * Screen for requesting a limit. The user picks a bank and account, enters the deposit branch,
 * transaction ID, amount, date and remarks, and submits. Bank spinner entries come from
 * Transactions.txnHistory and account entries from Transactions.txnQueue, both parsed as
 * pipe-separated strings. loadAccounts depends on selectedIndex, which onCreate sets to 0 before
 * the first call. submitRequest runs its checks in order and starts RequestLimitSubmitTask only
 * when all of them pass. The date picker is built in onCreateDialog from the stored year, month
 * and day.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Transactions;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RequestLimit extends SherlockActivity {

	Spinner bankSpinner, accountSpinner;
	EditText branchField, transactionIdField, dateField, amountField, remarksField;
	Button submitButton;

	String selectedBank;
	/**
	 * Position of the chosen bank in Transactions.txnHistory; loadAccounts reads the entry at this
	 * index.
	 */
	int selectedIndex;
	
	ArrayList branchNames, accountNumbers;

	/**
	 * Date used for the field text and the picker's start; month is zero-based, as Calendar
	 * returns it.
	 */
	int year;
	int month;
	int day;
	
	final Calendar calendar = Calendar.getInstance();
	/**
	 * A final int with a constant initializer, so it can serve as a case label in onCreateDialog.
	 */
	final int dialogId = 0;

	private void bindViews() {
		bankSpinner = (Spinner) findViewById(R.id.spBankName);
		accountSpinner = (Spinner) findViewById(R.id.spAcctNo);
		branchField = (EditText) findViewById(R.id.etDepositBranch);
		transactionIdField = (EditText) findViewById(R.id.etTransactionId);
		amountField = (EditText) findViewById(R.id.etTransactionAmt);
		dateField = (EditText) findViewById(R.id.etDate);
		remarksField = (EditText) findViewById(R.id.etRemarks);
		submitButton = (Button) findViewById(R.id.btnSubmit);
	}

	private void loadBranches() {
		branchNames = new ArrayList();
		for (int i = 0; i < Transactions.txnHistory.size(); i++) {
			// Each entry must contain at least two '|' characters, or substring throws. The branch
			// is the text between the first and the last '|', so "BankA|Main Road|X" gives "Main
			// Road".
			String tmpStg = Transactions.txnHistory.elementAt(i).toString();
			// Name of Branch
			String tmpStgBranch = tmpStg.substring(tmpStg.indexOf("|") + 1, tmpStg.lastIndexOf('|'));
			String getBranch = tmpStgBranch; // get branch
				
			branchNames.add(getBranch);
		}
	}

	/**
	 * Rebuilds accountNumbers for the bank at selectedIndex. The bank name is the text before the
	 * first '|' of that txnHistory entry. Each txnQueue entry whose text before its first '|'
	 * matches adds the text between its first and last '|', with the text after the last '|' used
	 * as its default flag.
	 */
	final void loadAccounts() {
		accountNumbers = new ArrayList();
		int index = selectedIndex;
		String tmpStg = Transactions.txnHistory.elementAt(index).toString();
		String getBankName = tmpStg.substring(0, tmpStg.indexOf('|')); // get
																		// selected
																		// bankname
		int jj = 0;
		for (int i = 0; i < Transactions.txnQueue.size(); i++) {
			String tmpStgA = Transactions.txnQueue.elementAt(i).toString();
			// Name of Bank
			String tmpStgname = tmpStgA.substring(0, tmpStgA.indexOf("|"));
			if (getBankName.equals(tmpStgname)) {
				// Default
				String tmpStgDefault = tmpStgA.substring(tmpStgA.lastIndexOf('|') + 1);
				// Account
				String tmpStgAccno = tmpStgA.substring(tmpStgA.indexOf("|") + 1, tmpStgA.lastIndexOf('|'));
				// jj counts the defaults added so far, so defaults stay in their own order ahead
				// of the rest. For "B|111|0", "B|222|1", "B|333|1": 111 is appended, 222 goes in
				// at 0 and 333 at 1, giving 222, 333, 111.
				if (tmpStgDefault.equals("1")) // default accounts go to the front
				{
					accountNumbers.add(jj, tmpStgAccno);
					jj++;
				} else {
					accountNumbers.add(tmpStgAccno);
				}
			}
		}
	}
	
	/**
	 * Checks run in the order written, and only the first failure is reported in an info dialog;
	 * the request task starts only when every check passes.
	 */
	protected void submitRequest() {
		String bkBranch = branchField.getText().toString();
		String txnID = transactionIdField.getText().toString();
		String amt = amountField.getText().toString();
		int intAmt = AppUtils.parseIntSafe(amt);
		final String date = dateField.getText().toString().trim();
		Date dt = null;
		// A date that does not parse only prints a stack trace and leaves dt null, and that null
		// is then given to Validator.isNotAfterToday.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			dt = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (!Validator.isNotBlank(bkBranch)) {
			AppUtils.showInfoDialog(this, "Info", "Deposited branch cannot be left blank", false);
		} else if (!Validator.isAlphanumericOrSpace(bkBranch)) {
			AppUtils.showInfoDialog(this, "Info",
					"Alphanumeric & Space are allowed for Deposited Branch", false);
		} else if (!Validator.isNotBlank(txnID)) {
			AppUtils.showInfoDialog(this, "Info", "Transaction ID cannot be left blank", false);
		} else if (!AppUtils.isAlphanumeric(txnID)) {
			AppUtils.showInfoDialog(this, "Info", "Transaction ID should be alphanumeric", false);
		} else if (!Validator.isNotBlank(amt)) {
			AppUtils.showInfoDialog(this, "Info", "Amount cannot be left blank", false);
		} else if (amt.startsWith("0")) {
			AppUtils.showInfoDialog(this, "Info", "Amount must be greater than zero", false);
		} else if (intAmt == 0) {
			AppUtils.showInfoDialog(this, "Info", "Please enter valid amount", false);
		} else if (intAmt < 0 || amt.equals("-0.0") || amt.equals("-.")) {
			AppUtils.showInfoDialog(this, "Info", "Please enter valid amount", false);
		} else if (!Validator.isNotAfterToday(dt)) {
			AppUtils.showInfoDialog(this, "Info",
					"Date of deposit should not be greater than current date.", false);
		} else if (!Validator.isAlphanumericOrSpace(remarksField.getText().toString())) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Characters, numbers & space are allowed for Remarks Field", false);
		} else {
			new RequestLimitSubmitTask(this).execute(new Void[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_requestlimit);
		getSupportActionBar().setTitle("Request Limit");

		bindViews();
		
		loadBranches();
		
		ArrayAdapter<ArrayList> spAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, branchNames);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(spAdapter);
        bankSpinner.setOnItemSelectedListener(new RequestLimitItemSelectedListener(this));
        
        // Taking position 0 requires txnHistory to be non-empty; loadAccounts reads element 0 as
        // well and has the same requirement.
        selectedBank = (String) bankSpinner.getItemAtPosition(0);
        selectedIndex = 0;
        
        loadAccounts();
        
        ArrayAdapter<ArrayList> acAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountNumbers);
        acAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(acAdapter);
        accountSpinner.setOnItemSelectedListener(new RequestLimitEmptyItemListener(this));
        
    	// The fields start from today, so the date field and the picker both open on the current
    	// date.
    	year = calendar.get(Calendar.YEAR);
    	
    	month = calendar.get(Calendar.MONTH);
    	
    	day = calendar.get(Calendar.DAY_OF_MONTH);
    		
    	// Calendar months run from 0, hence the +1. The fifth of March displays as "5-3-" followed
    	// by the year, with no leading zeros.
    	dateField.setText(new StringBuilder().append(day).append("-")
    			.append(month + 1).append("-").append(year));

    	dateField.setOnClickListener(new RequestLimitShowDialogClickListener(this));
    	
		submitButton.setOnClickListener(new RequestLimitSubmitClickListener(this));
	}
	
	/* Date Selection */
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new RequestLimitDateSetListener(this);
	
    @Override
	protected Dialog onCreateDialog(int id) {
        Dialog dlg;
        switch (id) {
          case dialogId:
            dlg = new DatePickerDialog(this, dateSetListener, year, month, day);
            break;
          default:
            dlg = null;
            break;
    }
    return dlg;
	}
}
