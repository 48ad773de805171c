/*
 * Lists the records in WalletService.transactions and drives the reversal of one of them. A row
 * tap opens a confirm dialog, and its Next button starts RequestOtpTask. On success that task
 * opens the OTP dialog, whose Submit button checks the OTP and runs ConfirmReversalTask. Steps
 * share state through package fields: showConfirmDialog stores txnId, amount and mobile,
 * RequestOtpTask sets requestId, and otpInput is read by validateOtp and OtpSubmitClickListener.
 * Constants.statusCode holds the UID set before this screen opens and is shown here and in the
 * confirm dialog.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

import java.util.ArrayList;

public class AadharReversalList extends SherlockActivity {	
	// UI Context reference
	Context context;
	//Transaction id
	String txnId;
	//Amount
	String amount;
	//Mobile Number
	String mobile;
	//Request Id
	String requestId;
	//List View
	private ListView listView;
	//Shows the value passed from AadharReversal
	TextView uidLabel;
	
	//OTP input text box
	EditText otpInput;
	//Message for OTP dialog
	TextView messageView;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aadhar_reversal_listview);
		getSupportActionBar().setTitle("Aadhar Reversal");
		listView = (ListView) findViewById(R.id.mainListView);
		
		uidLabel = (TextView) findViewById(R.id.txtUidNo);
		uidLabel.setText(Constants.statusCode);
		// Create ArrayAdapter using the transaction list.
		ArrayList<String> listitems = new ArrayList<String>();
		//UI Context reference
		context = AadharReversalList.this;

		// Each record is split on "|" into txnId, amount and mobile at indexes 0, 1 and 2, so
		// every record must carry at least three fields. After the loop the three fields hold the
		// last record's values, until showConfirmDialog overwrites them.
		int transactionSize = WalletService.transactions.size();
		for (int transactionCount = 0; transactionCount < transactionSize; transactionCount++) {
			
			String[] txnRecord = AppUtils.splitByAnyChar(WalletService.transactions.elementAt(transactionCount).toString(),"|");
			txnId = txnRecord[0];
			amount = txnRecord[1];
			mobile = txnRecord[2];

			// Pads the amount to two decimals for display: "150" becomes "150.00" and "150.5"
			// becomes "150.50", while "150.25" and longer fractions are kept unchanged.
			if (amount.indexOf(".") == -1) {
				amount = amount + ".00";
			} else if (amount.substring(amount.indexOf(".") + 1).length() < 2) {
				amount = amount + "0";
			}
			// Rows keep the order of WalletService.transactions, so a list position indexes the
			// same record in showConfirmDialog.
			listitems.add(txnId + " - " + mobile + " - " + amount);
		}
		// Set transaction list in ArrayAdapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listrow, listitems);
		// Bind ArrayAdapter with the ListView.
		listView.setAdapter(adapter);
		// Click event for single list row
		listView.setOnItemClickListener(new ReversalItemClickListener(this));
	}
	
	/**
	 * Called by RequestOtpTask after it has set requestId; it builds a cancelable dialog whose
	 * Submit and Cancel buttons act on this activity.
	 */
	final void showOtpDialog() {
		// Create custom dialog object
		final Dialog dialog = new Dialog(context);
		// Hide dialog title bar
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_layout);
		dialog.setCancelable(true);

		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Reversal");
		messageView = (TextView) dialog.findViewById(R.id.lblMsg);
		android.view.ViewGroup.LayoutParams params = AppUtils.getMarginLayoutParams(context);
		messageView.setLayoutParams(params);
		messageView.setText("Enter OTP*:");

		otpInput = (EditText) dialog.findViewById(R.id.etInput);
		otpInput.requestFocus();
		otpInput.setBackgroundResource(R.drawable.bg_border_statelist);
		otpInput.setSingleLine(true);
		otpInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		// Numeric password input plus PasswordTransformationMethod masks the digits. The
		// LengthFilter caps entry at four, so validateOtp's length check only catches 1 to 3
		// digits.
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Show numeric password
		otpInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		// Allows only 4 digit
		otpInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		otpInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass, 0);
		otpInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	
		Button buttonOtpSubmit = (Button) dialog.findViewById(R.id.btnOk);
		buttonOtpSubmit.setText("SUBMIT");
		buttonOtpSubmit.setOnClickListener(new OtpSubmitClickListener(this, dialog));
		
		Button buttonMPINCancel = (Button) dialog.findViewById(R.id.btnCancel);
		buttonMPINCancel.setText("CANCEL");
		buttonMPINCancel.setOnClickListener(new DialogCancelClickListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Reads the record at clickPostion straight from WalletService.transactions. It stores the raw
	 * values in the activity fields for RequestOtpTask and shows padded copies in the labels.
	 */
	final void showConfirmDialog(final int clickPostion) {
		// Create custom dialog object
		final Dialog dialog = new Dialog(context);
		// Hide dialog title bar
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_aadharcardreversallist_comfirm);
		dialog.setCancelable(true);

		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Reversal");
		TextView txnIdLabel = (TextView) dialog.findViewById(R.id.tvTxnId);
		TextView amountLabel = (TextView) dialog .findViewById(R.id.tvamt);
		TextView mobileLabel = (TextView) dialog .findViewById(R.id.tvmobno);
		((TextView) dialog.findViewById(R.id.txtUidNo)).setText(Constants.statusCode);
		String record = WalletService.transactions.elementAt(clickPostion).toString();
		if (record != null) {
			// Splits string by |
			String[] txnRecord = AppUtils.splitByAnyChar(record, "|");
			String txnId = txnRecord[0];
			// The fields keep the unpadded amount, so "150" is sent as "150" while the dialog
			// shows "150.00".
			this.txnId = txnId;
			String amount = txnRecord[1];
			this.amount = amount;
			String mobile = txnRecord[2];
			this.mobile = mobile;
			if (amount.indexOf(".") == -1)
				amount += ".00";
			else if (amount.substring(amount.indexOf(".") + 1).length() < 2)
				amount += "0";
			txnIdLabel.setText(txnId);
			amountLabel.setText(amount);
			mobileLabel.setText(mobile);
		} else {
			txnIdLabel.setText("");
			amountLabel.setText("");
			mobileLabel.setText("");
		}
		
		// Next is the only wired button; as the dialog is cancelable, back also closes it.
		Button buttonNext = (Button) dialog.findViewById(R.id.btNext);
		buttonNext.setOnClickListener(new OtpNextClickListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Returns "true", or "false" followed by the message to show. OtpSubmitClickListener tests
	 * startsWith("false") and drops the first five characters. For example, "123" yields "falseOTP
	 * should be 4 digit", shown as "OTP should be 4 digit".
	 */
	final String validateOtp() {
		//OTP input text
		String otp = otpInput.getText().toString();
		//Initialize error message.
		String message = "";
		//Checks otp is empty, shorter than 4 digits or negative
		if(otp.equals("")) 
			message = "falseOTP Cannot be blank.";
		else if(otp.length() < 4)
			message = "falseOTP should be 4 digit";
		else if(otp.startsWith("-"))
			message = "falsePlease enter valid OTP";
		else
			message = "true";
		
		return message;
	}
}
