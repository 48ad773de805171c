/*
 * Shows a carded insurance new-policy form and validates it before submission. Most fields are
 * filled from static values in WalletApi and Insurance and are read-only; the user can edit the
 * nominee mobile number, nominee name, relationship and, depending on Constants.confirmFlag, an
 * MPIN. onCreate builds the form through initializeForm, which passes this activity to helper
 * listeners. validateAndSubmit is package-private, so other classes in this package can call it;
 * it runs the checks in order and starts CardedSubmitTask only when every check passes.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Insurance;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;

public class CardedInsurance extends SherlockActivity {
	TextView customerAgeLabel,paymentFrequencyLabel,premiumCountLabel,premiumAmountLabel,sumAssuredLabel,expiryDateLabel,mpinLabel,changeMpinLabel;
	TextView mobileLabel,nomineeNameLabel,nomineeRelationLabel;
	EditText customerUrnField,ageField,policyField,frequencyField,premiumCountField,sumAssuredField,mpinField,mobileField,nomineeNameField;
	Spinner nomineeRelationSpinner;
	Button submitButton;
	String customerUrn,selectedRelation;int selectedIndex;
	/**
	 * Display order of the relationship spinner. initializeForm matches the server's relation
	 * against these entries by prefix, so the first match wins: "son" selects SON at index 6, not
	 * SON-IN-LAW at index 16.
	 */
	String[] nomineeRelations = {"FATHER","MOTHER","WIFE","HUSBAND","BROTHER","SISTER","SON","DAUGHTER","GRANDFATHER","GRANDMOTHER",
			"FATHER-IN-LAW","MOTHER-IN-LAW","GRAND SON","GRAND DAUGHTER","BROTHER-IN-LAW","SISTER IN LAW","SON-IN-LAW","DAUGHTER-IN-LAW"};
	private List pendingItems = new ArrayList();

	private View.OnFocusChangeListener focusListener = new NomineeMobileFocusListener(this);
	private void initializeForm() {
		// setContentView has to come before the findViewById calls below, since an Activity's
		// lookups return null until a layout is set.
		setContentView(R.layout.carded_insurance_submit_new_policy);
		getSupportActionBar().setTitle("New Policy Details");
		
		// The URN passed by the starting activity under "cust_Urn_Insurance", or null if that
		// extra is absent; it is stored in customerUrn and not shown in the form.
		this.customerUrn=getIntent().getStringExtra("cust_Urn_Insurance");
		this.customerAgeLabel=(TextView)findViewById(R.id.tv1);
		customerAgeLabel.setText("Customer Age:");
		
		this.paymentFrequencyLabel=(TextView)findViewById(R.id.tv2);
		paymentFrequencyLabel.setText("Payment Frequency:");		
		
		this.premiumCountLabel=(TextView)findViewById(R.id.tv3);
		premiumCountLabel.setText("No.of Premium:");
		
		this.premiumAmountLabel=(TextView)findViewById(R.id.tv4);
		premiumAmountLabel.setText("Premium Amount(Rs.):");
		
		this.sumAssuredLabel=(TextView)findViewById(R.id.tv5);
		sumAssuredLabel.setText("Sum Assured:");
		
		this.expiryDateLabel=(TextView)findViewById(R.id.tv6);
		expiryDateLabel.setText("Insurance Expiry Date:");
		
		
		this.nomineeNameLabel=(TextView)findViewById(R.id.tv9);
		nomineeNameLabel.setText("Nominee Name*");
		
		this.nomineeRelationLabel=(TextView)findViewById(R.id.tv10);
		nomineeRelationLabel.setText("Nominee Relationship");
		
		this.mobileLabel=(TextView)findViewById(R.id.tv8);
		mobileLabel.setText("Mobile No*");
		
		this.mpinLabel=(TextView)findViewById(R.id.tv7);
		mpinLabel.setText("Enter MPIN*:");
		
		this.changeMpinLabel=(TextView)findViewById(R.id.tv_change_mpin);
		
		this.customerUrnField=(EditText) findViewById(R.id.et1);
		customerUrnField.requestFocus();
		this.ageField=(EditText) findViewById(R.id.et2);
		this.policyField=(EditText) findViewById(R.id.et3);
		this.frequencyField=(EditText) findViewById(R.id.et4);
		this.premiumCountField=(EditText) findViewById(R.id.et5);
		this.sumAssuredField=(EditText) findViewById(R.id.et6);
		this.nomineeNameField=(EditText) findViewById(R.id.et9);
		this.mobileField=(EditText) findViewById(R.id.et8);
		this.mpinField=(EditText) findViewById(R.id.et7);
		// With confirmFlag "N" in any case, the MPIN row and its change link are hidden, and
		// validateAndSubmit fills the hidden field itself; any other value shows them. confirmFlag
		// must not be null here.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinLabel.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinLabel.setVisibility(View.VISIBLE);
		}
		// The six fields from here on only display values from WalletApi statics and
		// Insurance.getPremiumDueFlag(); each is disabled right after being filled, so the user
		// cannot edit it.
		customerUrnField.setText(WalletApi.customerAge);
		customerUrnField.setEnabled(false);
		
		ageField.setText(WalletApi.paymentFrequency);
		ageField.setEnabled(false);
		
		policyField.setText(Insurance.getPremiumDueFlag());
		policyField.setEnabled(false);
		
		frequencyField.setText(WalletApi.premiumAmount);
		frequencyField.setEnabled(false);
		
		premiumCountField.setText(WalletApi.sumAssured);
		premiumCountField.setEnabled(false);
		
		sumAssuredField.setText(WalletApi.productValidityTo);
		sumAssuredField.setEnabled(false);
		
		mobileField.setText(WalletApi.customerMobile);
		
		nomineeNameField.setText(WalletApi.nomineeName);
		this.nomineeRelationSpinner=(Spinner) findViewById(R.id.spnNomineeRelation);
		this.submitButton=(Button) findViewById(R.id.Submit);
		submitButton.setText("SUBMIT");
		// Focus ends on the mobile field, the first editable one; the earlier requestFocus on
		// customerUrnField is superseded, and that field is disabled anyway.
		mobileField.requestFocus();
		mobileField.setOnFocusChangeListener(focusListener);
		mobileField.addTextChangedListener(new NomineeMobileWatcher(this));
		changeMpinLabel.setOnClickListener(new RefreshClickListener(this));
		submitButton.setOnClickListener(new MPinChangeClickListener(this));
		
		
		ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, nomineeRelations);
		aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nomineeRelationSpinner.setAdapter(aa1);
		// Both the server value and each entry are lower-cased, so matching ignores case, and the
		// server value is also trimmed; WalletApi.nomineeRelation must not be null. If no entry
		// starts with it, the spinner keeps its default selection.
		String servResFrmService = WalletApi.nomineeRelation.toLowerCase().trim(); 
		for (int i = 0; i < nomineeRelations.length; i++) {
			if (nomineeRelations[i].toLowerCase().startsWith(servResFrmService)) {
				nomineeRelationSpinner.setSelection(i);
				break;
			}
		}
		nomineeRelationSpinner.setOnItemSelectedListener(new CardedSpinnerSelectedListener(this));
		
	}
	final void validateAndSubmit(){
		
		// When the MPIN is not asked for, the hidden field gets "1000", so the mandatory, length
		// and digit checks below pass without user input.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			this.mpinField.setText("1000");
		}
		final String mpin = mpinField.getText().toString();
		final String mobileNo = mobileField.getText().toString();
		final String nomineeName = nomineeNameField.getText().toString();
		// Checks run in this order; the first failure shows one info dialog and returns. The two
		// MPIN failures also clear the MPIN field, while the other failures keep what was typed.
		if (!Validator.isNotBlank(mobileNo) || !Validator.isNotBlank(nomineeName) || !Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(this, "Info", "Please enter Mandatory Field(*)",false);
			return;
		} else if (!Validator.hasMinTrimmedLength(mpin, 4)) {
			AppUtils.showInfoDialog(this, "Info", "Please enter 4 digit MPIN",	false);
			mpinField.setText("");
			return;
		}else if (!Validator.isDigits(mpin)) {
			AppUtils.showInfoDialog(this, "Info", "Invalid Agent MPIN",false);
			mpinField.setText("");
			return;
		} else if (!Validator.containsLetter(nomineeName)) {
			AppUtils.showInfoDialog(this, "Info", "Please enter characters for Nominee Name Field",	false);
			return;
		} else if (!Validator.isLettersDotOrSpace(nomineeName)){
			AppUtils.showInfoDialog(this, "Info", "Only Characters, Space and dot are allowed for Nominee Name Field",	false);
			return;
		}else if (mobileNo.length() < 10) {
			AppUtils.showInfoDialog(this, "Info","Nominee Mobile Number should be 10 digit", false);
			return;
		} else if (!Validator.isNotRepeatedDigitSeries(mobileNo)) {
			AppUtils.showInfoDialog(this, "Info","Invalid Nominee Mobile Number", false);
			return;
		} else { 
			new CardedSubmitTask(this).execute(new Void[0]);
		}
	}

	  /**
	   * Builds a one-button dialog without a title bar; requestWindowFeature must be called before
	   * setContentView, or Android throws. The activity parameter only supplies the dialog's
	   * Context, while LoginDialogListener is given this activity and the dialog.
	   */
	  public void showMessageDialog(Context activity, String title,String msg, boolean isCancelable) {
		  final Dialog dialog = new Dialog(activity);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.dialog_one_btn_layout);
		  dialog.setCancelable(isCancelable);
		  TextView tvTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		  tvTitle.setText(title);
		  TextView tvMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		  tvMsg.setText(msg);
		  Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		  btnOk.setOnClickListener(new LoginDialogListener(this,dialog));
		  dialog.show();

	  }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeForm();
	}
}
