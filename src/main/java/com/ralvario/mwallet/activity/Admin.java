/*
 * Runs an admin screen that lists the account maintenance options granted to the logged-in user
 * and opens a form dialog for each one: MPIN, password, own mobile, a customer's mobile, and a
 * customer mobile update confirmed by OTP. onCreate filters the option labels by codes found in
 * WalletApi.menuName and hands list clicks to AdminItemClickListener. Each show...Dialog method
 * builds its form and stores every input in an activity field. A matching submit, validate or
 * verify method later reads those fields, checks the text locally and starts a background task
 * only when all checks pass. The customer mobile update runs as fetch by URN, which sets
 * customerUrn, then generate OTP against that URN, then verify OTP.
 */
package com.ralvario.mwallet.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

/**
 * Dialog views live in fields, not locals, because the submit methods run later from click
 * listeners and must read the inputs the latest show...Dialog call created. Opening a dialog again
 * replaces those fields, so a submit method always reads the most recently built form of its kind.
 */
@SuppressLint("ResourceAsColor")
public class Admin extends SherlockActivity{


	/**
	 * List of option labels filled in onCreate; its row positions follow the filtered label list,
	 * not menuItems.
	 */
	private ListView optionList;
	/**
	 * Backs optionList with only the labels whose menu codes were granted.
	 */
	private ArrayAdapter optionAdapter;
	/**
	 * Position matters: onCreate adds menuItems[0] for code '25', [1] for '156', [2] for '157',
	 * [3] for '24', [4] for '26', [5] for '55' and [6] for '112', so reordering this array changes
	 * which label each code shows.
	 */
	String menuItems[] = new String[] { "Change MPIN", "CashPayout Location",
			"Regenerate SMS", "Change Password", "Change Mobile",
			"Change Cust Mobile", "Update Cust Mobile No" };
	/**
	 * Each index field holds the result of indexOf on WalletApi.menuName; any value of 0 or more
	 * means the code is present and the option is listed, and -1 hides it.
	 */
	private int changeMpinIndex;
	private int changePasswordIndex;
	private int changeMobileIndex;
	private int changeCustMobileIndex;
	private int updateCustMobileIndex;

	/**
	 * Same convention as the fields above: -1 when the code is absent from the granted menu list.
	 */
	private int cashPayoutIndex;
	private int regenerateSmsIndex;

	// Validators return "true", or "false " followed by the message to show.
	private String validateUrn(String urn) {
		// Blank is tested first so an empty entry gets its own message rather than the length
		// message.
		if (urn.length() == 0) {
			return "false URN cannot be blank";
		}

		// The input filter already caps the field at 16 characters, so in practice this catches
		// entries that are too short, such as a 12-digit URN.
		if (urn.length() != 16) {
			return "false Please enter 16 digit URN";
		}

		// Reached only with exactly 16 characters, so a 16-character entry with a non-digit gets
		// this message instead of the length one.
		if (!AppUtils.isNumeric(urn)) {
			return "false Please enter valid Urn";
		}

		// Only a 16-character numeric URN reaches AppUtils.isValidCardNumber; its verdict is the
		// last gate before "true".
		if (!AppUtils.isValidCardNumber(urn)) {
			return "false You have entered invalid 16 digit Cust Urn.";
		}

		return "true";
	}

	/**
	 * Checks the new number fully, then the confirm number with the same rules, and only then
	 * compares them. So with new "9876543210" and confirm "123", the reply names the confirm
	 * field's length, not a mismatch.
	 */
	private String validateNewMobile(String newMobile, String confirmNewMobile) {
		if (newMobile.length() == 0) {
			return "false New Mobile no cannot be blank";
		}

		if (newMobile.length() != 10) {
			return "false Please enter 10 digit Cust New Mobile No";
		}

		if (!AppUtils.isNumeric(newMobile)) {
			return "false Please enter valid Cust New Mobile No";
		}

		// The first digit must be 7, 8 or 9; "6123456789" passes the length and numeric checks but
		// stops here.
		if (!(newMobile.startsWith("7") || newMobile.startsWith("8") || newMobile
				.startsWith("9"))) {
			return "false New mobile no should start with 7,8 or 9.";
		}

		if (confirmNewMobile.length() == 0) {
			return "false Confirm New Mobile no cannot be blank";
		}

		if (confirmNewMobile.length() != 10) {
			return "false Please enter 10 digit Confirm Cust New Mobile No";
		}

		if (!AppUtils.isNumeric(confirmNewMobile)) {
			return "false Please enter valid Confirm Cust New Mobile No";
		}

		if (!(confirmNewMobile.startsWith("7")
				|| confirmNewMobile.startsWith("8") || confirmNewMobile
					.startsWith("9"))) {
			return "false Confirm new mobile no should start with 7,8 or 9.";
		}

		// Two well-formed but different numbers, such as "9876543210" and "9876543211", pass every
		// earlier check and fail only at this comparison.
		if (!newMobile.equals(confirmNewMobile)) {
			return "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}

		return "true";
	}

	/**
	 * First step of the customer mobile update: a form with one URN field whose button text is
	 * FETCH DATA. The URN field is built here and stored in fetchUrnInput, which fetchCustomerData
	 * reads, so this dialog must be shown before that method runs.
	 */
	final void showUpdateCustMobileDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Update Cust Mobile No");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		// This layout is shared with other dialogs; the message line is hidden because this form
		// has no message.
		lblMsg.setVisibility(TextView.GONE);
		// The Submit button comes from the shared layout and is relabelled below.
		fetchButton = (Button) alertDialog.findViewById(R.id.Submit);
		fetchLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		// Label and input are created in code and appended to the layout's linearLayout, in the
		// order they should appear.
		fetchUrnLabel = new TextView(this);
		fetchUrnLabel.setText("Customer Urn");
		fetchLayout.addView(fetchUrnLabel);
		fetchUrnInput = new EditText(this);
		// A MobileNoWatcher7 instance is attached with this activity as its argument.
		fetchUrnInput.addTextChangedListener(new MobileNoWatcher7(this));

		fetchUrnInput.requestFocus();
		fetchUrnInput.setBackgroundResource(R.drawable.bg_border_statelist);
		fetchUrnInput.setSingleLine(true);
		// Caps entry at 16 characters, the same length validateUrn demands.
		InputFilter FilterFetchUrn = new InputFilter.LengthFilter(16);
		fetchUrnInput.setFilters(new InputFilter[] { FilterFetchUrn });
		fetchUrnInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		fetchUrnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		fetchUrnInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		fetchLayout.addView(fetchUrnInput);

		// A URN passed in the starting Intent prefills the field; the key is a fixed string shared
		// with whoever builds that Intent.
		String mobileNumnber = getIntent()
				.getStringExtra("CustURN_updatecustmobno");

		// No extra present leaves the field empty so the user types the URN.
		if (mobileNumnber == null) {
			fetchUrnInput.setText("");
		} else {
			fetchUrnInput.setText(mobileNumnber);
		}

		fetchButton.setText("FETCH DATA");

		// The click goes to NetworkDialogListenerA, which gets both this activity and the dialog.
		fetchButton.setOnClickListener(new NetworkDialogListenerA(this,
				alertDialog));
		alertDialog.show();
	}

