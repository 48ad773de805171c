/*
 * Shows a spinner of the customer's banks, each with its limit, used amount and remaining limit,
 * and offers bene registration, fund transfer and bene deletion through a three-button dialog.
 * onCreate keeps a copy of the shared WalletApi.customerDetailList. getBankNames then removes the
 * entry at Constants.selectedIndex from the shared list itself and lists field 1 of each remaining
 * '|' entry, so spinner positions index that reduced list in showBankDetails and findSelectedBank.
 * Pressing Back puts the saved copy back.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

public class SinScreenBankSelectionActivity extends SherlockActivity {
	Spinner bankSpinner;
	/**
	 * Copy of the shared list taken before any entry is removed; onKeyDown restores it on Back.
	 */
	Vector originalBanks;
	private TextView limitView, transactedView, mobileView, availableView;
	String mobileNumber;
	protected Context context;

	/**
	 * Fields 12 and 13 of the selected entry are the limit and the amount used. For example "5000"
	 * and "1200" show 5000, 1200 and an available amount of 3800. Any exception is swallowed,
	 * which leaves the views as they were.
	 */
	final void showBankDetails() {
		String[] bankDetails = null;
		double allowAmt = 0.0;
		double transAmt = 0.0;
		try {
			bankDetails = AppUtils.splitByAnyChar(
					(String) WalletApi.customerDetailList.elementAt(bankSpinner
							.getSelectedItemPosition()), "|");

			allowAmt = AppUtils.parseDoubleSafe(bankDetails[12]);
			transAmt = AppUtils.parseDoubleSafe(bankDetails[13]);

			limitView.setText(AppUtils.formatAmount(allowAmt));
			transactedView.setText(AppUtils.formatAmount(transAmt));
			availableView.setText(AppUtils.formatAmount(allowAmt - transAmt));
		} catch (Exception e) {
		}
	}

	/**
	 * This changes the shared WalletApi.customerDetailList in place, so the list and the spinner
	 * stay the same length and keep the same order.
	 */
	private ArrayList getBankNames() {
		String[] detailList;
		ArrayList bankList = new ArrayList();
		String detailStr = new String();

		if (WalletApi.customerDetailList != null
				&& WalletApi.customerDetailList.size() > 0
				&& Constants.selectedIndex != -1) {
			WalletApi.customerDetailList.remove(Constants.selectedIndex);
		}

		for (int i = 0; i < WalletApi.customerDetailList.size(); i++) {
			detailStr = (String) WalletApi.customerDetailList.elementAt(i);
			detailList = AppUtils.splitByAnyChar(detailStr, "|");
			bankList.add(detailList[1]);
		}
		return bankList;
	}

	/**
	 * Each of the three buttons gets this dialog as well as the activity, so its listener can
	 * close the dialog.
	 */
	final void showOptionsDialog() {
		final String[] options = { "Bene Registration", "Fund Transfer",
				"Bene Deletion" };

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_threebutton_layout);
		dialog.setCancelable(true);

		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Select an option");
		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);

		final Button bene_button = (Button) dialog.findViewById(R.id.bt1);
		bene_button.setText(options[0]);
		bene_button.setOnClickListener(new BankSelectionBeneRegListener(this,
				dialog));

		final Button send_button = (Button) dialog.findViewById(R.id.bt2);
		send_button.setText(options[1]);
		send_button.setOnClickListener(new BankSelectionFundTransferListener(
				this, dialog));

		final Button delete_button = (Button) dialog.findViewById(R.id.bt3);
		delete_button.setText(options[2]);
		delete_button
				.setOnClickListener(new BankSelectionDeletionListener(this, dialog));

		dialog.show();
	}

	/**
	 * The result depends only on WalletApi.beneList: each entry is copied, last one first, into a
	 * new vector, and true comes back when that vector is not empty.
	 */
	final boolean processSelection() {
		PartyDetails selectedPartyDetails;
		String beneEntry;
		String[] beneData;

		selectedPartyDetails = findSelectedBank();
		selectedPartyDetails.getPartyId();
		selectedPartyDetails.getCarded();

		Vector beneList = WalletApi.beneList;
		Vector filteredList = new Vector();
		for (int index = (beneList.size() - 1); index >= 0; index--) {
			beneEntry = (String) beneList.elementAt(index);
			beneData = AppUtils.splitByAnyChar(beneEntry, "$");
			filteredList.addElement(beneEntry);
		}
		return (filteredList.size() != 0);
	}

	/**
	 * Compares field 9 of the selected customer entry with each party's getPartyCarded and stops
	 * at the first match. With no match it returns the last party checked, or null when partyList
	 * is empty.
	 */
	private PartyDetails findSelectedBank() {
		PartyDetails partyDetail = null;
		int selectedIndex = bankSpinner.getSelectedItemPosition();
		String[] customerDetail = AppUtils.splitByAnyChar(
				WalletApi.customerDetailList.elementAt(selectedIndex).toString(),
				"|");
		for (int i = 0, size = WalletApi.partyList.size(); i < size; i++) {
			partyDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (customerDetail[9].equals(partyDetail.getPartyCarded())) {
				break;
			}
		}
		return partyDetail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlescreen_bankselection);
		getSupportActionBar().setTitle("Single Screen");
		
		context = this;
		// The copy is taken before getBankNames removes the selected entry.
		originalBanks = new Vector(WalletApi.customerDetailList);

		mobileNumber = this.getIntent().getStringExtra("custMobNo");

		bankSpinner = (Spinner) findViewById(R.id.spinnerBankList);
		mobileView = (TextView) findViewById(R.id.tvCustMobNo);
		limitView = (TextView) findViewById(R.id.tvCustLimit);
		transactedView = (TextView) findViewById(R.id.tvTransactedAmt);
		availableView = (TextView) findViewById(R.id.tvAvailableLimit);
		final Button refreshButton = (Button) findViewById(R.id.btnNext);

		mobileView.setText(mobileNumber);

		ArrayList bankNameList = getBankNames();
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, bankNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(adapter);
		bankSpinner.setOnItemSelectedListener(new BankSpinnerSelectedListener(this));

		showBankDetails();

		refreshButton.setOnClickListener(new BankSelectionRefreshListener(this));
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This undoes the removal done in getBankNames, so other screens see the full list
            // again.
            WalletApi.customerDetailList = originalBanks;
        }

        // Runs for Back only. When deviceId is "0" and defaultLimit is above zero, it
        // finishes and opens Remittance. parseDouble throws on a non-numeric limit.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && Constants.deviceId.equalsIgnoreCase("0")
                && Double.parseDouble(RemittanceClient.defaultLimit) > 0) {

            // The event is still passed to the superclass after Remittance is started.
            finish();
            Intent myIntent = new Intent(context, Remittance.class);
            context.startActivity(myIntent);
        }

        return super.onKeyDown(keyCode, event);
    }

}
