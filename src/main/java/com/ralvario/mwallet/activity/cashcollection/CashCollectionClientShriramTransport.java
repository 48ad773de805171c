/*
 * Shows a cash-collection form built from the inquiry rows in RequestBuilder.inquiryRows, then
 * starts one of two background tasks to submit the payment. onCreate checks that rows exist,
 * computes the balances and wires the change-PIN link. It then calls loadRecords, which splits the
 * rows into column lists and calls setupViews to fill and wire the form. submit checks the mobile
 * number, depositor name, amount and PIN in turn, and picks the task from codeType, which
 * setupViews derives from the first row's label. Listeners, dialogs and tasks receive this
 * activity as their owner.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

public class CashCollectionClientShriramTransport extends SherlockActivity {
	
	// Text View
	private TextView customerNameView, referenceView, amountPayableLabel, mpinLabel, changeMpinView;
	
	// Edit Texts
	EditText customerMobileField, mpinField;
	private EditText depositorField, amountPaidField, amountPayableField;
	// Button
	private Button searchButton; 
	
	// Strings
	private String clientId, amountText, mpin, mobile, refNo, glMobile, depositorName;
	
	// Others
	private Vector records;
	/**
	 * Parallel column lists: index i of each list holds one column of row i. All six are rebuilt
	 * on every loadRecords call.
	 */
	private ArrayList codes, labels, values, details, refs, statuses;
	/**
	 * balance comes from WalletApi; totalBalance also adds the overdraft limit when overdraft is
	 * enabled.
	 */
	private double balance, totalBalance;
	/**
	 * Set to 1 when the first row's label is AgentCode and to 0 otherwise; submit uses it to
	 * choose the task.
	 */
	private int codeType;
	
	/**
	 * Set to this in onCreate; submit uses it for its info dialogs and for the ChangeMPin intent.
	 */
	Context context;
	
	// Copies the inquiry rows and splits each row into its columns
	private void loadRecords() {
		// Rows come from shared static state filled elsewhere; onCreate has already checked that
		// it is non-null and non-empty.
		Vector inquiryList = RequestBuilder.inquiryRows;
		// A repeat call reuses the existing vector, cleared first, so records holds only the
		// current rows.
		if (records != null) {
			records.removeAllElements();
		} else {
			records = new Vector();
		}
		String rowStr;
		
		for (int i = 0; i < inquiryList.size(); i++) {
			rowStr = (String) inquiryList.elementAt(i);
			records.addElement(rowStr);
		}
		
		String[] rowData;
		
		// New lists on each call keep columns from piling up across loads.
		codes = new ArrayList(); labels = new ArrayList(); values = new ArrayList(); 
		details = new ArrayList();	 refs = new ArrayList(); statuses = new ArrayList();
		
		for (int i = 0; i < records.size(); i++) {
			// Each row must yield at least six fields when split on '|', or the indexing below
			// throws ArrayIndexOutOfBoundsException. For example, the row "C|L|V|D|R|S" adds C to
			// codes, L to labels, V to values, D to details, R to refs and S to statuses.
			rowData = AppUtils.splitByAnyChar(records.elementAt(i).toString().trim(), "|");
			codes.add(rowData[0]);
			labels.add(rowData[1]);
			values.add(rowData[2]);
			details.add(rowData[3]);
			refs.add(rowData[4]);
			statuses.add(rowData[5]);
		}
		// setupViews runs only after the column lists exist, because it reads labels and values.
		setupViews();
	}
	
	// Function call to initialize all views
	private void setupViews() {
		Intent intent = getIntent();
		clientId = intent.getStringExtra("clientID");
		refNo = intent.getStringExtra("RefNoShriramTransport");
		glMobile = intent.getStringExtra("GLMobile");
		
		customerNameView = (TextView) findViewById(R.id.tvcustname);
		referenceView = (TextView) findViewById(R.id.etReferenceno);
		customerMobileField = (EditText) findViewById(R.id.etcustmobno);
		depositorField = (EditText) findViewById(R.id.etnameDepositer);
		amountPayableLabel = (TextView) findViewById(R.id.tvAmountPayable);
		amountPayableField = (EditText) findViewById(R.id.etAmountPayable);
		amountPaidField = (EditText) findViewById(R.id.etAmountPaid);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);
		mpinField = (EditText) findViewById(R.id.etMPIN);
		searchButton = (Button) findViewById(R.id.btnSearch);
		
		// Setup views with values	
		customerNameView.setText((CharSequence) values.get(2));
		// values.get(2) is the value column of the third row, so at least three rows are needed.
		// It fills both the customer name and the editable depositor name.
		depositorField.setText((CharSequence) values.get(2));
		referenceView.setText(refNo);
		
		// Conditions based on confirm-flag 
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// With confirmFlag N the PIN and change-PIN controls are hidden, and submit then sends
			// a fixed PIN. changeMpinView must already be looked up here, which onCreate does
			// before calling loadRecords.
			mpinField.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}
		
		// If the first row is labelled AgentCode, the amount-payable pair is hidden and the mobile
		// is prefilled from the second row's value. Otherwise the first row's value is shown as a
		// read-only amount payable.
		if (((String) labels.get(0)).equals("AgentCode")) {
			amountPayableLabel.setVisibility(View.GONE);
			amountPayableField.setVisibility(View.GONE);
			customerMobileField.setText((CharSequence) values.get(1));
			codeType = 1;
		} else {
			amountPayableLabel.setVisibility(View.VISIBLE);
			amountPayableField.setVisibility(View.VISIBLE);
			amountPayableField.setText( (CharSequence) values.get( 0 ) );
			amountPayableField.setEnabled(false);
			codeType = 0;
		}
		
		customerMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
		// Set Input Filter for input 
		InputFilter custMobLimitFilter =
				new InputFilter.LengthFilter(10);
		// The 10-character limit, together with the under-10 check in submit, means only a mobile
		// of exactly 10 characters gets past the length checks.
		customerMobileField.setFilters(
				new InputFilter[]{custMobLimitFilter});
		
		// Register Event Listeners 
		customerMobileField.addTextChangedListener(new ShriramMobileWatcher(this));
		searchButton.setOnClickListener(new ShriramTransportRefreshListener(this));
		
	}
	
	protected void submit() {
		
		// While paused, the PIN is cleared and the user is sent to ChangeMPin, and nothing is
		// validated or submitted.
		if (Constants.isPaused) {
			mpinField.setText("");
			startActivity(new Intent(context, ChangeMPin.class));
		} else {
			mobile = customerMobileField.getText().toString().trim();
			amountText = amountPaidField.getText().toString().trim();
			mpin = mpinField.getText().toString().trim();
			depositorName = depositorField.getText().toString().trim();
			
			// Checks run in this order and stop at the first failure, each showing an info dialog:
			// mobile length, first digit, depositor name, amount, then PIN.
			if (mobile.length() == 0) {
				AppUtils.showInfoDialog(context, "Info", "Customer Mobile No cannot be blank.", false);
			} else if (((mobile.length() > 0) && (mobile.length() < 10))) {
				AppUtils.showInfoDialog(context, "Info", "Customer Mobile No should be 10 digit.", false);
			} else {
				
				// The first digit must be 7, 8 or 9. For example, 6123456789 clears the field and
				// returns here.
				if (!mobile.equals("")) {
					char firstLetter = mobile.charAt(0);
					if (!(firstLetter == '7' || firstLetter == '8' || firstLetter == '9')) {
						customerMobileField.setText("");
						AppUtils.showInfoDialog(context, "Info", "Customer Mobile Number should start with 9 or 8 or 7.", false);
						return;
					} 
				}
				
				// A blank depositor name falls to the final else branch; a non-blank one must pass
				// Validator.isLettersAndSpaces.
				if ((depositorName.length() != 0) && !depositorName.equals("")) {
					if (!Validator.isLettersAndSpaces(depositorName)) {
						AppUtils.showInfoDialog(this, "Info", "Space and Characters are allowed for Name of Depositer.", false);
					} else {
						// The accepted range is 1 to 200000 inclusive, so 0.5 and 200000.01 are
						// both rejected while 200000 passes.
						double amount = AppUtils.parseDoubleSafe(amountText);
						if (amountText.equals("")) {
							AppUtils.showInfoDialog(context, "Info", " Amount cannot be blank.", false);
						} else if (amount < 1) {
							AppUtils.showInfoDialog(context, "Info", " Amount cannot be 0", false);
						} else if (amount > 200000) {
							AppUtils.showInfoDialog(context, "Info", "Amount should not be greater than 2 Lakhs", false);
						} else {
							// With confirmFlag N the PIN field is hidden, so the fixed value 1000
							// is written to the field and sent as the PIN.
							if (Constants.confirmFlag.equalsIgnoreCase("N")) {
								mpinField.setText("1000");
								mpin = "1000";
							} else {
								// validateMpin's result starts with "false" on failure.
								// substring(5) drops those five letters and shows the rest as the
								// dialog message.
								String mPinValidation = Validator.validateMpin(mpin);
								if (mPinValidation.startsWith("false")) {
									mpinField.setText("");
									AppUtils.showInfoDialog(context, "Info", mPinValidation.substring(5), false);
									return;
								}
							}
							
							// For AgentCode rows the task gets values 1 to 6, so at least seven
							// rows are needed. Otherwise it gets values 0 to 3 and 5 to 7,
							// skipping 4, so at least eight are needed. clientId must parse as an
							// int, or Integer.parseInt throws NumberFormatException.
							if (codeType == 1) {
								new ShriramTransportTask(this, Integer.parseInt(clientId), refNo, mpin, amountText, depositorName, mobile, glMobile,
										(String) values.get(1), (String) values.get(2), (String) values.get(3), (String) values.get(4),
										(String) values.get(5), (String) values.get(6)).execute();
							} else {
								new ShriramTransportTaskWithPin(this, Integer.parseInt(clientId), refNo, mpin, amountText, depositorName, mobile, glMobile,
										(String) values.get(0), (String) values.get(1), (String) values.get(2), (String) values.get(3),
										(String) values.get(5), (String) values.get(6), (String) values.get(7)).execute();
							}
						}
					}
				} else {
					AppUtils.showInfoDialog(context, "Info", "Name of Depositer cannot be blank.", false);
				}
			}
		}
	}
	
	// Shows an Message on the Screen
	public void showMessage(String msg) {
		// The dialog is not cancelable, so back presses and outside taps leave it open; only the
		// OK button, whose listener gets both this activity and the dialog, acts on it.
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_one_btn_layout);
		alertDialog.setCancelable(false);
		TextView title = (TextView) alertDialog.findViewById(R.id.lblTitle);
		title.setText("Info");
		TextView message = (TextView) alertDialog.findViewById(R.id.lblMsg);
		message.setText(msg);
		Button dialogButton = (Button) alertDialog.findViewById(R.id.btnOk);
		dialogButton.setOnClickListener(new ShriramSuccessDialogListener(this, alertDialog));
		alertDialog.show();
	}
	
	// Function is main onCreate function
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cashcollection_shriramtransport);
		getSupportActionBar().setTitle("Contoso Logistics");
		// context is set before any dialog below or in submit uses it.
		context = this;
		
		// With no rows, only the dialog is shown and setup stops, so the form's views are never
		// filled or wired.
		if (RequestBuilder.inquiryRows == null || RequestBuilder.inquiryRows.size() < 1) {
			AppUtils.showInfoDialogFlag(context, "Info", "No Records Found", false);
			return;
		}
		
		// Example: balance 500 and limit 1000 with overdraft "true" give balance 500 and
		// totalBalance 1500; any other status gives 500 for both.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance =    AppUtils.parseDoubleSafe(WalletApi.balance.trim()) 
					          + AppUtils.parseDoubleSafe( WalletApi.limit.trim() );
		} else {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		
		// changeMpinView is looked up here, before loadRecords, because setupViews sets its
		// visibility.
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		changeMpinView.setOnClickListener(new ShriramTransportRequestListener(this));

		loadRecords();
	}
}
