/*
 * Watches the P_to_P mobile number input. On each change it clears the input and shows an info
 * dialog if the trimmed text starts with anything other than 7, 8 or 9.
 */
package com.ralvario.mwallet.customerwallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNoWatcher
    implements TextWatcher
{
    final P_to_P activity;

    MobileNoWatcher(P_to_P p_to_p)
    {
        activity = p_to_p;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Reads the field itself instead of the charsequence argument; an empty field passes
        // without a message.
        String s = activity.mobileInput.getText().toString().trim();
        if(!s.equals(""))
        {
            char c = s.charAt(0);
            if(c != '7' && c != '8' && c != '9')
            {
                // Setting empty text fires onTextChanged again, which then sees an empty string
                // and stops.
                activity.mobileInput.setText("");
                AppUtils.showInfoDialog(activity.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
