/*
 * Screen for registering an account-to-cash beneficiary: onCreate reads the customer mobile, auth
 * type and bank index from the launching intent, fills a location spinner from
 * WalletApi.locationList, and attaches text watchers and a proceed button from other classes in
 * this package. Auth type "3" leads to a choice between OTP and missed call, and any other
 * non-empty type starts AccountToCashTask directly. The dialog and validation methods are not
 * private, so those listener classes can reach them. The dialogs share the context, handler and
 * pinTimeoutTask fields.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class AccountToCashActivity extends SherlockActivity {

	private String custMobNo;
	Spinner locationSpinner;
	EditText beneNameField, beneMobileField, reEnterMobileField;
	String authType;
	int selectedBankIndex;
	TextView gramPanchayatView, blockView, districtView, stateView;
	EditText landmarkField;
	/**
	 * Static, so one OTP error dialog is shared by all instances and can be set from outside this
	 * class.
	 */
	public static Dialog otpErrorDialog;
	/**
	 * Holds the PIN input dialog from the latest showOtpDialog call; each call replaces it.
	 */
	Dialog authDialog;
	protected TextView nickNameField;
	protected Context context;
	protected Handler handler;
	/**
	 * Made in showOtpDialog around the PIN field, and posted on handler only when authType is "4".
	 */
	protected Runnable pinTimeoutTask;
	private final int dialogTimeoutSeconds = 4;

	/**
	 * Shown for auth type "3" as a cancelable dialog; each button hands the dialog to its
	 * listener, OptionOneListener2 for OTP and OptionTwoListener2 for missed call.
	 */
	private void showAuthTypeDialog() {
		final Dialog dialog = new Dialog(this.context);
		final String[] labels = { "Generate OTP", "Missed Call" };

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Please select an Auth Type");

		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		// Only the title is used here, so the message line is hidden.
		lblMsg.setVisibility(View.GONE);

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText(labels[0]);
		bt1.setOnClickListener(new OptionOneListener2(this, dialog));

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText(labels[1]);
		bt2.setOnClickListener(new OptionTwoListener2(this, dialog));

		dialog.show();
	}

	/**
	 * Any open OTP error dialog is closed first, so the question is not hidden behind it.
	 */
	final void showMissedCallConfirmDialog() {
		if (otpErrorDialog != null) {
			otpErrorDialog.dismiss();
		}

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");

		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		lblMsg.setText("Do you want to continue with missed call?");

		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText("YES");
		// YES goes to AccountToCashDialogListener and NO to DismissClickListener; both get the
		// dialog, since back cannot close it once setCancelable(false) is set.
		btn2.setOnClickListener(new AccountToCashDialogListener(this, dialog));

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText("NO");
		btn1.setOnClickListener(new DismissClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * Spinner labels are the text before the first '|' of each WalletApi.locationList entry, e.g.
	 * "G-B-D-S|x" gives "G-B-D-S". Every entry must contain '|', because indexOf returns -1
	 * otherwise and substring throws.
	 */
	private ArrayList loadLocationList() {
		ArrayList<String> locList = new ArrayList<String>();

		int listSize = WalletApi.locationList.size();
		if (listSize > 0) {
			for (int i = 0; i < listSize; i++) {
				// locationName
				String data = WalletApi.locationList.elementAt(i).toString();
				data = data.substring(0, data.indexOf('|'));
				locList.add(data);
			}
		}
		return locList;
	}

	/**
	 * Splits the selected label with AppUtils.splitByAnyChar on "-" and needs at least four parts,
	 * which fill gram panchayat, block, district and state in that order. An empty spinner gives a
	 * null item, so the toString call fails.
	 */
	final void populateLocationFields() {
		String selectedItem = locationSpinner.getSelectedItem().toString();
		String[] locID = AppUtils.splitByAnyChar(selectedItem, "-");

		gramPanchayatView.setText(locID[0]);
		blockView.setText(locID[1]);
		districtView.setText(locID[2]);
		stateView.setText(locID[3]);
	}

	/**
	 * Builds a non-cancelable dialog that shows WalletApi.responseMessage above a masked numeric
	 * field; OK hands that field to PinSubmitListener2, and Cancel goes to CancelTimerListener.
	 */
	public void showOtpDialog() {
		authDialog = new Dialog(context);
		authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		authDialog.setContentView(R.layout.dialog_input_layout);
		authDialog.setCancelable(false);

		TextView lblTitle = (TextView) authDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");

		TextView lblMsg = (TextView) authDialog.findViewById(R.id.lblMsg);
		lblMsg.setText(WalletApi.responseMessage);

		EditText editText = (EditText) authDialog.findViewById(R.id.etInput);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		InputFilter[] FilterArray1 = new InputFilter[1];
		// Input is capped at 4 characters.
		FilterArray1[0] = new InputFilter.LengthFilter(4);
		editText.setFilters(FilterArray1);

		Button btnOk = (Button) authDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new PinSubmitListener2(this, editText));

		Button btnCancel = (Button) authDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelTimerListener(this));

		authDialog.show();

		// A new Handler and ClearTextRunnable replace the fields on every call, so only the latest
		// dialog's field is tied to pinTimeoutTask.
		handler = new Handler();
		pinTimeoutTask = new ClearTextRunnable(this, editText);
		// The field-clearing task is scheduled after Constants.timeoutMillis only for auth type
		// "4"; a null authType would throw here.
		if (authType.equals("4")) {
			handler.postDelayed(pinTimeoutTask,
					Constants.timeoutMillis);
		}

	}

	/**
	 * An empty value shows an error and returns; "3" opens the OTP-or-missed-call choice; any
	 * other value is passed as is to a new AccountToCashTask.
	 */
	protected void onAuthTypeSelected(String selAuthType) {
		if (selAuthType.equals("")) {
			AppUtils.showInfoDialog(this.context, "Info",
					"Invalid Auth Type for Bene Reg", false);
			return;
		}

		if (selAuthType.equals("3")) {
			showAuthTypeDialog();
		} else {
			new AccountToCashTask(this, selAuthType).execute(new Void[0]);
		}
	}

	/**
	 * The message is built from Constants.missedCallNumber. The dialog cannot be cancelled, so one of the
	 * two buttons must be used.
	 */
	public void showMissedCallInstructionDialog() {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");

		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		lblMsg.setText("Please give a missed call on " + Constants.missedCallNumber
				+ " and then press OK");

		Button btn2 = (Button) dialog.findViewById(R.id.bt2);
		btn2.setText("OK");
		btn2.setOnClickListener(new ConfirmAccountTransferListener(this, dialog));

		Button btn1 = (Button) dialog.findViewById(R.id.bt1);
		btn1.setText("CANCEL");
		btn1.setOnClickListener(new DismissDialogListener2(this, dialog));

		dialog.show();
	}

	/**
	 * The result is encoded in a string prefix: "false" directly followed by the message, or "
	 * true" with a leading space, so callers must check the prefix. Example: a 9-digit mobile
	 * gives "falseMobile No should should be 10 digit". Checks stop at the first failure, in the
	 * order written.
	 */
	protected String validateBeneFields() {

		String result = "false";
		String beneName = beneNameField.getText().toString();
		String beneNickName = nickNameField.getText().toString();
		String beneMobNo = beneMobileField.getText().toString();
		String reEntMobNo = reEnterMobileField.getText().toString();
		String landMark = landmarkField.getText().toString();

		// Name, nick name, mobile and re-entered mobile are mandatory; the landmark is optional
		// and is checked only when non-empty.
		if (((!beneName.equals("")) && (!beneNickName.equals("")))
				&& ((!beneMobNo.equals("")) && (!reEntMobNo.equals("")))) {
			// Length rules here are minimums only: a nick name of 4 or more characters and mobiles
			// of 10 or more pass, and the mobiles are not checked for digits here.
			if (beneNickName.length() < 4) {
				result = "falseBene Nick name should be 4 digit";
			} else if (!Validator.isAllLettersOrSpaces(beneName)) {
				result = "falseOnly Characters, Space and dot are allowed for Name Field";
			} else if (!Validator.isAllLettersOrSpaces(beneNickName)) {
				result = "falseOnly Characters, Space and dot are allowed for Nick Name Field";
			} else if (beneMobNo.length() < 10) {
				result = "falseMobile No should should be 10 digit";
			} else if (reEntMobNo.length() < 10) {
				result = "falseRe-Enter Mobile No should be 10 digit";
			} else if (!reEntMobNo.equals(beneMobNo)) {
				result = "falseMobile No & Re-Enter Mobile No fields should have same mobile no.";
			} else if (landMark.length() != 0) {
				if (!Validator.isAlphanumericOrSpace(landMark)) {
					result = "falseOnly Characters, numbers & space are allowed for Landmark";
				} else {
					// The leading space is part of the success value.
					result = " true";
				}
			} else {
				result = " true";
			}
		} else {

			result = "falsePlease enter all Mandatory fields(*)";
		}
		return result;

	}

	/**
	 * The intent should carry "authtype", since showOtpDialog calls equals on it;
	 * selectedBankIndex falls back to 0 when absent.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benereg_a2c);
		getSupportActionBar().setTitle("Account To Cash");
		// context must be set here, before any dialog method runs, because every dialog is built
		// from it.
		context = this;

		Intent detailsIntent = getIntent();
		custMobNo = detailsIntent.getStringExtra("custmobno");
		authType = detailsIntent.getStringExtra("authtype");
		selectedBankIndex = detailsIntent.getIntExtra("selectedBankIndex", 0);

		TextView tvCustMobNo = (TextView) findViewById(R.id.tvCustMobNo);
		tvCustMobNo.setText(custMobNo);

		locationSpinner = (Spinner) findViewById(R.id.spinnerLocDetails);
		gramPanchayatView = (TextView) findViewById(R.id.tvGramPanchayat);
		blockView = (TextView) findViewById(R.id.tvBlock);
		districtView = (TextView) findViewById(R.id.tvDistrict);
		stateView = (TextView) findViewById(R.id.tvState);
		landmarkField = (EditText) findViewById(R.id.etLandMark);

		beneNameField = (EditText) findViewById(R.id.etBeneName);
		beneNameField.addTextChangedListener(new BeneNameWatcher(this));
		nickNameField = (EditText) findViewById(R.id.etBeneNickName);
		beneMobileField = (EditText) findViewById(R.id.etBeneMobNo);
		beneMobileField.addTextChangedListener(new MobileNumberWatcher3(this));
		reEnterMobileField = (EditText) findViewById(R.id.etReEnterBeneMobNo);
		reEnterMobileField
				.addTextChangedListener(new AlternateMobileWatcher(this));

		// The raw list from loadLocationList is given to a String adapter, so its items are the
		// trimmed location labels.
		ArrayList locList = loadLocationList();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, locList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(adapter);
		
		locationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(
				this));
		// Called directly so the four location views show the first item at once, without waiting
		// for a selection callback; an empty location list makes this fail.
		populateLocationFields();

		Button btnProceed = (Button) findViewById(R.id.btnNext);
		btnProceed.setOnClickListener(new ProceedClickListener(this));

	}

}
