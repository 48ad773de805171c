/*
 * Lets the back key reset the IFSC registration form of BeneRegistrationFragment2 instead of
 * leaving the screen; the fragment installs it on its focused root view in onResume.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
  final BeneRegistrationFragment2 fragment;

  BackKeyListener(BeneRegistrationFragment2 owner)
  {
    this.fragment = owner;
  }

  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Returning true consumes the event; every other key, and the back key's press event, returns
    // false and is passed on.
    boolean proceed = true;

    // Back key released: hide the IFSC details and clear the form
    if (event.getAction() == 1 && keyCode == 4)
    {
      this.fragment.detailsLayout.setVisibility(View.GONE);
      this.fragment.searchButton.setVisibility(View.VISIBLE);
      BeneRegistrationFragment2.ifscEditText.setText("");
      this.fragment.accountNoInput.setText("");
      this.fragment.confirmAccountNoInput.setText("");
      this.fragment.beneNameInput.setText("");
      this.fragment.beneNickNameInput.setText("");
      this.fragment.beneMobileInput.setText("");
    }
    else
    {
      proceed = false;
    }

    return proceed;
  }
}
