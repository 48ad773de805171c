/*
 * Collects a non-carded customer's enrollment details, checks them, may capture photos, and then
 * starts an authorization step. onCreate fills the bank spinner from parties in
 * WalletApi.partyList flagged "0" and fills the gender spinner. It also prefills state and
 * district by matching WalletApi.stateName and districtName against MasterData. submitForm checks
 * the fields in a fixed order and stops at the first failure with an info dialog. It then either
 * asks about account opening or calls startEnrollment directly. Camera results come back through
 * onActivityResult and are stored as Base64 JPEG strings. The address-proof result calls
 * startEnrollment, which picks the auth type for the chosen bank and then shows a mode choice or
 * runs AuthTask.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Enrollment extends SherlockActivity {

	private EditText nameInput;
	EditText mobileInput;
	private EditText address1Input;
	private EditText address2Input;
	private EditText cityInput;
	EditText pinCodeInput;
	private EditText dobInput;

	Spinner genderSpinner;
	Spinner bankSpinner;
	private AutoCompleteTextView stateInput;
	AutoCompleteTextView districtInput;

	private Button submitButton;

	EditText pinInput;
	String name, mobile, address1, address2, city, pinCode;
	String kycPhoto, idProofPhoto, addressPhoto; 
	private MasterData masterData;
	String stateCode;
	String districtCode;
	String enrollAuthType;
	/**
	 * Static, so a dialog stored here outlives this instance. showMissedCallConfirmation dismisses
	 * it when it is set.
	 */
	static Dialog dialog;
	/**
	 * Request codes that onActivityResult uses to tell the captures apart. The address-proof
	 * capture uses the literal 1002 there.
	 */
	private final int photoRequestCode = 1000;
	private final int idProofRequestCode = 1001;
	private String[] genderOptions = { "Male", "Female" };
	private List genderList = new ArrayList();
	private Vector bankNames = null;
	/**
	 * Starts as "", so the length check in the district prefill and the equals in submitForm work
	 * before any state is picked. selectedDistrict has no initial value and stays null until it is
	 * prefilled or set.
	 */
	String selectedState = "";
	String selectedDistrict;
	String selectedBank;
	String genderValue;
	String addressProofType, secondaryProofType;
	String savedState;
	TextView dobLabel;	
	Dialog inputDialog;
	
	Handler handler;
	Runnable pollTask;

	/**
	 * Starts the system camera for a picture. The result returns to onActivityResult with the same
	 * requestCode, which selects the branch that handles it.
	 */
	private void startCamera(int requestCode) {
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent1, requestCode);
	}

	/**
	 * Static, package-access wrapper that lets other classes in the package start a capture
	 * through the private startCamera.
	 */
	static void startImageCapture(Enrollment enrollment, int requestCode) {
		enrollment.startCamera(requestCode);
	}

	final void showUploadDialog(int requestCode) {
		startCamera(requestCode);
	}

	/**
	 * Builds a non-cancelable dialog, so only its buttons close it. The masked numeric input is
	 * stored in pinInput for the OK listener to read. Each call replaces inputDialog and pinInput
	 * with new views.
	 */
	final void showPinDialog(final Context context, String dialogTitle,
			String dialogMsg) {
		inputDialog = new Dialog(context);
		inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inputDialog.setContentView(R.layout.dialog_input_layout);
		inputDialog.setCancelable(false);
		
		TextView title = (TextView) inputDialog.findViewById(R.id.lblTitle);
		title.setText(dialogTitle);

		TextView messageLabel = (TextView) inputDialog.findViewById(R.id.lblMsg);
		messageLabel.setText(dialogMsg);
		
		pinInput = (EditText) inputDialog.findViewById(R.id.etInput);
		pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		// Caps typed input at 4 digits. Shorter input is not blocked here.
		pinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		
		Button okButton = (Button) inputDialog.findViewById(R.id.btnOk);
		okButton.setOnClickListener(new ValidateInputClickListener(this, context));
		
		Button cancelButton = (Button) inputDialog.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new CancelPendingRequestListener(this));

		inputDialog.show();
	}

	/**
	 * Accepts only A to Z (65 to 90), a to z (97 to 122), dots and spaces. "J. Doe" passes, and
	 * "O'Neil" fails at the apostrophe. An empty string returns true.
	 */
	private boolean isValidName(String namee) {

		for (int i = 0; i < namee.length(); i++) {
			char ch = namee.charAt(i);
			if ((ch < 65 || ch >= 91) && ((ch < 97) || (ch >= 123))
					&& ch != '.' && ch != ' ')
				return false;
		}
		return true;
	}

	/**
	 * Accepts letters, digits, '&', ',', '-', space and '#'. The range 47 to 57 covers '/' as well
	 * as 0 to 9. "12/B, Main Road" passes, and "Flat.3" fails at the dot. An empty string returns
	 * true, so a blank address2 passes.
	 */
	private boolean isValidAddress(String address) {
		for (int i = 0; i < address.length(); i++) {
			char ch = address.charAt(i);
			if ((ch < 65 || ch >= 91) && ((ch < 97) || (ch >= 123))
					&& (ch != ' ') && ((ch < 47) || (ch > 57)) && (ch != '&')
					&& (ch != ',') && (ch != '-') && (ch != ' ') && (ch != '#'))
				return false;
		}
		return true;
	}

	final void submitForm() {
		name = nameInput.getText().toString();
		mobile = mobileInput.getText().toString();
		address1 = address1Input.getText().toString();
		address2 = address2Input.getText().toString();
		city = cityInput.getText().toString();
		pinCode = pinCodeInput.getText().toString();

		// address2 is not in this mandatory check, so it may be left empty.
		if (!Validator.isNotBlank(name) || !Validator.isNotBlank(mobile)
				|| !Validator.isNotBlank(address1)
				|| !Validator.isNotBlank(pinCode) || !Validator.isNotBlank(city)) {
			AppUtils.showInfoDialog(this, "Info", "Fields with * are Mandatory.",
					false);
			return;
		}


		// isValidName alone would accept a name made only of dots and spaces. This check runs
		// first so that such input gets its own message.
		if (!Validator.containsLetter(name)) {
			AppUtils.showInfoDialog(this, "Info",
					"Please enter characters for Name Field.", false);
			return;
		}
		if (!isValidName(name)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Characters, Space and dot are allowed for Name Field.", false);
			return;
		}

		if (!Validator.hasMinTrimmedLength(name, 3)) {
			AppUtils.showInfoDialog(this, "Info",
					"Name should be minimum 3 characters.", false);
			return;
		}

		// The mobile length rule is kept as the string "10" and parsed here to the number 10.
		String bankValidation = "10";

		if (!Validator.hasMinTrimmedLength(mobile, Integer
				.parseInt(bankValidation))) {
			AppUtils.showInfoDialog(this, "Info",
					"Customer Mobile No. should be 10 digit.", false);
			return;
		}

		if (!isValidAddress(address1)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field.", false);
			return;
		}

		if (!isValidAddress(address2)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field.", false);
			return;
		}
		
		// The typed state must equal selectedState exactly. Text typed by hand that differs only
		// in case is still rejected.
		String state = stateInput.getText().toString();
		if (state.equals("")) {
			AppUtils.showInfoDialog(this, "Info",
					"Please select State.", false);
			return;
		} else if (!state.equals(selectedState)) {
			AppUtils.showInfoDialog(this, "Info",
					"Please select correct State.", false);
			return;
		}

		String district = districtInput.getText().toString();

		if (district.equals("")) {
			AppUtils.showInfoDialog(this, "Info",
					"Please select District.", false);
			return;
		} else if (!district.equals(selectedDistrict)) {
			AppUtils.showInfoDialog(this, "Info",
					"Please select correct District.", false);
			return;
		}

		if (!isValidCity(city)) {
			AppUtils.showInfoDialog(this, "Info",
					"Only Characters are allowed for Field City.", false);
			return;
		}

		if (!Validator.hasMinTrimmedLength(pinCode, 6)) {
			AppUtils.showInfoDialog(this, "Info",
					"Pin No. should be 6 digit.", false);
			return;
		}
		
		// Always reads the first party in WalletApi.partyList. The list must be non-empty, and the
		// split mobile parameter must have at least 8 elements, because the eighth decides whether
		// photos are taken.
		PartyDetails partyDetails = (PartyDetails)WalletApi.partyList.firstElement();
		Vector mobileParam = AppUtils.splitToVector(partyDetails.getMobileParam(), '|');
		String takeApplicationParam = ((String) mobileParam.elementAt(7)).toString().trim();
		
		// A value of "1" opens a non-cancelable YES/NO dialog, with YES going to
		// CaptureImageAlertListener and NO to EnrollmentRetryListener. Any other value skips the
		// photos and enrolls directly.
		if (takeApplicationParam.equals("1")) {
			Dialog builder = null;
			Button bt2 = null;
			Button bt1 = null;
			
			builder = new Dialog(this);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.dialog_two_btn_layout);
			builder.setCancelable(false);
			
			TextView titleLabel = (TextView) builder.findViewById(R.id.lblTitle);
			titleLabel.setText("Alert");						
			
			TextView msgLabel = (TextView) builder.findViewById(R.id.lblMsg);
			msgLabel.setText("Do you want to proceed for Account opening ?");

			bt2 = (Button) builder.findViewById(R.id.bt2);
			bt2.setText("YES");
			bt2.setOnClickListener(new CaptureImageAlertListener(this, builder));

			bt1 = (Button) builder.findViewById(R.id.bt1);
			bt1.setText("NO");
			bt1.setOnClickListener(new EnrollmentRetryListener(this, builder));

			builder.show();
			
		} else {
			startEnrollment();
		}
	}

	private boolean isValidCity(String city) {

		for (int i = 0; i < city.length(); i++) {
			char ch = city.charAt(i);
			if ((ch < 65 || ch >= 91) && ((ch < 97) || (ch >= 123))
					&& ch != ' ') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the enrollment code of the first non-carded party whose name equals the spinner
	 * selection. If none matches, enrollAuthType keeps whatever value it already had.
	 */
	final void startEnrollment() {
		String selectedBankName = selectedBank;
		PartyDetails partyDetails = null;
		// Only parties with getIsCarded "0" are compared. The first whose name equals the spinner
		// selection sets enrollAuthType, and the loop stops there.
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
			if(partyDetails.getIsCarded().equals("0")) {
				if(partyDetails.getPartyName().equals(selectedBankName)) {
					enrollAuthType = partyDetails.getCustEnroll();
					break;
				}
			}
		}    
		// enrollAuthType must already hold a value when no party matches, since it is dereferenced
		// here. "3" lets the user choose between OTP and missed call. Any other code goes straight
		// to AuthTask.
		if (enrollAuthType.equals("3")) {
			showAuthTypeDialog(this);
		} else {
			new AuthTask(this, enrollAuthType).execute();
		}
	}
	
	/**
	 * Replaces the district suggestions with the districts MasterData returns for selectedState.
	 * Call it after selectedState changes.
	 */
	protected void loadDistricts() {
		Vector districtVector  = masterData.updateDistData(selectedState);
		ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, districtVector);
		districtInput.setAdapter(autoCompleteAdapter);
	}
	
	/**
	 * Cancelable choice with its message line hidden. "Generate OTP" goes to ModeOneClickListener
	 * and "Missed Call" goes to ModeTwoClickListener, and each gets the dialog so it can close it.
	 */
	protected void showAuthTypeDialog(Context context) {
		Dialog builder = null;
		Button bt2 = null;
		Button bt1 = null;
		
		builder = new Dialog(context);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.dialog_otherbank_layout);
		builder.setCancelable(true);
		
		TextView titleLabel = (TextView) builder.findViewById(R.id.lblTitle);
		titleLabel.setText("Please select an Auth Type");						
		
		TextView msgLabel = (TextView) builder.findViewById(R.id.lblMsg);
		msgLabel.setVisibility(View.GONE);
		
		bt1 = (Button) builder.findViewById(R.id.bt1);
		bt1.setText("Generate OTP");
		bt1.setOnClickListener(new ModeOneClickListener(this, builder));

		bt2 = (Button) builder.findViewById(R.id.bt2);
		bt2.setText("Missed Call");
		bt2.setOnClickListener(new ModeTwoClickListener(this, builder));

		builder.show();
	}
	
	protected void showMissedCallConfirmation() {
		
		// Closes any dialog held in the static field first, so the confirmation does not sit on
		// top of it.
		if(dialog != null) {
			dialog.dismiss();
		}
		
		Dialog	builder = null;
		Button bt2 = null;
		Button bt1 = null;
		
		builder = new Dialog(this);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.dialog_two_btn_layout);
		builder.setCancelable(true);
		
		TextView titleLabel = (TextView) builder.findViewById(R.id.lblTitle);
		titleLabel.setText("Confirmation");						
		
		TextView msgLabel = (TextView) builder.findViewById(R.id.lblMsg);
		msgLabel.setText("Do you want to continue with missed call?");

		bt2 = (Button) builder.findViewById(R.id.bt2);
		bt2.setText("YES");
		bt2.setOnClickListener(new ClearEnrollmentClickListener(this, builder));

		bt1 = (Button) builder.findViewById(R.id.bt1);
		bt1.setText("NO");
		bt1.setOnClickListener(new DismissDialogListener(this, builder));

		builder.show();
	}
	
	/**
	 * Tells the user to call Constants.missedCallNumber. OK goes to ConfirmRetryClickListener and
	 * CANCEL to CancelDialogListener.
	 */
	protected void showMissedCallInstruction(Context context) {
		
		Dialog builder = null;
		Button bt2 = null;
		Button bt1 = null;
		
		builder = new Dialog(context);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.dialog_two_btn_layout);
		builder.setCancelable(true);
		
		TextView titleLabel = (TextView) builder.findViewById(R.id.lblTitle);
		titleLabel.setText("Alert");						
		
		TextView msgLabel = (TextView) builder.findViewById(R.id.lblMsg);
		msgLabel.setText("Please give a missed call on " + Constants.missedCallNumber + "\nand then press OK");

		bt2 = (Button) builder.findViewById(R.id.bt2);
		bt2.setText("OK");
		bt2.setOnClickListener(new ConfirmRetryClickListener(this, builder));

		bt1 = (Button) builder.findViewById(R.id.bt1);
		bt1.setText("CANCEL");
		bt1.setOnClickListener(new CancelDialogListener(this, builder));

		builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful captures are handled. A cancelled capture leaves the photo fields
		// unchanged and shows no dialog.
		if (resultCode == RESULT_OK) {
			if (requestCode == photoRequestCode) {
				// Reads the small bitmap the camera returns in the "data" extra. It is compressed
				// to JPEG at quality 100 and Base64-encoded into kycPhoto.
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();
				kycPhoto = AppUtils.toBase64String(imageBytes);
				Dialog builder = null;
				Button bt2 = null;
				Button bt1 = null;
				
				builder = new Dialog(this);
				builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
				builder.setContentView(R.layout.dialog_two_btn_layout);
				builder.setCancelable(false);
				
				TextView titleLabel = (TextView) builder.findViewById(R.id.lblTitle);
				titleLabel.setText("Alert");						
				
				TextView msgLabel = (TextView) builder.findViewById(R.id.lblMsg);
				msgLabel.setText("Do you want to capture KYC Details?");

				bt2 = (Button) builder.findViewById(R.id.bt2);
				bt2.setText("YES");
				// YES continues to AddressProofDialogListener. NO goes to
				// RetryEnrollmentClickListener.
				bt2.setOnClickListener(new AddressProofDialogListener(this, builder));

				bt1 = (Button) builder.findViewById(R.id.bt1);
				bt1.setText("NO");
				bt1.setOnClickListener(new RetryEnrollmentClickListener(this, builder));

				builder.show();
				
			} else if (requestCode == idProofRequestCode) {
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();
				idProofPhoto = AppUtils.toBase64String(imageBytes);
				
				Dialog alertDialog = new Dialog(this);
				// 1 is the value of Window.FEATURE_NO_TITLE, which the other dialogs name
				// directly.
				alertDialog.requestWindowFeature(1);
				alertDialog.setContentView(R.layout.dialog_select_layout);
				alertDialog.setCancelable(false);
				
				TextView titleLabel = (TextView) alertDialog.findViewById(R.id.lblTitle);
				titleLabel.setText("Alert");						
				
				TextView msgLabel = (TextView) alertDialog.findViewById(R.id.lblMsg);
				msgLabel.setText("Please Select Id Proof");
				
				Spinner secondSpinner = (Spinner) alertDialog.findViewById(R.id.spSelect);
				
				String[ ] idProofOptions = {"Voter Card",
						"PAN Card", "Driving License", "BPL Card", "Passport" , "Others"};
				ArrayAdapter<String> idProofAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, idProofOptions);
				secondSpinner.setAdapter(idProofAdapter);
				
				idProofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				Button okButton = (Button) alertDialog.findViewById(R.id.btnOk);
				// The listener gets the spinner so it can read which of the six proof types was
				// chosen, and it gets the dialog so it can close it.
				okButton.setOnClickListener(new OnSecondarySelectClickListener(this, secondSpinner, alertDialog));
				alertDialog.show();
				
			} else if (requestCode == 1002) {// address proof photo
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();
				addressPhoto = AppUtils.toBase64String(imageBytes);
				startEnrollment();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll);

		getSupportActionBar().setTitle("Non Carded Enrollment");

		masterData = MasterData.getInstance(this);

		nameInput = (EditText) findViewById(R.id.et1);
		mobileInput = (EditText) findViewById(R.id.et2);
		dobInput = (EditText) findViewById(R.id.etDob);
		dobLabel = (TextView) findViewById(R.id.dob);		
		// The date-of-birth label and field stay hidden and are never read by submitForm.
		dobLabel.setVisibility(View.GONE);
		dobInput.setVisibility(View.GONE);

		mobileInput.addTextChangedListener(new MobileNumberWatcher(this));

		address1Input = (EditText) findViewById(R.id.et5);
		address2Input = (EditText) findViewById(R.id.et6);
		cityInput = (EditText) findViewById(R.id.et9);
		pinCodeInput = (EditText) findViewById(R.id.et10);
		
		stateInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
		districtInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);
		districtInput.setThreshold(1);

		bankSpinner = (Spinner) findViewById(R.id.spinerbank);
		
		// Reuses the bank-name Vector when it already exists, so names are not added twice.
		if (bankNames != null) {
			bankNames.removeAllElements();
		} else {
			bankNames = new Vector();
		}
		PartyDetails partyDetails = null;
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
			if(partyDetails.getPartyCarded().equals("0")) {
				bankNames.addElement(partyDetails.getPartyName());
				// A new adapter is set for each matching party. The last one wraps the full
				// Vector, so the spinner lists every match. If no party has getPartyCarded "0",
				// the spinner gets no adapter.
				ArrayAdapter<Vector> aa = new ArrayAdapter<Vector>(this, android.R.layout.simple_spinner_item, bankNames);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				bankSpinner.setAdapter(aa);
			}
		}    
				
		bankSpinner.setOnItemSelectedListener(new OnPrimarySpinnerSelectedListener(this));

		genderSpinner = (Spinner) findViewById(R.id.spinergender);
		
		
		for (int i = 0; i < genderOptions.length; i++) {
			genderList.add(genderOptions[i]);    
		}
		ArrayAdapter<List> aa = new ArrayAdapter<List>(this, android.R.layout.simple_spinner_item, genderList);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(aa);    
		
		genderSpinner.setOnItemSelectedListener(new OnSecondarySpinnerSelectedListener(this));

		// Prefill is matched ignoring case. The field shows the master list's spelling, the
		// same value kept in selectedState, and submitForm compares these two
		// exactly.
		if (WalletApi.stateName.trim().length() > 0) {
			Vector stateVector = masterData.getStateVector();
			for (int i = 0; i < stateVector.size(); i++) {
				String stateVal = ((String) stateVector.elementAt(i));
				// Every case-insensitive match overwrites selectedState and reloads districts, so
				// the last match in the master list wins.
				if (stateVal.equalsIgnoreCase(WalletApi.stateName)) {
					selectedState = ((String) stateVector.elementAt(i)).toString();
					stateInput.setText(selectedState);
					loadDistricts();
				}
			}
		}
		
		// District prefill runs only when a state was matched above, because the districts are
		// looked up for selectedState.
		if (WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0 && selectedState.length() > 0) {
			Vector districtVector  = masterData.updateDistData(selectedState);
			for (int i = 0; i < districtVector.size(); i++) {
				String districtVal = ((String) districtVector.elementAt(i));
				if(districtVal.equalsIgnoreCase(WalletApi.districtName)) {
					selectedDistrict = ((String) districtVector.elementAt(i)).toString();
					districtInput.setText(selectedDistrict);
				}
			}
		}
		
		// A threshold of 1 makes suggestions appear after the first typed character.
		stateInput.setThreshold(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,this.masterData.getStateVector());
		stateInput.setAdapter(adapter);

		// Picking a suggestion and editing the text are handled separately from typing. submitForm
		// later compares the field with selectedState.
		stateInput.setOnItemClickListener(new OnFieldItemClickListener(this));

		stateInput.addTextChangedListener(new StateTextWatcher(this));
		
		districtInput.setOnItemClickListener(new OnOptionItemClickListener(this));

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new OnProceedClickListener(this));
	}
}
