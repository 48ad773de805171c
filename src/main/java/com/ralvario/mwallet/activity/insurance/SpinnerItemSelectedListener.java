package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

/**
 * On each selection, turns the closed spinner's text black and copies genderSpinner's chosen item
 * into gender. SubmitInsuranceTask sends that value.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final NonCardedInsurance insurance;
	
	SpinnerItemSelectedListener(NonCardedInsurance insurance) {
		this.insurance = insurance;
	}
	
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
    		int pos, long id) {
    	// Child 0 is the selected-item view shown in the closed spinner.
    	TextView valueText = (TextView) parent.getChildAt(0);
        valueText.setTextColor(insurance.getResources().getColor(R.color.textcolorBlack));
        insurance.gender = insurance.genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	
    }
}
