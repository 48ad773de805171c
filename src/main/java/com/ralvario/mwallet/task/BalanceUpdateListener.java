/*
 * Handles the button that closes a transfer result dialog and applies the server's reply to the
 * shared wallet state. It reads the first FTReqobj entry and copies balances and transfer details
 * into static WalletApi and RemittanceClient fields. It then recomputes the balance with
 * AppUtils.computeBalance and tells the screen which dialog or navigation step comes next. A
 * literal "null" reply, or a failed code without a balance update, goes straight to
 * navigateAfterResult.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.customerwallet.DynamicBeneDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceUpdateListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final Dialog dialog;
	private final String response;
	private final JSONObject responseJson;

	BalanceUpdateListener(TransferRequestTask basetask, Dialog dialog1, String responseData, JSONObject responseDataJson) {
		super();
		screen = basetask;
		dialog = dialog1;
		response = responseData;
		responseJson = responseDataJson;
	}

	public void onClick(View view) {
		dialog.dismiss();
		// Only the literal text "null" skips parsing; in every other case the separately passed
		// JSON object is read.
		if (!response.equals("null")) {
			try {
				JSONObject obj = responseJson.getJSONArray("FTReqobj").getJSONObject(0);
				// Code "0" is the success branch, and any other code falls through to the
				// IsUpdateBalance check.
				if (obj.getString("ResponseCode").trim().equals("0")) {
					WalletApi.beneAccount = obj.getString("BeneAccount");
					WalletApi.beneName = obj.getString("Bene");
					WalletApi.beneAmountValue = obj.getString("BeneAmount");
					WalletApi.transferAmount = obj.getString("Amount");
					WalletApi.serviceCharge = obj.getString("ServiceCharge");
					WalletApi.availableBalance = obj.getString("AvailableBalance");
					WalletApi.availableBalanceBene = obj.getString("AvailableBalanceBene");
					// The RemittanceClient wallet and monthly-amount fields mirror the beneficiary
					// and customer balances just read.
					RemittanceClient.walletBalance = WalletApi.availableBalanceBene;
					WalletApi.availableBalanceCust = obj.getString("AvailableBalanceCust");
					RemittanceClient.transactedAmtMonthly = WalletApi.availableBalanceCust;
					WalletApi.transferDate = obj.getString("Date");
					WalletApi.isCardedSelected = true;
					// The shown balance is replaced unless an OTP is required and there is no
					// positive merchant contribution.
					if (!WalletApi.isOtpRequired || !(DynamicBeneDetails.merchantContriAmount <= 0.0D)) {
						WalletApi.balance = WalletApi.availableBalance;
					}
					
					if (DynamicBeneDetails.merchantContriAmount > 0.0D) {
						// Deducts the merchant contribution from the stored loading limit, so
						// "5000" minus 200.0 becomes "4800.0". A limit that does not parse as a
						// double throws NumberFormatException, which the JSONException handler
						// does not catch.
						RemittanceClient.loadingLimit = new StringBuilder(String.valueOf(Double.parseDouble(RemittanceClient.loadingLimit) - DynamicBeneDetails.merchantContriAmount)).toString();
					}
					
					AppUtils.computeBalance();
					screen.showConfirmationDialog();
				} else {
					String isUpdateBalance = obj.getString("IsUpdateBalance");
					if (isUpdateBalance != null && isUpdateBalance.equals("true")) {
						String isNeftOpt = obj.getString("IsNEFTOpt");
						WalletApi.availableBalanceBene = obj.getString("AvailableBalanceBene");
						RemittanceClient.walletBalance = WalletApi.availableBalanceBene;
						WalletApi.availableBalanceCust = obj.getString("AvailableBalanceCust");
						RemittanceClient.transactedAmtMonthly = WalletApi.availableBalanceCust;
						WalletApi.availableBalance = obj.getString("AvailableBalance");
						// Because && binds tighter than ||, a pending OTP alone is enough to
						// replace the shown balance.
						if (WalletApi.isOtpRequired && DynamicBeneDetails.merchantContriAmount > 0.0D || Constants.hasPendingOtp) {
							WalletApi.balance = WalletApi.availableBalance;
						} 
						
						if (DynamicBeneDetails.merchantContriAmount > 0.0D) {
							RemittanceClient.loadingLimit = new StringBuilder(String.valueOf(Double.parseDouble(RemittanceClient.loadingLimit) - DynamicBeneDetails.merchantContriAmount)).toString();
						}
						
						AppUtils.computeBalance();
						// If IsNEFTOpt is missing, getString throws and control lands in the JSON
						// error dialog.
						if (isNeftOpt.equals("true")) {
							screen.showNeftDialog();
						} else {
							screen.navigateAfterResult();
						}
					} else {
						screen.navigateAfterResult();
					}
				}
			} catch (JSONException e) {
				// A parse failure only shows this info dialog; no navigation step is taken.
				AppUtils.showInfoDialogFlag(screen.context, "Info", (new StringBuilder("JSON Error:")).append(e.getLocalizedMessage()).toString(), Boolean.valueOf(false));
			}
		} else {
			screen.navigateAfterResult();
		}
	}
}
