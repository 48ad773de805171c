/*
 * Collects an address update for the current customer: two address lines, state, district, city
 * and PIN. State and district come from autocomplete lists fed by MasterData, and listeners record
 * the picked values and react to state edits. validateForm checks the fields in a fixed order,
 * stops at the first failure with a dialog, and starts UpdateAddressTask only when every check
 * passes.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

public class SinScreenUpdateAddressActivity extends SherlockActivity {

	private MasterData masterData;
	private AutoCompleteTextView stateView;
	AutoCompleteTextView districtView;
	/**
	 * validateForm requires the state field's text to equal this value exactly. selectedDistrict
	 * plays the same role for the district field.
	 */
	String selectedState;
	String selectedDistrict;
	private Button submitButton;
	EditText address1Field;
	EditText address2Field;
	EditText cityField;
	EditText pinField;
	Context context;

	String custMobNo;

	/**
	 * Blank checks come before format checks, so an empty line gets the "Mandatory" message rather
	 * than a format message. Every failure returns without starting the task.
	 */
	protected void validateForm() {
		String address1 = address1Field.getText().toString();
		String address2 = address2Field.getText().toString();
		String city = cityField.getText().toString();
		String pin = pinField.getText().toString();
		if (!Validator.isNotBlank(address1)) {
			AppUtils.showInfoDialog(context, "Info",
					"Address1 is Mandatory", false);
			return;
		}
		if (!Validator.isNotBlank(address2)) {
			AppUtils.showInfoDialog(context, "Info",
					"Address2 is Mandatory", false);
			return;
		}
		if (!Validator.isValidNameText(address1)) {
			AppUtils.showInfoDialog(
					context,
					"Info",
					"Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field",
					false);
			return;
		}

		if (!Validator.isValidNameText(address2)) {
			AppUtils.showInfoDialog(
					context,
					"Info",
					"Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field",
					false);
			return;
		}

		// The typed text must match the recorded pick. For example, picking "X State" and then
		// editing the field to "X Stat" fails with "Please select correct State".
		String selectedStateStr = stateView.getText().toString();
		if (selectedStateStr.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Please select State",
					false);
			return;
		}
		if (!selectedStateStr.equals(selectedState)) {
			AppUtils.showInfoDialog(context, "Info",
					"Please select correct State", false);
			return;
		}
		String selectedDistStr = districtView.getText().toString();
		if (selectedDistStr.equals("")) {
			AppUtils.showInfoDialog(context, "Info",
					"Please select District", false);
			return;
		}
		if (!selectedDistStr.equals(selectedDistrict)) {
			AppUtils.showInfoDialog(context, "Info",
					"Please select correct District", false);
			return;
		}
		if (!Validator.isNotBlank(city)) {
			AppUtils.showInfoDialog(context, "Info",
					"City is Mandatory", false);
			return;
		}
		if (!Validator.isAlphabeticWithSpaces(city)) {
			AppUtils.showInfoDialog(
					context,
					"Info",
					"Only Characters, dot and space are allowed for Field City",
					false);
			return;
		}
		if (!Validator.isValidNameText(address2)) {
			AppUtils.showInfoDialog(
					context,
					"Info",
					"Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field",
					false);
			return;
		}

		if (!Validator.isNotBlank(pin)) {
			AppUtils.showInfoDialog(context, "Info", "PIN is Mandatory",
					false);
			return;
		}

		if (!Validator.hasMinTrimmedLength(pin, 6)) {
			AppUtils.showInfoDialog(context, "Info",
					"PIN should be 6 digits", false);

			return;
		}
		new UpdateAddressTask(this).execute(new Void[0]);

	}

	/**
	 * Rebuilds the district suggestions from MasterData for the current selectedState, replacing
	 * the previous adapter, so selectedState must be set first.
	 */
	protected void updateDistricts() {

		Vector districts = masterData.updateDistData(selectedState);
		ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, districts);
		districtView.setAdapter(districtAdapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_address);
		getSupportActionBar().setTitle("Update Address");

		// masterData must be set before the state adapter below reads its state list.
		masterData = MasterData.getInstance(this);
		custMobNo = getIntent().getStringExtra("custMobNo");
		context = this;

		TextView custNameVw = (TextView) findViewById(R.id.tvCustName);
		TextView genderVw = (TextView) findViewById(R.id.tvGender);

		custNameVw.setText(WalletApi.customerName);
		genderVw.setText(WalletApi.customerGender);

		address1Field = (EditText) findViewById(R.id.etAddr1);
		address2Field = (EditText) findViewById(R.id.etAddr2);
		cityField = (EditText) findViewById(R.id.etCity);

		pinField = (EditText) findViewById(R.id.etPin);

		stateView = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);

		districtView = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);

		// A threshold of 1 shows state suggestions after the first typed character.
		stateView.setThreshold(1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				masterData.getStateVector());
		stateView.setAdapter(adapter);
		stateView.setOnItemClickListener(new StateItemClickListener2(this));
		stateView.addTextChangedListener(new AddressStateTextWatcher(this));
		districtView.setOnItemClickListener(new CityItemClickListener(this));

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setText("SUBMIT");
		submitButton.setOnClickListener(new UpdateAddressClickListener(this));
	}
}
