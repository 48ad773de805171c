/*
 * Asks for an MPIN and starts RequestTask with it. When Constants.confirmFlag is "N" in either
 * letter case, onCreate hides the MPIN label, field, submit button and change link, and starts the
 * request at once with "1000". loadStatements replaces the whole layout with the list layout and
 * starts MiniStatementLoadTask, so the MPIN views no longer exist after it runs.
 */
package com.ralvario.mwallet.customerwallet;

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

/**
 * Mini statement by MPIN (fetched at once with the default MPIN when confirmFlag is "N").
 */
public class MiniStatementActivityCustomerWallet extends SherlockActivity {

	public static String KEY_TRAN_DATE = "TranDate";
	public static String KEY_TRAN_TYPE = "TranType";
	public static String KEY_AMOUNT = "Amount";

	EditText mpinEdit;
	ListView listView;
	ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ministatement);
		getSupportActionBar().setTitle("Mini Statement");
		TextView mpinLabel = (TextView) findViewById(R.id.tvMpin);
		TextView changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		mpinEdit = (EditText) findViewById(R.id.etMpin);
		Button submitButton = (Button) findViewById(R.id.Submit);
		submitButton.setText("SUBMIT");
		submitButton.setOnClickListener(new MPinClickListener(this));
		changeMpinView.setOnClickListener(new RefreshStatementClickListener(this));
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			submitButton.setVisibility(View.GONE);
			mpinEdit.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			new RequestTask(this, "1000").execute(new Void[0]);
		}
	}

	/** Checks the typed MPIN and requests the statement with it. */
	void showMpinPrompt() {
		// The three Validator checks run in order, and only the first failing one shows its
		// message. Only input that passes all three starts RequestTask, and the text is passed as
		// typed, untrimmed.
		String mpin = mpinEdit.getText().toString();
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(this, "Info", "Please enter MPIN", false);
		} else if (!Validator.hasMinTrimmedLength(mpin, 4)) {
			AppUtils.showInfoDialog(this, "Info", "MPIN should be 4 digit", false);
		} else if (!Validator.isDigits(mpin)) {
			AppUtils.showInfoDialog(this, "Info", "Invalid MPIN", false);
		} else {
			new RequestTask(this, mpin).execute(new Void[0]);
		}
	}

	/** Swaps to the list layout and fills it from WalletApi.statementText. */
	void loadStatements() {
		setContentView(R.layout.activity_listview);
		// The view is looked up again after setContentView because the view tree was just
		// replaced. The load task starts only after listView is set.
		listView = (ListView) findViewById(R.id.mainListView);
		new MiniStatementLoadTask(this).execute(new Void[0]);
	}
}