	/**
	 * Reads the URN typed in the fetch dialog, validates it and, when it passes, starts ReloadTask
	 * with the same dialog.
	 */
	void fetchCustomerData(Dialog alertDialog) {
		// customerUrn is stored before validation, so even a rejected entry overwrites the
		// previous value; showGenerateOtpDialog later displays this field.
		customerUrn = fetchUrnInput.getText().toString();
		String inputCustomerUrn = validateUrn(customerUrn);
		if (inputCustomerUrn.startsWith("false")) {
			// substring(6) drops the "false " prefix, so "false Please enter 16 digit URN" shows
			// as "Please enter 16 digit URN".
			AppUtils.showInfoDialog(context, "Info",
					inputCustomerUrn.substring(6), false);
			return;
		} else {
			// Runs only after validateUrn returned "true"; the task gets the dialog along with the
			// activity.
			ReloadTask loadTask = new ReloadTask(this, alertDialog);
			loadTask.execute();
		}
	}
	/**
	 * Order is blank, then numeric, then length, so a short entry containing a letter gets the
	 * "valid MPIN" message first, as judged by AppUtils.isNumeric.
	 */
	private String validateMpin(String mpin) {
		if (mpin.length() == 0) {
			return "false MPIN cannot be blank";
		}

		if (!AppUtils.isNumeric(mpin)) {
			return "false Please enter valid MPIN";
		}

		// Exactly 4 characters are required; with a 4-character input filter on every MPIN field,
		// this rejects shorter entries.
		if (mpin.length() != 4) {
			return "false Please enter 4 digit MPIN";
		}
		return "true";
	}

	/**
	 * Second step of the customer mobile update: shows the fetched URN and the current mobile
	 * read-only, and collects the new mobile twice plus the MPIN. Its button text is GENERATE OTP.
	 */
	final void showGenerateOtpDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setText("Update Cust Mobile No");

		otpFormLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		updateUrnLabel = new TextView(this);
		updateUrnLabel.setText("Customer Urn");
		updateUrnLabel.setTextColor(getResources().getColor(
				R.color.textcolorBlack));

		otpFormLayout.addView(updateUrnLabel);

		updateUrnInput = new EditText(this);

		updateUrnInput.requestFocus();
		updateUrnInput.setBackgroundResource(R.drawable.bg_border_statelist);
		updateUrnInput.setSingleLine(true);
		InputFilter Filter = new InputFilter.LengthFilter(16);
		updateUrnInput.setFilters(new InputFilter[] { Filter });
		updateUrnInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		updateUrnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		updateUrnInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Shows the URN stored by fetchCustomerData, so that step must have run first for this to
		// be the intended customer.
		updateUrnInput.setText(customerUrn);
		// Disabled and unfocusable so the URN sent onward cannot differ from the one fetched.
		updateUrnInput.setEnabled(false);
		updateUrnInput.setFocusable(false);
		otpFormLayout.addView(updateUrnInput);

		updateCustMobileLabel = new TextView(this);
		updateCustMobileLabel.setText("Cust Mobile No");
		updateCustMobileLabel.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		otpFormLayout.addView(updateCustMobileLabel);

		custMobileInput = new EditText(this);
		// A MobileNoWatcher8 instance is attached with this activity as its argument.
		custMobileInput.addTextChangedListener(new MobileNoWatcher8(this));
		custMobileInput.setBackgroundResource(R.drawable.bg_border_statelist);
		custMobileInput.setSingleLine(true);
		InputFilter CustMobFilter = new InputFilter.LengthFilter(10);
		custMobileInput.setFilters(new InputFilter[] { CustMobFilter });
		custMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		custMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		custMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Current number taken from WalletApi.mobileNumber; validateAndGenerateOtp compares the
		// new number against this field's text.
		custMobileInput.setText(WalletApi.mobileNumber);
		// Read-only like the URN field above.
		custMobileInput.setEnabled(false);
		custMobileInput.setFocusable(false);
		custMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		otpFormLayout.addView(custMobileInput);

		updateNewCustMobileLabel = new TextView(this);
		updateNewCustMobileLabel.setText("New Cust Mobile No");
		updateNewCustMobileLabel.setTextColor(getResources().getColor(
				R.color.textcolorBlack));

		otpFormLayout.addView(updateNewCustMobileLabel);

		updateNewCustMobileInput = new EditText(this);
		updateNewCustMobileInput
				.addTextChangedListener(new MobileNoWatcher9(this));
		updateNewCustMobileInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		updateNewCustMobileInput.setSingleLine(true);
		// Capped at 10 characters, the length validateNewMobile requires.
		InputFilter NewCustMobFilter = new InputFilter.LengthFilter(10);
		updateNewCustMobileInput.setFilters(new InputFilter[] { NewCustMobFilter });
		updateNewCustMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		updateNewCustMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		updateNewCustMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		updateNewCustMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		otpFormLayout.addView(updateNewCustMobileInput);

		updateConfirmCustMobileLabel = new TextView(this);
		updateConfirmCustMobileLabel.setText("Confirm New Cust Mobile No");
		updateConfirmCustMobileLabel.setTextColor(getResources().getColor(
				R.color.textcolorBlack));

		otpFormLayout.addView(updateConfirmCustMobileLabel);

