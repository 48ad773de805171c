/*
 * Shows one collection record and takes a cash payment for it. onCreate stops with a "No Records
 * Found" dialog when RequestBuilder.fieldItems is empty. Otherwise it works out the wallet
 * balance, wires the change-MPIN link and calls loadRecords, which splits each record and then
 * calls initViews to fill and wire the screen. The search button runs submit, which checks the
 * mobile number, then the balance amount, then the MPIN. When all three pass, submit starts a
 * SubmitTask built from the parsed fields and the intent extras.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

public class CashCollectionClientBajajAuto extends SherlockActivity {
	Context context;

	private TextView customerNameView, agreementNoView;
	EditText mobileInput;
	private EditText balanceInput;
	private TextView mpinLabel;
	EditText mpinInput;
	private Button searchButton;
	private double balance, totalBalance;
	private String clientId, urnBajajAuto, glMobile;

	private String mobileNo, balanceAmount, mpin;
	/**
	 * Copy of RequestBuilder.fieldItems, emptied and refilled on each loadRecords call.
	 */
	private Vector records;
	/**
	 * Parallel lists with one entry per record, holding columns 0 to 5 of each split record;
	 * fields collects column 2 of every record, so fields.get(n) is the third column of record n.
	 */
	private ArrayList urns, agreementNos, fields, statuses, amounts, codes;
	private TextView changeMpinView;

	/**
	 * Each record must split on "|" into at least six parts, or the indexing below throws; the six
	 * lists are created anew on each call, so a second call does not append to old data.
	 */
	private void loadRecords() {
		Vector items = RequestBuilder.fieldItems;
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
		// initViews reads the fields list, so it can only run once the lists above are built.
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		clientId = intent.getStringExtra("clientID");
		urnBajajAuto = intent.getStringExtra("URNBajajauto");
		glMobile = intent.getStringExtra("GLMobile");
		customerNameView = (TextView) findViewById(R.id.tvcustname);
		agreementNoView = (TextView) findViewById(R.id.etAgreementno);
		mobileInput = (EditText) findViewById(R.id.etcustmobno);
		balanceInput = (EditText) findViewById(R.id.etBalanceAmount);
		mpinLabel = (TextView) findViewById(R.id.tvMPIN);

		mpinInput = (EditText) findViewById(R.id.etMPIN);
		searchButton = (Button) findViewById(R.id.btnSearch);
		// Reads entries 1, 4 and 2 of the fields list; since submit reads up to index 9, the
		// screen needs at least ten records.
		agreementNoView.setText((String) fields.get(1));
		customerNameView.setText((String) fields.get(4));
		balanceInput.setText((String) fields.get(2));

		// changeMpinView is bound in onCreate before loadRecords runs; in any other order these
		// calls would hit a null view.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinInput.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		} else {
			mpinInput.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}

		// phone icon at the end of the mobile number field
		mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		// With input capped at 10 characters, submit's length check accepts exactly ten digits.
		mobileInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });
		mobileInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				char c;
				String st = mobileInput.getText().toString();
				// Clearing the text below fires this listener again, but with empty text the check
				// is skipped, so it does not loop.
				if (!mobileInput.getText().toString().equals("")) {
					c = st.charAt(0);
					if (c != '7' && c != '8' && c != '9') {
						mobileInput.setText("");
						AppUtils.showInfoDialog(context, "Info",
								"Customer Mobile Number should start with 9 or 8 or 7.",
								false);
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

	protected void submit() {

		// While Constants.isPaused is set, no payment is checked; the MPIN field is cleared and
		// ChangeMPin is opened instead.
		if (Constants.isPaused) {
			mpinInput.setText("");
			Intent intent2 = new Intent(context, ChangeMPin.class);
			startActivity(intent2);
		} else {
			mobileNo = mobileInput.getText().toString().trim();
			balanceAmount = balanceInput.getText().toString().trim();
			mpin = mpinInput.getText().toString().trim();

			if (mobileNo.length() == 0) {
				AppUtils.showInfoDialog(context, "Info",
						"Customer Mobile No cannot be blank.", false);
			} else if (mobileNo.length() > 0 && mobileNo.length() < 10) {
				AppUtils.showInfoDialog(context, "Info",
						"Customer Mobile No should be 10 digit.", false);
			} else if (!mobileNo.equals("")
					&& ((mobileNo.charAt(0) != '7'
							&& mobileNo.charAt(0) != '8' && mobileNo.charAt(0) != '9'))) {
				mobileInput.setText("");
				AppUtils.showInfoDialog(context, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.",
						false);
				return;
			} else {
				// Both values are parsed before the blank test, which still catches an empty entry
				// first. Example: with payable "1500", an entry of "2000" fails the upper bound,
				// "0.5" fails the lower one and "1500" passes.
				double enteredBlcAmt = AppUtils.parseDoubleSafe(balanceAmount);
				double payableAmt = AppUtils.parseDoubleSafe((String) fields
						.get(2));
				if (balanceAmount.equals("")) {
					AppUtils.showInfoDialog(context, "Info",
							"Balance Amount cannot be blank.", false);
				} else if (enteredBlcAmt < 1) {
					AppUtils.showInfoDialog(context, "Info",
							"Balance Amount cannot be 0", false);
				}

				else if (enteredBlcAmt > payableAmt) {
					AppUtils.showInfoDialog(context, "Info",
							"Balance Amount should not be greater than Payable Amount.",
							false);
				} else {
					// With confirmation off the MPIN views are hidden, so the fixed value 1000 is
					// written to the field and sent.
					if (Constants.confirmFlag.equalsIgnoreCase("N")) {
						mpinInput.setText("1000");
						mpin = "1000";
					} else {
						// a failed validation is "false" followed by the message
						String validate = Validator.validateMpin(mpin);
						if (validate.startsWith("false")) {
							mpinInput.setText("");
							AppUtils.showInfoDialog(context, "Info",
									validate.substring(5), false);
							return;
						}
					}
					// Integer.parseInt throws NumberFormatException if the clientID extra is
					// missing or not a number; fields entries 1, 0 and 2, then
					// RequestBuilder.lastFieldValue, then entries 4 to 9 go to the task in that
					// order.
					new SubmitTask(this, Integer.parseInt(clientId), mpin,
							balanceAmount, mobileNo, glMobile,
							(String) fields.get(1), (String) fields.get(0),
							(String) fields.get(2),
							RequestBuilder.lastFieldValue,
							(String) fields.get(4), (String) fields.get(5),
							(String) fields.get(6), (String) fields.get(7),
							(String) fields.get(8), (String) fields.get(9))
							.execute();
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashcollectionbajajauto);
		getSupportActionBar().setTitle("Bajaj Auto");
		context = this;
		if (RequestBuilder.fieldItems == null
				|| RequestBuilder.fieldItems.size() < 1) {
			AppUtils.showInfoDialogFlag(context, "Info", "No Records Found",
					false);
			// Returning here leaves the views unbound and the records unloaded, so nothing else on
			// the screen is wired.
			return;
		}
		// With overdraft on, the spendable total is balance plus limit: balance "500.00" and limit
		// "200" give balance 500 and totalBalance 700; otherwise both hold the balance alone.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils
					.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils
					.parseDoubleSafe(WalletApi.balance
							.trim())
					+ AppUtils
							.parseDoubleSafe(WalletApi.limit
									.trim());
		} else {
			balance = AppUtils
					.parseDoubleSafe(WalletApi.balance.trim());
			totalBalance = AppUtils
					.parseDoubleSafe(WalletApi.balance.trim());

		}

		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		changeMpinView
				.setOnClickListener(new NetworkCheckClickListener(this));

		loadRecords();

	}

}
