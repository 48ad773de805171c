/*
 * Collects a two-wheeler owner's registration details and supporting photos on one screen.
 * onCreate fetches the InsuranceService and MasterData singletons, then initViews builds the form,
 * fills the salutation, gender and state lists, and attaches listener classes to the fields and
 * the Next button. validateForm reports the first failing field as "false" followed by a message,
 * or returns "true". Camera results arrive in onActivityResult, which stores JPEG bytes in one of
 * three photo fields by request code and shows a preview dialog. The MPIN and OTP dialogs keep
 * their inputs in fields that listeners holding this activity can read.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.Validator;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VehicleInsuranceScreen4Activity extends SherlockActivity {
	
	/**
	 * Member variable declaration
	 */
	EditText engineNo;
	EditText frameNo;
	EditText mobileNo;
	private Spinner salutationSpinner;
	EditText firstName;
	EditText middleName;
	EditText lastName;
	private EditText dobField;
	private Spinner genderSpinner;
	EditText emailField;
	EditText address1Field;
	EditText address2Field;
	EditText pinCodeField;
	private AutoCompleteTextView stateField;
	
	/**
	 * These hold today's date, with currentMonth 1-based (January is 1). initDate sets them, and
	 * they serve as the default date of birth and as the date picker's starting point.
	 */
	int currentYear;
	int currentMonth;
	int currentDay;
	/**
	 * Parsed from the default date text in initDobField. validateForm requires it to be no later
	 * than today and to give an age from 18 to 99.
	 */
	Date dateOfBirth;
	
	/**
	 * JPEG bytes of the three captured photos, filled in onActivityResult. Each stays null until
	 * its matching capture returns OK.
	 */
	byte[] frontPhoto;
	byte[] engineNoPhoto;
	byte[] submitPhoto;
	
	/**
	 * Passed to launchCamera and matched again in onActivityResult to decide which photo field
	 * receives the image.
	 */
	private final int requestCodeFront = 0;
	private final int requestCodeEngine = 1;
	private final int requestCodeSubmit = 2;
	
	/**
	 * Each is reassigned whenever its dialog is built, so it always refers to the input of the
	 * most recently shown MPIN or OTP dialog.
	 */
	EditText mpinInput;
	EditText otpInput;
	
	protected String selectedValue;
	protected String selectedType;
	
	private MasterData masterData;
	InsuranceService dataManager;
	/**
	 * Compared with the state field's text in validateForm. Text that differs from this value
	 * fails with "Please select correct State".
	 */
	protected String stateName;
	
	
	/**
	 * The initViews() method initialize the UI.
	 * This method will initialize all the EditText, Spinner and Button views
	 */
	private void initViews() {
		// The layout must be set before the findViewById calls below, or they return null.
		this.setContentView(R.layout.activity_two_wheeler_scr4);
		
		this.getSupportActionBar().setTitle("Registration Details");
		
        engineNo = (EditText) this.findViewById(R.id.etEngineNo);
        frameNo = (EditText) this.findViewById(R.id.etFrameChasisNo);
        mobileNo = (EditText) this.findViewById(R.id.etMobNo);
        salutationSpinner = (Spinner) this.findViewById(R.id.spinnerSalutation);
        firstName = (EditText) this.findViewById(R.id.etFirstName);
        middleName = (EditText) this.findViewById(R.id.etMiddleName);
        lastName = (EditText) this.findViewById(R.id.etLastName);
        dobField = (EditText) this.findViewById(R.id.etDOB);
        genderSpinner = (Spinner) this.findViewById(R.id.spinnerGender);
        emailField = (EditText) this.findViewById(R.id.etEmailAddress);
        address1Field = (EditText) this.findViewById(R.id.etAddress1);
        address2Field = (EditText) this.findViewById(R.id.etAddress2);
        pinCodeField = (EditText) this.findViewById(R.id.etPINCode);
        stateField = (AutoCompleteTextView) this.findViewById(R.id.actvState);
    	
        mobileNo.addTextChangedListener(new MobileNumberWatcher(this));
    	
    	List<String> salutationList = new ArrayList<String>();
        salutationList.add("Mr.");
        salutationList.add("Mrs.");
        salutationList.add("Miss");
        
        ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(
	            this, android.R.layout.simple_spinner_item, salutationList);
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        
        salutationSpinner.setAdapter(operatorAdapter);
        
        // The salutation and gender spinners have their own listeners, and validateForm checks
        // neither value.
        salutationSpinner.setOnItemSelectedListener(new ValueSpinnerListener(this));
     	
        // initDate must run before initDobField, which formats the current day, month and year
        // into the date field.
        initDate();
			
		initDobField();
        
		List<String> genderList = new ArrayList<String>();
		genderList.add("M");
		genderList.add("F");
        
        ArrayAdapter<String> subCatAdapter = new ArrayAdapter<String>(
	            this, android.R.layout.simple_spinner_item, genderList);
        subCatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        
        genderSpinner.setAdapter(subCatAdapter);
        
        genderSpinner.setOnItemSelectedListener(new TypeSpinnerListener(this));
	        
		 // Suggestions appear after one typed character. The list comes from masterData, so
		 // onCreate has to set that field before calling initViews.
		 stateField.setThreshold(1);
	     List<String> stateAdapterList = masterData.getStateVector();
	     ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>
	     							(this, android.R.layout.simple_list_item_1, stateAdapterList);
	     stateField.setAdapter(stateAdapter);

	     stateField.setOnItemClickListener(new ItemClickListener(this));
	     

        Button nextButton = (Button) this.findViewById(R.id.btnNext);
        nextButton.setText("NEXT");
        nextButton.setOnClickListener(new SignatureCaptureListener(this));
	}
	
	
	/**
	 * Shows the captured photo together with a confirmation message.
	 */
	private void showPhotoPreview(int requestCode, Bitmap bitmap, String msg) {
		Dialog dialog = new Dialog(this);
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prev_image);
        // The dialog cannot be cancelled, so the user must press one of its two buttons. Both
        // listeners receive the request code of the photo being previewed.
        dialog.setCancelable(false);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		lblTitle.setText("Confirmation");
		lblMsg.setText(msg);
		
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageBitmap(bitmap);
		
		Button button = (Button) dialog.findViewById(R.id.bt1);
		button.setOnClickListener(new ImageCaptureListener(this, dialog, requestCode));
		
		Button button1 = (Button) dialog.findViewById(R.id.bt2);
		button1.setOnClickListener(new DialogChoiceListener(this, dialog, requestCode));
		
		dialog.show();
		
	}
	
	
	/**
     * The showMpinDialog() method opens a dialog screen
     * and prompt the user to enter the MPIN.
     */
	final void showMpinDialog() {
		final Dialog dialog = new Dialog(VehicleInsuranceScreen4Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_layout);
        dialog.setCancelable(false);
        
        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        
        lblTitle.setText("Alert");
        lblMsg.setText("Enter MPIN*");

        // Stored in a field rather than a local so that listeners given this activity can read the
        // entered MPIN.
        mpinInput = (EditText) dialog.findViewById(R.id.etInput);
        mpinInput.setHint("MPIN");
        // Numeric input is masked like a password, and the length filter limits it to 4 digits.
        mpinInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        mpinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mpinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        mpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
        
        Button okButton = (Button) dialog.findViewById(R.id.btnOk);
        
        TextView changeMpinLink = (TextView) dialog.findViewById(R.id.tv_change_mpin);
        changeMpinLink.setVisibility(View.VISIBLE);
        changeMpinLink.setOnClickListener(new VehicleScreen4FetchListener(this));
        
        okButton.setText("GENERATE OTP");
        okButton.setOnClickListener(
        		new VehicleScreen4MPinSubmitListener(this, dialog));
        
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setText("CANCEL");
        cancelButton.setOnClickListener(new VehicleScreen4CancelListener(this, dialog));
		
        dialog.show();
	}
	
	
	/**
     * The showOtpDialog() method opens a dialog screen
     * and prompt the user to enter the OTP.
     */
	final void showOtpDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_layout);
        dialog.setCancelable(false);
        
        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        
        lblTitle.setText("Alert");
        lblMsg.setText("Enter OTP*");
        
        // Like mpinInput, this field is replaced on each call. The filter below again allows 4
        // digits.
        otpInput = (EditText) dialog.findViewById(R.id.etInput);
        otpInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        otpInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        otpInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
        otpInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

        Button okButton = (Button) dialog.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new BikeImageClickListener(this, dialog));
        
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new ConfirmSubmitListener(this, dialog));
		
        dialog.show();
	}

	
	private void initDate() {
		final Calendar currentCalendar = Calendar.getInstance();
        currentYear = currentCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added; for example, March gives 2 + 1 = 3.
		// onCreateDialog subtracts it again for the picker.
		currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
		currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
	}
		
	
	final void initDobField() {
		// Day and month are padded to two digits, so day 7 and month 3 give "07-03-" followed by
		// the year, matching the dd-MM-yyyy pattern below.
		String day = (currentDay > 9) ? String.valueOf(currentDay) : 
			"0" + currentDay;
		
		String month = (currentMonth > 9) ? String.valueOf(currentMonth) : 
			"0" + currentMonth;
		
		String selectedDateText = new StringBuffer().append(day).append("-").append(month)
				.append("-").append(currentYear).toString();
		
        dobField.setText(selectedDateText);
		
		// These calls stop typing and focus. setOnClickListener below makes the view clickable
		// again, so taps still reach ShowDialogClickListener.
		dobField.setKeyListener(null);
		dobField.setFocusable(false);
		dobField.setClickable(false);
		dobField.setInputType(InputType.TYPE_NULL);
        
        dobField.setOnClickListener(new ShowDialogClickListener(this));
        
        // The text is parsed with the same pattern that built it, so dateOfBirth starts as today.
        // Until another date is picked, validateForm computes age 0 and fails with the under-18
        // message. If parsing fails, dateOfBirth keeps its earlier value.
        try {
        	DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			dateOfBirth = (Date)sdf.parse(selectedDateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
		
	
	/**
     * The validateForm() method checks the registration details.
     * It returns "true", or "false" followed by the error message.
     */
	final String validateForm() {
		// Checks run in screen order and stop at the first failure. The message follows the
		// "false" prefix directly, for example "falsePincode is mandatory".
		String engineNumber = engineNo.getText().toString();
		if (!Validator.isNotBlank(engineNumber)) {
			// A blank engine number, such as one made only of spaces, is cleared from the field
			// before the error is returned.
			engineNo.setText("");
			return "falsePlease Enter Engine No";
		} 
		if (!Validator.hasMinTrimmedLength(engineNumber, 5)) {
			return "falseLength of Engine No should be min 5";
		}
		if (!Validator.isAlphanumeric(engineNumber)) {
			return "falseOnly Alphabets & numerics are allowed for Engine No";
		}
		String coachNo = frameNo.getText().toString();
		if (!Validator.isNotBlank(coachNo)) {
			frameNo.setText("");
			return "falsePlease Enter Frame/Chesis No";
		} 
		if (!Validator.hasMinTrimmedLength(coachNo, 5)) {
			return "falseLength of Frame/Chasis No. should be min 5";
		}
		if (!Validator.isAlphanumeric(coachNo)) {
			return "falseOnly Alphabets & numerics are allowed for Frame/Chesis No";
		}
		String mobileNumber = mobileNo.getText().toString();
		if (!Validator.isNotBlank(mobileNumber)) {
			return "falseMobile number is mandatory";
		}
		if (!Validator.hasMinTrimmedLength(mobileNumber, 10)) {
			return "falseMobile number should be 10 digit";
		}
		String name = firstName.getText().toString();
		if (!Validator.isNotBlank(name)) {
			return "falseFirst Name is mandatory";
		}
		if (!Validator.hasMinTrimmedLength(name, 3)) {
			return "falseMinimum 3 characters are required for First Name";
		}
		if (!Validator.isLettersAndSpaces(name)) {
			return "falseOnly Alphabets & space are allowed for First Name";
		}
		String middleName1 = middleName.getText().toString();
		// Middle name is optional, so empty text skips the letters check.
		if (middleName1.length() > 0 && !Validator.isLettersAndSpaces(middleName1)) {
			return "falseOnly Alphabets & space are allowed for Middle Name";
		}
		String lastName1 = lastName.getText().toString();
		if (!Validator.isNotBlank(lastName1)) {
			return "falseLast Name is mandatory";
		}
		if (!Validator.hasMinTrimmedLength(lastName1, 3)) {
			return "falseMinimum 3 characters are required for Last Name";
		}
		if (!Validator.isLettersAndSpaces(lastName1)) {
			return "falseOnly Alphabets & space are allowed for Last Name";
		}
		 
		
		// This must run before the age check, which derives years from the same dateOfBirth.
		if (!Validator.isNotAfterToday(dateOfBirth)) {
			return "falseDate of birth should not be greater than today's date";
		}
		
		int ageInYears = Validator.getAgeInYears(dateOfBirth);
		
		// Accepted ages are 18 to 99 inclusive, so 17 fails and 100 fails.
		if (ageInYears < 18) {
			return "falseAge should not be less than 18 years";
		} else if (ageInYears >= 100) {
			return "falseDate of Birth should not be greater than 100 years";
		}
		
		String email = emailField.getText().toString();
		// Email is optional and is only validated when text is present.
		if (email.length() > 0 && !Validator.isValidEmail(email)) {
			return "falsePlease enter valid email ID";
		}
		String address1 = address1Field.getText().toString();
		if (!Validator.isNotBlank(address1)) {
			return "falseAddress1 is mandatory";
		}
		if (!Validator.isValidAddressText(address1)) {
			return "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field";
		}
		String address2 = address2Field.getText().toString();
		// Address2 is optional, while Address1 above is mandatory.
		if (address2.length() > 0 && !Validator.isValidAddressText(address2)) {
			return "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field";
		}
		
		String pin = pinCodeField.getText().toString();
		if (!Validator.isNotBlank(pin)) {
			return "falsePincode is mandatory";
		}
		if (!Validator.hasMinTrimmedLength(pin, 6)) {
			return "falsePincode should be 6 digit";
		}
		if (!Validator.isWithoutHyphen(pin)) {
			return "falsePlease enter valid Pincode";
		}
		// The state must be non-empty and equal stateName exactly, so text that differs even in
		// letter case fails.
		if (stateField.getText().toString().equals("")) {
			return "falsePlease select State";
		}
		if (!stateField.getText().toString().equals(stateName)) {
			return "falsePlease select correct State";
		}
		return "true";
	}
	
	
	/**
     * The launchCamera() method is used to launch the
     * native camera for capturing photograph
     * 
     * @param requestCode code passed back to onActivityResult()
     */
    protected void launchCamera(int requestCode) {
        // No output file is given, so the camera returns a small bitmap in the "data" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * The showAlert() method displays the
     * alert dialog with message passed as parameter
     * 
     * @param message
     */
    protected void showAlert(final int requestCode, String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_one_btn_layout);
        // Unlike the preview and input dialogs, this one can be dismissed with back, and
        // DialogActionListener still receives the request code.
        dialog.setCancelable(true);
        
        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        
        lblTitle.setText("Alert");
        lblMsg.setText(message);

        Button okButton = (Button)dialog.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new DialogActionListener(this, dialog, requestCode));
        dialog.show();
    }
 
   
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed captures are ignored, and every photo field keeps its earlier value.
        if (resultCode == RESULT_OK) {
        	// When the result is OK, data must carry the "data" extra holding the bitmap.
        	Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        	
        	// The bitmap is compressed before this check, so an unknown request code encodes the
        	// image but stores and previews nothing.
        	if (requestCode == requestCodeFront) {
	        	frontPhoto = baos.toByteArray();
	        	
	        	showPhotoPreview(requestCode, bitmap, "Click Next to proceed");
        	} else if (requestCode == requestCodeEngine) {
        		engineNoPhoto = baos.toByteArray();
        		
        		showPhotoPreview(requestCode, bitmap, "Click Next to capture Engine No. photograph");
        	} else if (requestCode == requestCodeSubmit) {
        		submitPhoto = baos.toByteArray();
        		
        		showPhotoPreview(requestCode, bitmap, "Click Next to Submit");
        	}
        }
    }
	
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both singletons are fetched before initViews, which reads masterData for the state
		// suggestions.
		dataManager = InsuranceService.getInstance();
		
		masterData = MasterData.getInstance(this);
		this.initViews();
	}
	
	/**
	 * Every dialog id gets the same date picker, starting at today's date. The picked date is
	 * handed to dateSetListener.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        // currentMonth is 1-based, the picker expects a 0-based month
        return new DatePickerDialog(this, dateSetListener, currentYear, currentMonth - 1, currentDay);
    }
    
    /**
     * The field initialiser runs while the activity is constructed, so the listener exists before
     * onCreateDialog can use it.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = 
				new VehicleScreen4DateSetListener(this);

}
