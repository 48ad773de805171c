/*
 * Shows a loan account's EMI and other charges and takes a cash payment against them. onCreate
 * stops with "No Records Found" when RequestBuilder.fieldDetailRows is empty. Otherwise it
 * computes the spendable balance, binds the change-MPIN link and calls loadRecords, which splits
 * the rows and calls initViews, which in turn calls updateAmounts to fill and format the amounts.
 * Helper listener objects that hold this activity share its fields: updateTotal rewrites the
 * displayed total, and showOtpDialog stores otpInput for validateOtp to read. submit checks the
 * mobile number, the part-payment rule, the confirmed total and the MPIN before starting a
 * LoanSimpleTask.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class CashCollectionClientLnT extends SherlockActivity {
	Context context;
	private TextView customerNameView, emiAmountView, chequeBounceView, otherAmountView, mpinLabel, changeMpinView,
			agreementNoView;
	EditText mobileInput, emiInput, otherAmountInput;
	private EditText totalAmountInput;
	EditText mpinInput;
	private EditText totalAmountDisplay;
	private Button searchButton;
	private Vector records;
	/**
	 * Parallel lists with one entry per row; fields holds column 2 of every row, so fields.get(n)
	 * is the third column of row n.
	 */
	private ArrayList urns, agreementNos;
	ArrayList fields;
	private ArrayList statuses, amounts, codes;
	private double balance, totalBalance;
	String clientId, agreeNo, glMobile;

	/**
	 * Each row must split on "|" into at least six parts, or the indexing below throws; the lists
	 * are rebuilt on every call so old rows never carry over.
	 */
	private void loadRecords() {
		Vector items = RequestBuilder.fieldDetailRows;
		if (records != null)
			records.removeAllElements();
		else
			records = new Vector();
		for (int i = 0; i < items.size(); i++) {
			String item = (String) items.elementAt(i);
			records.addElement(item);
		}
		urns = new ArrayList();
		agreementNos = new ArrayList();
		fields = new ArrayList();
		statuses = new ArrayList();
		amounts = new ArrayList();
		codes = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			String s = records.elementAt(i).toString();
			String newStr = s.trim();
			String[] vistrmEbsData = null;
			vistrmEbsData = AppUtils.splitByAnyChar(newStr, "|");
			urns.add(vistrmEbsData[0]);
			agreementNos.add(vistrmEbsData[1]);
			fields.add(vistrmEbsData[2]);
			statuses.add(vistrmEbsData[3]);
			amounts.add(vistrmEbsData[4]);
			codes.add(vistrmEbsData[5]);
		}
		// initViews needs the lists built above and also the changeMpinView bound in onCreate.
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		clientId = intent.getStringExtra("clientID");
		agreeNo = intent.getStringExtra("AgreeNo");
		glMobile = intent.getStringExtra("GLMobile");
		customerNameView = (TextView) findViewById(R.id.tvcustname);
		emiAmountView = (TextView) findViewById(R.id.tvemiAmount);
		chequeBounceView = (TextView) findViewById(R.id.tvchequebouncingcharges);
		otherAmountView = (TextView) findViewById(R.id.tvotheramount);
		totalAmountDisplay = (EditText) findViewById(R.id.tvtotalamount);
		agreementNoView = (TextView) findViewById(R.id.etAgreementno);
		mobileInput = (EditText) findViewById(R.id.etcustmobno);
		emiInput = (EditText) findViewById(R.id.etEmiAmount);
		otherAmountInput = (EditText) findViewById(R.id.etotherAmount);
		totalAmountInput = (EditText) findViewById(R.id.ettotalAmount);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);

		mpinInput = (EditText) findViewById(R.id.etMPIN);
		searchButton = (Button) findViewById(R.id.btnSearch);

		// The computed total is shown read-only, and the user retypes the same figure into
		// totalAmountInput as a confirmation.
		totalAmountDisplay.setEnabled(false);

		// changeMpinView comes from onCreate, which binds it before loadRecords runs; without that
		// order these calls would hit a null view.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinInput.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		} else {
			mpinInput.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}

		// Runs only after every view above is bound, since it writes to them.
		updateAmounts();

		mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
		mobileInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		mobileInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				char c;
				String st = mobileInput.getText().toString();
				if (!mobileInput.getText().toString().equals("")) {
					c = st.charAt(0);
					if (c != '7' && c != '8' && c != '9') {
						mobileInput.setText("");
						AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
								"Customer Mobile Number should start with 9 or 8 or 7.", false);
						return;
					}
				}
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void updateAmounts() {

		// Reads entries 1, 3, 13, 15 and 16 of fields, so at least seventeen rows are needed.
		agreementNoView.setText((String) fields.get(1));
		customerNameView.setText((String) fields.get(3));
		emiAmountView.setText((String) fields.get(13));
		chequeBounceView.setText((String) fields.get(15));

		// The other amount is entry 16 plus entry 15, and the due EMI is entry 13. Example:
		// "50.5", "200" and "1500" give amt 250.5 and amt3 1500.
		double amt = (AppUtils.parseDoubleSafe((String) fields.get(16)) + AppUtils
				.parseDoubleSafe((String) fields.get(15)));
		double amt3 = (AppUtils.parseDoubleSafe((String) fields.get(13)));

		// The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1500.0 prints
		// as "1500" and 250.5 as "250.5".
		formatter = new DecimalFormat("#.##");
		String formattedValue = formatter.format(amt);

		formatter = new DecimalFormat("#.##");
		// dueFormatted keeps this text for submit's part-payment rule, which compares it with "0".
		dueFormatted = formatter.format(amt3);

		otherAmountView.setText("" + formattedValue);
		otherAmountInput.setText("" + formattedValue);
		emiInput.setText("" + dueFormatted);

		// total = EMI due + other charges
		formatter = new DecimalFormat("#.##");
		// Continuing the example, the total shows "1750.5".
		totalFormatted = formatter.format(amt3 + amt);

		totalAmountDisplay.setText("" + totalFormatted);

		// The watchers are added after the initial setText calls, so filling the fields here does
		// not trigger them.
		emiInput.addTextChangedListener(new AmountFormatTextWatcher(this, emiInput));

		otherAmountInput.addTextChangedListener(new OtherAmountTextWatcher(this, otherAmountInput));
	}

	/**
	 * Must run before validateOtp, which reads the otpInput stored here.
	 */
	final void showOtpDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
		otpMessageView = (TextView) dialog.findViewById(R.id.lblMsg);
		otpMessageView.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		otpMessageView.setText("Enter OTP*:");
		otpInput = (EditText) dialog.findViewById(R.id.etInput);
		otpInput.requestFocus();
		otpInput.setBackgroundResource(R.drawable.bg_border_statelist);
		otpInput.setSingleLine(true);
		otpInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		otpInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// A numeric password field capped at 4 characters, the length validateOtp requires.
		otpInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		otpInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
		otpInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setText("SUBMIT");
		// The dialog stays open until the OTP passes validateOtp; then the deposit is sent.
		btnOk.setOnClickListener(new LoanConfirmClickListener(this, dialog));

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setText("CANCEL");
		btnCancel.setOnClickListener(new LoanCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Returns "true" on success, otherwise "false" followed by the message, the same shape as
	 * Validator.validateMpin, so a caller can strip the first five characters. Example: "12" gives
	 * "falseOTP should be 4 digit".
	 */
	final String validateOtp() {
		String otp = otpInput.getText().toString();

		String toastMsg = "";
		if (otp.equals(""))
			toastMsg = "OTP Cannot be blank.";
		else if (otp.length() < 4)
			toastMsg = "OTP should be 4 digit";
		else if (otp.startsWith("-"))
			toastMsg = "Please enter valid OTP";
		else {
			return "true";
		}
		return "false" + toastMsg;
	}

	protected void submit() {
		// While Constants.isPaused is set, no payment is checked; the MPIN field is cleared and
		// ChangeMPin is opened instead.
		if (Constants.isPaused) {
			mpinInput.setText("");
			Intent intent2 = new Intent(context, ChangeMPin.class);
			startActivity(intent2);
		} else {
			mobileNo = mobileInput.getText().toString().trim();
			emiAmount = emiInput.getText().toString().trim();
			otherAmount = otherAmountInput.getText().toString().trim();
			totalAmount = totalAmountInput.getText().toString().trim();
			mpin = mpinInput.getText().toString().trim();

			if (mobileNo.length() == 0) {
				AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info", "Customer Mobile No cannot be blank.",
						false);
			} else if (mobileNo.length() > 0 && mobileNo.length() < 10) {
				AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
						"Customer Mobile No should be 10 digit.", false);
			} else if (!mobileNo.equals("")
					&& ((mobileNo.charAt(0) != '7'
							&& mobileNo.charAt(0) != '8' && mobileNo.charAt(0) != '9'))) {
				mobileInput.setText("");
				AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.", false);
				return;
			} else {
				// a part payment of the EMI allows no other amount
				if (!dueFormatted.equals("0")
						&& (AppUtils.parseDoubleSafe(emiAmount) < AppUtils.parseDoubleSafe(dueFormatted))) {

					if (otherAmount.equals("")) {
						AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info", "Other Amount cannot be blank.",
								false);
						return;
					} else {
						if (!otherAmount.equals("0")) {
							AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
									"Cannot collect other payment,Please increase EMI amount Entered.", false);
							return;
						}
					}
				}
				if (totalAmount.equals("")) {
					AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
							"Confirm Total Amount cannot be blank.", false);
				} else if (totalAmount.equals("0")) {
					AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
							"Confirm Total Amount should be greater than 0", false);
				} else if (AppUtils.parseDoubleSafe(totalAmount) > totalBalance) {
					AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
							"Confirm Total Amount should not be greater than Available Balance.", false);
				} else if (!totalAmountDisplay.getText().toString().equals(totalAmountInput.getText().toString())) {
					AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info",
							"Total Amount and Confirm Total Amount should be same.", false);
				} else {
					// With confirmation off the MPIN views are hidden, so the fixed value 1000 is
					// written to the field and sent.
					if (Constants.confirmFlag.equalsIgnoreCase("N")) {
						mpinInput.setText("1000");
						mpin = "1000";
					} else {
						String validate = Validator.validateMpin(mpin);
						if (validate.startsWith("false")) {
							mpinInput.setText("");
							AppUtils.showInfoDialog(CashCollectionClientLnT.this, "Info", validate.substring(5), false);
							return;
						}
					}
					// Only the confirmed total is passed to the task, not the EMI and other amount
					// split, and the agreement number comes from the AgreeNo intent extra rather
					// than from fields.
					new LoanSimpleTask(this, totalAmount, mobileNo, glMobile, agreeNo, clientId, mpin).execute();

				}
			}
		}

	}

	/**
	 * Shared by updateAmounts and updateTotal, each of which sets a fresh "#.##" format before
	 * using it.
	 */
	private DecimalFormat formatter;
	/**
	 * Filled by submit from the trimmed inputs and left package-private.
	 */
	String mobileNo, totalAmount, emiAmount, otherAmount, mpin;

	/**
	 * Example: ("1000", "250.5") shows "1250.5"; ("1000", "") shows "1000", since blank other text
	 * adds nothing.
	 */
	public void updateTotal(String amount1, CharSequence otherAmount) {
		double amt1 = AppUtils.parseDoubleSafe(amount1);
		if (!otherAmount.toString().trim().equals("")) {
			double amt2 = AppUtils.parseDoubleSafe(otherAmount.toString().trim());
			double total = amt1 + amt2;
			formatter = new DecimalFormat("#.##");
			totalFormatted = formatter.format(total);

			totalAmountDisplay.setText("" + totalFormatted);

		} else {
			formatter = new DecimalFormat("#.##");
			totalFormatted = formatter.format(amt1);

			totalAmountDisplay.setText("" + totalFormatted);
		}

	}

	/**
	 * dueFormatted is set once in updateAmounts and read by submit; totalFormatted holds the
	 * latest total shown.
	 */
	private String dueFormatted, totalFormatted;
	private TextView otpMessageView;
	/**
	 * Set by showOtpDialog and null until that dialog has been built.
	 */
	EditText otpInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_collection_client_lnt);
		context = this;
		// Returning here leaves the views unbound and the rows unloaded, so nothing else on the
		// screen is wired.
		if (RequestBuilder.fieldDetailRows == null || RequestBuilder.fieldDetailRows.size() < 1) {
			AppUtils.showInfoDialogFlag(CashCollectionClientLnT.this, "Info", "No Records Found", false);
			return;
		}
		// With overdraft on, totalBalance is balance plus limit; otherwise both hold the balance
		// alone.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());

		} else {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());

		}

		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		changeMpinView.setOnClickListener(new LoanSubmitClickListener(this));

		loadRecords();
	}

}
