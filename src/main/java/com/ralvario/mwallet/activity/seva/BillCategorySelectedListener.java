package com.ralvario.mwallet.activity.seva;

import android.view.View;
import android.widget.AdapterView;

/************************** SPINNER SELECTED LISTENER *******************************/
class BillCategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final BillTopUpCategoryService service;
    BillCategorySelectedListener(BillTopUpCategoryService service) {
        this.service = service;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        service.providerName = service.providerSpinner.getItemAtPosition(position).toString();
        // A new selection loads the provider's fields, clears any stale amount and re-applies the
        // trimmed customer mobile number.
        service.loadFields( position );
        service.amountEdit.setText("");
        String mobile = service.customerMobileEdit.getText().toString().trim();
        service.fillMobileNumber( mobile );
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
