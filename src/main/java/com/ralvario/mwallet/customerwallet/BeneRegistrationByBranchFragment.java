/*
 * Builds the "register bene by branch" page, where bank, state and district are chosen from
 * AutoCompleteTextViews filled from BankDataLoader and the branch is typed in. onCreateView reads
 * the launching intent's extras and wires the listeners that move the user from bank to state to
 * district. loadStates and loadDistricts fill the next list for the stored bank and state.
 * readInputs copies the widget text into fields, and validateInput then compares that text with
 * the stored selections. findBank picks the PartyDetails to use from WalletApi.partyList.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

public class BeneRegistrationByBranchFragment extends SherlockFragment
{
	String customerMobile, custName, bankText, stateText, districtText, ifscCode, otherBankLabel, beneName;
	protected String bankName, branchName, selectedState, selectedDistrict;
	boolean newCustomer;
	protected boolean existingBene;
	private AutoCompleteTextView bankInput;
	AutoCompleteTextView stateInput, districtInput;
	private TextView mobileNoLabel, mobileNoValue;
	private EditText branchInput;
	private Button nextButton;
	private BankDataLoader dataStore;
	private boolean viewReady = false;
	protected int selectedBankIndex;
	PartyDetails currentBank;

	final void readInputs()
	{
		bankText = bankInput.getText().toString();
		stateText = stateInput.getText().toString();
		districtText = districtInput.getText().toString();
		branchName = branchInput.getText().toString();
	}

	final void loadStates() {
		// Fills dataStore.bankStates for bankName. The adapter is replaced only when the list is
		// non-empty, so an empty result leaves the earlier suggestions in place.
		dataStore.loadBankStates(bankName);

		if (dataStore.bankStates.isEmpty()) {
			AppUtils.showInfoDialog(getActivity(), "Info", "No state data available for " + bankName + ".\nPlease go to Help and Update Master.",
					false);
		} else {
			ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dataStore.bankStates);
			stateInput.setAdapter(stateAdapter);
		}
	}

	final void loadDistricts() {
		// Same as loadStates, but the districts are looked up by both bankName and selectedState.
		dataStore.loadBankDistricts(bankName, selectedState);

		if (dataStore.bankDistricts.isEmpty()) {
			AppUtils.showInfoDialog(getActivity(), "Info", "No district data available for " + bankName + ".\nPlease go to Help and Update Master.",
					false);
		} else {
			ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dataStore.bankDistricts);
			districtInput.setAdapter(districtAdapter);
		}
	}

	final PartyDetails findBank()
	{
		PartyDetails partyDetails = null;

		// Upgraded or new customers use the selected bank, others party "10"
		if (Constants.isUpgraded || newCustomer) {
			partyDetails = findSelectedBank();
		} else {
			int total = WalletApi.partyList.size();

			// Stops at the first party that has id "10" and also has IsCarded "0".
			for (int i = 0; i < total; i++) {
				partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (partyDetails.getPartyId().equals("10") && partyDetails.getIsCarded().equals("0")) {
					break;
				}
			}
		}

		return partyDetails;
	}

	private PartyDetails findSelectedBank()
	{
		PartyDetails partyDetails = null;

		int total = WalletApi.partyList.size();

		for (int i = 0; i < total; i++) {
			partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);

			// Returns the first party whose name equals Constants.lastResponse and whose IsCarded
			// is "0". Returns null when none matches or partyList is empty.
			if (partyDetails.getPartyName().equals(Constants.lastResponse) && partyDetails.getIsCarded().equals("0")) {
				return partyDetails;
			}
		}

		return null;
	}

	/**
	 * Returns "true", or "false" followed by the message for the first check that fails. Callers
	 * strip the 5-character prefix. Checks run in the order bank, state, district, branch, so only
	 * one message shows at a time. Example: bankText "ABC" with bankName "ABD" returns
	 * "falsePlease select correct Bank".
	 */
	protected String validateInput()
	{
		if (bankText.toString().equals("")) {
			return "falsePlease select Bank";
		}

		// The typed text must equal the stored selection exactly, including case and spaces. The
		// same holds for state and district below.
		if (!bankText.equals(bankName)) {
			return "falsePlease select correct Bank";
		}

		if (stateText.toString().equals("")) {
			return "falsePlease select State";
		}

		if (!stateText.equals(selectedState)) {
			return "falsePlease select correct State";
		}

		if (districtText.toString().equals("")) {
			return "falsePlease select District";
		}

		if (!districtText.equals(selectedDistrict)) {
			return "falsePlease select correct District";
		}

		// Branch is optional: an empty value passes, and any other value must pass
		// AppUtils.isAlphabetic.
		if (!branchName.equals("")) {
			if (!AppUtils.isAlphabetic(branchName)) {
				return "falsePlease enter valid Branch data.";
			}
		}

		return "true";
	}

	public void clearInputs() {
		bankInput.setText("");
		stateInput.setText("");
		districtInput.setText("");
		branchInput.setText("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Missing boolean extras default to false and the bank index defaults to 0.
		newCustomer = getActivity().getIntent().getBooleanExtra("isnewcustomer", false);
		existingBene = getActivity().getIntent().getBooleanExtra("existingBene", false);
		custName = getActivity().getIntent().getStringExtra("custName");
		bankText = getActivity().getIntent().getStringExtra("bankName");
		selectedBankIndex = getActivity().getIntent().getIntExtra("selectedBankIndex", 0);
		customerMobile = getActivity().getIntent().getStringExtra("custMobNo");
		otherBankLabel = "Other Bank";

		View rootView = inflater.inflate(R.layout.activity_benereg_bybranch, container, false);

		dataStore = BankDataLoader.getInstance(getActivity());
		dataStore.loadBankNames();
		
		// The widgets are looked up and wired only when bank names exist. With none, the user sees
		// a dialog and the inflated layout is returned unbound.
		if(dataStore.bankNames.isEmpty()){
			AppUtils.showInfoDialog(getActivity(), "Info", "No Bank data available.\nPlease go to Help and Update Master.", false);
		}
		else{
			mobileNoLabel = (TextView) rootView.findViewById(R.id.tvCustMobNo);
			mobileNoValue = (TextView) rootView.findViewById(R.id.tvCustomerMobileNo);
			mobileNoValue.setVisibility(View.GONE);
			mobileNoLabel.setVisibility(View.GONE);
	
			bankInput = (AutoCompleteTextView) rootView.findViewById(R.id.actvBankName);
			stateInput = (AutoCompleteTextView) rootView.findViewById(R.id.actvStateName);
			districtInput = (AutoCompleteTextView) rootView.findViewById(R.id.actvDistrictName);
			// A threshold of 1 shows suggestions after one typed character. The same applies to
			// the bank and state fields below.
			districtInput.setThreshold(1);
			branchInput = (EditText) rootView.findViewById(R.id.etBranchName);
			nextButton = (Button) rootView.findViewById(R.id.btnNext);
	
			mobileNoLabel.setText(customerMobile);
	
			ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dataStore.bankNames);
			bankInput.setAdapter(bankAdapter);
			bankInput.setThreshold(1);
			stateInput.setThreshold(1);
	
			nextButton.setText("NEXT");
			nextButton.setOnClickListener(new BeneNextClickListener(this));
			bankInput.addTextChangedListener(new BankTextWatcher(this));
			bankInput.setOnItemClickListener(new StateItemClickListener(this));
			stateInput.addTextChangedListener(new StateTextWatcher(this));
			stateInput.setOnItemClickListener(new DistrictItemClickListener(this));
			districtInput.setOnItemClickListener(new BankItemClickListener(this));
		}

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Each change of visibility while the view exists, whether to shown or hidden, clears all
		// four inputs.
		if (this.getView() != null) {
			viewReady = true;
			clearInputs();
		} else {
			viewReady = false;
		}
	}
}
