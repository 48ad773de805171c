/*
 * Rejects a customer mobile number whose first non-blank character is not 9, 8 or 7 by clearing
 * the watched field and showing an info dialog. Empty or blank text passes unchanged.
 */
package com.ralvario.mwallet.activity.seva;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class EditTextMobileWatcher implements TextWatcher {
    final BillTopUpCategoryService service;
    private final EditText editText;
    EditTextMobileWatcher(BillTopUpCategoryService service, EditText editText) {
        this.service = service;
        this.editText = editText;
    }
    @Override
    public void afterTextChanged(Editable s) { }
    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {
        String mobileNo = editText.getText().toString().trim();
        if(!mobileNo.equals("")){
            char c = mobileNo.charAt(0);
            if (!(c == '9' || c == '8' || c == '7')) {
                // Clearing fires this watcher again with empty text, which the empty check lets
                // through, so no loop follows.
                editText.setText("");
                AppUtils.showInfoDialog(service
                        , "Info", "Customer Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
