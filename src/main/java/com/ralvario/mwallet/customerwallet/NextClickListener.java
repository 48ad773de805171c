/*
 * Handles the Next button of BeneRegistrationFragment2: it validates the form, rejects entries
 * containing the text NULL, stores the registration JSON on the RemittanceClient singleton and
 * shows the confirmation dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;

import org.json.JSONObject;

class NextClickListener implements View.OnClickListener
{
  final BeneRegistrationFragment2 fragment;

  NextClickListener(BeneRegistrationFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    // Set before validation, so the flag records the tap even when validation fails.
    CustomerWalletActivity.actionPerformed = true;
    String result = this.fragment.validateBeneficiary();

    if (result.startsWith("false"))
    {
      String message = result.substring(5);
      AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", message, false);
    }
    else
    {
      // The upper-cased copies make the NULL check case-insensitive: an account "null1234" or a
      // name "Nullah" are both rejected.
      String accountNo = this.fragment.accountNoInput.getText().toString().toUpperCase();
      String beneName = this.fragment.beneNameInput.getText().toString().toUpperCase();
      String ifsc = BeneRegistrationFragment2.ifscEditText.getText().toString().toUpperCase();

      if (accountNo.contains("NULL"))
      {
        AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", "Invalid Account Number.", false);
      }
      else if (beneName.contains("NULL"))
      {
        AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", "Invalid Bene Name.", false);
      }
      else if (ifsc.contains("NULL"))
      {
        AppUtils.showInfoDialog(this.fragment.getActivity(), "Info", "Invalid IFSC Code.", false);
      }
      else
      {
        RemittanceClient client = RemittanceClient.getInstance();
        // buildRegistrationJson must run before showConfirmDialog because it sets the fragment's
        // ifscCode, which ConfirmYesListener forwards.
        JSONObject request = this.fragment.buildRegistrationJson();
        client.beneRegistration = request;
        this.fragment.showConfirmDialog();
      }
    }
  }
}
