/*
 * Fetches and lists the agent's mini statement. setupViews, called from onCreate, shows the MPIN
 * form. When Constants.confirmFlag is "N", it hides the form instead and starts
 * MiniStatementFetchTask at once with a fixed MPIN. validateMpin checks a typed MPIN before
 * starting the same task. showMiniStatement swaps in a list layout and starts
 * MiniStatementParseTask to fill it.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

public class MiniStatementActivity extends SherlockActivity {

	EditText mpinInput;
	Button submitButton;
	ListView statementList;
	ListAdapter statementAdapter;
	TextView changeMpinView;
	public static String tranDateKey = "TranDate";
	public static String tranTypeKey = "TranType";
	public static String amountKey = "Amount";

	private void setupViews() {
		setContentView(R.layout.activity_ministatement);
		getSupportActionBar().setTitle("Mini Statement");

		TextView mpinLabel = (TextView) findViewById(R.id.tvMpin);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		mpinInput = (EditText) findViewById(R.id.etMpin);
		mpinInput.requestFocus();
		submitButton = (Button) findViewById(R.id.Submit);

		submitButton.setText("SUBMIT");

		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			submitButton.setVisibility(View.GONE);
			mpinInput.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			// MPIN entry not required: fetch at once with the default MPIN
			MiniStatementFetchTask task = new MiniStatementFetchTask(this,
					"1000");
			task.execute();
		} else {
			submitButton.setVisibility(View.VISIBLE);
			mpinInput.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);

		}
		// Listeners are bound in both branches, even though with the form hidden the submit button
		// cannot be pressed.
		submitButton.setOnClickListener(new MiniStatementSubmitClickListener(
				this));
		changeMpinView.setOnClickListener(new ReloadClickListener(this));
	}

	final void validateMpin() {
		String mpin = mpinInput.getText().toString();
		// The field is cleared before the checks, so after any failed check the user must type the
		// MPIN again.
		mpinInput.setText("");
		// Checks run in order: not blank, at least 4 characters after trimming, then all digits.
		// Only an MPIN that passes all three starts the fetch.
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(this, "Info", "Please enter MPIN", false);
		} else if (!Validator.hasMinTrimmedLength(mpin,
				4)) {
			AppUtils.showInfoDialog(this, "Info",
					"MPIN should be 4 digit", false);
		} else if (!Validator.isDigits(mpin)) {
			AppUtils.showInfoDialog(this, "Info",
					"Invalid Agent MPIN", false);
		} else {
			MiniStatementFetchTask task = new MiniStatementFetchTask(this,
					mpin);
			task.execute();
		}
	}

	/**
	 * The list view is looked up after the new layout is set, since the MPIN form's views are no
	 * longer shown.
	 */
	final void showMiniStatement() {
		setContentView(R.layout.activity_listview);
		getSupportActionBar().setTitle("Mini Statement");

		AsyncTask<Void, Void, Void> task = new MiniStatementParseTask(this);
		task.execute();
		statementList = (ListView) findViewById(R.id.mainListView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

}
