package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

/**
 * On each selection, turns the closed spinner's text black and copies nomineeRelationSpinner's
 * chosen item into nomineeRelation. SubmitInsuranceTask sends that value.
 */
class SecondSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final NonCardedInsurance insurance;
	
	SecondSpinnerItemSelectedListener(NonCardedInsurance insurance) {
		this.insurance = insurance;
	}
	
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
    		int pos, long id) {
    	TextView valueText = (TextView) parent.getChildAt(0);
        valueText.setTextColor(insurance.getResources().getColor(R.color.textcolorBlack));
        insurance.nomineeRelation = insurance.nomineeRelationSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	
    }
}
