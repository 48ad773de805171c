/*
 * Runs a two-stage cash-in screen for an agent. buildLayout fills the agent mobile, assigned
 * limit, balance and available limit from WalletApi statics, then branches on prefilled. When it
 * is false, only the customer mobile field and a GET DETAILS button are shown, and
 * fetchAccountDetails checks that mobile before starting CashInVerifyTask. When it is true, the
 * mobile is locked and restored from the static savedMobileNo, and card, amount, MPIN and remarks
 * fields are added with a CASH IN button. validateAndProceed checks that input and opens
 * showConfirmDialog, whose NEXT button passes the dialog to CashInConfirmListener.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

public class CashInActivity extends SherlockActivity {

	TextView agentMobileLabel, customerMobileLabel, availableLimitLabel,balanceLabel,assignedLimitLabel, urnLabel, nameLabel,
			accountNoLabel, amountLabel, mpinLabel, remarksLabel;
	EditText agentMobileField, customerMobileField, availableLimitField,balanceField,assignedLimitField, urnField,
			nameField, accountNoField, amountField, mpinField, remarksField;
	LinearLayout detailsLayout;
	 Button getDetailsButton, cashInButton;
	private  double accountBalance, availableLimit, assignedLimit;
	/**
	 * Static, so the customer mobile outlives a single instance of this activity.
	 * fetchAccountDetails and validateAndProceed store it, and the prefilled branch of buildLayout
	 * writes it back into the locked field.
	 */
	static String savedMobileNo;
	
	 /**
	  * prefilled chooses which half of buildLayout runs; it starts false, so onCreate on its own
	  * builds the GET DETAILS stage. detailsLoaded is reset to false only in the prefilled branch.
	  */
	 boolean prefilled = false ,detailsLoaded= false;
	/**
	 * Parsed amount, set by validateAndProceed before any of its checks run.
	 */
	private double amount=0;

	/**
	 * One FocusChangeHandler instance is shared by the customer mobile field, the three read-only
	 * limit fields and the remarks field.
	 */
	private View.OnFocusChangeListener focusListener = new FocusChangeHandler(this);

	/**
	 * setContentView has to come first because every findViewById below resolves against that
	 * layout, and the prefilled branch appends its views to linearLayout1 inside it.
	 */
	@SuppressLint("ResourceAsColor")
	final void buildLayout(){
		
		setContentView(R.layout.cashin_transactions);
		getSupportActionBar().setTitle("Cash-In");
		agentMobileLabel = (TextView) findViewById(R.id.tv1);
		agentMobileLabel.setText("Agent Mobile No:");

		customerMobileLabel = (TextView) findViewById(R.id.tv2);
		customerMobileLabel.setText("Customer/Beneficiary Mobile No*:");

		assignedLimitLabel = (TextView) findViewById(R.id.tv3);
		assignedLimitLabel.setText("Assigned Limit:");
		
		balanceLabel = (TextView) findViewById(R.id.tv4);
		balanceLabel.setText("Account Balance:");

		availableLimitLabel = (TextView) findViewById(R.id.tv5);
		availableLimitLabel.setText("Available Limit:");

		agentMobileField = (EditText) findViewById(R.id.et1);

		customerMobileField = (EditText) findViewById(R.id.et2);
		customerMobileField.requestFocus();
		customerMobileField.setOnFocusChangeListener(focusListener);
		customerMobileField.addTextChangedListener(new CashInMobileWatcher(this));
		Intent i =getIntent();
		String mobilenocashin = i.getStringExtra("mobnocashin");
		String mobilenocashin1 = i.getStringExtra("mobnocashin1");

		// Picks the intent extra for the customer mobile: no mobnocashin gives an empty field,
		// prefilled uses mobnocashin1, and otherwise mobnocashin is shown. In the prefilled branch
		// below, the text is replaced again by savedMobileNo.
		if (mobilenocashin==null) {
			customerMobileField.setText("");
		}else if (mobilenocashin!=null && prefilled) {
			customerMobileField.setText(mobilenocashin1);
		}else if (mobilenocashin!=null && prefilled) {
			customerMobileField.setText("");
		}else {
			customerMobileField.setText(mobilenocashin);
		}

		balanceField = (EditText) findViewById(R.id.et3);
		balanceField.setOnFocusChangeListener(focusListener);

		assignedLimitField = (EditText) findViewById(R.id.et4);
		assignedLimitField.setOnFocusChangeListener(focusListener);

		availableLimitField = (EditText) findViewById(R.id.et5);
		availableLimitField.setOnFocusChangeListener(focusListener);

		//Set values for Assigned Limit, Account Balance, Available Limit
		if (WalletApi.overDraftStatus.equals("true")) {
			// With overdraft on, the available limit adds the credit limit to the balance, so a
			// balance of 500.00 and a limit of 1000.00 give 1500.00. Without it, the assigned
			// limit is 0.00 and only the balance is available.
			assignedLimit = AppUtils.parseAmount(WalletApi.limit);
			accountBalance = AppUtils.parseAmount(WalletApi.balance);
			availableLimit = AppUtils.parseAmount(WalletApi.balance)+ AppUtils.parseAmount(WalletApi.limit);
		} else {
			assignedLimit = 0.00;
			accountBalance = AppUtils.parseAmount(WalletApi.balance);
			availableLimit = AppUtils.parseAmount(WalletApi.balance);
		}

		//Set values of above 4 fields

		agentMobileField.setText(WalletApi.mobileNo); //Agent Mobile Number
		agentMobileField.setEnabled(false);

		// The values do not follow the field names: balanceField shows the assigned limit and
		// assignedLimitField the account balance. Disabling each field makes it display-only.
		balanceField.setText(AppUtils.formatAmount(assignedLimit)); //Assigned Limit
		balanceField.setEnabled(false);

		assignedLimitField.setText(AppUtils.formatAmount(accountBalance)); //Account Balance
		assignedLimitField.setEnabled(false);

		availableLimitField.setText(AppUtils.formatAmount(availableLimit)); //Available Balance
		availableLimitField.setEnabled(false);

		// Second stage: the customer mobile can no longer be edited, and the remaining fields are
		// created in code and appended to linearLayout1 in display order.
		if (prefilled) {
			customerMobileField.setEnabled(false);
			//Adding 6 more EditText fields
			detailsLayout = (LinearLayout) findViewById(R.id.linearLayout1);
			customerMobileField.setText(savedMobileNo);
			urnLabel = new TextView(this);
			urnLabel.setLayoutParams(AppUtils.getLabelParams(this));
			urnLabel.setText("URN:");
			detailsLayout.addView(urnLabel);

			urnField = new EditText(this);
			urnField.setBackgroundResource(R.drawable.bg_border_statelist);
			urnField.setSingleLine(true);
			urnField.setText(WalletApi.cardNumber);
			// Each card field's length filter is set to the length of its current WalletApi value,
			// and the field is disabled, so it only displays that value.
			InputFilter.LengthFilter l1 = new InputFilter.LengthFilter((WalletApi.cardNumber.length()));
			urnField.setFilters(new InputFilter[]{l1});
			urnField.setEnabled(false);
			urnField.setTextColor(Color.BLACK);
			
			urnField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			detailsLayout.addView(urnField);

			nameLabel = new TextView(this);
			nameLabel.setText("Name:");
			nameLabel.setLayoutParams(AppUtils.getLabelParams(this));
			detailsLayout.addView(nameLabel);

			nameField = new EditText(this);
			nameField.setBackgroundResource(R.drawable.bg_border_statelist);
			nameField.setSingleLine(true);
			nameField.setText(WalletApi.cardHolderName);
			InputFilter.LengthFilter l2 = new InputFilter.LengthFilter((WalletApi.cardHolderName.length()));
			nameField.setFilters(new InputFilter[]{l2});
			nameField.setEnabled(false);
			nameField.setTextColor(Color.BLACK);
			
			nameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			detailsLayout.addView(nameField);

			accountNoLabel = new TextView(this);
			accountNoLabel.setLayoutParams(AppUtils.getLabelParams(this));
			accountNoLabel.setText("Account No:");
			detailsLayout.addView(accountNoLabel);

			accountNoField = new EditText(this);
			accountNoField.setBackgroundResource(R.drawable.bg_border_statelist);
			accountNoField.setSingleLine(true);
			accountNoField.setText(WalletApi.cardAccountNo);
			InputFilter.LengthFilter l3 = new InputFilter.LengthFilter((WalletApi.cardAccountNo.length()));
			accountNoField.setFilters(new InputFilter[]{l3});
			accountNoField.setEnabled(false);
			accountNoField.setTextColor(Color.BLACK);
			
			accountNoField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			detailsLayout.addView(accountNoField);

			amountLabel = new TextView(this);
			amountLabel.setText("Amount(Rs.)*:");
			amountLabel.setLayoutParams(AppUtils.getLabelParams(this));
			detailsLayout.addView(amountLabel);

			amountField = new EditText(this);
			amountField.setBackgroundResource(R.drawable.bg_border_statelist);
			amountField.setSingleLine(true);
			// The amount takes up to 10 characters of digits and a decimal point; the number of
			// decimal places is checked later, in validateAndProceed.
			InputFilter.LengthFilter l = new InputFilter.LengthFilter(
					10);
			amountField.setFilters(new InputFilter[] { l });
			amountField.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			amountField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			detailsLayout.addView(amountField);

			mpinLabel = new TextView(this);
			mpinLabel.setText("MPin*:");
			mpinLabel.setLayoutParams(AppUtils.getLabelParams(this));
			detailsLayout.addView(mpinLabel);

			mpinField = new EditText(this);
			mpinField.setBackgroundResource(R.drawable.bg_border_statelist);
			
			
			mpinField.setSingleLine(true);
			// The MPIN is a masked numeric field capped at 4 characters.
			mpinField.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			mpinField.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			mpinField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					4) });
			mpinField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.pass, 0);
			mpinField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			
			
			TextView refresh = new TextView(this);
			refresh.setText(R.string.change_mpin);
			refresh.setTextColor(getResources().getColor(R.color.forgot_mpin));
			refresh.setTypeface(null, Typeface.BOLD);
			refresh.setGravity(Gravity.RIGHT);

			/*Check if mpin is enabled or not
				If Disabled, then hide MPIN and Change Mpin field*/
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				// When confirmFlag is N, the MPIN label, field and change-MPIN link are hidden but
				// still added to the layout, so validateAndProceed can read mpinField in either
				// case.
				mpinField.setVisibility(View.GONE);
				mpinLabel.setVisibility(View.GONE);
				refresh.setVisibility(View.GONE);
			}else{
				mpinField.setVisibility(View.VISIBLE);
				mpinLabel.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.VISIBLE);
			}	
			detailsLayout.addView(mpinField);
			detailsLayout.addView(refresh);

			remarksLabel = new TextView(this);
			remarksLabel.setText("Remarks:");
			remarksLabel.setLayoutParams(AppUtils.getLabelParams(this));
			detailsLayout.addView(remarksLabel);

			remarksField = new EditText(this);
			remarksField.setBackgroundResource(R.drawable.bg_border_statelist);
			remarksField.setOnFocusChangeListener(focusListener);
			remarksField.setSingleLine(true);
			InputFilter.LengthFilter l4 = new InputFilter.LengthFilter((100));
			remarksField.setFilters(new InputFilter[]{l4});
			remarksField.setInputType(InputType.TYPE_CLASS_TEXT);
			remarksField.setImeOptions(EditorInfo.IME_ACTION_DONE);
			detailsLayout.addView(remarksField);

			// Restores the amount and remarks from the amountcashin and remarkscashin intent
			// extras.
			Intent intent = getIntent();
			String amountcashin = intent.getStringExtra("amountcashin");
			amountField.setText(amountcashin);
			String remarkscashin = intent.getStringExtra("remarkscashin");
			remarksField.setText(remarkscashin);
			detailsLoaded=false;
			
			// The layout's single getdetail button serves both stages; only its label and listener
			// differ by branch.
			cashInButton = (Button) findViewById(R.id.getdetail);
			cashInButton.setText("CASH IN");

			refresh.setOnClickListener(new CashInRefreshListener(this));
			cashInButton.setOnClickListener(new CashInChangeMpinListener(this));
		} else {
			getDetailsButton = (Button) findViewById(R.id.getdetail);
			getDetailsButton.setText("GET DETAILS");
			//when getDetailsButton button is clicked
			getDetailsButton.setOnClickListener(new CashInNetworkCheckListener(this));
		}
	}



	/**
	 * Opens the confirm dialog only if every check passes. The MPIN checks run first and return
	 * early after clearing the MPIN field, and so does the mandatory-field check. The remaining
	 * checks form one else-if chain, so only the first failing rule is reported and the MPIN is
	 * left as typed.
	 */
	final void validateAndProceed(){
		// savedMobileNo is updated before validation, so even a rejected number replaces the
		// stored one.
		savedMobileNo = customerMobileField.getText().toString();	
		String amountS=amountField.getText().toString();
		String mpin = mpinField.getText().toString();
		amount = AppUtils.parseAmount(amountS);
		/*Check if MPIN is enabled or not
		 * If Disabled, then set MPIN field with some default value*/

		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// The local mpin was read before this line, so with MPIN disabled the MPIN checks are
			// skipped and the fixed text only lands in the hidden field.
			mpinField.setText("1000");
		}else {
			if(!Validator.isNotEmpty(mpin)){
				mpinField.setText("");
				AppUtils.showAlert(CashInActivity.this, "Info","Please enter all Mandatory fields(*)", false);
				return;
			}
		//MPIN should be 4 digit
		if(!Validator.hasLength(mpin, 4)){
			mpinField.setText("");
			AppUtils.showAlert(CashInActivity.this, "Info","MPIN should be 4 digit", false);
			return;
		}
		//MPIN should be Numbers Only
		if(!Validator.isNumeric(mpin)){
			mpinField.setText("");
			AppUtils.showAlert(CashInActivity.this, "Info","Invalid MPIN", false);
			return;
		}
	 }

		//Mobile no. and amount are mandatory
		if (!Validator.isNotEmpty(savedMobileNo) || !Validator.isNotEmpty(amountS)) {
			mpinField.setText("");
			AppUtils.showAlert(CashInActivity.this, "Info", "Please enter all Mandatory fields(*)",	false);
			return;
		}

    	//Mobile no. should be 10 digit
		if (!Validator.hasLength(savedMobileNo, 10)) {
			AppUtils.showAlert(CashInActivity.this, "Info", "Mobile No should be 10 digit",false);
		}

		else 
			if (agentMobileField.getText().toString().contains(savedMobileNo)) {
			// This test is a substring match. With agent text 911234567890, the customer number
			// 1234567890 is refused because it appears inside it.
			AppUtils.showAlert(CashInActivity.this, "Info","Agent Mobile No not allowed. Transactions can't be done on the Same Account", false);
		//If Amount entered is Zero
		}else if (amountS.equals("0")||amount==0) {
			AppUtils.showAlert(CashInActivity.this, "Info",
					"Amount should be greater than zero", false);

		}else if (amount < 0 ||amountS.equals("-0.0")||amountS.equals("-.")){ //Amount should not be less than 0.00 and "-.", "-0.0"
			AppUtils.showAlert(CashInActivity.this, "Info",
					"Please enter valid amount", false);

		}else if (!Validator.isNumeric(savedMobileNo)) {
			// The numeric mobile check and the decimal amount check come last, after the length,
			// agent, zero and sign checks have passed.
			AppUtils.showAlert(CashInActivity.this, "Info", "Invalid Mobile No",false);
		}else if(!Validator.isDecimal(amountS)){
			AppUtils.showAlert(CashInActivity.this, "Info",
					"Invalid Amount", false);
		}else{

			//Limiting Amount Digits 2 after Decimal point.
			if(amountField.getText().toString().indexOf(".")>=0) {
				// Measures the dot and the digits after it: "12.345" leaves ".345", length 4, and
				// is refused, while "12.34" leaves ".34", length 3, and passes.
				int a = amountField.getText().toString().length();
				String am = amountField.getText().toString();  

				am= am.substring(amountField.getText().toString().indexOf("."), a);
				a= am.length();
				if (a>3) { 
					AppUtils.showAlert(CashInActivity.this, "Info",
							"Amount should not be greater than 2 decimal point",false);
					return;
				}
			}
			else{
				// Without a decimal point, the same 10-character filter set in buildLayout is
				// applied again.
				InputFilter.LengthFilter l = new InputFilter.LengthFilter(10);
				amountField.setFilters(new InputFilter[]{l});
			}
			showConfirmDialog();
		}
	}

	/**
	 * Builds a cancelable summary from the current field text, showing the customer mobile with 91
	 * in front of it. NEXT hands both this activity and the dialog to CashInConfirmListener.
	 */
	private void showConfirmDialog() {	
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_detailscreen);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");

	
		//Set values for Dialog Values and labels
		((TextView) dialog.findViewById(R.id.tv1hdr)).setText("Agent Mobile No: ");
		((TextView) dialog.findViewById(R.id.tv1)).setText(agentMobileField.getText().toString());

		((TextView) dialog.findViewById(R.id.tv2hdr)).setText("Customer/Remitter Mobile No: ");
		((TextView) dialog.findViewById(R.id.tv2)).setText("91"+customerMobileField.getText().toString());

		((TextView) dialog.findViewById(R.id.tv3hdr)).setText("Amount: ");
		((TextView) dialog.findViewById(R.id.tv3)).setText(amountField.getText().toString());

		Button next = ((Button) dialog.findViewById(R.id.Next));
		next.setText("NEXT");
		next.setOnClickListener(new CashInConfirmListener(this, dialog));
		dialog.show();
	}

	
	
	/**
	 * First-stage check before CashInVerifyTask starts: empty, then length, then the substring
	 * match against the agent number. Unlike validateAndProceed, it has no numeric check, and
	 * savedMobileNo is stored before any check runs.
	 */
	final void fetchAccountDetails(){
		savedMobileNo = customerMobileField.getText().toString();
		if (!Validator.isNotEmpty(savedMobileNo)) {
			AppUtils.showAlert(CashInActivity.this, "Info","Please enter Mobile No",false);
		}
		else if (!Validator.hasLength(savedMobileNo, 10)) {
			AppUtils.showAlert(CashInActivity.this, "Info","Mobile No should be 10 digit",false);
		}
		else if (agentMobileField.getText().toString().contains(savedMobileNo)) {
			AppUtils.showAlert(CashInActivity.this, "Info","Agent Mobile No not allowed. Transactions can't be done on the Same Account", false);

		}else{
			new CashInVerifyTask(CashInActivity.this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// buildLayout runs after super.onCreate, because it needs the action bar and sets the
		// content view.
		buildLayout();
	}
}
