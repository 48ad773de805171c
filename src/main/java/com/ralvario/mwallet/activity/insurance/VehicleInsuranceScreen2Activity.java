/*
 * Runs the second step of the vehicle form: model, RTO, HP code, registration type and vehicle
 * price. Its lists come from the InsuranceService singleton (vehicle records, RTO locations,
 * paramList) and from the HP list that VehicleInsuranceScreen1Activity keeps in a static field,
 * with a database read if that is still null. onCreate must fetch the singleton before initViews,
 * which builds every adapter and preselects the first vehicle. validateForm compares typed text
 * with the selected* fields and rtoCode, checks the price against the selected vehicle's range,
 * and returns "true" or "false" plus a message.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.VehicleModel;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.sqlite_models.HP_Details_Table;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VehicleInsuranceScreen2Activity extends SherlockActivity {
	
	private AutoCompleteTextView modelNoInput;
	private TextView cubicCapacityText;	
	private AutoCompleteTextView rtoInput;
	AutoCompleteTextView hpCodeInput;
	EditText vehiclePriceInput;
	
	Spinner regTypeSpinner;
	CheckBox noneCheckBox;
	/**
	 * validateForm requires the trimmed RTO text to equal this value exactly.
	 */
	protected String rtoCode;
	Button moreButton;	
	Context appContext;
	
	InsuranceService vehicleData;
	
	/**
	 * The typed model and HP code must equal selectedModelNo and selectedHpCode for validateForm
	 * to pass.
	 */
	String selectedModelNo, selectedHpCode, extraText3, extraText4, policyType;
	
	//HP code search needs at least 3 letters
    boolean isHpCodeInputValid(String initialSearchString) {
        boolean isValidHpCode = false;
        // Lengths of 3 or more return true; shorter input shows an info dialog on appContext and
        // returns false.
        if (initialSearchString.length() < 3) {
            AppUtils.showInfoDialog(
            		appContext,
					"Info",
					"HP Code initial search should more than 3 letters",
					false);
        } else
        	isValidHpCode = true;

        return isValidHpCode;
    }
	
    //Set up the screen 2 views here
    private void initViews() {
    	
    	setContentView(R.layout.activity_two_wheeler_scr2);
    	
    	getSupportActionBar().setTitle("Registration Details");
    	
    	modelNoInput = ((AutoCompleteTextView) findViewById(R.id.actvModelNo));
        cubicCapacityText = (TextView) findViewById(R.id.tvCubicCapacity);
        rtoInput = ((AutoCompleteTextView) findViewById(R.id.actvRTO));
        hpCodeInput = ((AutoCompleteTextView) findViewById(R.id.actvHPCode));
        vehiclePriceInput = (EditText) findViewById(R.id.etVehiclePrice);
        regTypeSpinner = (Spinner) findViewById(R.id.spinnerRegType);
        moreButton = (Button) findViewById(R.id.btnMore);
        noneCheckBox = (CheckBox) findViewById(R.id.cbNone);
        
        Button btnNext = (Button) findViewById(R.id.btnNext);
    
    	//********************Vehicle Model No.	******************** 
        modelNoInput.setThreshold(1);
       
	    ArrayList<String> modelNames = new ArrayList<String>();
	    
	    for (VehicleModel modelData : (Vector<VehicleModel>) vehicleData.vehicleRecords) {
	    	//to populate AutoCompleteTextView
	    	modelNames.add(modelData.getModelDescription());
		}
        
        ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, modelNames);
        
        modelNoInput.setAdapter(modelAdapter);
        modelNoInput.setOnItemClickListener(new VehicleScreen2HpSelectListener(this));
        
        // Preselects the first record so that the price limits and cubic capacity are set before
        // any pick; vehicleRecords must hold at least one element, because elementAt(0) throws on
        // an empty Vector.
        vehicleData.selectedVehicle = (VehicleModel)vehicleData.vehicleRecords.elementAt(0);
        showVehicleDetails(vehicleData.selectedVehicle);
        
        //***************** RTO ******************** 
        rtoInput.setThreshold(1);
        ArrayList<String> rtoNames = new ArrayList<String>();
        
        for (String rtoRecord : (Vector<String>) vehicleData.rtoLocations) {
        	// Keeps the text after the first '|', e.g. "id|name" gives "name"; with no '|',
        	// indexOf returns -1 and the whole entry is kept.
        	rtoRecord = rtoRecord.substring(rtoRecord.indexOf("|")+1);
        	rtoNames.add(rtoRecord);
		}
        
        ArrayAdapter<String> rtoAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rtoNames);
        
        rtoInput.setAdapter(rtoAdapter);
        rtoInput.setOnItemClickListener(new VehicleScreen2ItemSplitSelectListener(this));
        
        //***************** HP CODE ******************** 
        hpCodeInput.setThreshold(1);
        
        // Reuses Screen 1's static list when it is set; otherwise reads table 6, the HP table in
        // Screen 1's checkMasterData, and stores the result back into the same static field.
        if (VehicleInsuranceScreen1Activity.hpList == null) {
        	//HP master data may not have been loaded by screen 1
            VehicleInsuranceScreen1Activity.hpList = SqliteDBHandler.getInstance(this).readAllData(6);
        }
        
        ArrayList<String> hpNames = new ArrayList<String>();
        for (HP_Details_Table hpData : (List<HP_Details_Table>) VehicleInsuranceScreen1Activity.hpList) {
        	hpNames.add(hpData.getHP_NAME());
        }
        
        ArrayAdapter<String> hpNameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, hpNames);
        
        hpCodeInput.setAdapter(hpNameAdapter);
        hpCodeInput.setOnItemClickListener(new VehicleScreen2HpDetailsSelectListener(this));
        
        moreButton.setOnClickListener(new HpCodeSearchDialogListener(this));
        noneCheckBox.setOnCheckedChangeListener(new VehicleScreen2CheckedChangeListener(this));
        
        // ********************Registration type********************
        ArrayList<String> regTypeList = new ArrayList<String>();
        // Position 0, Individual, is the spinner's initial selection.
        regTypeList.add("Individual");
        regTypeList.add("Corporate");
        ArrayAdapter<String> regTypeSpinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, regTypeList);
        regTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regTypeSpinner.setAdapter(regTypeSpinnerAdapter);

        btnNext.setText("NEXT");
        btnNext.setOnClickListener(new VehicleScreen2ProceedListener(this));
    }
    
    final String validateForm() {
    	
    	String errorMessage = null;
    	
    	// Model text is compared untrimmed, while the RTO text below is trimmed first.
    	String modelNo = modelNoInput.getText().toString();
    	    	
    	if (!Validator.isNotBlank(modelNo)) {
            errorMessage = "falsePlease select Model No.";
            return errorMessage;
        } else {
        	if (!modelNo.equals(selectedModelNo)) {
        		errorMessage = "falsePlease select proper Model No.";
        		return errorMessage;
        	}

        }
    	
    	String rto = rtoInput.getText().toString().trim();
    	    	
    	if (!Validator.isNotBlank(rto)) {
            errorMessage = "falsePlease select RTO.";
            return errorMessage;
        } else {
        	if (!rto.equals(rtoCode)) {
        		errorMessage = "falsePlease select proper RTO";
        		return errorMessage;
        	}
        }
    	
        // With the none box checked, the HP code is not checked at all, whatever the field holds.
        if (noneCheckBox.isChecked()) {
        	//HP Code is OK
        } else {
            //hpCode should be valid
        	String hpCode = hpCodeInput.getText().toString();
        	
        	if (!Validator.isNotBlank(hpCode)) {
                errorMessage = "falsePlease select HP Code";
    			return errorMessage;
            }	else {
	            	if (!hpCode.equals(selectedHpCode)) {
	            		errorMessage = "falsePlease select proper HP Code";
	        			return errorMessage;
	            	}
	        }
        }
        
        String price = vehiclePriceInput.getText().toString();
        
        if (!Validator.isNotBlank(price)) {
            errorMessage = "falsePlease Enter Vehicle Price";
            return errorMessage;
        } else {
            // further check for price range of the selected vehicle
        	
        	String maxAllowedPrice = vehicleData.selectedVehicle.getMaximumPrice();
        	// Both limits come from vehicleData.selectedVehicle, which initViews sets to the first
        	// record.
        	String minAllowedPrice = vehicleData.selectedVehicle.getMinimumPrice();
        	
    		// isDecimal runs first so parseDoubleSafe only sees numeric text. A price equal to the
    		// minimum or maximum passes.
    		if (!Validator.isDecimal(price)) {
    			errorMessage = "falsePlease enter valid Vehicle Price.";
    			return errorMessage;
    		} else if (AppUtils.parseDoubleSafe(price) < AppUtils.parseDoubleSafe(minAllowedPrice)) {
    			errorMessage = "falseVehicle Price must be greater than " + minAllowedPrice;
    			return errorMessage;
    		} else if (AppUtils.parseDoubleSafe(price) > AppUtils.parseDoubleSafe(maxAllowedPrice)) {
    			errorMessage = "falseVehicle Price must be less than " + maxAllowedPrice;
    			return errorMessage;
    		}        	
        }
        
        return "true";
    }
    
    //Fill the HP code suggestions from paramList entries of the form "id|description"
    final void setupHpAdapter() {
    	// hpListElement and hpIdElement are filled in step, so index i in one matches index i in
    	// the other; VehicleScreen2ListSelectListener receives both lists together.
    	int paramCount = InsuranceService.paramList.size();
    	List<String> hpListElement = new ArrayList<String>();
        List<String> hpIdElement = new ArrayList<String>();
        for (int i = 0; i < paramCount; i++) {

        	int passIndPipe;
        	String paramTempStr = InsuranceService.paramList.elementAt(i).toString();

    		passIndPipe = paramTempStr.indexOf('|');

    		// Add hpid, hpdescription to 2 List
    		hpListElement.add(paramTempStr.substring(passIndPipe + 1));
    		// Every entry must contain '|', because without it substring(0, -1) throws
    		// StringIndexOutOfBoundsException; "id|desc" adds "desc" to one list and "id" to the
    		// other.
    		hpIdElement.add(paramTempStr.substring(0, passIndPipe));
        }

        ArrayAdapter<String> hpAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, hpListElement);

        // Replaces the HP adapter and click listener that initViews installed.
        hpCodeInput.setAdapter(hpAdapter);

        //Listen to list selection event
        hpCodeInput.setOnItemClickListener(new VehicleScreen2ListSelectListener(this, hpListElement, hpIdElement));
    }
	
	protected void loadHpDataAsync() {
		new VehicleScreen2PremiumTask(this).execute();
	}
	
	protected void showVehicleDetails(VehicleModel vm) {
	
		cubicCapacityText.setText("Cubic Capacity : " + vm.getCubicCapacity() + " CC");
	
		// Double.parseDouble normalises the text, e.g. "45000" becomes "45000.0"; because it
		// equals the minimum price, the prefilled value passes the inclusive range check.
		String cost = ""+Double.parseDouble(vm.getMinimumPrice());
        vehiclePriceInput.setText(cost);
	}
  
    //Called when the activity is first created.    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before initViews, which reads vehicleData's records and locations.
        vehicleData = InsuranceService.getInstance();
        
        Intent intent = getIntent();
        policyType = intent.getStringExtra("policytype");	
        
        appContext = this;
        
        initViews();
    }

}
