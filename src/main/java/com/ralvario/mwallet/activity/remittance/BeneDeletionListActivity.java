/*
 * Second step of beneficiary deletion: finds the party chosen on BeneDeletionActivity, lists the
 * names of beneficiaries stored under that party's id and carded value, and asks for the agent
 * MPIN. setupViews builds every view in code inside the layout's LinearLayout and hides the MPIN
 * views when Constants.confirmFlag is "N". validateAndDelete checks the MPIN and then starts
 * BeneDeletionTask. Spinner and label clicks go to listener classes in this package, and the fetch
 * extras from the intent are kept in static fields.
 */
package com.ralvario.mwallet.activity.remittance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

@SuppressLint("ResourceAsColor")
public class BeneDeletionListActivity extends SherlockActivity {

	Spinner beneSpinner;
	private Vector beneNames = null;
	static int selectedBenePosition;
	public static int selectedIndex = -1;

	private LinearLayout beneLayout;
	EditText mpinField;
	public String fetchBy;

	private TextView beneLabel, mpinLabel;
	private TextView changeMpinLabel;
	/**
	 * Static, so the last MPIN read by validateAndDelete survives across instances of this screen.
	 */
	private static String mpin = "";
	private Button deleteButton;
	/**
	 * Overwritten by setupViews from the launching intent on each creation.
	 */
	public static String fetchLabel = "";
	public static String fetchMobNo = "";
	public static String fetchRef = "";

	public Vector filteredBenes = null;

	/**
	 * Same filter as BeneDeletionActivity.filterBenes: keeps beneList entries whose "$" fields 8
	 * and 9 match, added in reverse list order.
	 */
	private void filterBenes(String agentID, String accountNo) {
		Vector beneList = WalletApi.beneList;
		if (filteredBenes != null) {
			filteredBenes.removeAllElements();
		} else {
			filteredBenes = new Vector();
		}

		for (int i = beneList.size() - 1; i >= 0; i--) {
			String beneDetails[] = AppUtils.splitByAnyChar(
					(String) beneList.elementAt(i), "$");

			// agent mob no
			String _agentID = beneDetails[8];
			// beneficiary acc no
			String _beneAccNo = beneDetails[9];

			if (_agentID.equals(agentID) && _beneAccNo.equals(accountNo)) {
				filteredBenes.addElement((String) beneList.elementAt(i));
			}
		}
	}

	private void setupViews() {
		setContentView(R.layout.common_xml);
		getSupportActionBar().setTitle("Bene Deletion List");

		Intent detailsIntent = getIntent();

		fetchBy = detailsIntent.getStringExtra("fetchBY");
		fetchLabel = detailsIntent.getStringExtra("fetchmoburnlable");
		fetchMobNo = detailsIntent.getStringExtra("fetchmoburn");

		// The party's id and carded value become the agent and account filter; findSelectedBene
		// returns null only for an empty partyList, which would make the next line throw.
		PartyDetails p = findSelectedBene();

		filterBenes(p.getPartyId(), p.getCarded());

		beneLayout = (LinearLayout) findViewById(R.id.linearLayout);

		beneLabel = new TextView(this);
		beneLabel.setText("Bene Name:");
		beneLayout.addView(beneLabel);
		
		beneSpinner = new Spinner(this);
		beneSpinner.setBackgroundResource(R.drawable.bg_border_statelist);
		if (beneNames != null) {
			beneNames.removeAllElements();
		} else {
			beneNames = new Vector();
		}

		// Labels are field 1 of each filtered entry, kept in the order of filteredBenes, so a
		// spinner position indexes filteredBenes directly.
		for (int i = 0; i < filteredBenes.size(); i++) {
			String newBeneList = (String) filteredBenes.elementAt(i);
			String benedet[];
			benedet = AppUtils.splitByAnyChar(newBeneList, "$");
			String beneName = benedet[1];
			beneNames.addElement(beneName);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, beneNames);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		beneSpinner.setAdapter(dataAdapter);
		beneLayout.addView(beneSpinner);

		beneSpinner
				.setOnItemSelectedListener(new BeneDeletionListSpinnerListener(
						this));

		mpinLabel = new TextView(this);
		mpinLabel.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		mpinLabel.setText("Agent MPIN*:");

		beneLayout.addView(mpinLabel);

		mpinField = new EditText(this);
		mpinField.requestFocus();
		mpinField.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinField.setSingleLine(true);
		// Capping input at 4 characters, together with the 4-character minimum in
		// validateAndDelete, means a valid MPIN has exactly 4 characters.
		InputFilter[] filterArray = new InputFilter[1];
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(4);
		filterArray[0] = filter;
		mpinField.setFilters(filterArray);
		mpinField.setTextColor(this.getResources().getColor(
				R.color.textcolorBlack));
		mpinField.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpinField
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		mpinField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		beneLayout.addView(mpinField);

		changeMpinLabel = new TextView(this);
		changeMpinLabel.setText(R.string.change_mpin);
		changeMpinLabel.setTextColor(getResources().getColor(R.color.forgot_mpin));
		changeMpinLabel.setTypeface(null, Typeface.BOLD);
		changeMpinLabel.setGravity(Gravity.RIGHT);
		beneLayout.addView(changeMpinLabel);

		deleteButton = (Button) findViewById(R.id.Submit);
		deleteButton.setText("DELETE");

		// "N" in any case hides all three MPIN views, and validateAndDelete then skips its MPIN
		// checks.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinLabel.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinLabel.setVisibility(View.VISIBLE);
		}

		changeMpinLabel.setOnClickListener(new BeneDeletionListRefreshListener(
				this));
		deleteButton.setOnClickListener(new BeneDeletionListProceedListener(
				this));
	}

	/**
	 * mpin is read before any change to the field, so the static keeps what was typed.
	 */
	final void validateAndDelete() {
		mpin = mpinField.getText().toString();
		// With confirmation off, the field is set to "1000" and no checks run before the task
		// starts.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setText("1000");
		} else {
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

			// Every character must be '0' to '9', so "12a4" passes the length check but fails
			// here; each failure clears the field and shows a dialog.
			for (int i = 0; i < mpin.length(); i++) {
				if (!(mpin.charAt(i) >= '0' && mpin.charAt(i) <= '9')) {
					mpinField.setText("");
					AppUtils.showInfoDialog(this, "Info",
							"Invalid Agent MPIN", false);
					return;
				}
			}
		}
		// Reached only when confirmation is off or all three MPIN checks passed.
		new BeneDeletionTask(this).execute();
	}

	/**
	 * Same search as BeneDeletionActivity.findSelectedBene over
	 * BeneDeletionActivity.selectedBeneId; the last party is returned when none matches.
	 */
	final PartyDetails findSelectedBene() {
		String _beneDesc = BeneDeletionActivity.selectedBeneId;
		int size = WalletApi.partyList.size();

		PartyDetails p = null;

		for (int i = 0; i < size; i++) {
			p = (PartyDetails) WalletApi.partyList.elementAt(i);

			if (_beneDesc.equals(p.getPartyCardedDesc())) {
				break;
			}
		}
		return p;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}
}
