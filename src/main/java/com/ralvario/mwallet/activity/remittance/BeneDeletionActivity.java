/*
 * First step of beneficiary deletion: shows the customer name, a spinner of names taken from
 * WalletApi.customerDetailList, and a FETCH button. Selection and click handling are given to
 * BeneDeletionSpinnerListener and BeneDeletionSubmitListener, which receive this activity. The
 * static selectedBeneId carries the choice to BeneDeletionListActivity, which looks it up in its
 * own findSelectedBene. openBeneList starts that screen and forwards the fetch extras from this
 * screen's intent.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BeneDeletionActivity extends SherlockActivity {

	Spinner beneSpinner;
	Button fetchButton;
	private TextView bankNameView;
	LinearLayout beneLayout;

	/**
	 * Static so BeneDeletionListActivity.findSelectedBene can read the choice made on this screen.
	 */
	public static String selectedBeneId = "";
	public static int selectedBeneIndex = -1;
	List beneNames = new ArrayList();

	/**
	 * Reused by filterBenes: cleared instead of replaced once it exists.
	 */
	public Vector filteredBenes = null;
	Vector allBenes = null;

	private void setupViews() {
		setContentView(R.layout.activity_bene_deletion_activity);
		getSupportActionBar().setTitle("Bene Deletion");

		TextView customerNameView = (TextView) findViewById(R.id.tvCustomerName);
		customerNameView.setText(WalletApi.customerName);

		TextView accountView = (TextView) findViewById(R.id.tvAccountNo);

		beneLayout = (LinearLayout) findViewById(R.id.linearLayout);

		bankNameView = new TextView(this);
		bankNameView.setText("Bank Name");

		beneLayout.addView(bankNameView);
		// createBankSpinner must run before the listener is set below, because it is what assigns
		// beneSpinner.
		beneLayout.addView(createBankSpinner());

		beneSpinner
				.setOnItemSelectedListener(new BeneDeletionSpinnerListener(this,
						accountView));

		fetchButton = (Button) findViewById(R.id.Submit);
		fetchButton.setText("FETCH");

		fetchButton.setOnClickListener(new BeneDeletionSubmitListener(this));
	}

	/**
	 * Keeps the WalletApi.beneList entries whose "$"-split field 8 equals agentID and field 9
	 * equals accountNo; every entry needs at least ten fields or the indexing throws.
	 */
	final void filterBenes(String agentID, String accountNo) {
		Vector beneList = WalletApi.beneList;
		if (filteredBenes != null) {
			filteredBenes.removeAllElements();
		} else {
			filteredBenes = new Vector();
		}

		// Walking from the end adds matches in reverse list order.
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

	/**
	 * The three fetch extras are copied unchanged, so a missing extra arrives as null on the next
	 * screen.
	 */
	final void openBeneList() {
		Intent beneDeletionList = new Intent(BeneDeletionActivity.this,
				BeneDeletionListActivity.class);

		Intent detailsIntent = getIntent();

		String fetchBy = detailsIntent.getStringExtra("fetchBY");

		String dmrmobilelable = detailsIntent.getStringExtra("fetchmoburnlable");
		String dmrmobile = detailsIntent.getStringExtra("fetchmoburn");

		beneDeletionList.putExtra("fetchBY", fetchBy);
		beneDeletionList.putExtra("fetchmoburnlable", dmrmobilelable);
		beneDeletionList.putExtra("fetchmoburn", dmrmobile);

		startActivity(beneDeletionList);
	}

	/**
	 * Each label is field 1 of a "|"-split entry of WalletApi.customerDetailList, so every entry
	 * needs at least two fields.
	 */
	private Spinner createBankSpinner() {

		beneSpinner = new Spinner(this);
		beneSpinner.setBackgroundResource(R.drawable.bg_border_statelist);
		// Cleared first, so building the spinner again does not repeat names.
		beneNames.clear();

		String customerStr[] = new String[WalletApi.customerDetailList.size()];
		WalletApi.customerDetailList.toArray(customerStr);

		for (int i = 0; i < customerStr.length; i++) {
			String customerDet[];
			customerDet = AppUtils.splitByAnyChar(customerStr[i], "|");
			String beneName = customerDet[1];
			beneNames.add(beneName);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, beneNames);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		beneSpinner.setAdapter(dataAdapter);
		return beneSpinner;
	}

	/**
	 * Linear search of WalletApi.partyList for the entry whose carded description equals
	 * selectedBeneId.
	 */
	final PartyDetails findSelectedBene() {
		String _beneDesc = selectedBeneId;
		int size = WalletApi.partyList.size();

		PartyDetails p = null;

		for (int i = 0; i < size; i++) {
			p = (PartyDetails) WalletApi.partyList.elementAt(i);

			if (_beneDesc.equals(p.getPartyCardedDesc())) {
				break;
			}
		}
		// With no match this is the last element searched, not null; null comes back only when
		// partyList is empty.
		return p;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}
}
