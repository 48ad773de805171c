/*
 * Handles the IFSC Search button: it validates the IFSC text, then either shows again the details
 * already fetched for the same code or starts a BankDetailsTask for the fragment.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class SearchIfscClickListener implements View.OnClickListener
{
  final BeneRegistrationFragment2 fragment;

  SearchIfscClickListener(BeneRegistrationFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    // Calling onResume directly re-runs the focus request and reinstalls the BackKeyListener,
    // unless Constants.isOffline is set.
    this.fragment.onResume();
    CustomerWalletActivity.actionPerformed = true;
    String result = this.fragment.validateIfsc();

    if (result.startsWith("false"))
    {
      String message = result.substring(5);
      AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", message, false);
    }
    else
    {
      String ifsc = BeneRegistrationFragment2.ifscEditText.getText().toString();
      String lastIfsc = this.fragment.lastVerifiedIfsc;

      // Same IFSC as already fetched: show the details again without a new request
      if (ifsc.equals(lastIfsc))
      {
        this.fragment.searchButton.setVisibility(View.GONE);
        this.fragment.nextButton.setVisibility(View.VISIBLE);
        this.fragment.detailsLayout.setVisibility(View.VISIBLE);
        // Re-applies the account field limits and input type for this IFSC before the user
        // continues.
        this.fragment.applyIfscRules();
      }
      else
      {
        BankDetailsTask task = new BankDetailsTask(this.fragment);
        Void[] params = new Void[0];
        task.execute(params);
      }
    }
  }
}
