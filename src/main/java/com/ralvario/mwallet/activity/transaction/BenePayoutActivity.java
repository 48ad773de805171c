/*
 * Builds a "Bene Payout" flow inside one activity by swapping screens: buildScreen shows read-only
 * limit and balance figures plus transaction ID and TPIN inputs, validateAndFetch checks those
 * inputs and starts BenePayoutSubmitTask, showDetailsScreen replaces the layout with payout
 * details read from WalletApi static fields plus an optional MPIN input, and showOtpDialog opens
 * an OTP dialog whose input checkOtp validates. The four package-visible methods are not called
 * from within this class; button clicks are handed to listener classes that receive this activity.
 * The inProgress flag and the otpInput field are the state shared between these steps.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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

@SuppressLint("ResourceAsColor")
public class BenePayoutActivity extends SherlockActivity {

	TextView assignedLimitLabel, accountBalanceLabel, availableBalanceLabel,txnIdLabel, tpinLabel, otpLabel;
	EditText assignedLimitField, accountBalanceField,availableBalanceField, txnIdInput, tpinInput, otpInput;
	Button submitButton;
	LinearLayout container;
	/**
	 * Guards against starting a second submit task while one is pending; it is set only in
	 * validateAndFetch and cleared only in buildScreen.
	 */
	boolean inProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildScreen();

	}

	private void buildScreen() {

		setContentView(R.layout.common_xml);
		getSupportActionBar().setTitle("Bene Payout");

		submitButton = (Button) findViewById(R.id.Submit);
		container = (LinearLayout) findViewById(R.id.linearLayout);

		// Assigned Limit
		assignedLimitLabel = new TextView(this);
		assignedLimitLabel.setText("Assigned Limit:");
		assignedLimitLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		assignedLimitLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		container.addView(assignedLimitLabel);

		// The three amount fields are disabled, so they only display values filled in further down
		// in this method.
		assignedLimitField = new EditText(this);
		assignedLimitField.setBackgroundResource(R.drawable.bg_border_statelist);
		assignedLimitField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		assignedLimitField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		assignedLimitField.setEnabled(false);
		container.addView(assignedLimitField);

		// Account Balance

		accountBalanceLabel = new TextView(this);
		accountBalanceLabel.setText("Account Balance:");
		accountBalanceLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		accountBalanceLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		container.addView(accountBalanceLabel);

		accountBalanceField = new EditText(this);
		accountBalanceField.setBackgroundResource(R.drawable.bg_border_statelist);
		accountBalanceField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		accountBalanceField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountBalanceField.setEnabled(false);
		container.addView(accountBalanceField);

		// Available Balance

		availableBalanceLabel = new TextView(this);
		availableBalanceLabel.setText("Available Balance:");
		availableBalanceLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		availableBalanceLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		container.addView(availableBalanceLabel);

		availableBalanceField = new EditText(this);
		availableBalanceField.setBackgroundResource(R.drawable.bg_border_statelist);
		availableBalanceField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		availableBalanceField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		availableBalanceField.setEnabled(false);
		container.addView(availableBalanceField);

		// Transaction Id .

		txnIdLabel = new TextView(this);
		txnIdLabel.setText("Transaction ID*:");
		txnIdLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		container.addView(txnIdLabel);

		txnIdInput = new EditText(this);
		txnIdInput.requestFocus();
		txnIdInput.setBackgroundResource(R.drawable.bg_border_statelist);
		txnIdInput.setSingleLine(true);
		// Caps the transaction ID at 12 characters, and the number input type brings up a numeric
		// keyboard.
		InputFilter.LengthFilter txnIdFilterlength = new InputFilter.LengthFilter(12);
		txnIdInput.setFilters(new InputFilter[] { txnIdFilterlength });
		txnIdInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		txnIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		txnIdInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		container.addView(txnIdInput);

		// tpin

		tpinLabel = new TextView(this);
		tpinLabel.setLayoutParams(AppUtils
				.getMarginLayoutParams(BenePayoutActivity.this));
		tpinLabel.setText("Enter TPIN*:");
		container.addView(tpinLabel);

		tpinInput = new EditText(this);
		tpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		tpinInput.setSingleLine(true);
		// The filter allows at most 8 characters and validateAndFetch rejects fewer than 8, so a
		// TPIN is accepted only with exactly 8.
		InputFilter.LengthFilter tpinLengthFilter = new InputFilter.LengthFilter(8);
		tpinInput.setFilters(new InputFilter[] { tpinLengthFilter });
		tpinInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		tpinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		tpinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		container.addView(tpinInput);

		// Amount fill
		
		double limitAmount = AppUtils.parseDoubleSafe(WalletApi.limit);
		assignedLimitField.setText(AppUtils.formatAmount(limitAmount));
		double balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance);
		accountBalanceField.setText(AppUtils.formatAmount(balanceAmount));
		availableBalanceField.setText(AppUtils.formatAmount(limitAmount + balanceAmount));

		
		
		
		// get extras from the starting intent

		Intent intent = getIntent();
		// The transaction ID is prefilled from the launching intent and the TPIN is left empty.
		// A missing extra comes back null, and setText treats null as empty.
		String intentTxnId = intent.getStringExtra("txnIdBenepayout");
		txnIdInput.setText(intentTxnId);
		tpinInput.setText("");
		// Reset here because buildScreen starts a fresh attempt, so a later tap on the button can
		// launch the task again.
		inProgress = false;

		submitButton.setText("GET DETAILS");
		// The listener receives this activity so it can call back into it.
		submitButton.setOnClickListener(new BenePayoutClickListener(this));
	}

	// validation of txnId and tpin , api for fetching details
	final void validateAndFetch() {

		String txnId = txnIdInput.getText().toString();
		String tpin = tpinInput.getText().toString();

		if (txnId.equals("") || tpin.equals("")) {

			AppUtils.showInfoDialog(BenePayoutActivity.this, "Info","Please enter all Mandatory fields(*)", false);
		} else if (txnId.startsWith("-")) {
			AppUtils.showInfoDialog(BenePayoutActivity.this, "Info","Enter Valid Transaction ID", false);

		} else if (tpin.length() < 8) {

			AppUtils.showInfoDialog(BenePayoutActivity.this, "Info","TPIN should be 8 digit", false);
		} else if (!Validator.isWithoutHyphen(tpin)) {

			AppUtils.showInfoDialog(BenePayoutActivity.this, "Info","Please enter valid TPIN", false);
		} else {
			if (inProgress == false) {
				inProgress = true;
				new BenePayoutSubmitTask(BenePayoutActivity.this)
				.execute();
			}
		}

	}

	// screen for details  fetched

	final void showDetailsScreen() {

		// Replaces the whole content view, so the inputs built by buildScreen are no longer shown.
		setContentView(R.layout.non_carded_insurance_policydetail);
		final TextView text2;
		final TextView text3;
		final TextView text4;
		final TextView text5;
		final TextView text6;

		final TextView customerNameDetailTextView;
		final TextView tranDateTimeTextView;
		final TextView beneAmountTextView;
		final TextView beneChargesTextView;
		final TextView refundableAmountTextView;

		Button submitDetailsButton;
		final EditText mpin2;

		getSupportActionBar().setTitle("Cash Payout Details");

		text2 = (TextView) findViewById(R.id.tv1);
		// Each line is built from a WalletApi static field; a field that is still null is shown as
		// the text "null", for example "TxnID: null".
		text2.setText("TxnID: " + WalletApi.refTxnId);
		text3 = (TextView) findViewById(R.id.tv2);
		text3.setText("MerchantMobile No: " + WalletApi.merchantMobile);
		text4 = (TextView) findViewById(R.id.tv3);
		text4.setText("BeneficiaryName: " + WalletApi.beneficiaryName);
		text5 = (TextView) findViewById(R.id.tv4);
		text5.setText("BeneficiaryMobileNo: " + WalletApi.beneficiaryMobileNo);
		
		text6 = (TextView) findViewById(R.id.tv5);
		text6.setText("Customer URN: " + WalletApi.customerUrnDetail);
		
		
		// This local variable shadows the container field, which still refers to the layout from
		// buildScreen.
		LinearLayout container = (LinearLayout) findViewById(R.id.linearLayout);

		customerNameDetailTextView = new TextView(this);
		customerNameDetailTextView.setText("Customer Name: "+ WalletApi.customerNameDetail);
		customerNameDetailTextView.setLayoutParams(AppUtils.getMarginLayoutParams(BenePayoutActivity.this));
		container.addView(customerNameDetailTextView);

		
		tranDateTimeTextView = new TextView(this);
		tranDateTimeTextView.setText("TranDateTime: "+ WalletApi.tranDateTime);
		tranDateTimeTextView.setLayoutParams(AppUtils.getMarginLayoutParams(BenePayoutActivity.this));
		container.addView(tranDateTimeTextView);

		
		beneAmountTextView = new TextView(this);
		beneAmountTextView.setText("BeneAmount: "+ WalletApi.beneAmount);
		beneAmountTextView.setLayoutParams(AppUtils.getMarginLayoutParams(BenePayoutActivity.this));
		container.addView(beneAmountTextView);
		
		beneChargesTextView = new TextView(this);
		beneChargesTextView.setText("BeneCharges: "+ WalletApi.beneCharges);
		beneChargesTextView.setLayoutParams(AppUtils.getMarginLayoutParams(BenePayoutActivity.this));
		container.addView(beneChargesTextView);
		
		refundableAmountTextView = new TextView(this);
		refundableAmountTextView.setText("RefundableAmount: "+ WalletApi.refundableAmount);
		refundableAmountTextView.setLayoutParams(AppUtils.getMarginLayoutParams(BenePayoutActivity.this));
		container.addView(refundableAmountTextView);
		

		TextView lblMpin = new TextView(this);
		lblMpin.setText("Enter MPIN:");
		lblMpin.setLayoutParams(AppUtils.getMarginLayoutParams(this));

		container.addView(lblMpin);

		mpin2 = new EditText(this);
		// MPIN is digits only, masked, and at most 4 characters long.
		mpin2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpin2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mpin2.setBackgroundResource(R.drawable.bg_border_statelist);
		InputFilter.LengthFilter mpin2lengthfilter = new InputFilter.LengthFilter(4);
		mpin2.setFilters(new InputFilter[] { mpin2lengthfilter });
		
		mpin2.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass, 0);
		mpin2.setHint("MPIN");

		container.addView(mpin2);
		
		
		
		TextView refresh_mpin=new TextView(this);
		refresh_mpin.setText(R.string.change_mpin);
		refresh_mpin.setTextColor(getResources().getColor(R.color.forgot_mpin));
		refresh_mpin.setTypeface(null,Typeface.BOLD);
		refresh_mpin.setGravity(Gravity.RIGHT);
		container.addView(refresh_mpin);

	// A confirmFlag of "N" in any letter case hides the MPIN label, input and change-MPIN link;
	// any other value shows all three.
	if(Constants.confirmFlag.equalsIgnoreCase("N")){
		
		lblMpin.setVisibility(View.GONE);
		mpin2.setVisibility(View.GONE);
		refresh_mpin.setVisibility(View.GONE);
		
	}else{
		lblMpin.setVisibility(View.VISIBLE);
		mpin2.setVisibility(View.VISIBLE);
		refresh_mpin.setVisibility(View.VISIBLE);
	}
	
	// The MPIN field is passed to both listeners so they can work with what the user typed.
	refresh_mpin.setOnClickListener(new BenePayoutRefreshListener(this,mpin2));
	
	
		submitDetailsButton = (Button) findViewById(R.id.Next);
		submitDetailsButton.setText("PROCESS");

		submitDetailsButton.setOnClickListener(new BenePayoutSubmitListener(this,mpin2));

	}

	// Show an window for OTP input .

	final void showOtpDialog() {
		// A new dialog is built on every call, and the otpLabel and otpInput fields are repointed
		// to its views, so checkOtp always reads the most recently shown dialog.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_layout);
		// Cancelable, so the back key can also dismiss it, in addition to the CANCEL button.
		dialog.setCancelable(true);
		
		TextView dialogtitle = (TextView)dialog.findViewById(R.id.lblTitle);
		dialogtitle.setText("Cash Payout Confirm");

		otpLabel = (TextView) dialog.findViewById(R.id.lblMsg);
		otpLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		otpLabel.setText("Enter OTP*:");

		otpInput = (EditText) dialog.findViewById(R.id.etInput);
		otpInput.requestFocus();
		otpInput.setBackgroundResource(R.drawable.bg_border_statelist);
		otpInput.setSingleLine(true);

		otpInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		// OTP is limited to 4 masked digits, matching the 4-digit minimum enforced in checkOtp.
		InputFilter.LengthFilter lengthategory = new InputFilter.LengthFilter(4);
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		otpInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		
		otpInput.setFilters(new InputFilter[] { lengthategory });
		otpInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass, 0);
		otpInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setText("SUBMIT");
		// Both buttons receive the dialog so their listeners can act on it.
		btnOk.setOnClickListener(new BenePayoutConfirmListener(this, dialog));

		Button btnDismiss = (Button) dialog.findViewById(R.id.btnCancel);

		btnDismiss.setText("CANCEL");
		btnDismiss.setOnClickListener(new BenePayoutDismissListener(this, dialog));

		dialog.show();
	}


	// Returns "true" or "false" followed by the error message
	final String checkOtp() {

		// Needs showOtpDialog to have run first, since otpInput is assigned only there.
		String otp = otpInput.getText().toString();

		// The first failing check decides the result: "" gives "falseOTP Cannot be blank.", "123"
		// gives "falseOTP should be 4 digit", and "1234" gives "true".
		if (otp.equals("")) {
			return "falseOTP Cannot be blank.";
		} else if (otp.length() < 4) {
			return "falseOTP should be 4 digit";
		} else if (otp.startsWith("-")) {
			return "falsePlease enter valid OTP";
		} else

			return "true";
	}

}
