/*
 * Handles the fetch button on FetchDetailsFragment. It resets static session flags in Constants
 * and WalletApi, requires WalletApi.partyList to hold party id "10", and checks the typed number's
 * length against 10. When the network is up, it then starts a CustomerLookupTask for that number.
 * Each failed check shows an info dialog instead.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.task.CustomerLookupTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class FetchClickListener implements android.view.View.OnClickListener{

	final FetchDetailsFragment fragment;
	
	FetchClickListener(FetchDetailsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Constants.isLoggedOut = false;
		WalletApi.isOtpRequired = true;
		Constants.hasPendingOtp = false;
		WalletApi.isAutoRefresh = false;
		String mobileNo = fragment.mobileNoInput.getText().toString();	
		boolean isContactPresent = false;
		// Stops at the first matching entry; an empty partyList leaves the flag false and ends the
		// click at the helpdesk dialog.
		for(int i = 0; i < WalletApi.partyList.size(); i++){
			final PartyDetails partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (partyDetails.getPartyId().equalsIgnoreCase("10")) {
				isContactPresent = true;
				break;
			}
		}
		if(isContactPresent == false){
			AppUtils.showInfoDialog(fragment.context, "Info", "Parameters not configured properly, please contact helpdesk.", false);
			return;
		}
		String message = Validator.validateMobileLength(mobileNo, 10);
		// On failure, Validator's text begins with the five-character "false" marker, so
		// substring(5) shows only the message after it.
		if(message.startsWith("false")){
			fragment.mobileNoInput.setText("");
			AppUtils.showInfoDialog(fragment.context, "Info", message.substring(5), false);
		}else{
			if(AppUtils.isNetworkAvailable(fragment.context)){
				WalletApi.isCardedSelected = false;
				new CustomerLookupTask(fragment.context, fragment.getActivity(), mobileNo, "Fetching Customer Data, Please wait...").execute();
			}else{
				AppUtils.showInfoDialog(fragment.context, "Info", fragment.getResources().getString(R.string.network_unavailable), false);
			}
		}
	}	
	
}
