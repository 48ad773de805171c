/*
 * Checks the beneficiary mobile field of BeneRegistrationFragment2 as it is typed and rejects a
 * number whose first digit is not 7, 8 or 9.
 */
package com.ralvario.mwallet.customerwallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNoWatcher2 implements TextWatcher
{
  final BeneRegistrationFragment2 fragment;

  MobileNoWatcher2(BeneRegistrationFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    String mobileNo = this.fragment.beneMobileInput.getText().toString().trim();

    if (!mobileNo.equals(""))
    {
      char firstDigit = mobileNo.charAt(0);

      if (firstDigit != '7' && firstDigit != '8' && firstDigit != '9')
      {
        // Clearing the field fires onTextChanged again with empty text, which the empty check
        // skips; e.g. typing "6" clears the field and shows the message once.
        this.fragment.beneMobileInput.setText("");
        AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", "Mobile No should start with 9 or 8 or 7", false);
      }
    }
  }
}
