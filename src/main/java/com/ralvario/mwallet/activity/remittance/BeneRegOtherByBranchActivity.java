/*
 * Starts a beneficiary registration by branch: the user picks a bank, then a state, then a
 * district, each from an autocomplete list, and may type a branch name. The lists come from the
 * shared BankDataLoader instance, whose bankNames, bankStates and bankDistricts collections back
 * the adapters. loadStates and loadDistricts refill the state and district lists for the currently
 * held bankName and stateName. Text watchers and item-click listeners built in onCreate receive
 * this activity. readInputs must copy the typed text before validateInput checks it against the
 * held selections.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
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

public class BeneRegOtherByBranchActivity extends SherlockActivity {
	private BankDataLoader masterData;
	private TextView custMobView;
	private AutoCompleteTextView bankNameInput;
	AutoCompleteTextView stateNameInput;
	AutoCompleteTextView districtNameInput;
    private EditText branchNameInput;
    private Button nextButton;
    String bankInput;
    String stateInput;
    String districtInput;
    String branchName;
    
    /**
     * The methods here never assign these three fields; validateInput compares the typed text
     * against them. If one is still null, equals returns false and the "correct" message for that
     * level is chosen.
     */
    protected String bankName;
    protected String stateName;
    protected String districtName;
    
    private String custMobNo;
	
private void bindViews() {
		
		custMobView = (TextView) findViewById(R.id.tvCustMobNo);
		
		bankNameInput = (AutoCompleteTextView) findViewById(R.id.actvBankName);
		stateNameInput = (AutoCompleteTextView) findViewById(R.id.actvStateName);
		districtNameInput = (AutoCompleteTextView) findViewById(R.id.actvDistrictName);
		branchNameInput = (EditText) findViewById(R.id.etBranchName);		
		nextButton = (Button) findViewById(R.id.btnNext);
		
		// A threshold of 1 makes suggestions appear after the first typed character.
		districtNameInput.setThreshold(1);
		
	}

/**
 * Snapshots all four inputs into plain strings. It must run before validateInput, which would
 * throw on the still-null fields otherwise.
 */
final void readInputs(){
	bankInput = bankNameInput.getText().toString();
	stateInput = stateNameInput.getText().toString();
	districtInput = districtNameInput.getText().toString();
	branchName = branchNameInput.getText().toString();
}

/**
 * loadBankStates fills masterData.bankStates for bankName. An empty list shows a hint to update
 * the master data and leaves the old adapter in place.
 */
final void loadStates(){
	masterData.loadBankStates(bankName);
    if(masterData.bankStates.isEmpty()){
    	AppUtils.showInfoDialog(this, "Info", "No state data available for "+bankName+".\nPlease go to Help and Update Master.",false);
    } else {
    	ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,masterData.bankStates);
    	stateNameInput.setAdapter(stateAdapter);
    }
}
/**
 * The districts depend on both bankName and stateName, but the empty-list message names only the
 * bank.
 */
final void loadDistricts(){
	masterData.loadBankDistricts(bankName,stateName);
    if(masterData.bankDistricts.isEmpty()){
    	AppUtils.showInfoDialog(this, "Info", "No district data available for "+bankName+".\nPlease go to Help and Update Master.",false);
    } else {
    	ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, masterData.bankDistricts);
    	districtNameInput.setAdapter(districtAdapter);
    }
}

// Returns "true", or "false" followed by the message to show.
protected String validateInput(){
	// Checks run in field order and the first failure wins. For example, bank "X" typed and
	// selected with an empty state gives "falsePlease select State"; the message follows "false"
	// with no separator.
	String flag = "true";
	
	if(bankInput.toString().equals("")){
    	flag = "false" + "Please select Bank";
    }
    else if(!bankInput.equals(bankName))
    {
    	flag = "false" + "Please select correct Bank";
    }
    else if(stateInput.toString().equals("")){
    	flag = "false" + "Please select State";
    }
    else if(!stateInput.equals(stateName))
    {
    	flag = "false" + "Please select correct State";
    }
    else if(districtInput.toString().equals("")){
    	flag = "false" + "Please select District";
    }
    else if(!districtInput.equals(districtName)) {
    	flag = "false" + "Please select correct District";
    }
    else if(!branchName.equals("") && !AppUtils.isAlphabetic(branchName)) {
    	flag = "false" + "Please enter valid Branch data.";
    }
	
	return flag;
}

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benereg_bybranch);
        
        getSupportActionBar().setTitle("By Branch");
        
        // The loader is a shared instance, so its lists persist across screens that use it.
        masterData = BankDataLoader.getInstance(this);
        
 		bindViews();
 		
 		Intent intent = getIntent();
 		Bundle bundle = intent.getExtras();
 		// custMobNo is read only when extras exist; otherwise setText receives null and the view
 		// shows nothing.
 		if(bundle!=null){
 			custMobNo = intent.getStringExtra("custmobno");
 		}
 		custMobView.setText(custMobNo);

 		// The bank list is bound once here, while the state and district adapters are attached
 		// later by loadStates and loadDistricts.
 		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,masterData.bankNames);
 		bankNameInput.setAdapter(adapter);
 		bankNameInput.setThreshold(1);
 		
 		stateNameInput.setThreshold(1);
 		
 		nextButton.setText("NEXT");
 		nextButton.setOnClickListener(new BranchSearchClickListener(this));
 		
 		 bankNameInput.addTextChangedListener(new BankNameWatcher(this));
 		
 		 bankNameInput.setOnItemClickListener(new BankItemClickListener(this));
 		
 		 stateNameInput.addTextChangedListener(new StateNameWatcher(this));

 		 stateNameInput.setOnItemClickListener(new StateItemClickListener(this));
 		
 		 districtNameInput.setOnItemClickListener(new DistrictItemClickListener(this));

 	}
}
