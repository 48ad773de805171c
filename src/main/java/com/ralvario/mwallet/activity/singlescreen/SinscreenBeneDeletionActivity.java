/*
 * Lets an agent delete a beneficiary. The screen finds the party whose carded description matches
 * the passed bank name, lists WalletApi's beneficiaries in a spinner, and on delete checks the
 * MPIN before starting BeneDeletionTask. When Constants.confirmFlag is "N", ignoring case, the
 * MPIN views are hidden, no check is made and a fixed MPIN is put in the field.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SinscreenBeneDeletionActivity extends SherlockActivity {

	Spinner beneSpinner;
	TextView nicknameView;
	private TextView changeMpinView;
	TextView accountNumberView;
	TextView ifscView;
	TextView bankView;
	private TextView mpinLabelView;
	EditText mpinField;
	private Button deleteButton;

	private List beneNames;

	Vector beneList;
	private String bankName;
	String bankIfsc;
	String accountNo;
	String beneAccount;
	String beneStatus;
	String beneId;
	String custMobNo;

	/**
	 * Returns the first party whose getPartyCardedDesc equals bankName. If none matches, it
	 * returns the last entry scanned, and it returns null when partyList is empty.
	 */
	final PartyDetails findSelectedBene() {
		String selectedBache = bankName;
		PartyDetails partyDetail = null;
		int partyListSize = WalletApi.partyList.size();
		for (int i = 0; i < partyListSize; i++) {
			partyDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (selectedBache.equals(partyDetail.getPartyCardedDesc())) {
				break;
			}
		}
		return partyDetail;
	}

	/**
	 * Refills beneList from WalletApi.beneList in reverse order, reusing the existing vector if
	 * there is one. For example, [a, b, c] becomes [c, b, a].
	 */
	private void loadBeneList(String partyId, String partyCarded) {
		Vector beneData = WalletApi.beneList;
		if (null != beneList) {
			beneList.removeAllElements();
		} else {
			beneList = new Vector();
		}
		int size = beneData.size();
		// copied in reverse order
		for (int i = size - 1; i >= 0; i--) {
			String bene = (String) beneData.elementAt(i);
			String[] arr = AppUtils.splitByAnyChar(bene, "$");
			beneList.addElement(bene);
		}
	}

	/**
	 * When confirmFlag is not "N", the MPIN must be non-blank, pass the length check with 4, and
	 * contain only digits. Each failure clears the field and stops.
	 */
	final void validateMpinAndDelete() {

		String mpin = mpinField.getText().toString();

		
		if (!Constants.confirmFlag.equalsIgnoreCase("N")) {
			if (!Validator.isNotBlank(mpin)) {
				mpinField.setText("");
				AppUtils.showInfoDialog(this, "Info",
						"Please enter Mpin", false);
				return;
			}

			if (!Validator.hasMinTrimmedLength(mpin, 4)) {
				mpinField.setText("");
				AppUtils.showInfoDialog(this, "Info",
						"Mpin should be 4 digits", false);
				return;
			}

			for (int i = 0; i < mpin.length(); i++) {
				// ':' follows '9' in ASCII, so this test rejects any character outside '0' to '9'.
				// For example, "12a4" fails at 'a'.
				if (mpin.charAt(i) < '0' || mpin.charAt(i) >= ':') {
					mpinField.setText("");
					AppUtils.showInfoDialog(this, "Info",
							"Invalid Agent MPIN", false);
					return;
				}
			}
		} else {
			// MPIN entry is hidden; a fixed value is used instead
			mpinField.setText("1000");
		}
		BeneDeletionTask beneDeletionTask = new BeneDeletionTask(this);
		beneDeletionTask.execute(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinscreen_bene_deletion);
		getSupportActionBar().setTitle("Bene Deletion");

		beneSpinner = (Spinner) findViewById(R.id.spnbeneName);
		nicknameView = (TextView) findViewById(R.id.txtNickName);
		accountNumberView = (TextView) findViewById(R.id.txtAccountNumber);
		ifscView = (TextView) findViewById(R.id.txtIfscCode);
		bankView = (TextView) findViewById(R.id.txtBank);
		mpinField = (EditText) findViewById(R.id.edtMpin);
		mpinLabelView = (TextView) findViewById(R.id.tvMPin);
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		deleteButton = (Button) findViewById(R.id.btnDelete);

		beneNames = new ArrayList();

		bankName = getIntent().getStringExtra("selectedBankName");
		custMobNo = getIntent().getStringExtra("custMobNo");

		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setVisibility(View.GONE);
			mpinLabelView.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			mpinLabelView.setVisibility(View.VISIBLE);
			changeMpinView.setVisibility(View.VISIBLE);
		}

		PartyDetails pd = findSelectedBene();
		loadBeneList(pd.getPartyId(), pd.getCarded());

		// Spinner labels are field 1 of each "$"-separated record, taken in beneList's reversed
		// order, so spinner position i matches beneList element i.
		for (int i = 0; i < beneList.size(); i++) {
			String beneDetail = beneList.elementAt(i).toString().trim();
			String[] arr = AppUtils.splitByAnyChar(beneDetail, "$");
			beneNames.add(arr[1]);
		}
		ArrayAdapter beneAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, beneNames);
		beneAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		beneSpinner.setAdapter(beneAdapter);
		beneSpinner
				.setOnItemSelectedListener(new BeneSpinnerSelectedListener(this));

		deleteButton.setOnClickListener(new DeletionMPinClickListener(this));

		changeMpinView.setOnClickListener(new DeletionClearClickListener(this));
	}
	
}
