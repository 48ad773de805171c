/*
 * Watches the Shriram Transport customer mobile field. After each edit, it empties the field and
 * shows an info dialog when the first character is not 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class ShriramMobileWatcher implements TextWatcher {
    private String mobileNumber;
    final CashCollectionClientShriramTransport screen;

    ShriramMobileWatcher(CashCollectionClientShriramTransport screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable, and does not trim. So " 98" is
        // rejected, because its first character is a space.
        mobileNumber = screen.customerMobileField.getText().toString();
        if(!mobileNumber.equals("")) {
            char firstDigit = mobileNumber.charAt(0);
            if(firstDigit != '7' && firstDigit != '8' && firstDigit != '9') {
                // Setting the text to "" calls this watcher again with an empty string. The
                // emptiness check above skips that call, so it does not loop.
                screen.customerMobileField.setText("");
                AppUtils.showInfoDialog(screen.context, "Info",
                        "Customer Mobile Number should start with 9 or 8 or 7.", false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
