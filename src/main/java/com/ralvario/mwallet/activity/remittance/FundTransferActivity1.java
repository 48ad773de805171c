/*
 * Shows a fund transfer screen for one customer and one selected party, and prepares the
 * beneficiary, limit and transfer mode data a transfer needs. onCreate reads intent extras and the
 * shared static WalletApi state (parties, beneficiaries, customer details, balance and limit),
 * filters beneficiaries to the selected party, fills the beneficiary spinner and displays merchant
 * and customer limits. validateAmountRange, updateTransferMode and submitTransfer are not called
 * from this class itself. submitTransfer reads transferMode and selectedTransferCode, which only
 * updateTransferMode sets, so that method should run first.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.task.TxnChargesTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FundTransferActivity1 extends SherlockActivity {

	TextView custMobileView;
	TextView nameView;
	TextView accMobileView;
	TextView ifscView;
	TextView bankView;
	TextView assignedLimitView;
	TextView accBalanceView;
	TextView availableLimitView;
	EditText amountInput;
	Spinner beneSpinner;
	Spinner transferSpinner;
	Button detailsButton;
	Context context;

	private double assignedLimit;
	private double accountBalance;
	double availableLimit;
	private String custLabel = "", fetchMobileValue = "";
	private String selectedParty="";
	protected String txnCategory,requestCode;
	private List beneNames;
	private List beneLabels;
	private List beneIds;
	private List beneAccounts;
	private List beneBanks;
	private List beneBranches;
	private String transferMode="";
	private String selectedTransferCode;
	Vector filteredBeneList;
	private String fetchBy;
	TextView custUrnView;
	int spPartyIndex;
	TextView custTypeLabel;
	List transferModes;

	/**
	 * Static, so its value is shared across instances; validateAmountRange compares it against the
	 * limits but this class never writes it.
	 */
	public static double enteredAmount = 0.0;

	/**
	 * Reuses the field vector, clearing it rather than creating a new one, so repeated calls do
	 * not pile up entries. It keeps records whose "$"-separated fields 8 and 9 equal the two
	 * arguments. Walking the list from the end means the filtered order is the reverse of
	 * WalletApi.beneList.
	 */
	private void filterBeneList(String bankCode, String countryCode) {

		Vector totalBeneList = WalletApi.beneList;

		if(filteredBeneList!=null)
		{
			filteredBeneList.removeAllElements();
		}
		else
		{
			filteredBeneList=new Vector();
		}
		for (int i = totalBeneList.size()-1; i >=0; i--) {

			String temp = (String) totalBeneList.elementAt(i);
			String[] beneArray = AppUtils.splitByAnyChar(temp, "$");
			if (beneArray[8].equals(bankCode) && beneArray[9].equals(countryCode)) {
				filteredBeneList.addElement(temp);
			}
		}


	}


	// Falls back to the last party in the list when none matches
	private PartyDetails findSelectedParty() {
		// An empty partyList returns null, and onCreate then calls getPartyId on it.
		int count = WalletApi.partyList.size();
		String selectedPartyCode = selectedParty;
		PartyDetails selectedPartyDetail = null;
		for (int i = 0; i < count; i++) {
			selectedPartyDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (selectedPartyCode.equals(selectedPartyDetail.getPartyCardedDesc())) {
				break;

			}
		}

		return selectedPartyDetail;
	}

	/**
	 * Returns "" when enteredAmount lies within the inclusive "min-max" limit for txnCategory, and
	 * an error message otherwise. For example a limit of "100-25000" with an amount of 50 gives
	 * "Amount entered should not be less than 100.00 and not more than 25000.00". A category other
	 * than "1" to "4", or a parse exception thrown before either bound is set, leaves both bounds
	 * 0 and yields "Txn not allowed".
	 */
	final String validateAmountRange() {
		int minAmt = 0, maxAmt = 0;
		try {
		PartyDetails selectedParty= findSelectedParty();
		if(txnCategory.equals("4"))
		{
			minAmt=Integer.parseInt(selectedParty.getSendToMobileTxnLimit().substring(0,selectedParty.getSendToMobileTxnLimit().indexOf("-")));
			maxAmt=Integer.parseInt(selectedParty.getSendToMobileTxnLimit().substring(selectedParty.getSendToMobileTxnLimit().indexOf("-")+1));
		}
		else if(txnCategory.equals("3"))
		{
			// Category 3 takes its range from the transfer mode shown in the spinner. A mode other
			// than NEFT or IMPS leaves selectedRange empty and returns "Invalid Min and Max Amt".
			String trnsMode=transferSpinner.getSelectedItem().toString();
			String selectedRange="";
			// IMPS range comes first, NEFT range second, each as "min-max"
			String[] ranges = AppUtils.splitByAnyChar(selectedParty.getInterTxnLimit(), "|");
			
			if(trnsMode.equals("NEFT"))
			 {
				 selectedRange = ranges[1]; 
		      }
		      else if (trnsMode.equals("IMPS"))
		      {
		    	  selectedRange = ranges[0];
		      }
			if (selectedRange.equals(""))
			{
				return "Invalid Min and Max Amt";
			}
			else
			{
				{
					minAmt = Integer.parseInt(selectedRange.substring(0,
							selectedRange.indexOf("-")));
					maxAmt = Integer.parseInt(selectedRange
							.substring(selectedRange.indexOf("-") + 1));
				}

			}
		}
		else if(txnCategory.equals("2"))
		{
			minAmt=Integer.parseInt(selectedParty.getFinoCardTxnLimit().substring(0,selectedParty.getFinoCardTxnLimit().indexOf("-")));
			maxAmt=Integer.parseInt(selectedParty.getFinoCardTxnLimit().substring(selectedParty.getFinoCardTxnLimit().indexOf("-")+1));
		}
		else if(txnCategory.equals("1"))
		{
			minAmt=Integer.parseInt(selectedParty.getTxnLimit().substring(0,selectedParty.getTxnLimit().indexOf("-")));
			maxAmt=Integer.parseInt(selectedParty.getTxnLimit().substring(selectedParty.getTxnLimit().indexOf("-")+1));
		}
		
		}catch (Exception e) {
		}
		// Both bounds at zero are read as no permitted range, even when the parsing succeeded.
		if (minAmt == 0 && maxAmt == 0) {
			return "Txn not allowed";
		} else if (!(enteredAmount >= minAmt && enteredAmount <= maxAmt)) {

			return "Amount entered should not be less than " + minAmt + ".00 and not more than " + maxAmt + ".00";
		}

		return "";

	}

	/**
	 * The spinner position indexes filteredBeneList, matching the adapter order built in onCreate.
	 * Fields used: 0 URN, 1 name, 2 nickname, 3 account, 7 bene id, 12 to 15 bank, state,
	 * district and branch.
	 */
	public void submitTransfer() {
		String custMobile = custMobileView.getText().toString().trim();
		String amount = amountInput.getText().toString().trim();
		String ifscCode = ifscView.getText().toString().trim();

		// The spinner position indexes filteredBeneList directly, which holds only as long as the
		// adapter labels were added in the same order.
		String[] benArry=AppUtils.splitByAnyChar(filteredBeneList.elementAt(beneSpinner.getSelectedItemPosition()).toString().trim(),"$");
		String beneAccNo =benArry[3];
		String beneId = benArry[7];
		String beneNickName = benArry[2];
		
		String beneUrn = benArry[0];
		
		String beneName = benArry[1];
		
		String beneBankName = "";
		String beneState = "";
		String beneDistrict = "";
		String beneBranch = "";
		// Only IMPS reads the bank, state, district and branch fields; for other modes they are
		// passed as empty strings.
		if (transferMode.equals("IMPS")) {
			beneBankName = benArry[12];
			beneState = benArry[13];
			beneDistrict = benArry[14];
			beneBranch = benArry[15];
		}

		String transfCode = selectedTransferCode;

		// Passes detailsButton, the party selection and the list of transfer modes along with the
		// transfer details, so the task receives this screen's state as well as the transfer data.
		new TxnChargesTask(this, custMobile, ifscCode, beneAccNo, beneName, beneNickName, beneId, txnCategory, transfCode, amount , beneBankName,beneState,beneDistrict,beneBranch,beneUrn, detailsButton,selectedParty,spPartyIndex,transferModes,transferSpinner.getSelectedItem().toString()).execute();
	}
	
	
	
	/**
	 * With isDefaultNeft true the mode is forced to "NEFT" whatever the spinner shows. Otherwise
	 * the spinner's current item is used.
	 */
	public void updateTransferMode(boolean isDefaultNeft) {
		try {

			if(isDefaultNeft)
			{
				transferMode = "NEFT";
			}
			else
			{
				transferMode =transferSpinner.getSelectedItem().toString();
			}

			
		int listSize=transferModes.size() ;		
		
		// Cleared first, so a mode with no matching "MODE-CODE" entry leaves an empty code. For
		// example, mode NEFT with entry "NEFT-2" gives code "2".
		selectedTransferCode="";
		
		// Entries are "MODE-CODE"
		for(int i=0;i<listSize;i++)
		{
			String listVal=((String)transferModes.get(i)).toString();
			if( listVal.substring(0,listVal.indexOf('-')).equals(transferMode))
			{
				selectedTransferCode=listVal.substring(listVal.indexOf('-')+1);
				break;
			}
			
		}

		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_transfer);
		getSupportActionBar().setTitle("Fund Transfer");
		context = this;

		custLabel = getIntent().getStringExtra("fetchmoburnlable");
		fetchMobileValue = getIntent().getStringExtra("fetchmoburn");
		fetchBy=getIntent().getStringExtra("fetchBY");
		selectedParty=getIntent().getStringExtra("selectedcgBankList_Rem");
		// The index selects this customer's entry in WalletApi.customerDetailList below.
		spPartyIndex=getIntent().getIntExtra("selectedcgBankList_RemIndex", -1);

		custUrnView=(TextView)findViewById(R.id.tvCustUrn);
		custMobileView = (TextView) findViewById(R.id.tvCustMobNo);

		nameView = (TextView) findViewById(R.id.tvName);

		accMobileView = (TextView) findViewById(R.id.tvAccMobNo);

		ifscView=(TextView) findViewById(R.id.tvIfscCode);

		bankView = (TextView) findViewById(R.id.tvBank);

		amountInput = (EditText) findViewById(R.id.etAmount);
		assignedLimitView = (TextView) findViewById(R.id.tvAssignedLimit);

		accBalanceView = (TextView) findViewById(R.id.tvAccBalance);

		availableLimitView = (TextView) findViewById(R.id.tvAvailableLimit);

		beneSpinner = (Spinner) findViewById(R.id.spSelectBene);

		transferSpinner = (Spinner) findViewById(R.id.spFundTransfer);

		detailsButton = (Button) findViewById(R.id.btGetDetails);
		// The walk-in row is shown only when customerTypeCode ends with "0".
		if(WalletApi.customerTypeCode.endsWith("0"))
		{
			((LinearLayout)findViewById(R.id.llCustType)).setVisibility(View.VISIBLE);
			custTypeLabel=(TextView)(findViewById(R.id.tvCustType));
			custTypeLabel.setText("Walkin Customer");
		}
		// The customer record is "|"-separated. Field 3 is shown for a mobile fetch and field 6
		// otherwise.
		String customerDetailcust = WalletApi.customerDetailList.elementAt(spPartyIndex).toString();
		boolean isFetchByMob=fetchBy.startsWith("Mobile");
		String[] custArry=AppUtils.splitByAnyChar(customerDetailcust, "|");
		if(isFetchByMob)
		{
			custUrnView.setText(custArry[3].trim());
		}else
		{
			custUrnView.setText(custArry[6].trim());
		}
		custMobileView.setText(fetchMobileValue);

		PartyDetails selectedPrtyDetails=findSelectedParty();

		// The party id and carded value become the bankCode and countryCode that filterBeneList
		// matches against fields 8 and 9.
		filterBeneList(selectedPrtyDetails.getPartyId(),selectedPrtyDetails.getCarded());
		beneNames = new ArrayList();
		beneLabels = new ArrayList();
		beneIds = new ArrayList();
		beneAccounts = new ArrayList();
		beneBanks = new ArrayList();		
		beneBranches = new ArrayList();

		transferModes = new ArrayList();

		// Builds parallel lists from each "$" record. Only beneLabels (field 2) feeds the spinner,
		// so spinner position i corresponds to filteredBeneList element i.
		for (int i = 0; i < filteredBeneList.size(); i++) {
			String[] accountDetails = AppUtils.splitByAnyChar(
					filteredBeneList.elementAt(i).toString().trim(), "$");

			beneNames.add(accountDetails[1]);
			beneLabels.add(accountDetails[2]);
			beneIds.add(accountDetails[0]);
			beneAccounts.add(accountDetails[3]);
			beneBanks.add(accountDetails[5]);
			beneBranches.add(accountDetails[6]);
		}

		ArrayAdapter<String> beneaccountAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, beneLabels);
		beneaccountAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		beneSpinner.setAdapter(beneaccountAdapter);
		beneSpinner
		.setOnItemSelectedListener(new BankAccountSelectionListener(this));

		// With overdraft on, the available limit is balance plus limit, e.g. balance 500 and limit
		// 1000 give 1500. Otherwise the assigned limit is 0 and the available limit equals the
		// balance.
		if (WalletApi.overDraftStatus.equals("true")) {
			assignedLimit = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			assignedLimit = 0;
			accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}

		assignedLimitView.setText(AppUtils.formatAmount(assignedLimit));
		accBalanceView.setText(AppUtils.formatAmount(accountBalance));
		availableLimitView.setText(AppUtils.formatAmount(availableLimit));			
		detailsButton.setOnClickListener(detailsClickListener);

		String[] custLimitArry = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(spPartyIndex), "|");
		// Customer available limit is field 12 minus field 13, e.g. 10000 - 2500 = 7500.
		// Double.parseDouble throws on a non-numeric field, unlike parseDoubleSafe above.
		double custAvlLimit = Double.parseDouble(custLimitArry[12]) - Double.parseDouble(custLimitArry[13]);

		((TextView)findViewById(R.id.tvTicker)).setText("Customer Available Limit: "+AppUtils.formatAmount(custAvlLimit) +" | Merchant Available Limit: "+AppUtils.formatAmount(availableLimit));
		
	}

	/**
	 * Created during construction, before onCreate, and attached to detailsButton in onCreate.
	 */
	View.OnClickListener detailsClickListener = new AmountSubmitClickListener(this);




}
