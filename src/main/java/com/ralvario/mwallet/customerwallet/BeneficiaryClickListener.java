/*
 * Handles taps on the five beneficiary slot images of a FundTransferFragment, with img_beny1 to
 * img_beny5 standing for slot indices 0 to 4. A slot tagged "+" moves the wallet ViewPager and the
 * registration TabHost, both reached through static fields, to beneficiary registration. Any other
 * slot goes through the fragment's loadBeneDetails and then starts FundTransferVallet with the
 * slot as selectedBenePos. The five cases differ only in that index, so a change to one must be
 * copied to the other four. Static fields of WalletApi and FundTransferVallet are written before
 * the activity starts, so those values travel outside the Intent.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.FundTransferVallet;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

class BeneficiaryClickListener implements View.OnClickListener {
    /**
     * The fragment supplies most of the values this listener uses: the bene fields,
     * customerMobile, activityContext, loadBeneDetails and selectProductTen.
     */
    private final FundTransferFragment fragment;

    /**
     * Keeps the fragment for the listener's lifetime, so one instance can serve all five slot
     * views.
     */
    BeneficiaryClickListener(FundTransferFragment param){
        fragment = param;
    }

    /**
     * Runs on the UI thread for each tap. Each tap either switches to registration or starts at
     * most one FundTransferVallet activity.
     */
    @Override
    public void onClick(View view){
        // Dispatches on the tapped view's id. Ids other than the five slot images reach default
        // and do nothing.
        switch (view.getId()) {
            // Slot index 2. Every slot view must carry a String tag, because the cast and
            // equalsIgnoreCase below throw on a null or non-String tag.
            case R.id.img_beny3:
                {
                    // An empty slot ("+") opens beneficiary registration instead of a transfer
                    if(((String)view.getTag()).equalsIgnoreCase("+")){
                        // The ViewPager and TabHost are static fields, so both must already be set
                        // when an empty slot is tapped. Page 2 and tab 0 are the registration
                        // targets.
                        CustomerWalletActivity.viewPager.setCurrentItem(2);
                        BeneRegistrationFragment.tabHost.setCurrentTab(0);

                        // The IFSC field is static and may not exist yet, so it is cleared only
                        // when present, which keeps an earlier typed code out of the new
                        // registration.
                        if(BeneRegistrationFragment2.ifscEditText != null)
                            BeneRegistrationFragment2.ifscEditText.setText("");
                        // Leaves the switch, so none of the transfer steps below run for an empty
                        // slot.
                        break;
                    }
                    // Runs before any fragment field is read below, so those fields hold whatever
                    // loadBeneDetails stores for slot 2.
                    fragment.loadBeneDetails(2);
                    // Collects the slot's details under the same extra keys TransferClickListener
                    // uses: recordType goes under IFSCCode, and beneBank goes under both bankName
                    // and beneBank.
                    Intent intentsAddBeneficiary = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentsAddBeneficiary.putExtra("beneName", fragment.beneName);
                    intentsAddBeneficiary.putExtra("accountNo", fragment.beneAccountNo);
                    intentsAddBeneficiary.putExtra("bankName", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("IFSCCode", fragment.recordType);
                    intentsAddBeneficiary.putExtra("custMobNo", fragment.customerMobile);
                    intentsAddBeneficiary.putExtra("custName", fragment.custName);
                    intentsAddBeneficiary.putExtra("beneState", fragment.beneState);
                    intentsAddBeneficiary.putExtra("beneDist", fragment.beneDistrict);
                    intentsAddBeneficiary.putExtra("beneBank", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("branchName", fragment.branchName);
                    intentsAddBeneficiary.putExtra("beneNickName", fragment.beneNickName);
                    intentsAddBeneficiary.putExtra("beneTypeID", fragment.beneTypeId);
                    // This is the Intent passed to startActivity below. It carries the customer,
                    // the bank choice and the slot position.
                    Intent intentFundTransfer = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentFundTransfer.putExtra("custMobNo", fragment.customerMobile);
                    // selectedBankIndex comes from WalletApi.retryCount here, not from the
                    // fragment's selectedBankIndex that TransferClickListener sends.
                    intentFundTransfer.putExtra("selectedBankIndex", WalletApi.retryCount);
                    // existingBene is always true on this path. The TransferClickListener path
                    // never puts it.
                    intentFundTransfer.putExtra("existingBene", true);
                    intentFundTransfer.putExtra("custName", WalletApi.customerName);
                    // Only the first element of selectProductTen's list is used, and it is cast to
                    // String. An empty list leaves selectedBankName and bankName off the Intent
                    // and leaves WalletApi.lastDetail and lastMessage unchanged.
                    List prepaidBeneNames = fragment.selectProductTen();
                    if(prepaidBeneNames.size() > 0){
                        WalletApi.lastMessage = (String)prepaidBeneNames.get(0);
                        intentFundTransfer.putExtra("selectedBankName", (String)prepaidBeneNames.get(0));
                        intentFundTransfer.putExtra("bankName", (String)prepaidBeneNames.get(0));
                        WalletApi.lastDetail = (String)prepaidBeneNames.get(0);
                    }
                    // These static writes happen before startActivity, so the customer's mobile
                    // number and the refresh flag already hold these values when
                    // FundTransferVallet starts.
                    WalletApi.lookupMobileNo = fragment.customerMobile;
                    WalletApi.isRefreshing = true;
                    // Repeats the slot index passed to loadBeneDetails, here 2.
                    intentFundTransfer.putExtra("selectedBenePos", 2);
                    // Cleared on this path. TransferClickListener sets the same flag to true
                    // before starting the same activity.
                    FundTransferVallet.authorisedTransfer = false;
                    // Started through activityContext, while TransferClickListener starts the same
                    // activity through the fragment itself.
                    fragment.activityContext.startActivity(intentFundTransfer);
                    break;
                }
            // Slot index 0, following the same steps as the img_beny3 case: a "+" tag opens
            // registration, otherwise slot 0 is loaded and the transfer screen starts.
            case R.id.img_beny1:
                {
                    if(((String)view.getTag()).equalsIgnoreCase("+")){
                        CustomerWalletActivity.viewPager.setCurrentItem(2);
                        BeneRegistrationFragment.tabHost.setCurrentTab(0);

                        if(BeneRegistrationFragment2.ifscEditText != null)
                            BeneRegistrationFragment2.ifscEditText.setText("");
                        break;
                    }
                    // Slot 0 here, so selectedBenePos below is 0 as well.
                    fragment.loadBeneDetails(0);
                    Intent intentsAddBeneficiary = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentsAddBeneficiary.putExtra("beneName", fragment.beneName);
                    intentsAddBeneficiary.putExtra("accountNo", fragment.beneAccountNo);
                    intentsAddBeneficiary.putExtra("bankName", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("IFSCCode", fragment.recordType);
                    intentsAddBeneficiary.putExtra("custMobNo", fragment.customerMobile);
                    intentsAddBeneficiary.putExtra("custName", fragment.custName);
                    intentsAddBeneficiary.putExtra("beneState", fragment.beneState);
                    intentsAddBeneficiary.putExtra("beneDist", fragment.beneDistrict);
                    intentsAddBeneficiary.putExtra("beneBank", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("branchName", fragment.branchName);
                    intentsAddBeneficiary.putExtra("beneNickName", fragment.beneNickName);
                    intentsAddBeneficiary.putExtra("beneTypeID", fragment.beneTypeId);
                    Intent intentFundTransfer = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentFundTransfer.putExtra("custMobNo", fragment.customerMobile);
                    intentFundTransfer.putExtra("selectedBankIndex", WalletApi.retryCount);
                    intentFundTransfer.putExtra("existingBene", true);
                    intentFundTransfer.putExtra("custName", WalletApi.customerName);
                    List prepaidBeneNames = fragment.selectProductTen();
                    if(prepaidBeneNames.size() > 0){
                        intentFundTransfer.putExtra("selectedBankName", (String)prepaidBeneNames.get(0));
                        intentFundTransfer.putExtra("bankName", (String)prepaidBeneNames.get(0));
                        WalletApi.lastDetail = (String)prepaidBeneNames.get(0);
                        WalletApi.lastMessage = (String)prepaidBeneNames.get(0);
                    }
                    // Unlike the other cases, selectedBenePos is put before the static writes. The
                    // order has no effect, because this Intent is only used at startActivity.
                    intentFundTransfer.putExtra("selectedBenePos", 0);
                    WalletApi.lookupMobileNo = fragment.customerMobile;
                    WalletApi.isRefreshing = true;
                    FundTransferVallet.authorisedTransfer = false;
                    fragment.activityContext.startActivity(intentFundTransfer);
                    break;
                }
            // Slot index 4, the last slot. It follows the same steps as the img_beny3 case, with 4
            // passed to loadBeneDetails.
            case R.id.img_beny5:
                {
                    if(((String)view.getTag()).equalsIgnoreCase("+")){
                        CustomerWalletActivity.viewPager.setCurrentItem(2);
                        BeneRegistrationFragment.tabHost.setCurrentTab(0);

                        if(BeneRegistrationFragment2.ifscEditText != null)
                            BeneRegistrationFragment2.ifscEditText.setText("");
                        break;
                    }
                    fragment.loadBeneDetails(4);
                    Intent intentsAddBeneficiary = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentsAddBeneficiary.putExtra("beneName", fragment.beneName);
                    intentsAddBeneficiary.putExtra("accountNo", fragment.beneAccountNo);
                    intentsAddBeneficiary.putExtra("bankName", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("IFSCCode", fragment.recordType);
                    intentsAddBeneficiary.putExtra("custMobNo", fragment.customerMobile);
                    intentsAddBeneficiary.putExtra("custName", fragment.custName);
                    intentsAddBeneficiary.putExtra("beneState", fragment.beneState);
                    intentsAddBeneficiary.putExtra("beneDist", fragment.beneDistrict);
                    intentsAddBeneficiary.putExtra("beneBank", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("branchName", fragment.branchName);
                    intentsAddBeneficiary.putExtra("beneNickName", fragment.beneNickName);
                    intentsAddBeneficiary.putExtra("beneTypeID", fragment.beneTypeId);
                    Intent intentFundTransfer = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentFundTransfer.putExtra("custMobNo", fragment.customerMobile);
                    intentFundTransfer.putExtra("selectedBankIndex", WalletApi.retryCount);
                    intentFundTransfer.putExtra("existingBene", true);
                    intentFundTransfer.putExtra("custName", WalletApi.customerName);
                    List prepaidBeneNames = fragment.selectProductTen();
                    if(prepaidBeneNames.size() > 0){
                        intentFundTransfer.putExtra("selectedBankName", (String)prepaidBeneNames.get(0));
                        intentFundTransfer.putExtra("bankName", (String)prepaidBeneNames.get(0));
                        WalletApi.lastDetail = (String)prepaidBeneNames.get(0);
                        WalletApi.lastMessage = (String)prepaidBeneNames.get(0);
                    }
                    WalletApi.lookupMobileNo = fragment.customerMobile;
                    WalletApi.isRefreshing = true;
                    // Matches the loadBeneDetails(4) call above.
                    intentFundTransfer.putExtra("selectedBenePos", 4);
                    FundTransferVallet.authorisedTransfer = false;
                    fragment.activityContext.startActivity(intentFundTransfer);
                    break;
                }
            // Slot index 1, following the same steps as the img_beny3 case with index 1.
            case R.id.img_beny2:
                {
                    if(((String)view.getTag()).equalsIgnoreCase("+")){
                        CustomerWalletActivity.viewPager.setCurrentItem(2);
                        BeneRegistrationFragment.tabHost.setCurrentTab(0);

                        if(BeneRegistrationFragment2.ifscEditText != null)
                            BeneRegistrationFragment2.ifscEditText.setText("");
                        break;
                    }
                    fragment.loadBeneDetails(1);
                    Intent intentsAddBeneficiary = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentsAddBeneficiary.putExtra("beneName", fragment.beneName);
                    intentsAddBeneficiary.putExtra("accountNo", fragment.beneAccountNo);
                    intentsAddBeneficiary.putExtra("bankName", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("IFSCCode", fragment.recordType);
                    intentsAddBeneficiary.putExtra("custMobNo", fragment.customerMobile);
                    intentsAddBeneficiary.putExtra("custName", fragment.custName);
                    intentsAddBeneficiary.putExtra("beneState", fragment.beneState);
                    intentsAddBeneficiary.putExtra("beneDist", fragment.beneDistrict);
                    intentsAddBeneficiary.putExtra("beneBank", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("branchName", fragment.branchName);
                    intentsAddBeneficiary.putExtra("beneNickName", fragment.beneNickName);
                    intentsAddBeneficiary.putExtra("beneTypeID", fragment.beneTypeId);
                    Intent intentFundTransfer = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentFundTransfer.putExtra("custMobNo", fragment.customerMobile);
                    intentFundTransfer.putExtra("selectedBankIndex", WalletApi.retryCount);
                    intentFundTransfer.putExtra("existingBene", true);
                    intentFundTransfer.putExtra("custName", WalletApi.customerName);
                    List prepaidBeneNames = fragment.selectProductTen();
                    if(prepaidBeneNames.size() > 0){
                        intentFundTransfer.putExtra("selectedBankName", (String)prepaidBeneNames.get(0));
                        intentFundTransfer.putExtra("bankName", (String)prepaidBeneNames.get(0));
                        WalletApi.lastDetail = (String)prepaidBeneNames.get(0);
                        WalletApi.lastMessage = (String)prepaidBeneNames.get(0);
                    }
                    WalletApi.lookupMobileNo = fragment.customerMobile;
                    WalletApi.isRefreshing = true;
                    intentFundTransfer.putExtra("selectedBenePos", 1);
                    FundTransferVallet.authorisedTransfer = false;
                    fragment.activityContext.startActivity(intentFundTransfer);
                    break;
                }
            // Slot index 3, following the same steps as the img_beny3 case with index 3.
            case R.id.img_beny4:
                {
                    if(((String)view.getTag()).equalsIgnoreCase("+")){
                        CustomerWalletActivity.viewPager.setCurrentItem(2);
                        BeneRegistrationFragment.tabHost.setCurrentTab(0);

                        if(BeneRegistrationFragment2.ifscEditText != null)
                            BeneRegistrationFragment2.ifscEditText.setText("");
                        break;
                    }
                    // Slot 3 is loaded here, and selectedBenePos below repeats 3.
                    fragment.loadBeneDetails(3);
                    Intent intentsAddBeneficiary = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentsAddBeneficiary.putExtra("beneName", fragment.beneName);
                    intentsAddBeneficiary.putExtra("accountNo", fragment.beneAccountNo);
                    intentsAddBeneficiary.putExtra("bankName", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("IFSCCode", fragment.recordType);
                    intentsAddBeneficiary.putExtra("custMobNo", fragment.customerMobile);
                    intentsAddBeneficiary.putExtra("custName", fragment.custName);
                    intentsAddBeneficiary.putExtra("beneState", fragment.beneState);
                    intentsAddBeneficiary.putExtra("beneDist", fragment.beneDistrict);
                    intentsAddBeneficiary.putExtra("beneBank", fragment.beneBank);
                    intentsAddBeneficiary.putExtra("branchName", fragment.branchName);
                    intentsAddBeneficiary.putExtra("beneNickName", fragment.beneNickName);
                    intentsAddBeneficiary.putExtra("beneTypeID", fragment.beneTypeId);
                    Intent intentFundTransfer = new Intent(fragment.activityContext, FundTransferVallet.class);
                    intentFundTransfer.putExtra("custMobNo", fragment.customerMobile);
                    intentFundTransfer.putExtra("selectedBankIndex", WalletApi.retryCount);
                    intentFundTransfer.putExtra("existingBene", true);
                    intentFundTransfer.putExtra("custName", WalletApi.customerName);
                    List prepaidBeneNames = fragment.selectProductTen();
                    if(prepaidBeneNames.size() > 0){
                        intentFundTransfer.putExtra("selectedBankName", (String)prepaidBeneNames.get(0));
                        intentFundTransfer.putExtra("bankName", (String)prepaidBeneNames.get(0));
                        WalletApi.lastDetail = (String)prepaidBeneNames.get(0);
                        WalletApi.lastMessage = (String)prepaidBeneNames.get(0);
                    }
                    WalletApi.lookupMobileNo = fragment.customerMobile;
                    WalletApi.isRefreshing = true;
                    intentFundTransfer.putExtra("selectedBenePos", 3);
                    FundTransferVallet.authorisedTransfer = false;
                    fragment.activityContext.startActivity(intentFundTransfer);
                    break;
                }
            // Taps on any other view that uses this listener are ignored.
            default:
                break;
        }
    }
}
