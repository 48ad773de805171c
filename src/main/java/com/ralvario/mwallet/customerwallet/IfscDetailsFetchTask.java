/*
 * Fetches IFSC codes for a chosen bank, state, district and branch off the UI thread, then opens
 * SinScreenIFSCListActivity with the result. The raw AsyncTask runs onPreExecute to show progress,
 * then doInBackground to call fetchBankDetails through BankDataLoader, then onPostExecute to call
 * onBankDetailsFetched. The result string passes between them as an untyped Object. A result
 * starting with "false" carries an error message after those five characters.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.singlescreen.SinScreenIFSCListActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;

class IfscDetailsFetchTask extends AsyncTask
{
  /**
   * Created in onPreExecute and dismissed in onBankDetailsFetched, so it is null until the task is
   * executed.
   */
  ProgressBarDialog progressDialog;
  final BeneRegistrationByBranchFragment owner;
  private String stateName;
  private String districtName;
  private String branchName;
  private String bankName;

  public IfscDetailsFetchTask(BeneRegistrationByBranchFragment owner, String bankName, String stateName, String districtName, String branchName)
  {
    this.owner = owner;
    this.bankName = bankName;
    this.stateName = stateName;
    this.districtName = districtName;
    this.branchName = branchName;
  }

  protected String fetchBankDetails(Void[] params)
  {
    return BankDataLoader.fetchIfscCodes(this.bankName, this.stateName, this.districtName, this.branchName);
  }

  protected void onBankDetailsFetched(String result)
  {
    this.progressDialog.dismissDialog();

    // Any result not starting with "false" counts as success and is forwarded unparsed as the
    // IFSC_DATA extra.
    if (!result.startsWith("false"))
    {
      this.owner.getActivity().getIntent().getStringExtra("partyCarded");
      Intent intent = new Intent(this.owner.getActivity(), SinScreenIFSCListActivity.class);
      // Stores the owner's matching bank record and its getBeneOtherOtp value in owner fields; the
      // partyid extra and the auth type for other customers both come from them.
      this.owner.currentBank = this.owner.findBank();
      this.owner.beneName = this.owner.currentBank.getBeneOtherOtp();
      String authType;
      // New or upgraded customers take the authType extra of the hosting activity; otherwise, e.g.
      // with newCustomer and isUpgraded both false, the extra is currentBank.getBeneOtherOtp().
      if ((this.owner.newCustomer) || (Constants.isUpgraded))
      {
        authType = this.owner.getActivity().getIntent().getStringExtra("authType");
        intent.putExtra("authtype", authType);
      }
      else
      {
        authType = this.owner.beneName;
        intent.putExtra("authtype", authType);
      }

      intent.putExtra("IFSC_DATA", result);
      intent.putExtra("selectedBank", this.bankName);
      intent.putExtra("selectedState", this.stateName);
      intent.putExtra("selectedDistrict", this.districtName);
      intent.putExtra("partyid", this.owner.currentBank.getPartyId());
      intent.putExtra("custmobno", this.owner.customerMobile);
      intent.putExtra("custName", this.owner.custName);
      intent.putExtra("existingBene", this.owner.existingBene);
      intent.putExtra("selectedBankIndex", this.owner.selectedBankIndex);
      boolean isNewCustomer = this.owner.getActivity().getIntent().getBooleanExtra("isnewcustomer", false);
      intent.putExtra("isnewcustomer", isNewCustomer);
      String bankNameExtra = this.owner.getActivity().getIntent().getStringExtra("bankName");
      intent.putExtra("bankName", bankNameExtra);
      String regType = this.owner.otherBankLabel;
      intent.putExtra("selectedregtype", regType);
      this.owner.startActivity(intent);
    }
    else
    {
      // Strips the five-character "false" prefix, so "falseNo records" shows "No records".
      String message = result.substring(5);
      AppUtils.showInfoDialog(this.owner.getActivity(), "Info", message, false);
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return fetchBankDetails((Void[])params);
  }

  protected void onPostExecute(Object result)
  {
    onBankDetailsFetched((String)result);
  }

  protected void onPreExecute()
  {
    ProgressBarDialog dialog = new ProgressBarDialog(this.owner.getActivity(), "Fetching bank details,Please wait...");
    this.progressDialog = dialog;
    this.progressDialog.showDialog();
  }
}
