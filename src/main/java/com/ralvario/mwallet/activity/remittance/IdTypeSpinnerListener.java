/*
 * Reconfigures FetchCustDataActivity's input whenever the id type changes. It records the choice
 * in fetchBy and selectedIndex, relabels the field and caps its length. It prefills the field from
 * the intent extra mobnourn_fetchbymoburnString only when that value's length suits the chosen
 * type.
 */
package com.ralvario.mwallet.activity.remittance;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class IdTypeSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final FetchCustDataActivity activity;

    IdTypeSpinnerListener(FetchCustDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        ((TextView) arg0.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.textcolorBlack));
        // Get selected value from Spinner
        activity.fetchBy = activity.fetchBySpinner.getSelectedItem().toString();
        activity.selectedIndex = (int) activity.fetchBySpinner.getSelectedItemId();

        // Any selection starting with "Urn" gets the URN setup; every other choice is treated as a
        // mobile number.
        if (activity.fetchBy.startsWith("Urn")) {
            activity.mobileNumberLabel.setText("Urn");

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(16);
            // setFilters replaces the whole filter array, so after a switch only the new
            // 16-character limit applies.
            activity.mobOrUrnField.setFilters(FilterArray);
            String fetchbymoburnString = activity.getIntent().getStringExtra("mobnourn_fetchbymoburnString");
            if (fetchbymoburnString == null) {
                activity.mobOrUrnField.setText("");
            } else {
                // A passed value of 10 or fewer characters is treated as a mobile number and
                // cleared here, e.g. a 10-character value clears the field while a 12-character
                // value is kept.
                if (fetchbymoburnString.length() <=10) activity.mobOrUrnField.setText("");
                else
                activity.mobOrUrnField.setText(fetchbymoburnString);
            }
        } else {
            activity.mobileNumberLabel.setText("Mobile No");

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            // As with the URN case, the filter array is replaced, leaving only the 10-character
            // limit.
            activity.mobOrUrnField.setFilters(FilterArray);
            String fetchbymoburnString = activity.getIntent().getStringExtra("mobnourn_fetchbymoburnString");
            if (fetchbymoburnString == null) {
                activity.mobOrUrnField.setText("");
            } else {
                // The reverse rule: over 10 characters is treated as a URN and cleared, so a value
                // of exactly 10 is kept.
                if (fetchbymoburnString.length() > 10)
                    activity.mobOrUrnField.setText("");
                else
                activity.mobOrUrnField.setText(fetchbymoburnString);
            }
        }

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> arg0) {

    }
}
