/*
 * Lets the user identify a beneficiary's branch by choosing bank, state and district from
 * cascading autocomplete lists and typing a branch name. BankDataLoader supplies bank names at
 * start, then states for bankName and districts for bankName and stateName, and each list becomes
 * the next field's adapter. The protected bankName, stateName and districtName fields are what the
 * loaders query and what validateForm compares the typed text against. readInputs must run before
 * validateForm, because it copies the field texts that validateForm reads.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;

public class SinScreenBeneRegByBranchActivity extends SherlockActivity {

	String selectedBank,selectedState,selectedDistrict;
	String custName,custMobNo,regType;
	protected String bankName,stateName,districtName,branchName;
	boolean existingBene;
	protected int bankIndex;
	private TextView custMobNoView;
	private AutoCompleteTextView bankNameView;
	AutoCompleteTextView stateNameView;
	AutoCompleteTextView districtNameView;
	private EditText branchNameView;
	private BankDataLoader masterData;
	private Button nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benereg_bybranch);
		getSupportActionBar().setTitle("By Branch");
		
		masterData = BankDataLoader.getInstance(this);
		this.bindViews();
		// The extras are optional; without them the customer fields stay null and the mobile label
		// shows empty text.
		if(getIntent().getExtras()!=null)
		{
			custMobNo	 = getIntent().getStringExtra("custMobNo");
			custName 	 = getIntent().getStringExtra("custName");
			existingBene = getIntent().getBooleanExtra("existingBene", false);
			regType 	 = getIntent().getStringExtra("selectedregtype");
			bankIndex 	 = getIntent().getIntExtra("selectedBankIndex", -1);
		}
		custMobNoView.setText(custMobNo);
		
		// With a threshold of 1, suggestions appear after the first typed character.
		ArrayAdapter<String> bankNameAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, masterData.bankNames);
		bankNameView.setAdapter(bankNameAdapter);
		bankNameView.setThreshold(1);
		
		stateNameView.setThreshold(1);
		
		nextButton.setText("NEXT");
		nextButton.setOnClickListener(new BranchSubmitClickListener(this));
		
		bankNameView.addTextChangedListener(new BankNameWatcher(this));
		bankNameView.setOnItemClickListener(new BankItemClickListener(this));
		stateNameView.addTextChangedListener(new StateNameWatcher(this));
		stateNameView.setOnItemClickListener(new StateItemClickListener(this));
		districtNameView.setOnItemClickListener(new DistrictItemClickListener(this));
	}
	
    private void bindViews() {
		custMobNoView = (TextView) findViewById(R.id.tvCustMobNo);
		bankNameView = (AutoCompleteTextView) findViewById(R.id.actvBankName);
		stateNameView = (AutoCompleteTextView) findViewById(R.id.actvStateName);
		districtNameView = (AutoCompleteTextView) findViewById(R.id.actvDistrictName);
		districtNameView.setThreshold(1);
		branchNameView = (EditText) findViewById(R.id.etBranchName);
		nextButton = (Button) findViewById(R.id.btnNext);
	}
    
    final void readInputs(){
		selectedBank = bankNameView.getText().toString();
		selectedState = stateNameView.getText().toString();
		selectedDistrict = districtNameView.getText().toString();
		branchName = branchNameView.getText().toString();
	}
    
	final void loadStates() {
		// The states are loaded for bankName, not for the typed text. An empty result only shows a
		// message and leaves the earlier state adapter in place.
		masterData.loadBankStates(bankName);
		if (masterData.bankStates.isEmpty()) {
			AppUtils.showInfoDialog(this, "Info", "No state data available for " + bankName + ".\nPlease go to Help and Update Master.", false);
		} else {
			ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, masterData.bankStates);
			stateNameView.setAdapter(stateAdapter);
		}
	}
    
	final void loadDistricts() {
		// The districts depend on both bankName and stateName, though the empty-result message
		// names only the bank.
		masterData.loadBankDistricts(bankName, stateName);
		if (masterData.bankDistricts.isEmpty()) {
			AppUtils.showInfoDialog(this, "Info", "No district data available for " + bankName + ".\nPlease go to Help and Update Master.", false);
		} else {
			ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, masterData.bankDistricts);
			districtNameView.setAdapter(districtAdapter);
		}
	}
	
	// Typed values must match the entries picked from the suggestion lists
	protected String validateForm() {

		// Each level is checked only after the one above it passes, in the order bank, state,
		// district, branch. The comparison is exact, so a picked "X" followed by typed "X " fails
		// with "falsePlease select correct Bank".
		String status = "";
		
		if (selectedBank.toString().equals("")) {
			status = "falsePlease select Bank";
		} else if(!selectedBank.equals(bankName)){
			status = "falsePlease select correct Bank";
		}
		else 
		{
			if (selectedState.toString().equals("")) {
				status = "falsePlease select State";
			} else if(!selectedState.equals(stateName)){
				status = "falsePlease select correct State";
			}
		    else {
		    	
		    	if (selectedDistrict.toString().equals("")) {
					status = "falsePlease select District";
				}  else if(!selectedDistrict.equals(districtName)){
					status = "falsePlease select correct District";
				}  else {
			    	
					// The branch is optional: an empty name passes, and a non-empty one must
					// satisfy AppUtils.isAlphabetic.
					if (branchName.equals("")
							|| AppUtils.isAlphabetic(branchName)) {
						status = "true";
					} else {
						status = "falsePlease enter valid Branch data.";
					}
			    	  
			    }
		    }
		}	
		return status;
	}

}
