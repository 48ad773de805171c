/*
 * Collects a customer's details for a non-carded insurance policy, checks them, shows the matching
 * premium, takes photos and submits the application. onCreate loads MasterData and then builds the
 * form, filling fields from intent extras. validateForm copies the field text into string fields
 * and checks it in a fixed order. When every check passes, the policy details dialog prices the
 * cover from the selected policy's age bands in WalletApi.ageBands. onActivityResult handles two
 * photo request codes and ends in SubmitInsuranceTask, either directly or through the MPIN dialog
 * and submitAgentMpin; separate listener classes receive the activity and act on its fields.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;
import com.ralvario.mwallet.util.Validator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NonCardedInsurance extends SherlockActivity {

	/**
	 * Package-visible like several other fields, so the listener classes built with this activity
	 * can reach it directly.
	 */
	EditText mobileInput;
	
	private EditText firstNameInput,middleNameInput,lastNameInput,fatherNameInput,address1Input,address2Input,blockInput,pinCodeInput,nomineeNameInput;
	
	EditText dobInput,nomineeAgeInput,guardianNameInput,kycOthersInput;                            
	
	private AutoCompleteTextView stateInput;
	
	AutoCompleteTextView districtInput;
	
	private TextView firstNameLabel,middleNameLabel,lastNameLabel,
					 dobLabel,genderLabel,
					 fatherNameLabel,address1Label,address2Label,blockLabel,pinCodeLabel,mobileLabel,
					 nomineeNameLabel,nomineeRelationLabel,nomineeAgeLabel,kycDocTypeLabel;
	
	TextView ageLabel,guardianNameLabel,guardianRelationLabel,kycOthersLabel;
	
	/**
	 * Lists that back the spinner adapters; initViews copies the matching item arrays into them.
	 */
	private List genderOptions = new ArrayList();
	private List nomineeRelationOptions = new ArrayList();
	private List guardianRelationOptions = new ArrayList();
	private List kycDocOptions = new ArrayList();
	
	private String[] genderItems = {"Male","Female"};
	private String[] nomineeRelationItems = {"Husband","Wife","Father","Mother","Son","Daughter"};
	/**
	 * "Select" sits at position 0 as a placeholder, and validateForm rejects it when the nominee
	 * is a minor.
	 */
	private String[] guardianRelationItems = {"Select","Husband","Wife","Father","Mother","Son","Daughter"};
	private String[] kycDocItems = {"Voter's Card","Pan Card","Driving License","BPL Card","Passport","Ration Card","Others"};
	
	Spinner genderSpinner,nomineeRelationSpinner,guardianRelationSpinner,kycDocTypeSpinner;
	
	private Button nextButton; 
	
	Spinner policySpinner;
	
	/**
	 * Dialog id handled by onCreateDialog; it is the only id that produces a dialog there.
	 */
	private final int datePickerId = 0;
	/**
	 * Today's date, captured by setDefaultDob; it is the date the picker opens on.
	 */
	int currentYear,currentMonth,currentDay;
	
	String firstName,middleName,lastName,dob,fatherName,address1,address2,block,pinCode,mobileNumber,nomineeName,nomineeAge,guardianName,kycDocType,kycOthers,nomineeRelation,productName;
	
	/**
	 * selectedPolicyIndex indexes WalletApi.ageBands and is expected to match the position in the
	 * policy spinner; customerAge is derived from the DOB text in validateForm.
	 */
	int selectedPolicyIndex,ageYears,customerAge;
	
	/**
	 * Request codes that onActivityResult uses to tell the document photo from the customer photo.
	 */
	private final int documentPhotoRequestCode = 1210;
	private final int customerPhotoRequestCode = 1220;
	/**
	 * JPEG bytes of the two captured photos, filled in onActivityResult.
	 */
	byte[] documentPhotoBytes,customerPhotoBytes;
	
	private int age;
	
	MasterData masterData;
	String sumAssured,premium,expiryDate,guardianRelation;
	
	
	/**
	 * Sets premium and sumAssured from the band whose age range holds the age derived from the DOB
	 * field. Every band is tested and a later match overwrites an earlier one. If no band matches,
	 * both fields keep their previous values. Example: with bands
	 * "18|35|100|50000,36|50|150|50000" and an age of 40, only the second band matches, so premium
	 * becomes "150" and sumAssured "50000".
	 */
	private void loadPremiumDetails(int selectedPolicyIndex) {
		String minAge,maxAge,prem,sumAsd;
		age =  AppUtils.getAgeFromString(dobInput.getText().toString());
		// each band is "minAge|maxAge|premium|sumAssured", bands separated by commas
		String[] bands = AppUtils.splitBySeparator((String) WalletApi.ageBands.elementAt(selectedPolicyIndex),",");
		for(int index=0;index<bands.length;index++){
			String[] bandFields = AppUtils.splitBySeparator(bands[index],"|");
			minAge = bandFields[0];
			maxAge = bandFields[1];
			prem = bandFields[2];
			sumAsd = bandFields[3];
			if(age >= Integer.parseInt(minAge) && age <= Integer.parseInt(maxAge)){
				premium = prem;
				sumAssured = sumAsd;
			}
		}
	}

	/**
	 * Shows a non-cancelable preview of a captured photo with a message. Its two buttons hand the
	 * dialog to the camera and document capture listeners, which decide what happens next.
	 */
	private void showPhotoPreview(Bitmap imageBitmap,String msg) {
		final Dialog dialog = new Dialog(NonCardedInsurance.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_prev_image);
		dialog.setCancelable(false);
		((TextView)dialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		((TextView)dialog.findViewById(R.id.lblMsg)).setText(msg);
		((ImageView)dialog.findViewById(R.id.image)).setImageBitmap(imageBitmap);
		((Button) dialog.findViewById(R.id.bt2)).setOnClickListener(new CameraCaptureClickListener(this,dialog));
		((Button) dialog.findViewById(R.id.bt1)).setOnClickListener(new DocumentCaptureClickListener(this,dialog));
	    dialog.show();
	}
	
	/**
	 * Checks run in order: empty, then isNumeric, then length under four. Only input that passes
	 * all three starts SubmitInsuranceTask with the MPIN. Longer input cannot come from the
	 * dialog, because its input field is limited to four characters.
	 */
	private void submitAgentMpin(String _mpinStr) {
		if (_mpinStr.equals("")) {
			AppUtils.showInfoDialog(NonCardedInsurance.this, "Info","Please enter Agent MPIN", false);
		} else if (isNumeric(_mpinStr)) {
			AppUtils.showInfoDialog(NonCardedInsurance.this, "Info","Only Numeric Agent MPIN is allowed", false);
		} else if (_mpinStr.length() < 4) {
			AppUtils.showInfoDialog(NonCardedInsurance.this, "Info","Agent MPIN should be 4 digit", false);
		} else {
			new SubmitInsuranceTask(this,_mpinStr).execute();
		}
	}
	
	// Lets the MPIN dialog listener submit the entered MPIN.
	static void submitMpin(NonCardedInsurance insuranceActivity, String mpin) {
		insuranceActivity.submitAgentMpin(mpin);
	}
	
	/**
	 * Builds the form, attaches a listener to each input that needs one, and fills fields from
	 * intent extras. It must run after masterData is set, because the state suggestions come from
	 * masterData.getStateVector().
	 */
	private void initViews() {
		setContentView(R.layout.non_carded_insurance);
		getSupportActionBar().setTitle("Non Carded Insurance");
		
		policySpinner = (Spinner) findViewById(R.id.spinnerPolicySelection);
		
		// Spinner positions follow the order of WalletApi.productNames.
		String [] policyNameNoncarded = new String[WalletApi.productNames.size()];
		WalletApi.productNames.toArray(policyNameNoncarded);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(NonCardedInsurance.this,android.R.layout.simple_spinner_item, policyNameNoncarded);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		policySpinner.setAdapter(adapter);
		policySpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
		
		firstNameLabel = (TextView)findViewById(R.id.tv1);
		firstNameLabel.setText("First Name* :");
		
		middleNameLabel = (TextView)findViewById(R.id.tv2);
		middleNameLabel.setText("Middle Name :");
		
		lastNameLabel = (TextView)findViewById(R.id.tv3);
		lastNameLabel.setText("Last Name* :");
		
		dobLabel = (TextView)findViewById(R.id.tv4);
		dobLabel.setText("DOB* :");
		
		ageLabel = (TextView)findViewById(R.id.tv5);
		// The label is set twice; the second text, built from selectedAge, is the one that stays.
		String age = getIntent().getStringExtra("age");
		ageLabel.setText("Your age is : "+age);
		ageLabel.setText("Your age is : "+selectedAge);
		
		genderLabel = (TextView)findViewById(R.id.tv6);
		genderLabel.setText("Gender* :");
		
		fatherNameLabel= (TextView)findViewById(R.id.tv7);
		fatherNameLabel.setText("Father/Husband Name* :");
		
		address1Label = (TextView)findViewById(R.id.tv8);
		address1Label.setText("Address 1* :");
		
		address2Label = (TextView)findViewById(R.id.tv9);
		address2Label.setText("Address 2 :");
		
		blockLabel = (TextView)findViewById(R.id.tv11);
		blockLabel.setText("Block :");
		
		pinCodeLabel = (TextView)findViewById(R.id.tv14);
		pinCodeLabel.setText("Pin Code* :");
		
		mobileLabel = (TextView)findViewById(R.id.tv15);
		mobileLabel.setText("Mobile No* :");
		
		nomineeNameLabel= (TextView)findViewById(R.id.tv16);
		nomineeNameLabel.setText("Nominee Name* :");
		
		nomineeRelationLabel = (TextView)findViewById(R.id.tv17);
		nomineeRelationLabel.setText("Nominee Relation* :");
		
		nomineeAgeLabel = (TextView)findViewById(R.id.tv18);
		nomineeAgeLabel.setText("Nominee Age* :");
		
		guardianNameLabel = (TextView)findViewById(R.id.tv19);
		guardianNameLabel.setText("Guardian Name :");
		guardianNameLabel.setVisibility(View.GONE);
		
		guardianRelationLabel = (TextView)findViewById(R.id.tv20);
		guardianRelationLabel.setText("Guardian Relation :");
		guardianRelationLabel.setVisibility(View.GONE);
		
		kycDocTypeLabel = (TextView)findViewById(R.id.tv21);
		kycDocTypeLabel.setText("KYC Document Type* :");
		
		kycOthersLabel = (TextView)findViewById(R.id.tv22);
		kycOthersLabel.setText("Plz specify Others Document Type :");
		kycOthersLabel.setVisibility(View.GONE);
		
		firstNameInput = (EditText)findViewById(R.id.et1);
		firstNameInput.requestFocus();
		
		middleNameInput=(EditText)findViewById(R.id.et2);
		
		lastNameInput = (EditText)findViewById(R.id.et3);
		
		dobInput = (EditText)findViewById(R.id.et4);
		// setDefaultDob must run before the picker is bound, because it also fills currentYear,
		// currentMonth and currentDay, which the date picker dialog opens on.
		setDefaultDob();
		bindDobPicker();
		
		fatherNameInput = (EditText)findViewById(R.id.et7);
		
		address1Input = (EditText)findViewById(R.id.et8);
		
		address2Input = (EditText)findViewById(R.id.et9);
		
		blockInput = (EditText)findViewById(R.id.et11);

		stateInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
		districtInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);
		
		// With a threshold of 1, suggestions appear after the first typed character.
		stateInput.setThreshold(1);
		ArrayAdapter aAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, masterData.getStateVector());
		stateInput.setAdapter(aAdapter);
		stateInput.setOnItemClickListener(new AutoCompleteItemClickListener(this));
		stateInput.addTextChangedListener(new StateTextWatcher(this));
		
		districtInput.setOnItemClickListener(new ItemClickListener2(this));
		
		pinCodeInput = (EditText)findViewById(R.id.et14);
		
		mobileInput = (EditText)findViewById(R.id.et15);
		mobileInput.addTextChangedListener(new MobilePrefixWatcher(this));
		
		nomineeNameInput = (EditText)findViewById(R.id.et16);
		
		nomineeAgeInput = (EditText)findViewById(R.id.et18);
		
		guardianNameInput= (EditText)findViewById(R.id.et19);
		guardianNameInput.setVisibility(View.GONE);
		
		guardianRelationSpinner = (Spinner)findViewById(R.id.spiner_GuardianRelation);
		guardianRelationSpinner.setVisibility(View.GONE);
		
		// Guardian views start hidden; this watcher on the nominee age is attached to them, and
		// the guardian relation spinner starts at its "Select" item.
		nomineeAgeInput.addTextChangedListener(new MinorVisibilityWatcher(this));

		genderSpinner = (Spinner)findViewById(R.id.spinergender);
		nomineeRelationSpinner = (Spinner)findViewById(R.id.spiner_NomineeRelation);
		
		kycOthersInput= (EditText)findViewById(R.id.et22);
		kycOthersInput.setVisibility(View.GONE);
		
		kycDocTypeSpinner = (Spinner)findViewById(R.id.spiner_KYCdocumentType);
		
		for(int y=0;y<genderItems.length;y++){
			genderOptions.add(genderItems[y]);
		}
		ArrayAdapter genderAdapter = new ArrayAdapter(NonCardedInsurance.this,android.R.layout.simple_spinner_item,genderOptions);
		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		
		for(int y=0;y<nomineeRelationItems.length;y++){
			nomineeRelationOptions.add(nomineeRelationItems[y]);
		}
		ArrayAdapter nomineeRelationAdapter = new ArrayAdapter(NonCardedInsurance.this,android.R.layout.simple_spinner_item,nomineeRelationOptions);
		nomineeRelationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nomineeRelationSpinner.setAdapter(nomineeRelationAdapter);
		nomineeRelationSpinner.setOnItemSelectedListener(new SecondSpinnerItemSelectedListener(this));
		
		for(int y=0;y<guardianRelationItems.length;y++){
			guardianRelationOptions.add(guardianRelationItems[y]);
		}
		ArrayAdapter guardianRelationAdapter = new ArrayAdapter(NonCardedInsurance.this,android.R.layout.simple_spinner_item,guardianRelationOptions);
		guardianRelationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		guardianRelationSpinner.setAdapter(guardianRelationAdapter);
		guardianRelationSpinner.setOnItemSelectedListener(new NonCardedSpinnerListener(this));
		
		for(int y=0;y<kycDocItems.length;y++){
			kycDocOptions.add(kycDocItems[y]);
		}
		ArrayAdapter kycDocAdapter = new ArrayAdapter(NonCardedInsurance.this,android.R.layout.simple_spinner_item,kycDocOptions);
		kycDocAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kycDocTypeSpinner.setAdapter(kycDocAdapter);
		kycDocTypeSpinner.setOnItemSelectedListener(new OthersSpinnerListener(this));
		
		// Each extra is read under its exact key, and a missing extra leaves the field empty.
		// These keys must match the ones the launching screen puts into the intent.
		Intent intent=getIntent();
		String first_name=intent.getStringExtra("firstname");
		if(first_name == null){
			firstNameInput.setText("");
		}else{
			firstNameInput.setText(first_name);
		}
		
		String middle_name=intent.getStringExtra("middleName");
		if(middle_name == null){
			middleNameInput.setText("");
		}else{
			middleNameInput.setText(middle_name);
		}
		
		String last_name=intent.getStringExtra("lastName");
		if(last_name == null){
			lastNameInput.setText("");
		}else{
			lastNameInput.setText(last_name);
		}
		
		String father_husbandName=intent.getStringExtra("father_husbandName");
		if(father_husbandName == null){
			fatherNameInput.setText("");
		}else{
			fatherNameInput.setText(father_husbandName);
		}
		
		String add1 = intent.getStringExtra("add1");
		if(add1 == null){
			address1Input.setText("");
		}else{
			address1Input.setText(add1);
		}
		
		String add2 = intent.getStringExtra("add2");
		if(add2 == null){
			address2Input.setText("");
		}else{
			address2Input.setText(add2);
		}
		
		String block = intent.getStringExtra("block");
		if(block == null){
			blockInput.setText("");
		}else{
			blockInput.setText(block);
		}
		
		String pincode = intent.getStringExtra("pincode");
		if(pincode == null){
			pinCodeInput.setText("");
		}else{
			pinCodeInput.setText(pincode);
		}
		
		String mobileNumber = intent.getStringExtra("mobno");
		if(mobileNumber == null){
			mobileInput.setText("");
		}else{
			mobileInput.setText(mobileNumber);
		}
		
		String nomineeName = intent.getStringExtra("nomineeName");
		if(nomineeName == null){
			nomineeNameInput.setText("");
		}else{
			nomineeNameInput.setText(nomineeName);
		}
		
		String nomineeAge = intent.getStringExtra("nominneAge");
		if(nomineeAge == null){
			nomineeAgeInput.setText("");
		}else{
			nomineeAgeInput.setText(nomineeAge);
		}
		
		String guardianName = intent.getStringExtra("guardianName");
		if(guardianName == null){
			guardianNameInput.setText("");
		}else{
			guardianNameInput.setText(guardianName);
		}
		
		String kycOthers = intent.getStringExtra("kyc_others");
		if(kycOthers == null){
			kycOthersInput.setText("");
		}else{
			kycOthersInput.setText(kycOthers);
		}
		
		String state = intent.getStringExtra("state");
		if(state == null){
			stateInput.setText("");
		}else{
			stateInput.setText(state);
		}
		
		String district = intent.getStringExtra("district");
		if(district == null){
			districtInput.setText("");
		}else{
			districtInput.setText(district);
		}
		
		// Resets every spinner to its first item once the adapters and listeners are in place.
		genderSpinner.setSelection(0);
		
		nomineeRelationSpinner.setSelection(0);
		
		guardianRelationSpinner.setSelection(0);
		
		kycDocTypeSpinner.setSelection(0);
		
		policySpinner.setSelection(0);
		
		nextButton = (Button)findViewById(R.id.Next);
		nextButton.setText("NEXT");
		nextButton.setOnClickListener(new NonCardedSubmitListener(this));
		
	}
	
	/**
	 * State and district text, transaction id and encoded photos, shared with the listeners and
	 * the submit task.
	 */
	String state="",district="",tranID="",documentPhotoBase64="",stateName="",gender="",customerPhotoBase64="";
	
	int selectedAge = 0;
	
	/**
	 * Treats the policy's whole band list as one range: the lower limit comes from the first band
	 * and the upper limit from the last band's maximum. Example: for "18|35|..,36|50|.." the range
	 * is 18 to 50, so 17 is rejected and 50 is accepted. The selected policy must have at least
	 * one band, because minAge stays empty otherwise and Integer.parseInt fails.
	 */
	private boolean isAgeEligible(int age) {
		String minAge = "",maxAge = "";
		boolean isEligible = false;
		String[] bands = AppUtils.splitBySeparator((String) WalletApi.ageBands.elementAt(selectedPolicyIndex),",");
		for(int index=0;index<bands.length;index++){
			String[] bandFields = AppUtils.splitBySeparator(bands[index],"|");
			// lower limit from the first band, upper limit from the last band
			if(minAge.equals("")){
				minAge = bandFields[0];
			}
		    maxAge = bandFields[1];
		}
		if(age >= Integer.parseInt(minAge) && age <= Integer.parseInt(maxAge)){
			isEligible = true;
		}
		return isEligible;
	}
			
	private boolean isNumeric(String str) {
		boolean numeric = true;
		// true only for an empty string or one that starts with '-' or '.'
		for(int i=0; i<str.length(); i++){
			char c = str.charAt(i);
			if(c == '-' || c == '.')
				break;
			numeric = false;
		}
		return numeric;
	}

	/**
	 * Copies every input into its string field, then reports only the first failing rule in an
	 * info dialog. nomineeAge, guardianRelation and kycDocType are not read from the views here;
	 * they must already hold values set outside this method. The fields filled here, dob in
	 * particular, are the ones getFormattedDob reads later.
	 */
	final void validateForm(){
		boolean valid = false;
		firstName=firstNameInput.getText().toString();
		middleName=middleNameInput.getText().toString();
		lastName=lastNameInput.getText().toString();
		dob=dobInput.getText().toString();
		customerAge = AppUtils.getAgeFromString(dobInput.getText().toString());
		fatherName=fatherNameInput.getText().toString();
		address1=address1Input.getText().toString();
		address2=address2Input.getText().toString();
		block=blockInput.getText().toString();
		pinCode=pinCodeInput.getText().toString();
		mobileNumber=mobileInput.getText().toString();
		nomineeName=nomineeNameInput.getText().toString();
		guardianName=guardianNameInput.getText().toString();
		kycOthers=kycOthersInput.getText().toString();
		
		// Middle name, address 2 and block are optional, so they are not part of the
		// required-field check.
		if(Validator.isNotBlank(firstName) &&(Validator.isNotBlank(lastName)) && (Validator.isNotBlank(fatherName))
			&&(Validator.isNotBlank(address1))&&(Validator.isNotBlank(pinCode))
			&&(Validator.isNotBlank(mobileNumber))&&(Validator.isNotBlank(nomineeName))
			&&(Validator.isNotBlank(nomineeAge))){

			valid = true;
		}
		if(valid){
			if(!Validator.isLettersDotOrSpace(firstName)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for First Name Field",false);
			}else if(!Validator.isLettersDotOrSpace(middleName)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for Middle Name Field",false);
			}else if(!Validator.isLettersDotOrSpace(lastName)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for Last Name Field",false);
			}else if(customerAge < 0){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Value of Field DOB could not be greater than today's date",false);
			}else if(!(isAgeEligible(customerAge))){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Customer not eligible for policy. Age criteria failed.",false);
			}else if(!Validator.isLettersDotOrSpace(fatherName)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for Father/Husband Name Field",false);
			}else if(!Validator.isValidNameText(address1)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field",false);
			}else if(!Validator.isValidNameText(address2)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field",false);
			}else if(!Validator.isValidNameText(block)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Block Field",false);
			}else if(!Validator.hasMinTrimmedLength(pinCode,6)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Pin No. should be 6 digit",false);
			}else if(!Validator.startsWithMobilePrefix(mobileNumber)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Mobile no. should start with 9, 8 or 7.",false);
			}else if(mobileNumber.length()<10){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Mobile No. should be 10 digit",false);
			}else if(!Validator.isLettersDotOrSpace(nomineeName)){
				AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for Nominee Name Field",false);
			}else{
				// Guardian checks apply only to a nominee age from 0 through 17. The guardian name
				// must be non-blank and letters-only, and the guardian relation must be something
				// other than the "Select" placeholder; each failure stops validation at once.
				if(!nomineeAge.equals("")){
					int nomineeAgeValue = Integer.parseInt(nomineeAge);
					if(nomineeAgeValue>=0 && nomineeAgeValue<18){
						if(!Validator.isNotBlank(guardianName)){
							AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Guardian name is Mandatory because Nominee age is less than 18",false);
							return;
						}
						if(!Validator.isLettersDotOrSpace(guardianName)){
							AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for Guardian Name Field",false);
							return;
						}
						if(guardianRelation.equals("Select")){
							AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Please select atleast one Guardian Relation.",false);
							return;
						}
					}
				}
				// The Others text is required only when the KYC type is "Others". The policy
				// dialog opens only when that text matches none of the six named document types,
				// so a standard type cannot be entered as "Others".
				if(kycDocType.equals("Others") && kycOthers.equals("")){
					AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","KYC document type field should be Mandatory",false);
				}else if(!Validator.isLettersDotOrSpace(kycOthers)){
					AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Only Characters, Space and dot are allowed for KYC Document type Others Field",false);
				}else if(!kycOthers.equals("Voter's Card") && !kycOthers.equals("Pan Card") && !kycOthers.equals("Driving License") && !kycOthers.equals("BPL Card") && !kycOthers.equals("Passport") && !kycOthers.equals("Ration Card")){
					showPolicyDetailsDialog();
				}else{
					AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Please fill different KYC doc type.",false);
				}
			}
		}else{
			AppUtils.showInfoDialog(NonCardedInsurance.this,"Info","Fields with * are Mandatory",false);
		}
	}
	
	/**
	 * Prices the selected policy and sets the expiry to 365 days from now, then shows product,
	 * premium, sum assured and expiry. Payment frequency and number of premiums are fixed at
	 * "Annual" and "1". The OK button passes the dialog to NonCardedImageListener.
	 */
	private void showPolicyDetailsDialog() {
		loadPremiumDetails(selectedPolicyIndex);
		expiryDate = AppUtils.getDateAfterDays(365L);
		final Dialog policyDetailsDialog = new Dialog(NonCardedInsurance.this);
		policyDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		policyDetailsDialog.setContentView(R.layout.dialog_policy_details);
		policyDetailsDialog.setCancelable(true);
		
		TextView tvProductName = (TextView) policyDetailsDialog.findViewById(R.id.tvProductName);
		TextView tvPremium = (TextView) policyDetailsDialog.findViewById(R.id.tvPremium);
		TextView tvPaymentFreq = (TextView) policyDetailsDialog.findViewById(R.id.tvPaymentFreq);
		TextView tvNoOfPremiums = (TextView) policyDetailsDialog.findViewById(R.id.tvNoOfPremiums);
		TextView tvSumAssured = (TextView) policyDetailsDialog.findViewById(R.id.tvSumAssured);
		TextView tvExpiryDate = (TextView) policyDetailsDialog.findViewById(R.id.tvInsuranceExpiryDate);
		Button btnOk = (Button) policyDetailsDialog.findViewById(R.id.btnOk);
		
		tvProductName.setText(productName);
		tvPremium.setText(premium);
		tvPaymentFreq.setText("Annual");
		tvNoOfPremiums.setText("1");
		tvSumAssured.setText(sumAssured);
		tvExpiryDate.setText(expiryDate);
		
		btnOk.setOnClickListener(new NonCardedImageListener(this, policyDetailsDialog));
		policyDetailsDialog.show();
	}
	
	/**
	 * Asks for the agent MPIN in a non-cancelable dialog. The input accepts numbers only, masks
	 * them like a password and is limited to four characters. The submit, change-MPIN and cancel
	 * actions are handled by listener classes that receive this dialog and input field.
	 */
	private void showMpinDialog() {
		final Dialog mpinDialog = new Dialog(NonCardedInsurance.this);
		mpinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mpinDialog.setContentView(R.layout.dialog_input_layout);
		mpinDialog.setCancelable(false);
		((TextView)mpinDialog.findViewById(R.id.lblTitle)).setText("Alert");
		((TextView)mpinDialog.findViewById(R.id.lblMsg)).setText("Enter Agent MPIN");
		EditText mpinView = (EditText)mpinDialog.findViewById(R.id.etInput);
		mpinView.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpinView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mpinView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4)});
		mpinView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
		mpinView.setHint("MPIN");
		TextView changeMPIN = (TextView)mpinDialog.findViewById(R.id.tv_change_mpin);
		changeMPIN.setVisibility(View.VISIBLE);
		Button okBtn = (Button) mpinDialog.findViewById(R.id.btnOk);
		okBtn.setText("SUBMIT");
		changeMPIN.setOnClickListener(new FetchInsuranceClickListener(NonCardedInsurance.this,mpinView));
		okBtn.setOnClickListener(new MpinConfirmClickListener(NonCardedInsurance.this,mpinDialog, mpinView));
		Button cancelBtn = (Button) mpinDialog.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new DismissDialogClickListener(NonCardedInsurance.this, mpinDialog));
		mpinDialog.show();
	}
	
	/**
	 * Fills today's date fields and sets the DOB text. A "dob" extra is used as given; otherwise
	 * the date is written as day-month-year with a 1-based month and no zero padding.
	 */
	private void setDefaultDob(){
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH);
		currentDay = cal.get(Calendar.DAY_OF_MONTH);
		String dateAndTime = getIntent().getStringExtra("dob");
		if(dateAndTime == null){
			dobInput.setText(currentDay+"-"+(currentMonth+1)+"-"+currentYear);
		}else{
			dobInput.setText(dateAndTime);
		}
	}

	/**
	 * Rebuilds the dob field, a "day-month-year" text, as year, then month, then day with no
	 * separators, padding month and day to two digits. Example: day 7 and month 3 give the year
	 * followed by "0307". It needs dob to contain two hyphens, so validateForm must have filled it
	 * first.
	 */
	final String getFormattedDob(){
		String currentDate = dob;
		String mo,da,ye;
		int index1 = currentDate.indexOf("-");
		int index2 = currentDate.indexOf("-", index1+1);
		da = currentDate.substring(0, index1);
		mo = currentDate.substring(index1+1, index2);
		ye = currentDate.substring(index2+1);
		
		int day = Integer.parseInt(da);
		int month = Integer.parseInt(mo);
		int year = Integer.parseInt(ye);
		
		StringBuffer sb = new StringBuffer();
		sb.append(year);
		sb.append(month > 9 ? ""+String.valueOf(month) : "0"+month);
		sb.append(day > 9 ? ""+String.valueOf(day) : "0"+day);
		
		return sb.toString();
	}
	
	public void bindDobPicker(){
    	dobInput.setOnClickListener(new DobClickListener(this));
    }

    /**
     * Built when the activity instance is created and handed to the DatePickerDialog in
     * onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == documentPhotoRequestCode){
				Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
	            ByteArrayOutputStream stream = new ByteArrayOutputStream();
	            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	            documentPhotoBytes = stream.toByteArray();
				// After the document photo, the preview dialog decides what happens next.
				showPhotoPreview(imageBitmap, "Click Next to take Document photo");
			}else if(requestCode == customerPhotoRequestCode){
				Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
	            ByteArrayOutputStream stream = new ByteArrayOutputStream();
	            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	            customerPhotoBytes = stream.toByteArray();
				// When Constants.confirmFlag is "N" (any case), the customer photo leads straight
				// to submission, with the fixed value "1000" passed as the MPIN. Otherwise the
				// agent must enter an MPIN first.
				if(Constants.confirmFlag.equalsIgnoreCase("N")){
					SubmitInsuranceTask task = new SubmitInsuranceTask(this,"1000");
					task.execute();
				}else{
					showMpinDialog();
				}
			}
        }
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// masterData must exist before initViews, which reads its state list.
		masterData = MasterData.getInstance(this);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
	        case datePickerId:
	            dialog = new DatePickerDialog(this,dateSetListener,currentYear,currentMonth,currentDay);
	            break;
		}
	    return dialog;
	}
	
}
