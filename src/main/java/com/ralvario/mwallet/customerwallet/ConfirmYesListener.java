/*
 * Handles YES in the dialog from BeneRegistrationFragment2.showConfirmDialog: it closes the dialog
 * and opens CustWalletFundTransferActivity, copying the form values, the IFSC lookup results and
 * the customer context from the fragment into intent extras.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ConfirmYesListener implements View.OnClickListener
{
  final BeneRegistrationFragment2 fragment;
  private final Dialog dialog;

  ConfirmYesListener(BeneRegistrationFragment2 owner, Dialog dialog)
  {
    this.fragment = owner;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    this.dialog.dismiss();
    Intent intent = new Intent(this.fragment.getActivity(), CustWalletFundTransferActivity.class);
    String custMobNo = this.fragment.customerMobileNo;
    intent.putExtra("custMobNo", custMobNo);
    boolean isNewCustomer = this.fragment.isNewCustomer;
    intent.putExtra("isnewcustomer", isNewCustomer);
    // isNewBene is always sent as true and beneTypeID always as "3"; only the other extras vary
    // with the form.
    boolean isNewBene = true;
    intent.putExtra("isNewBene", isNewBene);
    boolean existingBene = this.fragment.isExistingBene;
    intent.putExtra("existingBene", existingBene);
    String authType = this.fragment.authType;
    intent.putExtra("authType", authType);
    String custName = this.fragment.customerName;
    intent.putExtra("custName", custName);
    String beneTypeId = "3";
    intent.putExtra("beneTypeID", beneTypeId);
    String beneAccNo = this.fragment.accountNoInput.getText().toString();
    intent.putExtra("beneAccNo", beneAccNo);
    String beneNickName = this.fragment.beneNickNameInput.getText().toString().trim();
    intent.putExtra("beneNickName", beneNickName);
    String beneName = this.fragment.beneNameInput.getText().toString().trim();
    intent.putExtra("beneName", beneName);
    // This is the fragment field set by buildRegistrationJson, so it holds the upper-cased
    // "IFSC-"-prefixed code rather than the raw text; NextClickListener builds that JSON before
    // showing this dialog, so it is filled.
    String ifscCode = this.fragment.ifscCode;
    intent.putExtra("ifscCode", ifscCode);
    // State, district, branch and bank are read from the fragment's IFSC detail views as displayed
    // at the moment of the tap.
    String beneState = this.fragment.ifscStateView.getText().toString();
    intent.putExtra("beneState", beneState);
    String beneDist = this.fragment.ifscDistrictView.getText().toString();
    intent.putExtra("beneDist", beneDist);
    String branchName = this.fragment.ifscBranchNameView.getText().toString();
    intent.putExtra("branchName", branchName);
    int selectedBankIndex = this.fragment.selectedBankIndex;
    intent.putExtra("selectedBankIndex", selectedBankIndex);
    String beneBank = this.fragment.ifscBankNameView.getText().toString();
    intent.putExtra("beneBank", beneBank);
    String bankName = this.fragment.bankNameExtra;
    intent.putExtra("bankName", bankName);
    this.fragment.getActivity().startActivity(intent);
  }
}