		updateConfirmCustMobileInput = new EditText(this);
		updateConfirmCustMobileInput
				.addTextChangedListener(new MobileNoWatcher10(this));
		updateConfirmCustMobileInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		updateConfirmCustMobileInput.setSingleLine(true);
		InputFilter ConfNewCustMobFilter = new InputFilter.LengthFilter(10);
		updateConfirmCustMobileInput
				.setFilters(new InputFilter[] { ConfNewCustMobFilter });
		updateConfirmCustMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		updateConfirmCustMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		updateConfirmCustMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		updateConfirmCustMobileInput.setCompoundDrawablesWithIntrinsicBounds(
				0, 0, R.drawable.phone, 0);
		otpFormLayout.addView(updateConfirmCustMobileInput);

		mpinLabel = new TextView(this);
		mpinLabel.setText("MPIN");
		mpinLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		otpFormLayout.addView(mpinLabel);

		mpinInput = new EditText(this);
		mpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinInput.setSingleLine(true);
		// Four characters at most, matching the length validateMpin enforces.
		InputFilter MpinFilter = new InputFilter.LengthFilter(4);
		mpinInput.setFilters(new InputFilter[] { MpinFilter });
		mpinInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		// A text password type masks the MPIN but still allows letters, which validateMpin rejects
		// on submit.
		mpinInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mpinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass,
				0);
		otpFormLayout.addView(mpinInput);

		// New and confirm numbers can be prefilled from Intent extras; absent extras leave the
		// fields empty.
		Intent intent = getIntent();
		String newMobileNumnber = intent
				.getStringExtra("Newmobno_updatecustmobno");

		if (newMobileNumnber == null) {
			updateNewCustMobileInput.setText("");
		} else {
			updateNewCustMobileInput.setText(newMobileNumnber);
		}

		String confNewMobileNumnber = intent
				.getStringExtra("Confirmnewmobno_updatecustmobno");

		if (confNewMobileNumnber == null) {
			updateConfirmCustMobileInput.setText("");
		} else {
			updateConfirmCustMobileInput.setText(confNewMobileNumnber);
		}

		// submitButton is a shared field; showOtpDialog reassigns it, so it always refers to the
		// latest of these two dialogs.
		submitButton = (Button) alertDialog.findViewById(R.id.Submit);

		submitButton.setText("GENERATE OTP");

		submitButton.setOnClickListener(new NetworkDialogListenerB(this,
				alertDialog));
		alertDialog.show();
	}
	/**
	 * Runs the three checks in order, new and confirm numbers, new differs from current, then
	 * MPIN, and stops at the first failure with an info dialog; only when all pass is
	 * AdminRequestTask started.
	 */
	void validateAndGenerateOtp(Dialog alertDialog) {
		String inputNewCustMobileNo = validateNewMobile(
				updateNewCustMobileInput.getText().toString(),
				updateConfirmCustMobileInput.getText().toString());

		if (inputNewCustMobileNo.startsWith("false")) {
			AppUtils.showInfoDialog(context, "Info",
					inputNewCustMobileNo.substring(6), false);
			return;
		} else {
			// Compares against the read-only current number, so a current "9876543210" with new
			// and confirm also "9876543210" passes validateNewMobile but is rejected here.
			if (updateNewCustMobileInput.getText().toString().equals(
					custMobileInput.getText().toString())) {
				AppUtils.showInfoDialog(context, "Info",
						"New Cust Mobile No should not be same as Cust Mob No",
						false);
				return;
			} else {
				// The MPIN is checked only after both mobile checks pass, so a bad MPIN is
				// reported last.
				String inputMpin = validateMpin(mpinInput.getText().toString());

				if (inputMpin.startsWith("false")) {
					AppUtils.showInfoDialog(context, "Info",
							inputMpin.substring(6), false);
					return;
				} else {
					// The task gets the dialog together with the activity.
					AdminRequestTask loginRequestTask = new AdminRequestTask(
							this, alertDialog);
					loginRequestTask.execute();
				}

			}
		}
	}

	/**
	 * Order is blank, length 4, then numeric, so "12" gets the length message and "12a4" the
	 * numeric one, as judged by AppUtils.isNumeric.
	 */
	private String validateOtp(String otp) {
		if (otp.length() == 0) {
			return "false Otp cannot be blank";
		}

		if (otp.length() != 4) {
			return "false Please enter 4 digit OTP";
		}

		if (!AppUtils.isNumeric(otp)) {
			return "false Please enter valid OTP";
		}

		return "true";
	}
	/**
	 * Third step of the customer mobile update. Unlike the other dialogs, it uses
	 * dialog_input_layout and takes its label and input from that layout's tv1 and et1 instead of
	 * creating views in code.
	 */
	final void showOtpDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_input_layout);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Confirmation");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setText("OTP Verify");

		otpLabel = (TextView) alertDialog.findViewById(R.id.tv1);
		otpLabel.setText("Enter OTP*:");

		otpInput = (EditText) alertDialog.findViewById(R.id.et1);
		otpInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass,
				0);
		// Numeric password type plus PasswordTransformationMethod masks the digits as they are
		// typed.
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		otpInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		// Four characters at most, matching validateOtp.
		InputFilter OtpFilter = new InputFilter.LengthFilter(4);
		otpInput.setFilters(new InputFilter[] { OtpFilter });

		otpInput.requestFocus();

		// Overwrites the shared submitButton field that showGenerateOtpDialog set.
		submitButton = (Button) alertDialog.findViewById(R.id.Submit);

		submitButton.setText("SUBMIT");

		submitButton.setOnClickListener(new NetworkDialogListenerC(this,
				alertDialog));
		alertDialog.show();
	}

	/**
	 * Reads otpInput, so showOtpDialog must have built it; on a passing OTP it starts
	 * UpdateMobileTask with the dialog.
	 */
	void verifyOtp(Dialog alertDialog) {
		String inputOtp = validateOtp(otpInput.getText().toString());

		if (inputOtp.startsWith("false")) {
			// substring(6) strips "false ", so "false Otp cannot be blank" shows as "Otp cannot be
			// blank".
			AppUtils.showInfoDialog(context, "Info", inputOtp.substring(6),
					false);
			return;
		} else {
			UpdateMobileTask updateMobileTask = new UpdateMobileTask(this,
					alertDialog);
			updateMobileTask.execute();
		}
	}
	/**
	 * Builds the change MPIN form with old, new and confirm fields stored in the MPIN view fields
	 * for submitMpinChange to read.
	 */
	final void showChangeMpinDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Change MPIN");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setVisibility(TextView.GONE);
		changeMpinButton = (Button) alertDialog.findViewById(R.id.Submit);
		mpinFormLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		/* create a text label and append it on to the linearlayout */
		oldMpinLabel = new TextView(this);
		oldMpinLabel.setText("Old MPIN*:");
		mpinFormLayout.addView(oldMpinLabel);

		oldMpinInput = new EditText(this);
		oldMpinInput.requestFocus();
		oldMpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		oldMpinInput.setSingleLine(true);
		// All three MPIN fields are capped at 4 characters.
		InputFilter OldtMpinFilter = new InputFilter.LengthFilter(4);
		oldMpinInput.setFilters(new InputFilter[] { OldtMpinFilter });
		oldMpinInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		// Text password input lets letters be typed, so submitMpinChange checks each character for
		// digits.
		oldMpinInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldMpinInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldMpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		mpinFormLayout.addView(oldMpinInput);

		newMpinLabel = new TextView(this);
		// Labels after the first get margin layout parameters from AppUtils to space them from the
		// input above.
		newMpinLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		newMpinLabel.setText("New MPIN*:");
		mpinFormLayout.addView(newMpinLabel);

		newMpinInput = new EditText(this);
		newMpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		newMpinInput.setSingleLine(true);
		InputFilter NewtMpinFilter = new InputFilter.LengthFilter(4);
		newMpinInput.setFilters(new InputFilter[] { NewtMpinFilter });
		newMpinInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		newMpinInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newMpinInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		newMpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		mpinFormLayout.addView(newMpinInput);

		confirmMpinLabel = new TextView(this);
		confirmMpinLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		confirmMpinLabel.setText("Confirm New MPIN*:");
		mpinFormLayout.addView(confirmMpinLabel);
		confirmMpinInput = new EditText(this);
		confirmMpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		confirmMpinInput.setSingleLine(true);
		InputFilter ConfNewtMpinFilter = new InputFilter.LengthFilter(4);
		confirmMpinInput.setFilters(new InputFilter[] { ConfNewtMpinFilter });
		confirmMpinInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		confirmMpinInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmMpinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmMpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		mpinFormLayout.addView(confirmMpinInput);

		// The layout's Submit button is reused with the text UPDATE.
		changeMpinButton.setText("UPDATE");

		// The click goes to NetworkDialogListenerD with this activity and the dialog.
		changeMpinButton.setOnClickListener(new NetworkDialogListenerD(this,
				alertDialog));
		alertDialog.show();
	}

	/**
	 * Checks run in this order: all three fields filled, new equals confirm, then every character
	 * of each is a digit, then the new MPIN must be exactly 4 digits, so "12" is rejected.
	 */
	final void submitMpinChange(Dialog alertDialog) {
		// All three values come from the fields the latest showChangeMpinDialog call set.
		String oldMpin = oldMpinInput.getText().toString();
		String newMpin = newMpinInput.getText().toString();
		String confirmNewMpin = confirmMpinInput.getText().toString();

		// Any empty field stops here before the match check.
		if ((oldMpin.equals("")) || (newMpin.equals(""))
				|| (confirmNewMpin.equals(""))) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter all Mandatory fields(*)", false);
			return;
		} else {
			// A mismatch skips every digit check and goes straight to the "same" message below.
			if (newMpin.equals(confirmNewMpin)) {
				for (int i = 0; i < oldMpin.length(); i++) {
					// Codes 48 to 57 are the characters '0' to '9', so "12a4" fails at 'a'; the
					// old MPIN's length is bounded only by its 4-character filter.
					if (!((oldMpin.charAt(i) >= 48) && (oldMpin.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid Agent Old Mpin", false);
						return;
					}
				}
				for (int i = 0; i < newMpin.length(); i++) {

					if (!((newMpin.charAt(i) >= 48) && (newMpin.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid Agent New Mpin", false);
						return;
					}

				}

				for (int i = 0; i < confirmNewMpin.length(); i++) {
					if (!((confirmNewMpin.charAt(i) >= 48) && (confirmNewMpin
							.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid Agent Conf New Mpin", false);
						return;
					}

				}
				// The entries are digits by now, so validateMpin only has the length left to check.
				String newMpinCheck = validateMpin(newMpin);
				if (newMpinCheck.startsWith("false")) {
					AppUtils.showInfoDialog(context, "Info",
							newMpinCheck.substring(6), false);
					return;
				}
				// Reached only after all three entries are digits and the new MPIN has length 4.
				SubmitMpinTask submitMpinTask = new SubmitMpinTask(this,
						alertDialog);
				submitMpinTask.execute();

			} else {
				AppUtils.showInfoDialog(context, "Info",
						"Please Confirmed both new Mpin are same", false);
				return;
			}
		}

	}

	/**
	 * Builds the change password form: the login ID is shown read-only and old, new and confirm
	 * passwords are entered in masked fields.
	 */
	final void showChangePasswordDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Change Password");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setVisibility(TextView.GONE);
		changePasswordButton = (Button) alertDialog.findViewById(R.id.Submit);
		passwordFormLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		loginIdLabel = new TextView(this);
		loginIdLabel.setText("Login ID:");
		loginIdLabel.setTextColor(getResources().getColor(R.color.textcolorBlack));
		passwordFormLayout.addView(loginIdLabel);

		loginIdInput = new EditText(this);
		loginIdInput.setBackgroundResource(R.drawable.bg_border_statelist);
		loginIdInput.setSingleLine(true);
		// Prefilled from WalletApi.loginUserId, which must be non-null here because its length
		// sizes the filter below.
		loginIdInput.setText(WalletApi.loginUserId);
		// The filter length equals the current login ID length, so the shown value fits exactly.
		InputFilter LoginIdFilter = new InputFilter.LengthFilter(
				WalletApi.loginUserId.length());
		loginIdInput.setFilters(new InputFilter[] { LoginIdFilter });
		loginIdInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		// Disabled because the login ID is shown for reference, not edited.
		loginIdInput.setEnabled(false);
		loginIdInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		passwordFormLayout.addView(loginIdInput);

		oldPasswordLabel = new TextView(this);
		oldPasswordLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		oldPasswordLabel.setText("Old Password*:");
		passwordFormLayout.addView(oldPasswordLabel);
		oldPasswordInput = new EditText(this);
		oldPasswordInput.requestFocus();
		oldPasswordInput.setBackgroundResource(R.drawable.bg_border_statelist);
		oldPasswordInput.setSingleLine(true);
		// Each password field is capped at 6 characters.
		InputFilter OldtPasswordFilter = new InputFilter.LengthFilter(6);
		oldPasswordInput.setFilters(new InputFilter[] { OldtPasswordFilter });
		oldPasswordInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		passwordFormLayout.addView(oldPasswordInput);

		newPasswordLabel = new TextView(this);
		newPasswordLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		newPasswordLabel.setText("New Password*:");
		passwordFormLayout.addView(newPasswordLabel);
		newPasswordInput = new EditText(this);
		newPasswordInput.setBackgroundResource(R.drawable.bg_border_statelist);
		newPasswordInput.setSingleLine(true);
		InputFilter NewtPasswordFilter = new InputFilter.LengthFilter(6);
		newPasswordInput.setFilters(new InputFilter[] { NewtPasswordFilter });
		newPasswordInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		passwordFormLayout.addView(newPasswordInput);

		confirmPasswordLabel = new TextView(this);
		confirmPasswordLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		confirmPasswordLabel.setText("Confirm New Password*:");
		passwordFormLayout.addView(confirmPasswordLabel);
		confirmPasswordInput = new EditText(this);
		confirmPasswordInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		confirmPasswordInput.setSingleLine(true);
		InputFilter ConfNewtPasswordFilter = new InputFilter.LengthFilter(6);
		confirmPasswordInput
				.setFilters(new InputFilter[] { ConfNewtPasswordFilter });
		confirmPasswordInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		passwordFormLayout.addView(confirmPasswordInput);

		changePasswordButton.setText("UPDATE");

		// The click goes to AdminActionListener with this activity and the dialog.
		changePasswordButton.setOnClickListener(new AdminActionListener(this,
				alertDialog));
		alertDialog.show();
	}

	/**
	 * Checks that all three password fields are filled, that new matches confirm, and that every
	 * character of each is an ASCII letter or digit. It then starts SubmitContactTask. No minimum
	 * length is checked here.
	 */
	final void submitPasswordChange(Dialog alertDialog) {
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmNewPassword = confirmPasswordInput.getText().toString();

		if ((oldPassword.equals("")) || (newPassword.equals(""))
				|| (confirmNewPassword.equals(""))) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter all Mandatory fields(*)", false);
			return;
		} else {
			if (newPassword.equals(confirmNewPassword)) {
				for (int i = 0; i < oldPassword.length(); i++) {
					// 65 to 90 are 'A' to 'Z', 97 to 122 are 'a' to 'z' and 48 to 57 are '0' to
					// '9', so "ab12#" fails at '#'.
					if (!((oldPassword.charAt(i) >= 65 && oldPassword.charAt(i) < 91)
							|| (oldPassword.charAt(i) >= 97 && oldPassword
									.charAt(i) < 123) || (oldPassword.charAt(i) >= 48 && oldPassword
							.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid Old Password", false);
						return;
					}
				}
				for (int i = 0; i < newPassword.length(); i++) {

					if (!((newPassword.charAt(i) >= 65 && newPassword.charAt(i) < 91)
							|| (newPassword.charAt(i) >= 97 && newPassword
									.charAt(i) < 123) || (newPassword.charAt(i) >= 48 && newPassword
							.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid New Password", false);
						return;
					}

				}

				for (int i = 0; i < confirmNewPassword.length(); i++) {
					if (!((confirmNewPassword.charAt(i) >= 65 && confirmNewPassword
							.charAt(i) < 91)
							|| (confirmNewPassword.charAt(i) >= 97 && confirmNewPassword
									.charAt(i) < 123) || (confirmNewPassword
							.charAt(i) >= 48 && confirmNewPassword.charAt(i) < 58))) {
						AppUtils.showInfoDialog(context, "Info",
								"Invalid Conf New Password", false);
						return;
					}

				}
				// Reached only when all three passwords are non-empty, matching and alphanumeric.
				SubmitContactTask SubmitPasswordTask = new SubmitContactTask(
						this, alertDialog);
				SubmitPasswordTask.execute();

			} else {
				AppUtils.showInfoDialog(context, "Info",
						"Please confirmed both new Password are same", false);
				return;
			}

		}

	}

	/**
	 * Builds the change mobile form with old, new and confirm number fields, each prefilled from
	 * an Intent extra when one is present.
	 */
	final void showChangeMobileDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Change Mobile No");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setVisibility(TextView.GONE);
		changeMobileButton = (Button) alertDialog.findViewById(R.id.Submit);
		changeMobileLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		/* create a text label and append it on to the linearlayout */
		oldMobileLabel = new TextView(this);
		oldMobileLabel.setText("Old Mobile No*:");
		oldMobileLabel
				.setTextColor(getResources().getColor(R.color.textcolorBlack));
		changeMobileLayout.addView(oldMobileLabel);

		oldMobileInput = new EditText(this);
		// MobileNoWatcher1, 2 and 3 are attached to the old, new and confirm fields in turn, each
		// with this activity as its argument.
		oldMobileInput.addTextChangedListener(new MobileNoWatcher1(this));
		oldMobileInput.requestFocus();
		oldMobileInput.setBackgroundResource(R.drawable.bg_border_statelist);
		oldMobileInput.setSingleLine(true);
		// Each number field is capped at 10 characters and uses numeric input.
		InputFilter OldtMobFilter = new InputFilter.LengthFilter(10);
		oldMobileInput.setFilters(new InputFilter[] { OldtMobFilter });
		oldMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		oldMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		oldMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeMobileLayout.addView(oldMobileInput);

		newMobileLabel = new TextView(this);
		newMobileLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		newMobileLabel.setText("New Mobile No*:");
		changeMobileLayout.addView(newMobileLabel);

		newMobileInput = new EditText(this);
		newMobileInput.addTextChangedListener(new MobileNoWatcher2(this));
		newMobileInput.setBackgroundResource(R.drawable.bg_border_statelist);
		newMobileInput.setSingleLine(true);
		InputFilter NewtMobFilter = new InputFilter.LengthFilter(10);
		newMobileInput.setFilters(new InputFilter[] { NewtMobFilter });
		newMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		newMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		newMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		newMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeMobileLayout.addView(newMobileInput);

		confirmMobileLabel = new TextView(this);
		confirmMobileLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		confirmMobileLabel.setText("Confirm New Mobile No*:");
		changeMobileLayout.addView(confirmMobileLabel);

		confirmMobileInput = new EditText(this);
		confirmMobileInput.addTextChangedListener(new MobileNoWatcher3(this));
		confirmMobileInput.setBackgroundResource(R.drawable.bg_border_statelist);
		confirmMobileInput.setSingleLine(true);
		InputFilter ConfNewtMobFilter = new InputFilter.LengthFilter(10);
		confirmMobileInput.setFilters(new InputFilter[] { ConfNewtMobFilter });
		confirmMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		confirmMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmMobileInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeMobileLayout.addView(confirmMobileInput);

		// The three extra keys are fixed strings; a null extra leaves its field empty.
		Intent intent = getIntent();
		String oldmobileNumnber = intent
				.getStringExtra("oldmobileno_changemobileno");
		String newmobileNumnber = intent
				.getStringExtra("newmobileno_changemobileno");
		String confnewmobileNumnber = intent
				.getStringExtra("confnewmobileno_changemobileno");

		if (oldmobileNumnber == null) {
			oldMobileInput.setText("");
		} else {
			oldMobileInput.setText(oldmobileNumnber);
		}
		if (newmobileNumnber == null) {
			newMobileInput.setText("");
		} else {
			newMobileInput.setText(newmobileNumnber);
		}
		if (confnewmobileNumnber == null) {
			confirmMobileInput.setText("");
		} else {
			confirmMobileInput.setText(confnewmobileNumnber);
		}

		changeMobileButton.setText("UPDATE");

		// The click goes to KeyboardHideDialogListener with this activity and the dialog.
		changeMobileButton.setOnClickListener(new KeyboardHideDialogListener(
				this, alertDialog));
		alertDialog.show();
	}

	/**
	 * Checks all three mobile entries are filled and 10 long, that new matches confirm, and that
	 * each is all digits, then starts SubmitReferenceTask.
	 */
	final void submitMobileChange(Dialog alertDialog) {
		// The locals named oldMpin, newMpin and confirmNewMpin hold the mobile entries from this
		// form.
		String oldMpin = oldMobileInput.getText().toString();
		String newMpin = newMobileInput.getText().toString();
		String confirmNewMpin = confirmMobileInput.getText().toString();

		if ((oldMpin.equals("")) || (newMpin.equals(""))
				|| (confirmNewMpin.equals(""))) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter all Mandatory fields(*)", false);
			return;
		} else {
			// With a 10-character filter, at least 10 means exactly 10; "98765" in any field gives
			// "Mobile No should be 10 digit".
			if ((oldMpin.length() >= 10) && (newMpin.length() >= 10)
					&& (confirmNewMpin.length() >= 10)) {
				// Unlike validateNewMobile, no 7, 8 or 9 prefix is required on this path.
				if (newMpin.equals(confirmNewMpin)) {
					for (int i = 0; i < oldMpin.length(); i++) {
						// Same 48 to 57 digit range as the MPIN checks, applied in turn to old,
						// new and confirm.
						if (!((oldMpin.charAt(i) >= 48) && (oldMpin.charAt(i) < 58))) {
							AppUtils.showInfoDialog(context, "Info",
									"Invalid Old Mobile No", false);
							return;
						}
					}
					for (int i = 0; i < newMpin.length(); i++) {

						if (!((newMpin.charAt(i) >= 48) && (newMpin.charAt(i) < 58))) {
							AppUtils.showInfoDialog(context, "Info",
									"Invalid New Mobile No", false);
							return;
						}

					}

					for (int i = 0; i < confirmNewMpin.length(); i++) {
						if (!((confirmNewMpin.charAt(i) >= 48) && (confirmNewMpin
								.charAt(i) < 58))) {
							AppUtils.showInfoDialog(context, "Info",
									"Invalid Conf New Mobile No", false);
							return;
						}

					}
					// Started only when every check above passes.
					SubmitReferenceTask submitMobileTask = new SubmitReferenceTask(
							this, alertDialog);
					submitMobileTask.execute();

				} else {
					AppUtils.showInfoDialog(context, "Info",
							"Please confirmed both new Mobile No are same",
							false);
					return;
				}
			} else {
				AppUtils.showInfoDialog(context, "Info",
						"Mobile No should be 10 digit", false);
				return;

			}
		}

	}

	/**
	 * Builds the change customer mobile form: a 16-character URN field followed by old, new and
	 * confirm customer mobile fields, with Intent extras prefilling the mobiles.
	 */
	final void showChangeCustMobileDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_common_xml);
		alertDialog.setCancelable(true);
		TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Change Cust Mobile No");
		TextView lblMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		lblMsg.setVisibility(TextView.GONE);
		changeCustMobileButton = (Button) alertDialog.findViewById(R.id.Submit);
		changeCustMobileLayout = (LinearLayout) alertDialog
				.findViewById(R.id.linearLayout);

		/* create a text label and append it on to the linearlayout */
		custUrnLabel = new TextView(this);
		custUrnLabel.setText("Customer/Remitter URN*:");
		custUrnLabel.setTextColor(getResources()
				.getColor(R.color.textcolorBlack));
		changeCustMobileLayout.addView(custUrnLabel);

		custUrnInput = new EditText(this);
		custUrnInput.requestFocus();
		custUrnInput.setBackgroundResource(R.drawable.bg_border_statelist);
		custUrnInput.setSingleLine(true);
		// The URN field is capped at 16 characters and uses numeric input.
		InputFilter OldtUrnFilter = new InputFilter.LengthFilter(16);
		custUrnInput.setFilters(new InputFilter[] { OldtUrnFilter });
		custUrnInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		custUrnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		custUrnInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		custUrnInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeCustMobileLayout.addView(custUrnInput);

		oldCustMobileLabel = new TextView(this);
		oldCustMobileLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		oldCustMobileLabel.setText("Old Cust Mobile No*:");
		changeCustMobileLayout.addView(oldCustMobileLabel);

		oldCustMobileInput = new EditText(this);
		// MobileNoWatcher4, 5 and 6 are attached to the old, new and confirm customer mobile
		// fields in turn.
		oldCustMobileInput.addTextChangedListener(new MobileNoWatcher4(this));
		oldCustMobileInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		oldCustMobileInput.setSingleLine(true);
		InputFilter OldtCustMobFilter = new InputFilter.LengthFilter(10);
		oldCustMobileInput.setFilters(new InputFilter[] { OldtCustMobFilter });
		oldCustMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		oldCustMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		oldCustMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldCustMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeCustMobileLayout.addView(oldCustMobileInput);

		newCustMobileLabel = new TextView(this);
		newCustMobileLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		newCustMobileLabel.setText("New Cust Mobile No*:");
		changeCustMobileLayout.addView(newCustMobileLabel);

		newCustMobileInput = new EditText(this);
		newCustMobileInput.addTextChangedListener(new MobileNoWatcher5(this));
		newCustMobileInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		newCustMobileInput.setSingleLine(true);
		InputFilter NewtCustMobFilter = new InputFilter.LengthFilter(10);
		newCustMobileInput.setFilters(new InputFilter[] { NewtCustMobFilter });
		newCustMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		newCustMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		newCustMobileInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		newCustMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeCustMobileLayout.addView(newCustMobileInput);

		confirmCustMobileLabel = new TextView(this);
		confirmCustMobileLabel.setLayoutParams(AppUtils.getMarginLayoutParams(context));
		confirmCustMobileLabel.setText("Confirm New Cust Mobile No*:");
		changeCustMobileLayout.addView(confirmCustMobileLabel);

		confirmCustMobileInput = new EditText(this);
		confirmCustMobileInput.addTextChangedListener(new MobileNoWatcher6(
				this));
		confirmCustMobileInput
				.setBackgroundResource(R.drawable.bg_border_statelist);
		confirmCustMobileInput.setSingleLine(true);
		InputFilter ConfNewtCustMobFilter = new InputFilter.LengthFilter(10);
		confirmCustMobileInput
				.setFilters(new InputFilter[] { ConfNewtCustMobFilter });
		confirmCustMobileInput.setTextColor(getResources().getColor(
				R.color.textcolorBlack));
		confirmCustMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmCustMobileInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmCustMobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		changeCustMobileLayout.addView(confirmCustMobileInput);

		// Only the three mobile fields are prefilled; the URN field always starts empty.
		Intent intent = getIntent();
		String oldmobileNumnber = intent
				.getStringExtra("oldcustmobileno_changecustmobileno");
		String newmobileNumnber = intent
				.getStringExtra("newcustmobileno_changecustmobileno");
		String confnewmobileNumnber = intent
				.getStringExtra("confnewcustmobileno_changecustmobileno");

		if (oldmobileNumnber == null) {
			oldCustMobileInput.setText("");
		} else {
			oldCustMobileInput.setText(oldmobileNumnber);
		}
		if (newmobileNumnber == null) {
			newCustMobileInput.setText("");
		} else {
			newCustMobileInput.setText(newmobileNumnber);
		}
		if (confnewmobileNumnber == null) {
			confirmCustMobileInput.setText("");
		} else {
			confirmCustMobileInput.setText(confnewmobileNumnber);
		}

		changeCustMobileButton.setText("UPDATE");

		// The click goes to KeyboardHideDialogListenerB with this activity and the dialog.
		changeCustMobileButton
				.setOnClickListener(new KeyboardHideDialogListenerB(this,
						alertDialog));

		alertDialog.show();
	}

	/**
	 * Checks run in this order: all four fields filled, URN length, AppUtils.isValidCardNumber,
	 * all mobiles 10 long, new matches confirm, then each mobile all digits. Only then does
	 * SubmitDetailsTask start.
	 */
	final void submitCustMobileChange(Dialog alertDialog) {
		String custUrn = custUrnInput.getText().toString();
		String oldCustMobile = oldCustMobileInput.getText().toString();
		String newCustMobile = newCustMobileInput.getText().toString();
		String confirmNewCustMobile = confirmCustMobileInput.getText()
				.toString();

		if ((custUrn.equals("")) || (oldCustMobile.equals(""))
				|| (newCustMobile.equals(""))
				|| (confirmNewCustMobile.equals(""))) {
			AppUtils.showInfoDialog(context, "Info",
					"Please enter all Mandatory fields(*)", false);
			return;

		} else {
			// With a 16-character filter, under 16 is the only possible wrong length;
			// "123456789012" gives "Customer URN should be 16 digit".
			if (custUrn.length() < 16) {
                AppUtils.showInfoDialog(context, "Info", "Customer URN should be 16 digit", false);
                return;
            } else {
                // The URN gets no per-character digit loop here; AppUtils.isValidCardNumber is its
                // last check before the mobile length test.
                if (!AppUtils.isValidCardNumber(custUrn)) {
                    AppUtils.showInfoDialog(context, "Info","You have entered invalid 16 digit Cust Urn.", false);
                    return;
                } else if ((oldCustMobile.length() >= 10)
                        && (newCustMobile.length() >= 10) && (confirmNewCustMobile.length() >= 10)) {
                    // Equal lengths do not imply equal numbers; a mismatch is reported before any
                    // digit check.
                    if (newCustMobile.equals(confirmNewCustMobile)) {

                        // Each mobile is scanned for characters outside '0' to '9' (codes 48 to
                        // 57), old first.
                        for (int i = 0; i < oldCustMobile.length(); i++) {
                            if (!((oldCustMobile.charAt(i) >= 48) && (oldCustMobile
                                    .charAt(i) < 58))) {
                                AppUtils.showInfoDialog(context, "Info",
                                        "Invalid Old Cust Mobile No", false);
                                return;
                            }
                        }
                        for (int i = 0; i < newCustMobile.length(); i++) {

                            if (!((newCustMobile.charAt(i) >= 48) && (newCustMobile
                                    .charAt(i) < 58))) {
                                AppUtils.showInfoDialog(context, "Info",
                                        "Invalid New Cust Mobile No", false);
                                return;
                            }

                        }

                        for (int i = 0; i < confirmNewCustMobile.length(); i++) {
                            if (!((confirmNewCustMobile.charAt(i) >= 48) && (confirmNewCustMobile
                                    .charAt(i) < 58))) {
                                AppUtils.showInfoDialog(context, "Info",
                                        "Invalid Conf New Cust Mobile No", false);
                                return;
                            }

                        }
                        // Reached only when the URN and all three mobiles pass.
                        SubmitDetailsTask submitDetailstask = new SubmitDetailsTask(
                                this, alertDialog);
                        submitDetailstask.execute();

                    } else {
                        AppUtils.showInfoDialog(context, "Info",
                                "Please confirmed both new Cust Mobile No are same",
                                false);
                        return;
                    }
                } else {
                    AppUtils.showInfoDialog(context, "Info",
                            "Mobile No should be 10 digit", false);
                    return;

                }
            }
		}

	}
	/**
	 * Sets the list layout and title, records this activity as context, looks up each menu code,
	 * and fills the option list with the granted labels before attaching the click listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Admin");
		// context must be set before any info dialog; every validation method passes it to
		// AppUtils.showInfoDialog.
		context = this;

		// An option is offered only when its menu code is in the granted menu list.
		changeMpinIndex = WalletApi.menuName
				.indexOf("'25'");
		// Each code is looked up with its surrounding single quotes, such as '24'; -1 means the
		// code is absent and the label is left out.
		changePasswordIndex = WalletApi.menuName
				.indexOf("'24'");
		changeMobileIndex = WalletApi.menuName
				.indexOf("'26'");
		changeCustMobileIndex = WalletApi.menuName
				.indexOf("'55'");

		updateCustMobileIndex = WalletApi.menuName
				.indexOf("'112'");

		cashPayoutIndex = WalletApi.menuName
				.indexOf("'156'");
		regenerateSmsIndex = WalletApi.menuName
				.indexOf("'157'");

		// The list is built in menuItems order regardless of where each code appears in
		// WalletApi.menuName.
		optionList = (ListView) findViewById(R.id.mainListView);
		ArrayList<String> optionCode = new ArrayList<String>();
		// Each granted code adds one label; none granted gives an empty list.
		if (changeMpinIndex >= 0) {
			optionCode.add(menuItems[0]);
		}
		if (cashPayoutIndex >= 0) {
			optionCode.add(menuItems[1]);
		}
		if (regenerateSmsIndex >= 0) {
			optionCode.add(menuItems[2]);
		}
		if (changePasswordIndex >= 0) {
			optionCode.add(menuItems[3]);
		}
		if (changeMobileIndex >= 0) {
			optionCode.add(menuItems[4]);
		}
		if (changeCustMobileIndex >= 0) {
			optionCode.add(menuItems[5]);
		}

		if (updateCustMobileIndex >= 0) {
			optionCode.add(menuItems[6]);
		}

		// The adapter holds only the granted labels, in the fixed order above.
		optionAdapter = new ArrayAdapter<String>(this, R.layout.listrow,
				optionCode);
		optionList.setAdapter(optionAdapter);

		// Click positions index the filtered list, so if Change MPIN is not granted, position 0 is
		// "CashPayout Location"; AdminItemClickListener receives this activity.
		optionList.setOnItemClickListener(new AdminItemClickListener(this));

	}
	/**
	 * Set to this activity in onCreate and passed to every AppUtils call that needs a Context.
	 */
	Context context;
	/**
	 * Change MPIN form views, replaced each time showChangeMpinDialog runs and read by
	 * submitMpinChange.
	 */
	TextView oldMpinLabel;
	TextView newMpinLabel;
	TextView confirmMpinLabel;
	EditText oldMpinInput;
	EditText newMpinInput;
	EditText confirmMpinInput;
	Button changeMpinButton;
	LinearLayout mpinFormLayout;

	/**
	 * Change password form views, set by showChangePasswordDialog and read by
	 * submitPasswordChange.
	 */
	TextView loginIdLabel;
	TextView oldPasswordLabel;
	TextView newPasswordLabel;
	TextView confirmPasswordLabel;
	EditText loginIdInput;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	Button changePasswordButton;
	LinearLayout passwordFormLayout;

	/**
	 * Change mobile form views, set by showChangeMobileDialog and read by submitMobileChange.
	 */
	TextView oldMobileLabel;
	TextView newMobileLabel;
	TextView confirmMobileLabel;
	EditText oldMobileInput;
	EditText newMobileInput;
	EditText confirmMobileInput;
	Button changeMobileButton;
	LinearLayout changeMobileLayout;

	/**
	 * Change customer mobile form views, set by showChangeCustMobileDialog and read by
	 * submitCustMobileChange.
	 */
	TextView custUrnLabel;
	TextView oldCustMobileLabel;
	TextView newCustMobileLabel;
	TextView confirmCustMobileLabel;
	EditText custUrnInput;
	EditText oldCustMobileInput;
	EditText newCustMobileInput;
	EditText confirmCustMobileInput;
	Button changeCustMobileButton;
	LinearLayout changeCustMobileLayout;
	public String lastValue;
	String storedText;

	/**
	 * Views of the fetch-by-URN dialog built in showUpdateCustMobileDialog.
	 */
	Button fetchButton;
	LinearLayout fetchLayout;

	/**
	 * Container of the generate OTP form; every field of that form is appended to it.
	 */
	LinearLayout otpFormLayout;

	TextView fetchUrnLabel;

	TextView updateUrnLabel;

	TextView updateCustMobileLabel;

	TextView updateNewCustMobileLabel;

	TextView updateConfirmCustMobileLabel;

	TextView mpinLabel;

	TextView otpLabel;

	/**
	 * Read by fetchCustomerData to get the URN to validate and store.
	 */
	EditText fetchUrnInput;

	/**
	 * Read-only display of customerUrn in the generate OTP form.
	 */
	EditText updateUrnInput;

	/**
	 * Holds the current mobile that validateAndGenerateOtp compares with the new number.
	 */
	EditText custMobileInput;

	/**
	 * Read, with the confirm field below, by validateAndGenerateOtp through validateNewMobile.
	 */
	EditText updateNewCustMobileInput;

	EditText updateConfirmCustMobileInput;

	/**
	 * MPIN entry of the generate OTP form, checked by validateMpin.
	 */
	EditText mpinInput;

	/**
	 * OTP entry of the verify dialog, taken from the layout's et1 and read by verifyOtp.
	 */
	EditText otpInput;

	/**
	 * Shared by the generate OTP and verify OTP dialogs; whichever was built last owns it.
	 */
	Button submitButton;

	/**
	 * Set by fetchCustomerData on every fetch attempt and shown by showGenerateOtpDialog; it stays
	 * null until the first fetch.
	 */
	String customerUrn;
}
