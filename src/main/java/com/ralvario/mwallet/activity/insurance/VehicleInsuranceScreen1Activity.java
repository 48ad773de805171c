/*
 * Runs the first step of a vehicle insurance form: registration number, registration date,
 * manufacturer, manufacturing year and, for older vehicles, the previous policy. checkMasterData
 * reads the master data lists from SQLite. It must run before initViews, because initViews builds
 * the manufacturer and insurer suggestion lists from those fields. Both date fields are filled by
 * the shared updatePolicyType, which writes into whichever EditText dateTarget names; for the
 * registration date it also switches the policy type label and shows or hides the previous-policy
 * block. validateForm reads that label, the parsed Date fields and the selected* strings, and
 * returns "true" or "false" followed by the first error message.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Insurer_Details_Table;
import com.ralvario.mwallet.sqlite_models.Manufacturer_Details_Table;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VehicleInsuranceScreen1Activity extends SherlockActivity
{

    private AutoCompleteTextView manufacturerName;
    private TextView prevPolicyNoLabel;
    private TextView prevPolicyNameLabel;
    private AutoCompleteTextView prevPolicyName;
    private TextView prevPolicyStartDateLabel;
    TextView prevPolicyEndDateText;
    private LinearLayout prevPolicyEndDateLayout;
    
    EditText regNo, regDate, manufactYear, prevPolicyNo, prevPolicyStartDate;
    TextView policyTypeLabel;
    
    /**
     * Built when the field is initialised, with a reference to this activity; onCreateDialog hands
     * it to every DatePickerDialog it creates.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new VehicleScreen1DateSetListener(this);
    private List manufacturerList, insurerList;
    /**
     * Static so that VehicleInsuranceScreen2Activity can reuse the HP list read here; it stays
     * null until checkMasterData runs, and Screen 2 reads the table itself in that case.
     */
    public static List hpList;
    /**
     * Parsed from the date field text by updatePrevPolicyEndDate and updatePolicyType; if parsing
     * fails, the earlier value, possibly null, is kept.
     */
    Date prevStartDateValue;
    Date regDateValue;
    /**
     * The date the picker opens on and that updatePolicyType writes out; monthOfYear is 1-based
     * (January is 1), unlike Calendar.MONTH.
     */
    int year, monthOfYear, dayOfMonth; 
    /**
     * validateForm requires the typed manufacturer and insurer text to equal selectedManufacturer
     * and selectedInsurer exactly.
     */
    String selectedManufacturer, selectedInsurer, extraText1, extraText2;
    /**
     * The field updatePolicyType writes the date into and then branches on, by reference
     * comparison against regDate and prevPolicyStartDate.
     */
    EditText dateTarget;

    /**
     * Check whether all master data records exist
     * @return "success", if all records are present, else a message naming the master data to download
     */
    final String checkMasterData() {
    	//Check for Manufacturer_Details, HP_Details and Insurer_Details master data
    	
    	int manufacturerCount=0, hpCount=0, insurerCount=0;
    	
    	// A table's count stays 0 when readAllData returns null, so a missing table and an empty
    	// one give the same message.
    	SqliteDBHandler dbHandler = SqliteDBHandler.getInstance(this);
    	// 5 = Manufacturer, 6 = HP, 7 = Insurer
    	manufacturerList = dbHandler.readAllData(5);
    	
    	if (manufacturerList != null)
    		manufacturerCount = manufacturerList.size();
    	
    	hpList = dbHandler.readAllData(6);
    	if (hpList != null)
    		hpCount = hpList.size();
    	insurerList = dbHandler.readAllData(7);
    	if (insurerList != null)
    		insurerCount = insurerList.size();
    	
    	// The all-empty case is tested first; otherwise the first empty table in the order
    	// manufacturer, HP, insurer is named, e.g. counts 10, 0, 0 give the HP message, not the
    	// all-data one.
    	if (manufacturerCount == 0 && hpCount == 0 && insurerCount == 0)
    		return "Please download all master data";
    	else if (manufacturerCount == 0)
    		return "Please download Manufacturer master data";
    	else if (hpCount == 0)
    		return "Please download HP master data";
    	else if (insurerCount == 0)
    		return "Please download Insurer master data";
    	else
    		return "success";
    	
    }//end-checkMasterData
    
    /**
     * Shows or hides the seven views of the previous-policy block together; updatePolicyType
     * passes VISIBLE for renewals and GONE otherwise.
     */
    private void setPrevPolicyVisibility(int optionalViewVisibility) {
    	prevPolicyNoLabel.setVisibility(optionalViewVisibility);
    	prevPolicyNo.setVisibility(optionalViewVisibility);
    	prevPolicyNameLabel.setVisibility(optionalViewVisibility);
    	prevPolicyName.setVisibility(optionalViewVisibility);
    	prevPolicyStartDateLabel.setVisibility(optionalViewVisibility);
    	prevPolicyStartDate.setVisibility(optionalViewVisibility);
    	prevPolicyEndDateLayout.setVisibility(optionalViewVisibility);
		
	}
    
    //Set up the screen 1 views here
    final void initViews() {
    	
    	// Must run after checkMasterData, because the loops below cast and iterate
    	// manufacturerList and insurerList, and null lists would throw a NullPointerException.
    	setContentView(R.layout.activity_two_wheeler_scr1);
    	
    	getSupportActionBar().setTitle("Registration Details");
        
        regNo = (EditText) findViewById(R.id.etRegNo);
        regDate = (EditText) findViewById(R.id.etRegDate);
        // With no key listener and no focus, the registration date can't be typed; only a call to
        // updatePolicyType changes its text.
        regDate.setKeyListener(null);
        regDate.setFocusable(false);
        regDate.setClickable(false);
        manufacturerName = (AutoCompleteTextView)findViewById(R.id.actvManufactName);
        manufactYear = (EditText) findViewById(R.id.etManufactYear);
        policyTypeLabel = (TextView) findViewById(R.id.tvPolicyType);
        
        prevPolicyNoLabel = (TextView) findViewById(R.id.tvPrevPolicyNo);
        // The previous-policy views start hidden; the updatePolicyType call below shows them if
        // the registration date counts as older than six months.
        prevPolicyNoLabel.setVisibility(View.GONE);
        
        prevPolicyNo = (EditText) findViewById(R.id.etPrevPolicyNo);
        prevPolicyNo.setVisibility(View.GONE);
        
        prevPolicyNameLabel = (TextView) findViewById(R.id.tvPrevPolicyname);
        prevPolicyNameLabel.setVisibility(View.GONE);
        
        prevPolicyName = (AutoCompleteTextView) findViewById(R.id.actvPrevPolicyName);
        prevPolicyName.setVisibility(View.GONE);
        
        prevPolicyStartDateLabel = (TextView) findViewById(R.id.tvPrevPolicyStartDate);
        prevPolicyStartDateLabel.setVisibility(View.GONE);
        
        prevPolicyStartDate = (EditText) findViewById(R.id.etPrevPolicyStartDate);
        prevPolicyStartDate.setKeyListener(null);
        prevPolicyStartDate.setFocusable(false);
        prevPolicyStartDate.setClickable(false);
        prevPolicyStartDate.setVisibility(View.GONE);
        
        prevPolicyEndDateText = (TextView) findViewById(R.id.tvPrevPolicyEndDate);
        prevPolicyEndDateLayout = (LinearLayout) findViewById(R.id.llPrevPolicyEndDate);
        prevPolicyEndDateLayout.setVisibility(View.GONE);
        
        Button btnNext = (Button) findViewById(R.id.btnNext);

        //DatePicker open on regDate click
        dateTarget = regDate;
        // Resets the date state to today, then updatePolicyType writes it into regDate, parses
        // regDateValue, copies the year into manufactYear and sets the policy type label that
        // validateForm later reads.
        initDateFields();
		updatePolicyType();
        regDate.setOnClickListener(new VehicleScreen1OpenPickerListener(this));
        
        //Manufacturer 'Begins with' search 
        manufacturerName.setThreshold(1);
        
        ArrayList<String> manufacturerNames = new ArrayList<String>();
        
        //Iterate over List to add manufacturerNames to Array
        for (Manufacturer_Details_Table manufacturer : (List<Manufacturer_Details_Table>) manufacturerList) {
        	manufacturerNames.add(manufacturer.getMANUFACTURER_NAME());	
        }
        
        ArrayAdapter<String> manufacturerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, manufacturerNames);
        
        manufacturerName.setAdapter(manufacturerAdapter);
        manufacturerName.setOnItemClickListener(new VehicleScreen1ManufacturerSelectListener(this));
        
        //Prev Policy Name
        prevPolicyName.setThreshold(1);
        
        ArrayList<String> insurerNames = new ArrayList<String>();
        
        //Iterate over List to add insurerNames to Array
        for (Insurer_Details_Table insurer : (List<Insurer_Details_Table>) insurerList) {
        	insurerNames.add(insurer.getPREV_INSURER_NAME());
        }
        
        ArrayAdapter<String> prevPolicyNameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, insurerNames);
        
        prevPolicyName.setAdapter(prevPolicyNameAdapter);
        prevPolicyName.setOnItemClickListener(new VehicleScreen1InsurerSelectListener(this));
        
        //DatePicker open on prevPolicyStartDate click
        dateTarget = prevPolicyStartDate;
        // Re-targets the shared date state at prevPolicyStartDate, so the same reset writes
        // today's date there and recomputes the end date; dateTarget is left pointing at this
        // field afterwards.
        initDateFields();
		updatePolicyType();
        prevPolicyStartDate.setOnClickListener(new VehicleScreen1OpenNamePickerListener(this));
        
        updatePrevPolicyEndDate();
        btnNext.setText("NEXT");
        
        btnNext.setOnClickListener(new VehicleScreen1ProceedListener(this));  
    }
    
  //Update prev policy end date based on start date
    private void updatePrevPolicyEndDate() {
    	// Parses the start date in the same dd-MM-yyyy form that updatePolicyType writes; on a
    	// ParseException prevStartDateValue keeps its earlier value, and the end date is computed
    	// from that.
    	String strPrevStartDate = prevPolicyStartDate.getText().toString().trim();
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
			prevStartDateValue = (Date)formatter.parse(strPrevStartDate);
		} catch (ParseException e) {			
			e.printStackTrace();
		}

		// The end date is never typed by the user; it is always computed from the start date by
		// AppUtils.getOneYearEndDate.
		String strPrevEndDate = AppUtils.getOneYearEndDate(prevStartDateValue);
		prevPolicyEndDateText.setText(strPrevEndDate);
	}

	private void initDateFields() {
    	// Resets the date state to the current date from the device clock.
    	final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Stored 1-based for display, so a March date gives Calendar.MONTH 2 and monthOfYear 3;
        // onCreateDialog subtracts 1 again.
        monthOfYear = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    //Update policy type 'Fresh/New' <=> 'Renewal/OLD' based on regDate
    //And prev policy data is no-more optional
    final void updatePolicyType() {

        // set current date details in textbox
        StringBuffer updateDate = new StringBuffer();
        // Zero-pads day and month to two digits, so day 5 and month 3 give "05-03-" followed by
        // the year; both date parsers expect this dd-MM-yyyy text.
        updateDate.append(dayOfMonth>9?String.valueOf(dayOfMonth):"0"+dayOfMonth).append("-")
                .append(monthOfYear>9?String.valueOf(monthOfYear):"0"+monthOfYear).append("-").append(year);

        dateTarget.setText(updateDate.toString());
        
        // Only the registration date drives the policy type; the previous start date only
        // recomputes the end date.
        if (dateTarget == regDate) {
        	String strRegDate = regDate.getText().toString().trim();
        	SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	        try {
				regDateValue = (Date)formatter.parse(strRegDate);
			} catch (ParseException e) {			
				e.printStackTrace();
			}
			
			// The manufacturing year defaults to the registration year, which passes
			// validateForm's rule that it may not exceed that year.
			String strManufacturingYear = "" + year;
			manufactYear.setText(strManufacturingYear);
 	
			// validateForm matches the label text set here with contains("Renewal/OLD"), so
			// changing the wording changes which fields get validated.
			if (Validator.isOlderThanSixMonths(regDateValue)) {
				policyTypeLabel.setText("Policy Type: Renewal/OLD");
				
				//make prev insurer data visible
				setPrevPolicyVisibility(View.VISIBLE);				
			} else {
				policyTypeLabel.setText("Policy Type: Fresh/New");				
				
				//make prev insurer data invisible
				setPrevPolicyVisibility(View.GONE);
			}
        } else if (dateTarget == prevPolicyStartDate) {
        	
        	updatePrevPolicyEndDate();
        }
    }
    
    final String validateForm() {
    	
    	// Checks run in a fixed order and the first failure returns; a failure is "false" with the
    	// message appended and success is "true", so the verdict is the leading word and the rest
    	// is the message.
    	String errorMessage = null;
    	
    	String strRegistrationNo = regNo.getText().toString().trim();
    	
    	if (!Validator.isNotBlank(strRegistrationNo)) {
            // The blank check is on trimmed text; clearing the field removes input that was only
            // spaces.
            regNo.setText("");
            errorMessage = "falsePlease Enter Registration No";
            return errorMessage;
        } else {
        	// Each listed error code maps to one message; a code with no branch here, such as 0,
        	// lets the number pass on to the date checks.
        	int errorCode = Validator.getBillNumberErrorCode(strRegistrationNo);
        	
        	if (errorCode == 1 || errorCode == 2) { //less than 3 hyphens entered
        		errorMessage = "false"+"Minimum 3 hyphens must be present for Reg No. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;
        	} else if (errorCode == 12) { //more than 3 hyphens entered
        		errorMessage = "false"+"Only 3 hyphens should be present. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;
        	} else if (errorCode == 3) { //First part not of 2 characters
        		errorMessage = "false"+"First part must contain 2 alphabets. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;
        	} else if (errorCode == 4) { //Second part not of minimum 1 digit
        		errorMessage = "false"+"Second part must contain atleast 1 numeric character. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;        		
        	} else if (errorCode == 5) { //Third part max 3 characters
        		errorMessage = "false"+"Third part cannot be greater than 3 characters. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;    
        	} else if (errorCode == 6) { //Fourth/Last part max 4 characters
        		errorMessage = "false"+"Fourth part cannot be greater than 4 characters. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage;
        	} else if (errorCode == 7) { //Fourth/Last part min 4 chars
        		errorMessage = "false"+"Fourth part must be of 4 characters. Valid Format [AA-12-a12(optional)-1234].";
        		return errorMessage; 
        	} else if (errorCode == 8) { //Only alphabets in first part
        		errorMessage = "false"+"First part can contain only alphabets.";
        		return errorMessage;
        	} else if (errorCode == 9) { //Only numbers in second part
        		errorMessage = "false"+"Second part can contain only numbers.";
        		return errorMessage;     
        	} else if (errorCode == 10) { //alphanumeric in third part
        		errorMessage = "false"+"Third part can contain only alphabets and numbers.";
        		return errorMessage;     
        	} else if (errorCode == 11) { //numbers only in fourth part
        		errorMessage = "false"+"Fourth part can contain only numbers.";
        		return errorMessage;     
        	}
		}	//valid reg no

    	
    	// Uses regDateValue as last parsed from the field, not the field's current text.
    	if (!Validator.isNotAfterToday(regDateValue)) {
            errorMessage = "falseRegistration Year Date should not be greater than today's date";
            return errorMessage;
        } else {
        	int vehicleAge = AppUtils.getAgeInYears(regDateValue);
        	// A vehicle exactly 100 years old passes; only an age above 100 fails.
        	if (vehicleAge > 100) {
        		errorMessage = "falseRegistration Year Date should not be less than 100 years";
        		return errorMessage;
        	}
        }
    	
    	String manufacturerNameVar = manufacturerName.getText().toString().trim();
    	
    	if (manufacturerNameVar.equals("")) {
    		errorMessage = "falsePlease select Manufacturer Name";
    		return errorMessage;
        } else {
        	// This is an exact, case-sensitive match with the stored selection; if
        	// selectedManufacturer is null, equals returns false and every typed name is rejected.
        	if (!manufacturerNameVar.equals(selectedManufacturer)) {
        		errorMessage = "falsePlease select correct Manufacturer Name";
        		return errorMessage;
        	}
        }
    	
    	String manufactYearVar = manufactYear.getText().toString();
    	
    	if (!Validator.isNotBlank(manufactYearVar)) {
            errorMessage = "falsePlease Enter Manufacturing Year";
            return errorMessage;
        } else {
        	//Manufacturing year must not be after the reg. year
        	Calendar cal = Calendar.getInstance();
        	// The registration year comes from regDateValue, so the comparison uses the picked
        	// date whatever was typed in manufactYear.
        	cal.setTime(regDateValue);
        	String regYear = "" + cal.get(Calendar.YEAR);
        	
        	// Length is tested first, then hyphens, and only then does Integer.parseInt run; e.g.
        	// 1799 fails the 1800 floor, and a year one above the registration year fails the last
        	// test.
        	if (!Validator.hasMinTrimmedLength(manufactYearVar, 4)) {
        		errorMessage = "falseLength of Manufacturing Year should be 4 digits";
        		return errorMessage;
        	} else if (!Validator.isWithoutHyphen(manufactYearVar)) {
        		errorMessage = "falsePlease enter valid Manufacturing year.";
        		return errorMessage;
        	} else if (Integer.parseInt(manufactYearVar) < 1800) {
    			errorMessage = "falseManufacturing Year should not be less than 1800";
    			return errorMessage;
    		} else if (Integer.parseInt(manufactYearVar) > Integer.parseInt(regYear)) {
    			errorMessage = "falseManufacturing Year should be less than or equal to Registration year";
    			return errorMessage;
    		}
    	}
    	
    	//Mark policy details as mandatory if Renewal/OLD selected
    	String strPolicyType = policyTypeLabel.getText().toString();
        // Previous-policy checks apply only when updatePolicyType labelled the vehicle
        // Renewal/OLD; for Fresh/New the hidden fields are ignored.
        if (strPolicyType.contains("Renewal/OLD")) {
        	String strPreviousInsPolicyNo = prevPolicyNo.getText().toString();
	    	//previous policy number
        	if (!Validator.isNotBlank(strPreviousInsPolicyNo)) {
                errorMessage = "falsePlease enter Policy No.";
                return errorMessage;
            } else {
            	//Alphanumeric check
            	if (!Validator.isAlphanumeric(strPreviousInsPolicyNo)) {
            		errorMessage = "falseOnly Alphabets & numerics are allowed for Policy No.";
            		return errorMessage;
            	}
            }
	    	//previous insurer name
        	if (prevPolicyName.getText().toString().equals("")) { 
        		errorMessage = "falsePlease enter Previous Insurer.";
        		return errorMessage;	        		
            } else {
            	// Same exact-match rule as for the manufacturer, this time against
            	// selectedInsurer.
            	if (!prevPolicyName.getText().toString().equals(selectedInsurer)) {
            		errorMessage = "falsePlease select correct Previous Insurer.";
            		return errorMessage;
            	}
            }       	
	    	//previous policy start date
        	
        	boolean prevPolicyStartDateFlag = Validator.isBefore(prevStartDateValue,regDateValue);
        	//Previous Insurance Start Date must not be after today's date
        	//nor before the registration date
        	
        	if (!Validator.isNotAfterToday(prevStartDateValue)) {
                // prevStartDateValue comes from updatePrevPolicyEndDate's parse; the future-date
                // check is reported before the before-registration check.
                errorMessage = "falsePrevious Insurance Start Date should not be greater than today's date";
                return errorMessage;
            } else if (prevPolicyStartDateFlag){
            	errorMessage = "falsePrev Insurance Start Date should be greater than Registration Date";
            	return errorMessage;
            }	    	
	    	//previous policy end date (auto)
        }
    	
    	return "true";
    }
    
	/**
	 * Run the submit task in the background
	 */
	final void loadMasterDataAsync() {
		
		new VehicleScreen1SubmitTask(this).execute();
	}
    
    //Find insurer from getPREV_INSURER_NAME() in List
    protected Insurer_Details_Table findInsurerByName(String insurerName) {

    	// Linear scan by exact name: returns the first match, or null when insurerList is null or
    	// no entry matches.
    	Insurer_Details_Table insurerItem = null;
    	
    	if (insurerList != null) {
	        for (int i = 0; i < insurerList.size(); i++) {			        
	        	insurerItem = (Insurer_Details_Table) insurerList.get(i);
	        	if (insurerItem.getPREV_INSURER_NAME().equals(insurerName)) {
					return insurerItem;
				}
	        }    
    	}
    	return null;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Only starts VehicleScreen1MasterDataTask; no layout is set here, because setContentView
    	// is called in initViews.
    	new VehicleScreen1MasterDataTask(this).execute();
    }
    
    //Define the method that will be called when the dialog box is created.
    @Override
    protected Dialog onCreateDialog(int id) {
        //Create a new DatePickerDialog instance and return it as a dialog
        //DatePickerDialog expects a 0-based month
        return new DatePickerDialog(this, dateSetListener, year, monthOfYear - 1, dayOfMonth);
    }
 
}
