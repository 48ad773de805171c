/*
 * Lets the user pick an insurance product and enter a 16-digit customer URN, then starts a URN
 * search. initializeForm fills the product spinner from WalletApi.productNames and pre-fills the
 * URN from the intent. searchCustomer writes the chosen product id to WalletApi.productId,
 * validates the URN, and starts UrnSearchTask only when every check passes. context is set in
 * onCreate before initializeForm runs and is used for the info dialogs.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

public class CardedURNSearchInsurance extends SherlockActivity {
	TextView productLabel,urnLabel;
	String[] products;
	EditText urnField;
	Button searchButton;
	Context context;
	int selectedIndex;
	String productName,customerUrn;
	private void initializeForm() {
		setContentView(R.layout.carded_insurance_searching_new_policy);
		getSupportActionBar().setTitle("New Policy");
		
		productLabel = (TextView) findViewById(R.id.tv1);
		productLabel.setText("Select Product:");
		
		urnLabel=(TextView) findViewById(R.id.tv2);
		urnLabel.setText("Enter Customer URN*:");
		
		this.urnField = (EditText) findViewById(R.id.et1);
		urnField.requestFocus();

		Vector pns = WalletApi.productNames;
		Intent i = getIntent();
		Spinner spinner = (Spinner) findViewById(R.id.productname);

		// The Vector is copied into an array of its current size, so the spinner lists names in
		// vector order; any element that is not a String makes toArray throw ArrayStoreException.
		products = new String[pns.size()];
		pns.toArray(products);
		ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item, products);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(aa);
		spinner.setOnItemSelectedListener(new UrnSpinnerSelectedListener(this, spinner));
		final String custurn = i.getStringExtra("custurn");
		// A missing "custurn" extra leaves the field empty; otherwise the passed URN is shown and
		// can still be edited.
		if (custurn == null) {
			urnField.setText("");
		} else {
			urnField.setText(custurn);
		}
		i.getIntExtra("index", selectedIndex);
		// The spinner always starts on the first product, whatever index the intent carried.
		spinner.setSelection(0);
		
		searchButton = (Button) findViewById(R.id.Search);
		searchButton.setText("SEARCH");
		searchButton.setOnClickListener(new UrnSearchClickListener(this));
	}

	final void searchCustomer(){
		// WalletApi.productId is written before validation, so it changes even when the URN is
		// then rejected. selectedIndex must be within WalletApi.productIds, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		WalletApi.productId = WalletApi.productIds.elementAt(selectedIndex).toString();
		customerUrn = urnField.getText().toString();
		// Checks run in this order; the first failure shows its message and returns, and
		// UrnSearchTask starts only after all of them pass.
		if (!Validator.isDigits(customerUrn)) {
			AppUtils.showInfoDialog(context, "Info","Invalid Customer URN", false);
			return;
		} else if (!Validator.isNotBlank(customerUrn)) {
			AppUtils.showInfoDialog(context, "Info","Please enter Customer URN", false);
			return;
		}else if (!Validator.hasMinTrimmedLength(customerUrn, 16)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter 16 digit URN", false);
			return;
		} else if (!AppUtils.isValidCardNumber(customerUrn)) {
			AppUtils.showInfoDialog(context, "Info", "You have entered invalid 16 digit Cust URN", false);
			return;
		}
		else if(customerUrn.startsWith("-")){
			AppUtils.showInfoDialog(context, "Info", "URN starts with '-' are not allowed", false);
			return;
		}
		else {	new UrnSearchTask(this).execute(new Void[0]); 	}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context=this;
		this.initializeForm();
	}
}
