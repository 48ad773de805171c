/*
 * Screen that collects a new address and starts UpdateAddressTask once every field passes
 * validation. onCreate reads the intent extras, shows the customer's name and gender, and gives
 * the state field auto-complete suggestions from MasterData. validateAndSubmit accepts a state or
 * district only when the typed text equals stateName or districtName exactly. loadDistricts fills
 * the district suggestions for stateName. Picks and edits go to listener objects built with this
 * activity, and submit clicks go to NetworkCheckClickListener.
 */
package com.ralvario.mwallet.activity.remittance;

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

public class UpdateAddressActivity extends SherlockActivity
{
	private AutoCompleteTextView stateInput;
	private Button submitButton;
	private MasterData masterData;

	EditText address1Input, address2Input, cityInput, pinInput;
	AutoCompleteTextView districtInput;
    /**
     * getStringExtra returns null for an absent extra, so onCreate can replace these empty-string
     * defaults with null.
     */
    String fetchBy,fetchMobBurn="",fetchMobBurnLabel="";
    Context context;
	/**
	 * Not assigned in this class. Typed state and district text must match these values exactly,
	 * including case.
	 */
	String stateName, districtName;

	/**
	 * Runs the checks in order and shows a dialog for the first failure. The task starts only when
	 * every check passes.
	 */
	protected void validateAndSubmit()
	{
		// The values are read untrimmed and passed to Validator as they are.
		String address1 = address1Input.getText().toString();
		String address2 = address2Input.getText().toString();
		String city = cityInput.getText().toString();
		String pin = pinInput.getText().toString();

        // Both blank checks run before either character check, so an empty Address2 is reported
        // ahead of a bad character in Address1.
        if (!Validator.isNotBlank(address1))
        {
            AppUtils.showInfoDialog(context, "Info", "Address1 is Mandatory", false);
        }
        else if (!Validator.isNotBlank(address2))
        {
            AppUtils.showInfoDialog(context, "Info", "Address2 is Mandatory", false);
        }
        else if (!Validator.isValidNameText(address1))
        {
            AppUtils.showInfoDialog(this, "Info", "Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field", false);

        }
        else if (!Validator.isValidNameText(address2))
        {
            AppUtils.showInfoDialog(this, "Info", "Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address2 Field", false);
        }
        else
        {
		    // An empty field gets its own message, and any other text must equal stateName
		    // exactly. The same two steps then apply to the district field against districtName.
		    if(stateInput.getText().toString().equals("")) {
			    AppUtils.showInfoDialog(this, "Info", "Please select State", false);
		    }
		    else if(!stateInput.getText().toString().equals(stateName)) {
			    AppUtils.showInfoDialog(this, "Info", "Please select correct State", false);
		    }
		    else if(districtInput.getText().toString().equals("")) {
			    AppUtils.showInfoDialog(this, "Info", "Please select District", false);
		    }
		    else if(!districtInput.getText().toString().equals(districtName)) {
			    AppUtils.showInfoDialog(this, "Info", "Please select correct District", false);
		    }
            // The city and PIN checks follow the state and district ones in the same chain.
            else if (!Validator.isNotBlank(city))
            {
                AppUtils.showInfoDialog(context, "Info", "City is Mandatory", false);
            }
            else if (!Validator.isAlphabeticWithSpaces(city))
            {
                AppUtils.showInfoDialog(context, "Info", "Only Characters, dot and space are allowed for Field City", false);
            }
            else if (!Validator.isValidNameText(address2))
            {
                AppUtils.showInfoDialog(context, "Info", "Only Numeric, Characters, Space, Comma, /, &, -, # are allowed for Address1 Field", false);
            }
            else if (!Validator.isNotBlank(pin))
            {
                AppUtils.showInfoDialog(context, "Info", "PIN is Mandatory", false);
            }
            else if (!Validator.hasMinTrimmedLength(pin, 6))
            {
                AppUtils.showInfoDialog(context, "Info", "PIN should be 6 digits", false);
            }
            else
            {
                // Reaching here means every check passed.
                new UpdateAddressTask(this).execute(new Void[0]);
            }
        }
	}

    /**
     * Replaces the district suggestions with MasterData's list for the current stateName. Until it
     * runs, the district field keeps its earlier suggestions, or none.
     */
    protected void loadDistricts()
    {
        Vector<String> distVector = masterData.updateDistData(stateName);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, distVector);
        districtInput.setAdapter(adapter2);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_address);
		getSupportActionBar().setTitle("Update Address");

		masterData = MasterData.getInstance(this);
        // These keys must match the spelling used by whichever activity puts the extras into the
        // intent.
        fetchMobBurnLabel=getIntent().getStringExtra("fetchmoburnlable");
        fetchMobBurn=getIntent().getStringExtra("fetchmoburn");
        fetchBy=getIntent().getStringExtra("fetchBY");
        // context is this activity, so dialogs shown through context and through this appear on
        // the same screen.
        context = this;

		((TextView) findViewById(R.id.tvCustName)).setText(WalletApi.customerName);
		((TextView) findViewById(R.id.tvGender)).setText(WalletApi.customerGender);

		address1Input = (EditText) findViewById(R.id.etAddr1);
		address2Input = (EditText) findViewById(R.id.etAddr2);
		cityInput = (EditText) findViewById(R.id.etCity);
		pinInput = (EditText) findViewById(R.id.etPin);
		
		stateInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_state);
		districtInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_district);

		// With a threshold of 1, state suggestions appear after the first typed character.
		stateInput.setThreshold(1);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, masterData.getStateVector());
		stateInput.setAdapter(adapter1);
		// State picks, state edits and district picks each go to their own listener object.
		stateInput.setOnItemClickListener(new AddressPickListener(this));
        stateInput.addTextChangedListener(new StateTextWatcher(this));
		// No district adapter is set here, so district suggestions appear only after loadDistricts
		// runs.
		districtInput.setOnItemClickListener(new AddressSecondaryPickListener(this));

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setText("SUBMIT");
		// Submit clicks go to NetworkCheckClickListener rather than straight to validateAndSubmit.
		submitButton.setOnClickListener(new NetworkCheckClickListener(this));
	} 
}
