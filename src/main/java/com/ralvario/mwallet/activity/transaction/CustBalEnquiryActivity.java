/*
 * Customer balance enquiry form: builds a URN field, an agent MPIN field and a change-MPIN link in
 * code under the common_xml layout. The URN can be prefilled from the launching Intent, and
 * Constants.confirmFlag decides whether the MPIN is shown and checked. The SUBMIT button is wired
 * to CustBalEnquiryClickListener; submit validates both fields and starts CustBalEnquiryTask.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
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

@SuppressLint("ResourceAsColor")
public class CustBalEnquiryActivity extends SherlockActivity {

	/**
	 * Created in buildView, which must run before submit reads them.
	 */
	TextView urnLabel, mpinLabel,changeMpinLink;
	EditText urnField, mpinField;
	Button submitButton;
	LinearLayout formLayout;

	private void buildView() {

		InputFilter.LengthFilter lengthFilter;
		setContentView(R.layout.common_xml);
		getSupportActionBar().setTitle("Cust Bal Enquiry");

		submitButton = (Button) findViewById(R.id.Submit);
		formLayout = (LinearLayout) findViewById(R.id.linearLayout);

		urnLabel = new TextView(this);
		urnLabel.setText("Customer/Remitter URN*:");
		formLayout.addView(urnLabel);
		urnField = new EditText(this);
		urnField.requestFocus();
		urnField.setBackgroundResource(R.drawable.bg_border_statelist);
		urnField.setSingleLine(true);
		// The 16-character cap and numeric keypad match the exact 16-digit URN check in submit.
		lengthFilter = new InputFilter.LengthFilter(16);
		urnField.setFilters(new InputFilter[] { lengthFilter });
		urnField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		urnField.setInputType(InputType.TYPE_CLASS_NUMBER);
		urnField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		formLayout.addView(urnField);

		mpinLabel = new TextView(this);
		mpinLabel.setText("Agent MPIN*:");
		mpinLabel.setLayoutParams(AppUtils.getLayoutParams(this));
		formLayout.addView(mpinLabel);
		mpinField = new EditText(this);
		// Numeric password input capped at 4 characters; submit checks only for emptiness and
		// digits, so 1 to 4 digits pass.
		mpinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpinField.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinField.setSingleLine(true);
		lengthFilter = new InputFilter.LengthFilter(4);
		mpinField.setFilters(new InputFilter[] { lengthFilter });
		mpinField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		mpinField.setImeOptions(EditorInfo.IME_ACTION_DONE);

		formLayout.addView(mpinField);

		changeMpinLink = new TextView(this);
		changeMpinLink.setText(R.string.change_mpin);
		changeMpinLink.setTextColor(getResources().getColor(R.color.forgot_mpin));
		changeMpinLink.setTypeface(null, Typeface.BOLD);
		changeMpinLink.setGravity(Gravity.RIGHT);
		formLayout.addView(changeMpinLink);
		// The change-MPIN link goes to CustBalRefreshClickListener, not to the submit listener.
		changeMpinLink.setOnClickListener(new CustBalRefreshClickListener(this));
		
		// confirmFlag "N", in any case, hides the MPIN views, and submit then skips its MPIN
		// checks.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinLabel.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinLink.setVisibility(View.GONE);
		} else {
			mpinLabel.setVisibility(View.VISIBLE);
			mpinField.setVisibility(View.VISIBLE);
			changeMpinLink.setVisibility(View.VISIBLE);
		}
		
		// Prefills the URN from the "urncustbalenq" extra of the launching Intent.
		final Intent intent = getIntent();
		String urn = intent.getStringExtra("urncustbalenq");
		urnField.setText(urn);

		submitButton.setText("SUBMIT");
		submitButton.setOnClickListener(new CustBalEnquiryClickListener(this));

	}

	/**
	 * Checks the MPIN first (not empty, numeric), then the URN: not empty, exactly 16 characters,
	 * AppUtils.isValidCardNumber, numeric. The first failure shows an alert and stops. The balance task
	 * starts only when every check passes.
	 */
	final void submit() {
		String urn = urnField.getText().toString();
		String mpin = mpinField.getText().toString();

		// The hidden field gets the fixed text "1000", the local mpin string read above stays as
		// it was, and validation continues with the URN.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setText("1000");
		} else {
			if (!Validator.isNotEmpty(mpin)) {
				AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
						"Please enter both Mandatory fields(*)", false);
				return;
			}
			if (!Validator.isNumeric(mpin)) {
				AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
						"Invalid Agent MPIN", false);
				return;
			}
		}

		if (!Validator.isNotEmpty(urn)) {
			AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
					"Please enter both Mandatory fields(*)", false);
		} else if (!Validator.hasLength(urn, 16)) {
			AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
					"Cust Urn should be 16 digit", false);
		} else if (!AppUtils.isValidCardNumber(urn)) {
			AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
					"You have entered invalid 16 digit Cust Urn.", false);
		} else if (!Validator.isNumeric(urn)) {
			AppUtils.showAlert(CustBalEnquiryActivity.this, "Info",
					"Invalid Customer URN", false);
		} else {
			new CustBalEnquiryTask(CustBalEnquiryActivity.this)
					.execute(new Void[0]);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildView();
	}

}
