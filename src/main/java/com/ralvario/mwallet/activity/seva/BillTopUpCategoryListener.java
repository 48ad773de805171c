/*
 * Reacts to a new category choice on BillTopUpCategoryService. It hands the position to
 * loadProviders, clears the amount, reapplies fillMobileNumber to the trimmed mobile text, and
 * then rebinds providerSpinner to a fresh adapter over providerNames, built only after
 * loadProviders has run.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class BillTopUpCategoryListener implements AdapterView.OnItemSelectedListener {
	final BillTopUpCategoryService f;
	
	BillTopUpCategoryListener(BillTopUpCategoryService _f) {
		f = _f;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		f.loadProviders(pos);
		f.amountEdit.setText("");
		f.fillMobileNumber(f.customerMobileEdit.getText().toString().trim());
		
		ArrayAdapter<String> adp = new ArrayAdapter<String>(f, android.R.layout.simple_spinner_item, f.providerNames);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		f.providerSpinner.setAdapter(adp);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
