/*
 * Shows fund-transfer limits for the customer's chosen bank and prepares party and branch lookups
 * for the next step. onCreate fills the bank spinner from field 1 of each pipe-separated
 * WalletApi.customerDetailList record and shows the limits for selectedIndex. selectedIndex starts
 * at 0 and is read by findSelectedBank and showLimits. filterBranches keeps the dollar-separated
 * WalletApi.beneList entries whose fields 8 and 9 equal the given bank id and carded code.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class FTBankDetailsActivity extends SherlockActivity {
	
	String moburnLabel = "",custMobNo = "", fetchBy;
	TextView txnLimitView,txnAmountView,availableAmtView;
	Context context;
	Spinner bankSpinner;
	protected int selectedIndex = 0;
	protected String transferType;
	protected Vector filteredBranches;
	
	/**
	 * Matches on the carded code (field 9) only. With no match it returns the last party examined,
	 * and with an empty partyList it returns null.
	 */
	final PartyDetails findSelectedBank() {
		String selectedBankDetails = WalletApi.customerDetailList.elementAt(selectedIndex).toString();
		
		String []tableValues = AppUtils.splitByAnyChar(selectedBankDetails, "|");
		String	currentCarded = tableValues[9];
		Vector partyDetailsList = WalletApi.partyList;
		PartyDetails selectedParty = null;
		
		int partyTypeCount = partyDetailsList.size(); 
		for (int k1 = 0; k1 < partyTypeCount; k1++ ) {
			selectedParty = (PartyDetails) partyDetailsList.elementAt(k1);
			String lookupCarded = selectedParty.getPartyCarded();
			if ( currentCarded.equals(lookupCarded) ) {
				break;
			}
		}
	
		return selectedParty;
	}

	final void filterBranches(String beneBankId,String beneCarded) {
		Vector branchDetails = WalletApi.beneList;
		// The existing Vector is emptied and reused instead of replaced, so any other holder of
		// this reference sees the new contents.
		if ( this.filteredBranches != null ) {
			this.filteredBranches.removeAllElements();
		} else {
			this.filteredBranches = new Vector();
		}
		// Walks backwards, so filteredBranches holds the matches in the reverse of their beneList
		// order.
		for (int i = branchDetails.size() - 1; i >= 0; i-- ) {
			String p = (String) branchDetails.elementAt(i);
			String[] tableValues = AppUtils.splitByAnyChar(p, "$");
			String bankId = tableValues[8];
			String carded = tableValues[9];
			if ( ! bankId.equals(beneBankId) ) {
				continue;
			}
			if ( ! carded.equals(beneCarded) ) {
				continue;
			}
			this.filteredBranches.addElement(p);
		}
	}
	
	/**
	 * Field 12 is parsed as the limit and field 13 as the amount already used; the available
	 * amount is their difference. Example: "25000" and "4000.5" display as "25000.0", "4000.5" and
	 * "20999.5". A non-numeric field throws NumberFormatException.
	 */
	final void showLimits() {
		String selectedBankDetails = (String) WalletApi.customerDetailList.elementAt(selectedIndex);
		String []tableValues = AppUtils.splitByAnyChar(selectedBankDetails, "|");
		double txnLimit = Double.parseDouble(tableValues[12]);
		double txnAmount = Double.parseDouble(tableValues[13]);
		txnLimitView.setText("" + txnLimit);
		txnAmountView.setText("" + txnAmount);
		availableAmtView.setText("" + (txnLimit-txnAmount));
	}
	
	private Spinner setupBankSpinner() {
		bankSpinner = (Spinner) findViewById(R.id.spBanklst);
		bankSpinner.setBackgroundResource(R.drawable.bg_border_statelist);
		// toArray into a String[] requires every element to be a String; otherwise an
		// ArrayStoreException is thrown.
		String[] bankNames =new String[WalletApi.customerDetailList.size()];
		WalletApi.customerDetailList.toArray(bankNames);
		List<String> bankList = new ArrayList<String>();
		for (int i = 0; i < bankNames.length; i++) {
			String []tableValues = AppUtils.splitByAnyChar(bankNames[i], "|");
			bankList.add(tableValues[1]);
		}
		ArrayAdapter<String> bankNameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				bankList);
		bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(bankNameAdapter);
		return bankSpinner;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		moburnLabel = getIntent().getStringExtra("fetchmoburnlable");
		custMobNo = getIntent().getStringExtra("fetchmoburn");
		fetchBy = getIntent().getStringExtra("fetchBY");
		setContentView(R.layout.activity_ftbank_details);
		getSupportActionBar().setTitle("Fund Transfer");
		context = this;
		setupBankSpinner();
		((TextView) findViewById(R.id.tvCustMobNo)).setText(custMobNo);
		txnLimitView = (TextView) findViewById(R.id.tvCustTxnLimit);
		txnAmountView = (TextView) findViewById(R.id.tvTxnAmt);
		availableAmtView = (TextView) findViewById(R.id.tvAvailableAmt);
		// Runs only after the three views are found, because showLimits writes into them.
		showLimits();
			
		// Registered after the first showLimits call, so later selections are handled by
		// BankSpinnerListener.
		bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));	
		((Button) findViewById(R.id.btGetDetails)).setOnClickListener(new BankDetailsNextClickListener(this));
	}

}
