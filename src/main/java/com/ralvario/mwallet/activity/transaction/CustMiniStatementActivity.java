/*
 * Collects a customer URN and, when Constants.confirmFlag is not "N", an agent MPIN. It validates
 * them and starts CustMiniStatementDetailsTask to fetch that customer's mini statement. buildForm,
 * called from onCreate, builds the form in code inside the common_xml layout. The submit button
 * and the change-MPIN text call back into this activity through click listeners. showStatements
 * later swaps the screen to a list layout, keeps its list view in statementList and starts
 * CustMiniStatementLoadTask to fill it. The fields are package-visible, so the listener and task
 * classes in this package can reach them.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

@SuppressLint("ResourceAsColor") public class CustMiniStatementActivity extends SherlockActivity {

	TextView urnLabel;
	TextView mpinLabel;
	LinearLayout formLayout;
	EditText urnInput;
	EditText mpinInput;
	Button submitButton;
	ListView statementList;
	ListAdapter statementAdapter;

	/**
	 * Labels and inputs are added to formLayout in display order: URN label, URN field, MPIN
	 * label, MPIN field, then the change-MPIN link.
	 */
	private void buildForm() {
		setContentView(R.layout.common_xml);
		getSupportActionBar().setTitle("Cust Mini Statement");
		submitButton = (Button) findViewById(R.id.Submit);
		formLayout = (LinearLayout) findViewById(R.id.linearLayout);

		urnLabel = new TextView(this);
		urnLabel.setText("Customer/Remitter URN*:");
		formLayout.addView(urnLabel);
		
	       // Customer URN field
				urnInput = new EditText(this);
				urnInput.setBackgroundResource(R.drawable.bg_border_statelist);
				urnInput.setSingleLine(true);
				// This filter caps the URN at 16 characters. Together with the minimum-length
				// check in submitForm, a URN must be exactly 16 characters with no spaces to pass.
				InputFilter fArray[] = new InputFilter[1];
				InputFilter.LengthFilter filter = new InputFilter.LengthFilter(
						16);
				// Set the filter
				fArray[0] = filter;
				urnInput.setFilters(fArray);
				urnInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
				urnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				urnInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				formLayout.addView(urnInput);
				

		mpinLabel = new TextView(this);
		mpinLabel.setText("Agent MPIN*:");
		mpinLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		formLayout.addView(mpinLabel);

		mpinInput = new EditText(this);
		mpinInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinInput.setSingleLine(true);
		InputFilter fArray1[] = new InputFilter[1];
		InputFilter.LengthFilter mpinfilter = new InputFilter.LengthFilter(
				4);
		// Set the filter
		fArray1[0] = mpinfilter;
		mpinInput.setFilters(fArray1);
		mpinInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		// This input type replaces the one set when the field was created, so the field takes text
		// and masks it as a password. The filter above limits it to 4 characters.
		mpinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mpinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		formLayout.addView(mpinInput);
		
		
		TextView mTextView = new TextView(this);
		mTextView.setText(R.string.change_mpin);
		mTextView.setTextColor(getResources().getColor(R.color.forgot_mpin));
		mTextView.setTypeface(null, Typeface.BOLD);
		mTextView.setGravity(Gravity.RIGHT);
		formLayout.addView(mTextView);
		
		
		// With confirmFlag "N" no MPIN is asked for, so its label, field and change-MPIN link are
		// hidden, and submitForm supplies a fixed MPIN instead.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinLabel.setVisibility(View.GONE);
			mpinInput.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		} else {
			mpinLabel.setVisibility(View.VISIBLE);
			mpinInput.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.VISIBLE);
		}
		// The URN may arrive prefilled from the "urncustministatement" extra of the starting
		// intent.
		String urncash=getIntent().getStringExtra("urncustministatement");
		urnInput.setText(urncash);
		
		mTextView.setOnClickListener(new CustMiniRefreshClickListener(this));
		submitButton.setText("SUBMIT");
		submitButton
				.setOnClickListener(new CustMiniStatementClickListener(this));

	}

	/**
	 * Runs the MPIN checks first and the URN checks second. The first failing check shows an info
	 * dialog and stops, and the details task starts only when every check passes.
	 */
	final void submitForm() {

		String urn = urnInput.getText().toString();
		String mpin = mpinInput.getText().toString();

		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			// The fixed value "1000" is used in place of user entry. It is also written back into
			// the hidden field, so anything that reads the field afterwards sees it.
			mpin = "1000";
			mpinInput.setText(mpin);
		} else {
			if (!Validator.isNotBlank(mpin)) {
				AppUtils.showInfoDialog(this, "Info",
						"Please enter both Mandatory fields(*)", false);
				return;
			}
			if (!Validator.isDigits(mpin)) {
				AppUtils.showInfoDialog(this, "Info", "Invalid Agent MPIN",
						false);
				return;
			}
		}

		// The URN checks run in this order: not blank, at least 16 characters after trimming,
		// accepted by AppUtils.isValidCardNumber, then all digits.
		if (!Validator.isNotBlank(urn)) {
			AppUtils.showInfoDialog(this, "Info",
					"Please enter both Mandatory fields(*)", false);
		} else if (!Validator.hasMinTrimmedLength(urn,
				16)) {
			AppUtils.showInfoDialog(this, "Info",
					"Cust Urn should be 16 digit", false);
		} else if (!AppUtils.isValidCardNumber(urn)) {
			AppUtils.showInfoDialog(this, "Info",
					"You have entered invalid 16 digit Cust Urn.", false);
		} else if (!Validator.isDigits(urn)) {
			AppUtils.showInfoDialog(this, "Info", "Invalid Customer URN", false);
		}

		else {
			AsyncTask<Void, Void, Void> task = new CustMiniStatementDetailsTask(this);
			task.execute();
		}

	}

	

	/**
	 * Replaces the form with the list layout, so the list view must be looked up again because the
	 * form's views are gone. statementList is assigned after execute() returns. When this runs on
	 * the main thread, the task's onPostExecute is posted there and so runs after this method has
	 * finished.
	 */
	final void showStatements() {
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Cust Mini Statements");

		AsyncTask<Void, Void, Void> task = new CustMiniStatementLoadTask(this);
		task.execute();
		statementList = (ListView) findViewById(R.id.mainListView);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildForm();
	}

}
