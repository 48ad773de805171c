/*
 * Watches the customer mobile field. Text starting with 7, 8 or 9 is passed to fillMobileNumber
 * once it is longer than nine characters, and any other first character clears the field and shows
 * an info dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {
    final BillTopUpCategoryService service;
    MobileNumberWatcher(BillTopUpCategoryService service) {this.service = service;
    }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {

        String mobileNo = service.customerMobileEdit.getText().toString().trim();
        if(!mobileNo.equals("")){
            char c = mobileNo.charAt(0);
            if(c == '7'||c == '8'||c=='9'){
                // A ten-character number triggers the fill, while nine or fewer characters wait
                // for more input.
                if(mobileNo.length() > 9){
                    service.fillMobileNumber( mobileNo );
                }
            } else {
                service.customerMobileEdit.setText("");
                AppUtils.showInfoDialog(service
                        , "Info", "Customer Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
