/*
 * Runs an enrollment form for an existing customer: it prefills the fields from static values on
 * WalletApi and RemittanceClient, checks the input, collects camera images and builds two JSON
 * objects that are stored on the RemittanceClient singleton. onCreate fills the form, picks the
 * party and state/district, and attaches listener objects, each built with this activity, so they
 * can reach its package-visible fields and final helper methods. Camera results come back through
 * onActivityResult, which stores each image as a Base64 string and then opens a follow-up dialog
 * or, for the ID proof, saves the session. The dialog helpers differ only in their text and in the
 * listener classes attached to their two buttons.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenExisitngNoWallet extends SherlockActivity {
	Spinner genderSpinner;
	EditText nameField, mobileField, dobField;
	/**
	 * bankSpinnerField is an EditText, not a Spinner: it shows the first eligible party name and
	 * is disabled once filled in onCreate.
	 */
	private EditText bankSpinnerField, address1Field, address2Field,
			cityField, pinField;
	Context context;
	private Button submitButton;
	private TextView bankView;
	private MasterData masterData;
	int year;
	/**
	 * stateName and district hold the names confirmed against master data. validateForm compares
	 * the text in the state and district fields against them, so a name typed without matching
	 * will fail validation.
	 */
	String stateName = "", district, gender, dob;
	private AutoCompleteTextView stateField;
	AutoCompleteTextView districtField;
	private String mobileNo;
	/**
	 * The three image fields hold Base64 JPEG text and stay empty strings until the matching
	 * camera capture returns RESULT_OK.
	 */
	protected String enrollAuthType, photoImage = "", addressProofImage = "",
			idProofImage = "";
	/**
	 * Despite the name, partyId holds a party name, taken from getPartyName in collectPartyIds.
	 * findEnrollAuthType matches it against party names, and the JSON builders pass it through
	 * WalletApi.lookupPartyValue.
	 */
	String partyId, kycType = "", idProofType = "";
	protected Activity activity;
	/**
	 * These request codes tell onActivityResult which image a camera result belongs to, so each
	 * one must stay distinct.
	 */
	private final int REQUEST_PHOTO = 1000, REQUEST_ADDRESS_PROOF = 1001,
			REQUEST_ID_PROOF = 1002;
	int selectedIndex;
	private final int initialIndex = 0;
	ArrayList partyList;
	StringBuilder birthDate;
	int month, day;
	/**
	 * linkedPartyIds is filled as a side effect of collectPartyIds and is never cleared, so
	 * calling that method again would append duplicates.
	 */
	ArrayList linkedPartyIds = new ArrayList();

	/**
	 * The camera result, with the same request code, is delivered later to onActivityResult.
	 */
	final void launchCamera(int requestCode) {
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
	}

	/**
	 * Stores today's date in year, month and day, which also seed the date picker in
	 * onCreateDialog, and fills the date-of-birth field from the "dob" extra if present.
	 */
	private void initDob() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		dob = getIntent().getStringExtra("dob");

		if (dob == null) {

			// Values below 10 get a leading zero. For example, day 5 becomes "05", and Calendar's
			// zero-based month 2 becomes "03" after the +1, giving "05-03-" followed by the
			// four-digit year.
			String dt = String.valueOf((day > 9) ? day : "0" + day);

			String month1 = String.valueOf(((month + 1 > 9) ? month + 1 : "0"
					+ (month + 1)));
			dobField.setText(new StringBuilder().append(dt).append("-")
					.append(month1).append("-").append(year));
		} else {
			dobField.setText(dob);
		}

	}

	/**
	 * All four confirmation helpers build the same non-cancelable two-button dialog, with YES on
	 * bt2 and NO on bt1. The dialog is passed to each listener so the listener can act on it.
	 */
	final void showSubmitDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Submit Enrollment Data?");
		Button btnConfirm = (Button) dialog.findViewById(R.id.bt2);
		btnConfirm.setText("YES");
		btnConfirm.setOnClickListener(new AuthTypeConfirmListener2(this, dialog));
		Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
		btnCancel.setText("NO");
		btnCancel.setOnClickListener(new ClearSessionListener(this, dialog));
		dialog.show();
	}

	final void showBeneRegDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Enrollment Details captured. Do you want to continue with Bene Registration?");
		Button btnConfirm = (Button) dialog.findViewById(R.id.bt2);
		btnConfirm.setText("YES");
		btnConfirm
				.setOnClickListener(new ExistingCustomerBeneRegListener(this,
						dialog));
		Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
		btnCancel.setText("NO");
		btnCancel.setOnClickListener(new ExistingDismissAndRefreshListener(
				this, dialog));
		dialog.show();
	}

	final void showBeneFundDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Enrollment Details captured. Do you want to continue with Bene Registration/ Fund Transfer ?");
		Button btnConfirm = (Button) dialog.findViewById(R.id.bt2);
		btnConfirm.setText("YES");
		btnConfirm.setOnClickListener(new OpenFundTransferListener(this,
				dialog));
		Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
		btnCancel.setText("NO");
		btnCancel.setOnClickListener(new ResetSessionListener(this, dialog));
		dialog.show();
	}

	final void showFundTransferDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg))
				.setText("Enrollment Details captured. Do you want to continue with Fund Transfer?");
		Button btnConfirm = (Button) dialog.findViewById(R.id.bt2);
		btnConfirm.setText("YES");
		btnConfirm.setOnClickListener(new ProceedFundTransferListener(this,
				dialog));
		Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
		btnCancel.setText("NO");
		btnCancel.setOnClickListener(new ClearAndResetListener(this, dialog));
		dialog.show();
	}

	/**
	 * Unlike the other dialogs, this one is cancelable and uses a different layout. Its message
	 * line is hidden, so only the title and the two auth-type buttons show.
	 */
	final void showAuthTypeDialog() {
		String[] authType = { "Generate OTP", "Missed Call" };
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle))
				.setText("Please select an Auth Type");
		((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);
		Button btnOne = (Button) dialog.findViewById(R.id.bt1);
		btnOne.setText(authType[0]);
		btnOne.setOnClickListener(new ConfirmTypeOneListener(this, dialog));
		Button btnTwo = (Button) dialog.findViewById(R.id.bt2);
		btnTwo.setText(authType[1]);
		btnTwo.setOnClickListener(new ConfirmTypeTwoListener(this, dialog));
		dialog.show();
	}

	/**
	 * The image and type fields are copied into locals and written as they are, so any image not
	 * yet captured goes out as an empty string. A JSONException is only printed, and the object
	 * built so far is still returned.
	 */
	private JSONObject buildKycJson() {
		JSONObject kyc = null;
		String photoImgString = photoImage, addrProofImageString = addressProofImage, idProofImageString = idProofImage, kycTypeString = kycType, idProofTypeString = idProofType;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("$type",
					"FINO.MW.BusinessLogics.Customer.Modal.Enrollment.MWEnrollmentKYC, FINO.MW.BusinessLogics.Customer.Modal");
			jsonObj.put("PhotoGraphImage", photoImgString);
			jsonObj.put("AddressProofImage", addrProofImageString);
			jsonObj.put("IDProofsImage", idProofImageString);
			jsonObj.put("KYCType", kycTypeString);
			jsonObj.put("KYCValue", "");
			jsonObj.put("IDProofType", idProofTypeString);
			jsonObj.put("PartyID", WalletApi.lookupPartyValue(partyId));
		} catch (JSONException js) {
			js.printStackTrace();
		}
		kyc = jsonObj;
		return kyc;
	}

	/**
	 * Must run after the form and images are in place, because both builders read the current
	 * field values. The enrollment object and the KYC object are stored separately on the
	 * singleton, and then the auth type is looked up again for the current partyId.
	 */
	protected void saveEnrollmentSession() {
		JSONObject jsonData = buildEnrollmentJson();
		RemittanceClient.getInstance().enrollment = jsonData;
		RemittanceClient.getInstance().enrollmentData = buildKycJson();

		enrollAuthType = findEnrollAuthType();
	}

	/**
	 * Returns the CustEnroll value of the first uncarded party whose name equals partyId. It
	 * returns an empty string when there is no match.
	 */
	final String findEnrollAuthType() {
		String enrollAuthType = "";
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails pDet = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (pDet.getIsCarded().equals("0") && pDet.getPartyName().equals(partyId)) {
				return pDet.getCustEnroll();
			}
		}
		return enrollAuthType;
	}

	/**
	 * The whole name goes into FirstName, and MiddleName and LastName are sent empty. StateID and
	 * DistrictID are always parsed from "0", so only the state and district names carry real
	 * values.
	 */
	private JSONObject buildEnrollmentJson() {
		String firstName = nameField.getText().toString(), middleName = "", lastName = "";
		JSONObject finalObj = null;
		String add1 = address1Field.getText().toString(), add2 = address2Field
				.getText().toString(), cityName = cityField.getText()
				.toString(), pinCode = pinField.getText().toString(), stateID = "0", stateName = this.stateName, districtName = district, districtID = "0";

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("$type",
					"FINO.MW.BusinessLogics.Customer.Modal.Enrollment.MWEnrollment, FINO.MW.BusinessLogics.Customer.Modal");
			jsonObj.put("PartyID", WalletApi.lookupPartyValue(partyId));
			jsonObj.put("MobileNo", WalletApi.mobileNo);
			jsonObj.put("FirstName", firstName);
			jsonObj.put("MiddleName", middleName);
			jsonObj.put("LastName", lastName);
			// Only the first character is sent, so "Male" becomes 'M' and "Female" becomes 'F'.
			jsonObj.put("Gender", gender.charAt(0));
			jsonObj.put("Address1", add1);
			jsonObj.put("Address2", add2);
			// parseInt would throw here on a non-numeric PIN, which is why validateForm requires
			// exactly six digits before submission.
			jsonObj.put("PinCode", Integer.parseInt(pinCode));
			jsonObj.put("StateID", Integer.parseInt(stateID));
			jsonObj.put("State", stateName.trim());
			jsonObj.put("DistrictID", Integer.parseInt(districtID));
			jsonObj.put("District", districtName.trim());
			// The URN is the text "91" placed in front of whatever the mobile field holds.
			jsonObj.put("CustomerURN", "91" + mobileField.getText().toString());
			jsonObj.put("CustomerType", Integer.parseInt("0"));
			jsonObj.put("EnrollmentID", Integer.parseInt("0"));
			jsonObj.put("City", cityName);
			jsonObj.put("Mode", Integer.parseInt("1"));
			jsonObj.put("IsWalletOpen", false);
			// JSONObject.NULL keeps these keys in the output with a null value, whereas putting a
			// Java null would remove the key in org.json.
			jsonObj.put("PhotoGraphImage", JSONObject.NULL);
			jsonObj.put("AddressProofImage", JSONObject.NULL);
			// birthDate must be non-null by this point, because it is read here and not assigned
			// in this class body.
			jsonObj.put("BirthDate", birthDate.toString());
			jsonObj.put("IsPPIOpen", "1");
			jsonObj.put("IDProofsImage", JSONObject.NULL);
			jsonObj.put("IDProofType", JSONObject.NULL);
			jsonObj.put("KYCType", JSONObject.NULL);
			jsonObj.put("KYCValue", JSONObject.NULL);
			jsonObj.put("ChannelCode",
					Integer.parseInt(WalletApi.channelCode));

		} catch (JSONException js) {
			js.printStackTrace();
		}

		finalObj = jsonObj;
		return finalObj;

	}

	/**
	 * Rebuilds the district suggestions from master data for the current stateName, so it must run
	 * after stateName changes or the list will show the old state's districts.
	 */
	protected void refreshDistricts() {
		Vector<String> distDataVector = masterData.updateDistData(stateName);
		ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1, distDataVector);
		districtField.setAdapter(districtAdapter);
	}

	/**
	 * Finds where the first eligible party name sits in the full WalletApi.partyList. Names are
	 * compared without regard to case, and if several match, the last index wins. With no match,
	 * or with an empty list, the earlier selectedIndex is returned unchanged, which is 0 on the
	 * first call.
	 */
	private int findSelectedIndex() {

		if (partyList.isEmpty()) {
			return selectedIndex;
		}
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails pDet = (PartyDetails) WalletApi.partyList.elementAt(i);
			String partyName = pDet.getPartyName();
			if (((String) partyList.get(0)).equalsIgnoreCase(partyName)) {

				selectedIndex = i;
			}
		}
		return selectedIndex;
	}

	/**
	 * Only uncarded parties ("0") count. Party id "10" is set aside into linkedPartyIds, and only
	 * when OTP is required. Every other id goes into the returned list. Both lists hold party
	 * names, not ids.
	 */
	private ArrayList collectPartyIds() {
		String partyId;
		ArrayList partyIds = new ArrayList();
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails pDet = (PartyDetails) WalletApi.partyList.elementAt(i);
			partyId = pDet.getPartyId();
			if (WalletApi.isOtpRequired && pDet.getIsCarded().equals("0") && partyId.equals("10")) {
				linkedPartyIds.add(pDet.getPartyName());
			}
			if (pDet.getIsCarded().equals("0") && !partyId.equals("10")) {
				partyIds.add(pDet.getPartyName());
			}

		}
		return partyIds;
	}

	// Returns "true", or "false" followed by the error message.
	final String validateForm() {
		// The checks run in order and stop at the first failure, so only one message is ever
		// returned. Age is checked first, and an age of exactly 18 passes.
		String validationMsg = "true";
		String name = nameField.getText().toString(), add1 = address1Field
				.getText().toString(), add2 = address2Field.getText()
				.toString(), stName = stateField
				.getText().toString(), districtName = districtField.getText()
				.toString(), cityName = cityField.getText().toString(), pinCode = pinField
				.getText().toString(), state = stateName;

		int userAge = AppUtils.getAgeFromString(dobField.getText().toString());

		if (userAge < 18) {
			validationMsg = "falseAge should be greater than 18.";

		}

		else if (!Validator.isNotBlank(name)) {
			validationMsg = "falseName is mandatory.";
		} else if (!Validator.hasMinTrimmedLength(name, 3)) {
			validationMsg = "falseName should be minimum 3 characters.";
		} else if (!Validator.containsLetter(name)) {

			validationMsg = "falsePlease enter characters for Name Field.";
		} else if (!Validator.isLettersDotOrSpace(name)) {

			validationMsg = "falseOnly Characters, Space and dot are allowed for Name Field.";
		}

		else if (!Validator.isNotBlank(add1)) {
			validationMsg = "falseAddress1 is Mandatory.";
		} else if (!Validator.isValidNameText(add1)) {
			validationMsg = "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field.";
		} else if (!Validator.hasMinTrimmedLength(add1, 3)) {
			// hasMinTrimmedLength with 3 rejects an address such as " ab ", which has only two
			// characters once trimmed.
			validationMsg = "falseAddress1 Field length should be 3 digit.";
		} else if (!Validator.isValidNameText(add2)) {
			validationMsg = "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field.";
		}
		else if (stName.equals("")) {
			validationMsg = "falsePlease select State.";
		} else if (!stName.equals(state)) {
			validationMsg = "falsePlease select correct State.";
		} else if (districtName.equals("")) {
			validationMsg = "falsePlease select District.";
		} else if (!districtName.equals(district)) {
			validationMsg = "falsePlease select correct District.";

		} else if (!Validator.isNotBlank(cityName)) {
			validationMsg = "falseCity is Mandatory.";
		} else if (!Validator.isAlphabeticWithSpaces(cityName)) {
			validationMsg = "falseOnly Characters, dot and space are allowed for Field City.";
		} else if (!Validator.isNotBlank(pinCode)) {
			validationMsg = "falsePIN is Mandatory.";
		} else if (!pinCode.matches("\\d{6}")) {
			// Exactly six digits are required, so the value parses as an integer.
			validationMsg = "falsePIN should be 6 digits.";
		}

		return validationMsg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled or failed captures are ignored, and the image fields keep whatever they held
		// before.
		if (resultCode == RESULT_OK) {
			Bitmap bmp;
			ByteArrayOutputStream outPhotoStream;
			byte[] photoData;

			if (requestCode == REQUEST_PHOTO) {

				// Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail
				// Bitmap in the "data" extra, and that thumbnail is what gets compressed here.
				bmp = (Bitmap) result.getExtras().get("data");

				outPhotoStream = new ByteArrayOutputStream();
				// JPEG quality 100 keeps the most detail but gives the largest Base64 string in
				// the JSON.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outPhotoStream);
				photoData = outPhotoStream.toByteArray();
				photoImage = AppUtils.toBase64String(photoData);

				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_two_btn_layout);
				dialog.setCancelable(false);
				((TextView) dialog.findViewById(R.id.lblTitle))
						.setText("Alert");
				((TextView) dialog.findViewById(R.id.lblMsg))
						.setText("Do you want to capture KYC Details?");
				Button btnConfirm = (Button) dialog.findViewById(R.id.bt2);
				btnConfirm.setText("YES");
				btnConfirm.setOnClickListener(new ExistingAddressProofDialogListener(
						this, dialog));
				Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
				btnCancel.setText("NO");
				btnCancel
						.setOnClickListener(new ExistingDismissListener(this,
								dialog));
				dialog.show();

			} else if (requestCode == REQUEST_ADDRESS_PROOF) {
				bmp = (Bitmap) result.getExtras().get("data");

				outPhotoStream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outPhotoStream);
				photoData = outPhotoStream.toByteArray();
				addressProofImage = AppUtils.toBase64String(photoData);

				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_select_layout);
				dialog.setCancelable(false);
				((TextView) dialog.findViewById(R.id.lblTitle) )
						.setText("Alert");
				((TextView) dialog.findViewById(R.id.lblMsg))
						.setText("Please Select Id Proof");
				Spinner spnProofIds = (Spinner) dialog
						.findViewById(R.id.spSelect);

				// The spinner and its options are passed to ExistingProofTypeSelectListener when
				// OK is pressed.
				final String proofTypes[] = { "Voter Card", "PAN Card",
						"Driving License", "BPL Card", "Passport", "Others" };

				ArrayAdapter<String> proofDataAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, proofTypes);
				spnProofIds.setAdapter(proofDataAdapter);
				proofDataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				Button btnConfirm = (Button) dialog.findViewById(R.id.btnOk);
				btnConfirm
						.setOnClickListener(new ExistingProofTypeSelectListener(
								this, spnProofIds, dialog));
				dialog.show();

			} else if (requestCode == REQUEST_ID_PROOF) {
				bmp = (Bitmap) result.getExtras().get("data");
				outPhotoStream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outPhotoStream);
				photoData = outPhotoStream.toByteArray();
				idProofImage = AppUtils.toBase64String(photoData);

				// The ID proof is the last image handled here, so its arrival triggers building
				// and storing both JSON objects.
				saveEnrollmentSession();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exisiting_customer_no_wallet);
		getSupportActionBar().setTitle("Enrollment");

		// Clears any enrollment, beneficiary or transfer data left on the singleton so that none
		// of it carries over into this session.
		RemittanceClient.getInstance().enrollment = null;
		RemittanceClient.getInstance().enrollmentData = null;
		RemittanceClient.getInstance().beneRegistration = null;
		RemittanceClient.getInstance().fundTransferRequest = null;
		String[] genders;
		masterData = MasterData.getInstance(this);
		context = this;
		activity = this;

		mobileNo = this.getIntent().getStringExtra("custmobno");
		// The mobile number from the intent is copied into WalletApi.lookupMobileNo for use
		// elsewhere.
		WalletApi.lookupMobileNo = mobileNo;

		bankView = (TextView) findViewById(R.id.bankview);
		bankSpinnerField = (EditText) findViewById(R.id.spinerbank);

		nameField = (EditText) findViewById(R.id.et1);

		genderSpinner = (Spinner) findViewById(R.id.spinergender);
		address1Field = (EditText) findViewById(R.id.et5);
		address2Field = (EditText) findViewById(R.id.et6);
		stateField = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
		districtField = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);
		cityField = (EditText) findViewById(R.id.et9);
		pinField = (EditText) findViewById(R.id.et10);
		mobileField = (EditText) findViewById(R.id.et2);
	
		dobField = (EditText) findViewById(R.id.etDob);
		initDob();
		setupDobPicker();
		nameField.setText(WalletApi.customerName.trim());
		// Keeps only the last 10 characters. For example, a 12-character value keeps the
		// characters from index 2 onward, which drops a two-character prefix.
		if (RemittanceClient.mobileNo.trim().length() > 10) {
			RemittanceClient.mobileNo = RemittanceClient.mobileNo
					.substring(RemittanceClient.mobileNo.trim().length() - 10);
		}

		mobileField.setText(RemittanceClient.mobileNo);
		// The mobile field is locked once it has been prefilled with a non-empty number.
		if (RemittanceClient.mobileNo != null
				&& RemittanceClient.mobileNo.length() > 0) {
			mobileField.setEnabled(false);
		}
		address1Field.setText(RemittanceClient.address);
		address2Field.setText(RemittanceClient.address2);
		pinField.setText(RemittanceClient.pincode);
		cityField.setText(RemittanceClient.city);

		// partyList must be built before findSelectedIndex runs, because that method reads
		// partyList. Building it also fills linkedPartyIds, which the branch below checks.
		partyList = collectPartyIds();
		selectedIndex = findSelectedIndex();

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, partyList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// If a linked party exists and OTP is required, it takes priority as partyId, and the bank
		// controls are hidden. Otherwise the first eligible party is used. With no eligible party
		// at all, partyId stays null.
		if (partyList.size() > 0) {
			bankSpinnerField.setText((CharSequence) partyList.get(0));
			bankSpinnerField.setEnabled(false);
			if (WalletApi.isOtpRequired && linkedPartyIds.size() > 0) {
				partyId = (String) linkedPartyIds.get(0);
				bankSpinnerField.setVisibility(View.GONE);
				bankView.setVisibility(View.GONE);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			} else {
				partyId = (String) partyList.get(0);
			}
		}
		mobileField.addTextChangedListener(new MobileNumberWatcher2(this));

		genders = new String[] { "Male", "Female" };

		List<String> list = new ArrayList<String>();
		for (int i = 0; i < genders.length; i++) {
			list.add(genders[i]);
		}

		ArrayAdapter<String> genderDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		genderDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Add items to spinner
		genderSpinner.setAdapter(genderDataAdapter);
		gender = WalletApi.customerGender;
		// "77" selects the first spinner entry and sets gender to "Male". Any other value selects
		// "Female".
		if (gender.equals("77")) {
			genderSpinner.setSelection(0);
			gender = "Male";
		} else {
			genderSpinner.setSelection(1);
			gender = "Female";
		}
		genderSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
		
		stateField.setText(RemittanceClient.state);
		districtField.setText(RemittanceClient.district);

		// Matches the stored state name against master data without regard to case. stateName gets
		// the master-data spelling, while the field shows the WalletApi spelling.
		if (WalletApi.stateName.trim().length() > 0) {
			Vector<String> stateVector = masterData.getStateVector();

			for (int i = 0; i < stateVector.size(); i++) {
				String stName = (String) stateVector.elementAt(i);
				if (stName.equalsIgnoreCase(WalletApi.stateName)) {
					stateName = stateVector.elementAt(i).toString();
					stateField.setText(WalletApi.stateName);
					refreshDistricts();
				}
			}
		}

		// A district is resolved only when a state was confirmed above, because the district list
		// depends on stateName.
		if (WalletApi.districtName.trim().length() > 0
				&& WalletApi.stateName.trim().length() > 0
				&& stateName.length() > 0) {
			Vector<String> districtVector = masterData
					.updateDistData(stateName);
			for (int i = 0; i < districtVector.size(); i++) {
				String distName = (String) districtVector.elementAt(i);
				if (distName.equalsIgnoreCase(WalletApi.districtName)) {
					district = districtVector.elementAt(i).toString();
					districtField.setText(WalletApi.districtName);
				}
			}
		}

		stateField.setThreshold(1);
		ArrayAdapter<String> stateListAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, masterData.getStateVector());
		stateField.setAdapter(stateListAdapter);
		// stateName is reset to the field's current text, so it follows the WalletApi value when
		// one matched, and otherwise the RemittanceClient value set earlier.
		stateName = stateField.getText().toString();

		stateField.setOnItemClickListener(new BankItemClickListener2(this));

		stateField.addTextChangedListener(new StateTextWatcher(this));

		// With a state present, the district suggestions are loaded and district is taken from the
		// field's trimmed text, replacing any match found above.
		if (stateName.trim().length() > 0) {
			refreshDistricts();
			district = districtField.getText().toString().trim();
		}

		districtField.setOnItemClickListener(new ItemClickListener(this));

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new ContinueClickListener(this));

	}

	public void setupDobPicker() {
		dobField.setOnClickListener(new ExistingShowDialogListener(this));
	}

	/**
	 * The listener is created when the activity is constructed, so it is already in place when
	 * onCreateDialog builds the picker.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, dateListener, year, month, day);
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button, enabled only in the linked-party case, closes the screen. The item still
		// goes to super, whose return value is passed back.
		case android.R.id.home:

			finish();

			break;

		}

		return super.onOptionsItemSelected(item);
	}
}
