/*
 * Collects the details for a card printing request: a UID typed in three parts and entered again,
 * pin code, customer name, mobile number, card count, delivery address, state and district.
 * onCreate binds the views and attaches watchers and listeners. It pre-fills pin code, address,
 * state and district from saved preferences, falling back to WalletService values and then
 * WalletApi names. validateInput checks the fields in a fixed order and reports the first problem
 * in an info dialog. showMpinDialog builds the MPIN prompt, whose buttons pass control to listener
 * objects that receive this activity. State and district are held in the master-data spelling in
 * stateName and district, which validation compares exactly.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AadharPrinting extends SherlockActivity {

	/**
	 * Set to this in onCreate and used for dialogs and preference reads.
	 */
	Context context;
	/**
	 * Filled from the form by validateInput; pinCode and address are also used as temporaries
	 * during the onCreate pre-fill.
	 */
	String cardCount, pinCode, address;
	/**
	 * district also holds the pre-filled master spelling, which the district field must match
	 * exactly.
	 */
	String uid, customerName, mobileNo, district, spare;

	EditText uidPart1Input, uidPart2Input, uidPart3Input, reenterUidPart1Input,
			reenterUidPart2Input, reenterUidPart3Input, customerNameInput,
			mobileInput, addressInput, mpinInput, pinCodeInput;
	TextView mpinMessageLabel, uidLabel, reenterUidLabel, customerNameLabel,
			mobileLabel, addressLabel, pinCodeLabel, cardCountLabel,
			stateLabel, districtLabel, mpinChangeLabel;
	Spinner cardCountSpinner;
	Button nextButton;
	AutoCompleteTextView stateInput, districtInput;
	/**
	 * The chosen state in master-data spelling; refreshDistricts and validateInput both read it,
	 * so it must change together with the state field text.
	 */
	String stateName = "";
	private MasterData masterData;

	/**
	 * Builds a fresh MPIN dialog on each call and stores its label and input in the activity
	 * fields, so the click listeners, which get this activity, read the latest dialog's views.
	 */
	final void showMpinDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_layout);
		// Cancelable, so the back key closes it without submitting.
		dialog.setCancelable(true);
		TextView tv = (TextView) dialog.findViewById(R.id.lblTitle);
		tv.setText("Mpin");

		mpinMessageLabel = (TextView) dialog.findViewById(R.id.lblMsg);
		mpinChangeLabel = (TextView) dialog.findViewById(R.id.tv_change_mpin);
		mpinChangeLabel.setVisibility(View.VISIBLE);
		mpinMessageLabel.setLayoutParams(AppUtils
				.getMarginLayoutParams(context));
		mpinMessageLabel.setText("Enter Mpin*:");

		mpinInput = (EditText) dialog.findViewById(R.id.etInput);
		mpinInput.requestFocus();
		mpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinInput.setSingleLine(true);
		mpinInput.setTextColor(getResources()
				.getColor(R.color.textcolorBlack));
		// Numeric password input plus a four-character length filter keep the MPIN to at most four
		// hidden digits.
		mpinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mpinInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		mpinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4) });
		mpinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.pass, 0);
		mpinInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		Button button = (Button) dialog.findViewById(R.id.btnOk);
		button.setText("SUBMIT");
		// The change-MPIN link and the submit button get both this activity and the context, while
		// the cancel listener is handed the dialog itself.
		mpinChangeLabel.setOnClickListener(new NetworkTaskClickListener(this,
				context));

		button.setOnClickListener(new SubmitClickListener(this, context, dialog));

		Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
		cancelButton.setText("CANCEL");
		cancelButton.setOnClickListener(new DismissClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * Returns true only when every check passes; each failure shows one info dialog and stops, so
	 * the user sees problems one at a time in the order below.
	 */
	final boolean validateInput() {
		boolean result = false;
		// The trimmed parts are joined, so spaces around each part are ignored; for example
		// "1234", "5678" and "9012" give "123456789012".
		uid = uidPart1Input.getText().toString().trim()
				+ uidPart2Input.getText().toString().trim()
				+ uidPart3Input.getText().toString().trim();
		String reUid = reenterUidPart1Input.getText().toString().trim()
				+ reenterUidPart2Input.getText().toString().trim()
				+ reenterUidPart3Input.getText().toString().trim();
		customerName = customerNameInput.getText().toString().trim();
		// Unlike the other text fields, the mobile number is not trimmed, so spaces count towards
		// its length.
		mobileNo = mobileInput.getText().toString();
		cardCount = cardCountSpinner.getSelectedItem().toString();
		pinCode = pinCodeInput.getText().toString().trim();
		address = addressInput.getText().toString().trim();

		if (uid.length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"UID cannot be blank", false);
		} else if (!Validator.isValidVerhoeffChecksum(uid)) {
			AppUtils.showInfoDialog(context, "Info", context.getString(R.string.invalid_uid_number),
					false);
		} else if (reUid.length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Reenter UID cannot be blank", false);
		} else if (!uid.equals(reUid)) {
			AppUtils.showInfoDialog(context, "Info", context.getString(R.string.invalid_uid_reuid),
					false);
		} else if (pinCode.length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Pin Code cannot be blank.", false);
		} else if (!Validator.hasMinTrimmedLength(pinCode, 6)) {
			AppUtils.showInfoDialog(context, "Info",
					"Pin Code length should be 6.", false);
		} else if (customerName.length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Name cannot be blank.", false);
		} else if (!Validator.hasMinTrimmedLength(customerName, 3)) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Name length should be 3 or more.", false);

		} else if (!Validator.isLettersDotOrSpace(customerName)) {
			AppUtils.showInfoDialog(context, "Info",

					"Only Characters, Space and dot are allowed for Customer Name.",
					false);

		} else if (mobileNo.length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No cannot be blank.", false);
		} else if (mobileNo.length() < 10) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No length should be 10.", false);
		} else if (cardCount.trim().length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Please select the Number of cards.", false);
		} else if (address.trim().length() == 0) {
			AppUtils.showInfoDialog(context, "Info",
					"Delivery Address cannot be blank.", false);
		} else {
			String state = stateInput.getText().toString();
			if (state.equals("")) {
				AppUtils.showInfoDialog(context, "Info",
						"Please select State.", false);
			} else {
				// The text must equal stateName exactly, case included, so a typed name that
				// differs only in case is rejected with the same message as an empty field.
				if (!state.equals(stateName)) {
					AppUtils.showInfoDialog(context, "Info",
							"Please select State.", false);
				} else {
					String districtName = districtInput.getText().toString();
					if (districtName.equals("")) {
						AppUtils.showInfoDialog(context, "Info",
								"Please select District.", false);
					} else {
						// The district uses the same exact comparison, against the district field
						// rather than a list lookup.
						if (!districtName.equals(district)) {
							AppUtils.showInfoDialog(context, "Info",
									"Please select District.", false);
						} else {
							result = true;
						}
					}

				}
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_printing_details);
		getSupportActionBar().setTitle("Printing");
		// context must be set before the pre-fill below, which passes it to PrefHelper.
		context = this;
		// MasterData supplies the state list and the per-state district lists used by the pre-fill
		// and the autocomplete adapters.
		masterData = MasterData.getInstance(this);
		uidPart1Input = (EditText) findViewById(R.id.etUidNumber1);
		uidPart2Input = (EditText) findViewById(R.id.etUidNumber2);
		uidPart3Input = (EditText) findViewById(R.id.etUidNumber3);
		uidLabel = (TextView) findViewById(R.id.tvuid);
		reenterUidPart1Input = (EditText) findViewById(R.id.etreEnterUidNumber1);
		reenterUidPart2Input = (EditText) findViewById(R.id.etreEnterUidNumber2);
		reenterUidPart3Input = (EditText) findViewById(R.id.etreEnterUidNumber3);
		reenterUidLabel = (TextView) findViewById(R.id.tvreenteruid);
		pinCodeInput = (EditText) findViewById(R.id.etpinCode);
		pinCodeLabel = (TextView) findViewById(R.id.tvPincode);
		customerNameInput = (EditText) findViewById(R.id.etCustomerName);
		customerNameLabel = (TextView) findViewById(R.id.tvcustName);
		mobileInput = (EditText) findViewById(R.id.etCustomerMobNo);
		mobileLabel = (TextView) findViewById(R.id.tvcustMob);
		addressInput = (EditText) findViewById(R.id.etaddress);
		addressLabel = (TextView) findViewById(R.id.tvdeliveryadd);
		cardCountSpinner = (Spinner) findViewById(R.id.spCards);
		cardCountLabel = (TextView) findViewById(R.id.tvnoofCards);
		districtInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);
		districtLabel = (TextView) findViewById(R.id.tvdistrict);
		stateInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
		stateLabel = (TextView) findViewById(R.id.tvstate);

		nextButton = (Button) findViewById(R.id.btnNext);

		// Text watchers are attached to the first two UID parts and the first two re-entry parts;
		// the third parts have none.
		uidPart1Input.addTextChangedListener(new UidPart1Watcher(this));

		uidPart2Input.addTextChangedListener(new UidPart2Watcher(this));

		// All three re-entry parts, unlike the first UID entry, get a MaskingTransformation.
		reenterUidPart1Input.setTransformationMethod(new MaskingTransformation(
				this));
		reenterUidPart1Input.addTextChangedListener(new ReenterUidPart1Watcher(
				this));

		reenterUidPart2Input.setTransformationMethod(new MaskingTransformation(
				this));
		reenterUidPart3Input.setTransformationMethod(new MaskingTransformation(
				this));

		reenterUidPart2Input.addTextChangedListener(new ReenterUidPart2Watcher(
				this));

		mobileInput.addTextChangedListener(new MobileNumberWatcher(this));

		// The saved preference wins; WalletService.pincode is used only when the preference is
		// null or blank. Address below follows the same order.
		pinCode = PrefHelper.getString(context, "PIN_CODE");
		if (pinCode != null && pinCode.trim().length() > 0) {
			pinCodeInput.setText(pinCode);
		} else {
			if (WalletService.pincode != null
					&& WalletService.pincode.trim().length() > 0) {
				pinCodeInput.setText(WalletService.pincode);
			}
		}
		address = PrefHelper.getString(context, "ADDRESS");
		if (address != null && address.trim().length() > 0) {
			addressInput.setText(address);
		} else {
			if (WalletService.address != null
					&& WalletService.address.trim().length() > 0) {
				addressInput.setText(WalletService.address);
			}
		}

		// setting number of cards to the spinner
		String[] count = new String[] { "1", "2", "3", "4", "5" };
		// The spinner offers "1" to "5", and validateInput reads the selection as text.
		List<String> countNumbers = new ArrayList<String>();
		for (int i = 0; i < count.length; i++) {
			countNumbers.add(count[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, countNumbers);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cardCountSpinner.setAdapter(adapter);

		cardCountSpinner.setOnItemSelectedListener(new SpinnerSelectedListener(
				this));

		// State sources are tried in order: preference, then WalletService.state, then
		// WalletApi.stateName. Each is matched against the master list ignoring case; a match
		// replaces stateName with the master spelling and reloads the districts.
		stateName = PrefHelper.getString(context, "STATE");
		if (stateName != null && stateName.trim().length() != 0) {
			// If the saved name matches no master entry, stateName keeps the saved text and the
			// state field is not filled, so validation then asks the user to select a state.
			Vector<String> states = masterData.getStateVector();
			for (int i = 0; i < states.size(); i++) {
				// Every entry is checked without breaking, so if two entries matched ignoring
				// case, the last one would win.
				if (states.elementAt(i).equalsIgnoreCase(stateName)) {
					stateName = states.elementAt(i).toString();
					stateInput.setText(stateName);
					refreshDistricts();
				}
			}
		} else {
			if (WalletService.state != null
					&& WalletService.state.trim().length() > 0) {
				Vector<String> states = masterData.getStateVector();
				for (int i = 0; i < states.size(); i++) {
					if (states.elementAt(i).equalsIgnoreCase(
							WalletService.state)) {
						stateName = states.elementAt(i).toString();
						// The field shows the master spelling held in stateName, which
						// validateInput compares exactly.
						stateInput.setText(stateName);
						refreshDistricts();
					}
				}
			} else {
				if (WalletApi.stateName.trim().length() > 0) {
					Vector<String> states = masterData.getStateVector();
					for (int i = 0; i < states.size(); i++) {
						if (states.elementAt(i).equalsIgnoreCase(
								WalletApi.stateName)) {
							stateName = states.elementAt(i).toString();
							stateInput.setText(stateName);
							refreshDistricts();
						}
					}
				}

			}
		}
		// District pre-fill uses the same source order but looks names up in the district list of
		// the already resolved stateName, so it must run after the state block.
		district = PrefHelper.getString(context, "DISTRICT");
		if (district != null && district.trim().length() != 0) {
			Vector<String> districtNames = masterData
					.updateDistData(stateName);
			for (int i = 0; i < districtNames.size(); i++) {
				if (districtNames.elementAt(i).equalsIgnoreCase(district)) {
					district = districtNames.elementAt(i).toString();
					districtInput.setText(district);
				}
			}

		} else {
			if (WalletService.district != null
					&& WalletService.district.trim().length() > 0) {
				// These fallback branches look up districts only when stateName is non-empty.
				if (stateName != null && stateName.length() > 0) {
					Vector<String> districtNames = masterData
							.updateDistData(stateName);
					for (int i = 0; i < districtNames.size(); i++) {
						if (districtNames.elementAt(i).equalsIgnoreCase(
								WalletService.district)) {
							district = districtNames.elementAt(i).toString();
							districtInput.setText(district);
						}
					}

				}
			} else {
				// The WalletApi district is used only when WalletApi also has a state name.
				if (WalletApi.districtName.trim().length() > 0
						&& WalletApi.stateName.trim().length() > 0) {
					if (stateName.length() > 0) {
						Vector<String> districtNames = masterData
								.updateDistData(stateName);
						for (int i = 0; i < districtNames.size(); i++) {
							if (districtNames.elementAt(i).equalsIgnoreCase(
									WalletApi.districtName)) {
								district = districtNames.elementAt(i)
										.toString();
								districtInput.setText(district);
							}
						}
					}
				}

			}

		}
		// A threshold of 1 shows suggestions after the first typed character.
		stateInput.setThreshold(1);
		districtInput.setThreshold(1);
		// The state adapter is set once, while the district adapter is replaced each time
		// refreshDistricts runs.
		ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, masterData.getStateVector());
		stateInput.setAdapter(statesAdapter);

		stateInput.setOnItemClickListener(new StateClickListener(this));
		// The listeners are attached after the pre-fill, so the setText calls above do not reach
		// StateTextWatcher.
		stateInput.addTextChangedListener(new StateTextWatcher(this));
		districtInput.setOnItemClickListener(new DistrictClickListener(this));

		nextButton.setOnClickListener(new PrintingClickListener(this));

		// focus listeners for the input fields
		uidPart1Input.setOnFocusChangeListener(new FirstFieldFocusListener(
				this));
		reenterUidPart1Input
				.setOnFocusChangeListener(new SecondFieldFocusListener(this));

		// Each form field has its own focus listener, and each listener is given this activity.
		pinCodeInput.setOnFocusChangeListener(new PinCodeFocusListener(this));
		customerNameInput.setOnFocusChangeListener(new CustomerNameFocusListener(this));
		mobileInput.setOnFocusChangeListener(new MobileFocusListener(this));
		cardCountSpinner.setOnFocusChangeListener(new CardCountFocusListener(this));
		addressInput.setOnFocusChangeListener(new AddressFocusListener(this));
		stateInput.setOnFocusChangeListener(new StateFocusListener(this));
		districtInput.setOnFocusChangeListener(new DistrictFocusListener(this));
	}

	/**
	 * Rebuilds the district autocomplete from the districts of the current stateName; call it
	 * after stateName changes, since the field keeps its old adapter until then.
	 */
	protected void refreshDistricts() {
		Vector<String> distNames = masterData.updateDistData(stateName);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, distNames);
		this.districtInput.setAdapter(adapter);

	}

}
