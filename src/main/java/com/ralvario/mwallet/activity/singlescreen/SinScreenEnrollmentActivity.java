/*
 * Runs a single-screen customer enrollment form with name, gender, address, state and district
 * autocompletes, PIN, date of birth and bank choice, then builds the JSON requests for it.
 * onCreate clears the four RemittanceClient request slots, wires the views, fills state and
 * district from WalletApi and MasterData, and hands clicks to listener classes built with this
 * activity. Camera results drive a fixed chain in onActivityResult: photo, then an optional
 * address proof, an ID proof type choice and an ID proof, ending in submitEnrollment.
 * submitEnrollment stores an enrollment object and a KYC object in RemittanceClient and opens one
 * of two confirmation dialogs. Fields left without private are package-visible, and the listener
 * classes share them as common state.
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
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenEnrollmentActivity extends SherlockActivity {

    /**
     * Package-visible fields such as this one can be read and written by the listener classes.
     * Those classes are constructed with this activity and need no import, so they sit in this
     * package.
     */
    EditText mobileField;
    EditText firstNameField;
    Spinner genderSpinner;
    private EditText address1Field, address2Field, cityField, pinField;
    private TextView bankView;
    private Button submitButton;
    /**
     * Taken from the "custmobno" intent extra and shown in the disabled mobile field. The
     * enrollment JSON's MobileNo comes from WalletApi.mobileNo instead.
     */
    private String mobileNo;
    /**
     * In OTP mode onCreate sets this to the first listed bank. findSelectedBankId and both PartyID
     * lookups read it, so while it is null no party matches.
     */
    String selectedBankName;
    /**
     * buildEnrollmentJson sends this through toString as BirthDate, so it must be non-null before
     * that method runs.
     */
    StringBuilder birthDate;
    private MasterData mDb;
    private AutoCompleteTextView stateField;
    AutoCompleteTextView districtField;
    EditText dobField;
    Spinner bankSpinner;
    protected Activity activity;
    Context context;
    /**
     * validateForm overwrites this with the DOB field's text on every call.
     */
    String dob;
    // request codes
    private final int photoRequestCode = 1000;
    /**
     * onActivityResult chooses the capture step only by comparing requestCode with these three
     * values, so they must stay distinct.
     */
    private final int addressProofRequestCode = 1001;
    private final int idProofRequestCode = 1002;

    /**
     * stateName starts as "" and districtName as null. Until a district is chosen, validateForm's
     * exact-match check fails for any typed district, e.g. "Pune" against null gives "falsePlease
     * select correct District".
     */
    String stateName = "";
    String districtName;
    /**
     * buildEnrollmentJson sends only the first character of this value, so it must be non-empty
     * before that method runs.
     */
    String gender;
    /**
     * submitEnrollment sets this to findSelectedBankId's result on every call.
     */
    protected String beneId;

    // kyc related variables
    protected String photoGraphImage = "";
    String kycType = "";
    protected String addressProofImage = "";
    String idProofType = "";
    protected String idProofsImage = "";

    // date related variables
    int day;
    int month;
    int year;
    /**
     * onCreateDialog builds the date picker only for this id. Any other id gets null.
     */
    private final int dateDialogId = 0;

    /**
     * Because no output file is passed, the camera app returns only a small Bitmap in the "data"
     * extra, which onActivityResult reads. The request code decides which capture branch handles
     * the result.
     */
    final void startImageCapture(int request) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(it, request);
    }

    /**
     * Opened by submitEnrollment when the new-customer path without OTP does not apply. The dialog
     * cannot be cancelled, so it closes only through its buttons: bt2 (YES) gets
     * NewCustomerBeneRegListener and bt1 (NO) gets EnrollmentCancelClickListener, and each
     * listener is given the dialog.
     */
    private void showBeneRegistrationConfirm() {
        final Dialog dialog;
        TextView title, msg;
        Button btnCancel, btnYes;
        dialog = new Dialog(SinScreenEnrollmentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);
        title = (TextView) dialog.findViewById(R.id.lblTitle);
        msg = (TextView) dialog.findViewById(R.id.lblMsg);
        btnYes = (Button) dialog.findViewById(R.id.bt2);
        title.setText("Confirmation");
        msg.setText("Enrollment Details captured. Do you want to continue with Bene Registration?");
        btnYes.setText("YES");

        btnYes.setOnClickListener(new NewCustomerBeneRegListener(SinScreenEnrollmentActivity.this, dialog));

        btnCancel = (Button) dialog.findViewById(R.id.bt1);
        btnCancel.setText("NO");
        btnCancel.setOnClickListener(new EnrollmentCancelClickListener(SinScreenEnrollmentActivity.this, dialog));
        dialog.show();
    }

    /*
     * Shows the confirmation screen before sending it to backend
     */
    final void showSubmitConfirm() {
        final Dialog dialog;
        TextView title, msg;
        Button btnCancel, btnYes;
        // Uses the same two-button layout and non-cancelable setup as the bene-registration
        // prompt. YES goes to AuthTypeConfirmListener and NO to DismissDialogListener.
        dialog = new Dialog(SinScreenEnrollmentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);
        title = (TextView) dialog.findViewById(R.id.lblTitle);
        msg = (TextView) dialog.findViewById(R.id.lblMsg);
        btnYes = (Button) dialog.findViewById(R.id.bt2);
        title.setText("Confirmation");
        msg.setText("Submit Enrollment Data?");
        btnYes.setText("YES");

        btnYes.setOnClickListener(new AuthTypeConfirmListener(SinScreenEnrollmentActivity.this, dialog));

        btnCancel = (Button) dialog.findViewById(R.id.bt1);
        btnCancel.setText("NO");
        btnCancel.setOnClickListener(new DismissDialogListener(SinScreenEnrollmentActivity.this, dialog));
        dialog.show();
    }




    /**
     * Unlike the other prompts this dialog is cancelable, so back or an outside touch closes it
     * without a choice. bt1 shows TEXT[0] and uses EnrollmentTypeOneListener; bt2 shows TEXT[1]
     * and uses EnrollmentTypeTwoListener.
     */
    final void showAuthTypeDialog() {
        final Dialog dialog;
        Button btnCancel, btnOTP;
        TextView title, msg;
        String TEXT[] = {"Generate OTP", "Missed Call"};
        dialog = new Dialog(SinScreenEnrollmentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otherbank_layout);
        dialog.setCancelable(true);
        title = (TextView) dialog.findViewById(R.id.lblTitle);
        title.setText("Please select an Auth Type");
        msg = (TextView) dialog.findViewById(R.id.lblMsg);
        // Only the title is used, so the message view is hidden to keep it out of the layout.
        msg.setVisibility(View.GONE);
        btnCancel = (Button) dialog.findViewById(R.id.bt1);
        btnCancel.setText(TEXT[0]);
        btnCancel.setOnClickListener(new EnrollmentTypeOneListener(SinScreenEnrollmentActivity.this, dialog));

        btnOTP = (Button) dialog.findViewById(R.id.bt2);
        btnOTP.setText(TEXT[1]);
        btnOTP.setOnClickListener(new EnrollmentTypeTwoListener(SinScreenEnrollmentActivity.this, dialog));
        dialog.show();
    }

    /*
     * Finds the beneId for the selected bank from the selected spinner item
     */
    final String findSelectedBankId() {
        // Scans the shared WalletApi.partyList in order. When selectedBankName is null,
        // String.equals returns false on every entry, so the method returns "".
        for (int i = 0; i < WalletApi.partyList.size(); i++) {
            PartyDetails b = (PartyDetails) WalletApi.partyList.elementAt(i);
            // Returns the first uncarded ("0") party whose name equals selectedBankName, or ""
            // when none matches.
            if (b.getIsCarded().equals("0") && b.getPartyName().equals(selectedBankName)) {
                // The value returned is the party's getCustEnroll field, which submitEnrollment
                // stores in beneId.
                return b.getCustEnroll();
            }
        }
        return "";
    }

    /*
     * Loads the bank names for spinner
     */
    private ArrayList loadBankNames() {
        // The list is raw and onCreate assigns it to a List<String>. The spinner positions follow
        // partyList order after the filter.
        ArrayList str = new ArrayList<>();
        for (int i = 0; i < WalletApi.partyList.size(); i++) {
            PartyDetails b = (PartyDetails) WalletApi.partyList.elementAt(i);
            // Single-party mode lists only party "10" banks; otherwise party "10" is excluded.
            // Only uncarded ("0") entries are kept, and duplicate names are not removed.
            if (WalletApi.isOtpRequired) {
                if (b.getIsCarded().equals("0") && b.getPartyId().equals("10")) {
                    str.add(b.getPartyName());
                }
            } else {
                if (b.getIsCarded().equals("0") && !b.getPartyId().equals("10")) {
                    str.add(b.getPartyName());
                }
            }
        }
        return str;
    }

    /*
     * Validates the form and returns "true", or "false" followed by the error message
     */
    final String validateForm() {
        String f_name = firstNameField.getText().toString();
        String addrs1 = address1Field.getText().toString();
        String addrs2 = address2Field.getText().toString();
        String city = cityField.getText().toString();
        String pin = pinField.getText().toString();
        // A side effect: the dob field is updated here, so it always holds the last validated
        // text.
        dob = dobField.getText().toString();
        String state = stateField.getText().toString();
        String district = districtField.getText().toString();
        // The age check runs first, so the DOB text must be something getAgeFromString can read.
        // Callers get "true", or "false" with the message glued on directly, e.g. "falsePIN is
        // Mandatory".
        if (AppUtils.getAgeFromString(dob) < 18) {
            return "falseAge should be greater than 18."; //Age should be greater than 18. 
        } else if (!Validator.isNotBlank(f_name)) {
            return "falseName is mandatory"; //Name is Mandatory.
        } else if (!Validator.hasMinTrimmedLength(f_name, 3)) {
            return "falseName should be minimum 3 characters.";
        } else if (!Validator.containsLetter(f_name)) {
            return "falsePlease enter characters for Name Field";
        } else if (!Validator.isLettersDotOrSpace(f_name)) {
            return "falseOnly Characters, Space and dot are allowed for Name Field";
        } else if (!Validator.isNotBlank(addrs1)) {
            return "falseAddress1 is Mandatory";
        } else if (!Validator.isValidAddressText(addrs1)) { // only some special characters for address
            return "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field";
        } else if (!Validator.hasMinTrimmedLength(addrs1, 3)) {
            return "falseAddress1 Field length should be 3 digit";
        } else if (!Validator.isValidAddressText(addrs2)) { // only some special characters for address
            return "falseOnly Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field";
        } else if (state.equals("")) {
            return "falsePlease select State";
        } else if (!state.equals(stateName)) {
            return "falsePlease select correct State";
        } else if (district.equals("")) {
            return "falsePlease select District";
        } else if (!district.equals(districtName)) {
            return "falsePlease select correct District";
        } else if (!Validator.isNotBlank(city)) {
            return "falseCity is Mandatory"; //City is Mandatory.
        } else if (!Validator.isLettersDotOrSpace(city)) { // Only alphabets, dot and space are allowed
            return "falseOnly Characters, dot and space are allowed for Field City";
        } else if (!Validator.isNotBlank(pin)) {
            return "falsePIN is Mandatory";
        } else if (!Validator.hasMinTrimmedLength(pin, 6)) {
            return "falsePIN should be 6 digits";
        } else {
            return "true";
        }
    }

    /*
     * Builds the enrollment json object
     */
    private JSONObject buildEnrollmentJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$type", "FINO.MW.BusinessLogics.Customer.Modal.Enrollment.MWEnrollment, FINO.MW.BusinessLogics.Customer.Modal");
            // In OTP mode the party is fixed to "10". Otherwise it is looked up from the chosen
            // bank name.
            if (WalletApi.isOtpRequired) {
                jsonObject.put("PartyID", "10");
            } else {
                jsonObject.put("PartyID", WalletApi.lookupPartyValue(selectedBankName));
            }

            jsonObject.put("MobileNo", WalletApi.mobileNo);
            jsonObject.put("FirstName", firstNameField.getText().toString());
            jsonObject.put("MiddleName", "");
            jsonObject.put("LastName", "");
            jsonObject.put("Gender", gender.charAt(0));
            jsonObject.put("Address1", address1Field.getText().toString());
            jsonObject.put("Address2", address2Field.getText().toString());

            // PinCode is sent as an int parsed from the field text, not as a string.
            jsonObject.put("PinCode", Integer.parseInt(pinField.getText().toString()));

            // The state and district IDs are sent as numeric zero, and the names travel in State
            // and District.
            jsonObject.put("StateID", Integer.parseInt("0"));
            jsonObject.put("State", stateName.trim());
            jsonObject.put("DistrictID", Integer.parseInt("0"));
            jsonObject.put("District", districtName.trim());

            // CustomerURN joins a fixed prefix to the mobile field's text. For example, text
            // "9876543210" gives "919876543210".
            jsonObject.put("CustomerURN", "91" + mobileField.getText().toString());
            jsonObject.put("CustomerType", Integer.parseInt("0"));
            jsonObject.put("EnrollmentID", Integer.parseInt("0"));

            jsonObject.put("City", cityField.getText().toString());
            jsonObject.put("Mode", Integer.parseInt("1"));
            jsonObject.put("IsWalletOpen", false);
            // The image and KYC slots are JSON null here, because the captured images travel in
            // the separate object from buildKycJson.
            jsonObject.put("PhotoGraphImage", JSONObject.NULL);
            jsonObject.put("AddressProofImage", JSONObject.NULL);
            jsonObject.put("BirthDate", birthDate.toString());
            jsonObject.put("IsPPIOpen", "0");
            jsonObject.put("IDProofsImage", JSONObject.NULL);
            jsonObject.put("IDProofType", JSONObject.NULL);
            jsonObject.put("KYCType", JSONObject.NULL);
            jsonObject.put("KYCValue", JSONObject.NULL);
            // ChannelCode is sent as an int parsed from the WalletApi.channelCode string.
            jsonObject.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /*
     * Build KYC json object
     */
    private JSONObject buildKycJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            String pgImage = photoGraphImage;
            String addPImage = addressProofImage;
            String idpImage = idProofsImage;
            String kyc = kycType;
            String idType = idProofType;

            jsonObject.put("$type", "FINO.MW.BusinessLogics.Customer.Modal.Enrollment.MWEnrollmentKYC, FINO.MW.BusinessLogics.Customer.Modal");
            // The images are the Base64 strings set in onActivityResult, or "" when a step did not
            // run.
            jsonObject.put("PhotoGraphImage", pgImage);
            jsonObject.put("AddressProofImage", addPImage);
            jsonObject.put("IDProofsImage", idpImage);
            jsonObject.put("KYCType", kyc);
            // KYCValue is always sent as an empty string.
            jsonObject.put("KYCValue", "");
            jsonObject.put("IDProofType", idType);
            // Unlike the enrollment object, PartyID here always comes from selectedBankName, even
            // in single-party mode.
            jsonObject.put("PartyID", WalletApi.lookupPartyValue(selectedBankName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /*
     * Initializes the date of birth field with the passed date or today
     */
    private void initDateOfBirth() {
        // The picker's start date is always today. When the intent supplies a "dob", only the text
        // field shows it.
        final Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        String dob = getIntent().getStringExtra("dob");
        if (dob == null) {
            // Calendar.MONTH is zero-based, hence the +1, and day and month are padded to two
            // digits. For example, day 5 and month index 0 give "05-01-" followed by the year.
            String sDay = this.day > 9 ? String.valueOf(this.day) : "0" + this.day;
            String sMonth = (this.month + 1) > 9 ? String.valueOf((this.month + 1)) : "0" + (this.month + 1);
            dobField.setText(new StringBuilder().append(sDay).append("-")
                    .append(sMonth).append("-").append(year));
        } else {
            // The intent's "dob" text is shown as it is, with no reformatting.
            dobField.setText(dob);
        }
    }

    /*
     * Stores the created json objects and asks how to continue
     */
    protected void submitEnrollment() {
        // Each call overwrites both RemittanceClient slots with freshly built objects.
        RemittanceClient.getInstance().enrollment = buildEnrollmentJson();
        RemittanceClient.getInstance().enrollmentData = buildKycJson();
        beneId = findSelectedBankId();
        // A new customer outside OTP mode has the bene and fund-transfer slots cleared and is
        // asked to confirm submission. Every other case records the mobile text as
        // Constants.selectedAccount and is offered bene registration.
        if (RemittanceClient.newCustomer && !WalletApi.isOtpRequired) {
            RemittanceClient.getInstance().beneRegistration = null;
            RemittanceClient.getInstance().fundTransferRequest = null;
            showSubmitConfirm();
        } else {
            Constants.selectedAccount = mobileField.getText().toString();
            showBeneRegistrationConfirm();
        }
    }

    /*
     * Load districts according to selected state.
     */
    protected void loadDistricts() {
        Vector find = mDb.updateDistData(stateName);
        // Needs context, which onCreate sets before the first call during the state prefill.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, find);
        districtField.setAdapter(adapter);
    }

    /*
     * Adds an onclicklistener on the DOB field.
     */
    public void setupDobPicker() {
        // The listener is given this activity and so can reach its package-visible date fields.
        dobField.setOnClickListener(new ShowDialogClickListener(this));
    }

    /*
     * Encodes the captured images and moves on to the next capture step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled capture ends the chain with
        // no dialog and no submission.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.photoRequestCode) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The thumbnail is JPEG-encoded at quality 100, and the bytes are turned into a
                // Base64 string by AppUtils.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                photoGraphImage = AppUtils.toBase64String(b);

                final Dialog d1;
                TextView title1, msg1;
                Button addressYes, addressCancel;
                d1 = new Dialog(SinScreenEnrollmentActivity.this);
                d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d1.setContentView(R.layout.dialog_two_btn_layout);
                d1.setCancelable(false);
                title1 = (TextView) d1.findViewById(R.id.lblTitle);
                msg1 = (TextView) d1.findViewById(R.id.lblMsg);
                addressYes = (Button) d1.findViewById(R.id.bt2);
                title1.setText("Alert");
                msg1.setText("Do you want to capture KYC Details?");
                addressYes.setText("YES");
                // YES goes to AddressProofDialogListener and NO to DismissAndProceedListener, and
                // both get this dialog.
                addressYes.setOnClickListener(new AddressProofDialogListener(SinScreenEnrollmentActivity.this, d1));

                addressCancel = (Button) d1.findViewById(R.id.bt1);
                addressCancel.setText("NO");
                addressCancel.setOnClickListener(new DismissAndProceedListener(SinScreenEnrollmentActivity.this, d1));
                d1.show();
            } else if (requestCode == this.addressProofRequestCode) {
                Bitmap addressProofPhoto = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                addressProofPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] c = bos.toByteArray();
                addressProofImage = AppUtils.toBase64String(c);
                // ask for the id proof type
                final Dialog d2;
                d2 = new Dialog(SinScreenEnrollmentActivity.this);
                d2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d2.setContentView(R.layout.dialog_select_layout);
                d2.setCancelable(false);
                TextView itemName = (TextView) d2.findViewById(R.id.lblTitle);
                itemName.setText("Alert");
                TextView label = (TextView) d2.findViewById(R.id.lblMsg);
                label.setText("Please Select Id Proof");
                Spinner spinner = (Spinner) d2.findViewById(R.id.spSelect);
                // The ProofTypeSelectListener below is given the spinner, so it can read whichever
                // of these six labels is selected.
                final String[] authLabels = {"Voter Card", "PAN Card", "Driving License", "BPL Card", "Passport", "Others"};
                ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, authLabels);
                spinner.setAdapter(adapterSpinner);
                adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Button b1 = (Button) d2.findViewById(R.id.btnOk);
                b1.setOnClickListener(new ProofTypeSelectListener(SinScreenEnrollmentActivity.this, spinner, d2));
                d2.show();
            } else if (requestCode == this.idProofRequestCode) {
                Bitmap idProofPhoto = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                idProofPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] c = bos.toByteArray();
                idProofsImage = AppUtils.toBase64String(c);
                // The ID proof is the last capture step, so once it is encoded the request objects
                // are built and the confirmation flow starts.
                submitEnrollment();
            }
        }
    }

    /*
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll);
        getSupportActionBar().setTitle("Enrollment");

        // Clears previous enrollment/bene registration data.
        RemittanceClient.getInstance().enrollment = null;
        RemittanceClient.getInstance().enrollmentData = null;
        RemittanceClient.getInstance().beneRegistration = null;
        RemittanceClient.getInstance().fundTransferRequest = null;
        mDb = MasterData.getInstance(this);
        context = this;
        activity = this;
        mobileNo = getIntent().getStringExtra("custmobno");
        bankView = (TextView) findViewById(R.id.bankview);
        bankSpinner = (Spinner) findViewById(R.id.spinerbank);
        firstNameField = (EditText) findViewById(R.id.et1);
        genderSpinner = (Spinner) findViewById(R.id.spinergender);
        address1Field = (EditText) findViewById(R.id.et5);
        address2Field = (EditText) findViewById(R.id.et6);
        stateField = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
        districtField = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);
        // A threshold of 1 makes district suggestions appear after one typed character.
        districtField.setThreshold(1);
        cityField = (EditText) findViewById(R.id.et9);
        pinField = (EditText) findViewById(R.id.et10);
        mobileField = (EditText) findViewById(R.id.et2);
        mobileField.setEnabled(false);
        dobField = (EditText) findViewById(R.id.etDob);
        // This must come after dobField is bound, because initDateOfBirth writes to it.
        initDateOfBirth();
        setupDobPicker();
        // Loading bank names
        final List<String> bankNames = loadBankNames();
        if (WalletApi.isOtpRequired) {
            bankSpinner.setVisibility(View.GONE);
            bankView.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // In single-party mode the spinner is hidden, so selectedBankName is taken from the
            // first listed bank. With no banks it stays null.
            if (bankNames.size() > 0) {
                selectedBankName = bankNames.get(0);
            }
        }
        // Adding data to bank names spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(dataAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerItemSelectedListener(SinScreenEnrollmentActivity.this));
        mobileField.setText(mobileNo);
        // The watcher is added after setText, so the prefilled number does not trigger it.
        mobileField.addTextChangedListener(new MobileNumberWatcher(this));
        // Gender spinner data and onItemSelectedListener
        final String[] genderLabels = {"Male", "Female",};
        List<String> categories = new ArrayList<String>();
        for (String genderLabel : genderLabels) {
            categories.add(genderLabel);
        }
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapterSpinner);
        genderSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        // Matching ignores case, and the field shows the database spelling kept in stateName,
        // which validateForm compares exactly. There is
        // no break, so the last match wins and loadDistricts runs once per match.
        if (WalletApi.stateName.trim().length() > 0) {
            Vector vStateName = mDb.getStateVector();
            for (int a = 0; a < vStateName.size(); a++) {
                if (((String) vStateName.elementAt(a)).equalsIgnoreCase(WalletApi.stateName)) {
                    stateName = vStateName.elementAt(a).toString();
                    stateField.setText(stateName);
                    loadDistricts();
                }
            }
        }
        // The district is prefilled only when a state was matched above. Matching ignores case,
        // and the last match wins.
        if (WalletApi.districtName.trim().length() > 0) {
            if ((WalletApi.stateName.trim().length() > 0) && (stateName.length() > 0)) {
                Vector vDistrictName = mDb.updateDistData(stateName);
                for (int a = 0; a < vDistrictName.size(); a++) {
                    if (((String) vDistrictName.elementAt(a)).equalsIgnoreCase(WalletApi.districtName)) {
                        districtName = vDistrictName.elementAt(a).toString();
                        districtField.setText(districtName);
                    }
                }
            }
        }
        stateField.setThreshold(1);
        // The adapter and listeners are attached after the prefill, so the setText calls above do
        // not reach StateTextWatcher or the item-click listeners.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mDb.getStateVector());
        stateField.setAdapter(adapter);
        stateField.setOnItemClickListener(new ListItemClickListener(this));
        stateField.addTextChangedListener(new StateTextWatcher(this));
        districtField.setOnItemClickListener(new ListItemSelectListener(this));

        // Submit button on-click listener.
        submitButton = (Button) findViewById(R.id.submit);
        // The listener is built with this activity, so it can reach the form fields and helper
        // methods.
        submitButton.setOnClickListener(new AccountOpeningClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case dateDialogId:
                // Android creates this dialog on the first showDialog for the id and reuses it
                // afterwards. Its start date is therefore year, month and day as they were at that
                // first call.
                dialog = new DatePickerDialog(this, dateSetListener, this.year, this.month, this.day);
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    /**
     * The field initializer runs when the activity is constructed, before onCreate, and passes
     * this to the listener.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new EnrollmentDateSetListener(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-as-up is enabled only in OTP mode. Pressing it finishes the activity, and the item
        // still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}// end of class
