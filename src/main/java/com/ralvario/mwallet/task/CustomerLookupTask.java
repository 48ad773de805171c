/*
 * Looks up a customer by mobile number on a worker thread and sends the user on according to the
 * status string that comes back. The constructor stores the number in WalletApi.lookupMobileNo.
 * onPreExecute shows a progress dialog, doInBackground calls RemittanceClient.fetchCustomer, and
 * onPostExecute passes the result to handleServerStatus on the UI thread. On a success status that
 * method updates the SQLite bookmark counts. It then asks for an address update, offers the
 * wallet, or opens a wallet, enrollment or bank-selection screen. Most of the state is read from
 * and written to static fields of WalletApi and Constants; the dialog button listeners read this
 * task's context and mobileNumber fields.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBankSelectionActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenEnrollmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExistingWallet;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.customerwallet.CustomerWalletActivity;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;

public class CustomerLookupTask extends AsyncTask<Void, Void, String> {

	/**
	 * Package-visible because OpenWalletClickListener and UpdateAddressClickListener start
	 * activities from it.
	 */
	Context context;
	/**
	 * Used to finish the caller in the wallet flow and as the host for the generic response
	 * dialog.
	 */
	private Activity activity;
	/**
	 * Created in onPreExecute; handleServerStatus cancels it, so that method relies on
	 * onPreExecute having run first.
	 */
	private ProgressBarDialog progressDialog;
	private String message;

	/**
	 * Package-visible so the address-update and open-wallet listeners can pass it on as an extra.
	 */
	String mobileNumber;

	public CustomerLookupTask(Context context, Activity activity,
			String mobileNumber, String message) {
		this.context = context;
		this.activity = activity;
		this.mobileNumber = mobileNumber;
		this.message = message;
		// The static lookup number is set as soon as the task is built, before it runs; the
		// existing-wallet branch sets it again before opening CustomerWalletActivity.
		WalletApi.lookupMobileNo = mobileNumber;
	}

	/**
	 * Takes field 1 of each '|'-separated customerDetailList entry. List position i matches customerDetailList
	 * index i, which is what selectedBankIndex relies on.
	 */
	private ArrayList getBeneNames() {
		ArrayList beneNameList = new ArrayList();
		for (int i = 0; i < WalletApi.customerDetailList.size(); i++) {
			String[] bene = AppUtils.splitByAnyChar(
					(String) WalletApi.customerDetailList.elementAt(i), "|");
			beneNameList.add(bene[1]);
		}
		return beneNameList;
	}

	/**
	 * Runs on the worker thread through doInBackground; the client's return value becomes the
	 * status unchanged.
	 */
	protected String requestCustomerStatus(Void... params) {
		String summaryEncQueryStr = RemittanceClient.getInstance()
				.fetchCustomer(mobileNumber);
		return summaryEncQueryStr;
	}

	protected void handleServerStatus(String status) {
		// The progress dialog goes first so that it does not stay up behind any dialog or screen
		// opened below.
		progressDialog.cancel();

		// These four shared request objects on the client are cleared for every status, so a new
		// lookup never carries over the previous customer's enrollment or transfer data.
		RemittanceClient.getInstance().enrollment = null;
		RemittanceClient.getInstance().beneRegistration = null;
		RemittanceClient.getInstance().fundTransferRequest = null;
		RemittanceClient.getInstance().enrollmentData = null;

		if (status.equals("success")
				|| status.equals("false Bene Data not found")) {

			// Both success statuses reset these shared flags and turn secure mode on before any
			// branch below reads them.
			Constants.isBiometric = false;
			Constants.isLocked = false;
			Constants.isUpgraded = false;
			Constants.lastResponse = "";
			WalletApi.isSecureMode = true;

			// A null result means the number has no bookmark yet; that decides eviction and insert
			// versus update below.
			BookMark mobjObj = SqliteDBHandler.getInstance(context)
					.checkMobileNoisAvailable(mobileNumber);
			// The row count is only compared with the 250 cap on the next line.
			int CountRow = (int) SqliteDBHandler.getInstance(context).getRowCount(10);

			// Bookmarks are capped at 250; the least used one makes room for a new number
			if (mobjObj == null && CountRow >= 250) {
				BookMark mobjMinCountObj = SqliteDBHandler.getInstance(context)
						.getMinBookarkCountObj();
				if (mobjMinCountObj != null) {
					SqliteDBHandler.getInstance(context).deleteBookMarkMob(
							mobjMinCountObj.getMobileno());
				}
			}

			// The looked-up number gets the current highest count plus one, so it ranks above
			// every other bookmark. For example, a maximum of 7 gives this number 8. With no
			// bookmarks at all it is inserted with "1". Counts are stored as strings, so a
			// non-numeric count makes Integer.parseInt throw.
			BookMark mobjCountObj = SqliteDBHandler.getInstance(context)
					.getMaxBookmarkCountObj();
			if (mobjCountObj != null) {
				if (mobjObj != null) {
					int iCount = Integer.parseInt(mobjCountObj.getCount());
					mobjObj.setCount(String.valueOf(iCount + 1));
					SqliteDBHandler.getInstance(context).updateBookmarkDataByCount(
							mobjObj);
				} else {
					int iCount = Integer.parseInt(mobjCountObj.getCount());
					BookMark mobjBookmark = new BookMark(mobileNumber,
							String.valueOf(iCount + 1));
					SqliteDBHandler.getInstance(context).insertMobileNo(
							mobjBookmark);
				}
			} else {
				BookMark mobjBookmark = new BookMark(mobileNumber, "1");
				SqliteDBHandler.getInstance(context)
						.insertMobileNo(mobjBookmark);
			}

			// Only party "00" is checked, and only outside the wallet flow. The address field at
			// index 8 and bene field 15 of the first customerDetailList entry decide whether to ask for
			// an address update.
			for (int iCount1 = 0; iCount1 < WalletApi.partyList.size(); iCount1++) {
				PartyDetails mobjPartyObj = (PartyDetails) WalletApi.partyList
						.get(iCount1);
				String strPartyID = mobjPartyObj.getPartyId();

				// This check is skipped in the wallet flow, so the address prompt can only appear
				// outside it.
				if (!WalletApi.isOtpRequired && strPartyID.equals("00")) {
					String isVerify = AppUtils
							.splitToVector(mobjPartyObj.getMobileParam(), '|')
							.elementAt(8).toString().trim();
					String[] bene = AppUtils.splitByAnyChar(
							(String) WalletApi.customerDetailList.elementAt(0), "|");
					// The address dialog is shown only when this bene field matches and the verify
					// field is "1".
					if (bene[15].equalsIgnoreCase("ABCD")) {
						if (isVerify.equals("1")) {
							final Dialog dialog = new Dialog(context);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_one_btn_layout);
							dialog.setCancelable(false);

							TextView lblTitle = (TextView) dialog
									.findViewById(R.id.lblTitle);
							lblTitle.setText("Info");

							TextView lblMsg = (TextView) dialog
									.findViewById(R.id.lblMsg);
							lblMsg.setText("Please update address");

							Button btnOk = (Button) dialog
									.findViewById(R.id.btnOk);
							// Tapping OK opens the address-update screen for this task's number.
							btnOk.setOnClickListener(new UpdateAddressClickListener(this, dialog));

							dialog.show();
							// Returning here skips all the navigation below, so no other screen
							// opens until the user answers the address dialog.
							return;
						}
					}

				}
			}

			// Wallet flow: every path in this branch ends at the return below, so the
			// bank-selection logic never runs for it.
			if (WalletApi.isOtpRequired) {
				// A one-shot flag: the calling activity is finished once, then the flag is reset
				// so later lookups do not finish it.
				if (WalletApi.finishOnWalletFlow) {
					activity.finish();
					WalletApi.finishOnWalletFlow = false;
				}

				if (WalletApi.pendingLimitJ.equalsIgnoreCase("0")) {
					// The flag is set before the dialog is shown, whatever the user answers.
					Constants.walletPromptShown = true;

					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_two_btn_layout);
					dialog.setCancelable(false);

					TextView lblTitle = (TextView) dialog
							.findViewById(R.id.lblTitle);
					lblTitle.setText("Confirmation");

					TextView lblMsg = (TextView) dialog
							.findViewById(R.id.lblMsg);
					lblMsg.setText("Do you want to open Wallet?");

					Button btnYes = (Button) dialog.findViewById(R.id.bt2);
					btnYes.setText("YES");
					// YES opens the no-wallet existing-customer screen with biometric mode on; NO
					// only closes the dialog.
					btnYes.setOnClickListener(new OpenWalletClickListener(this, dialog));

					Button btnNo = (Button) dialog.findViewById(R.id.bt1);
					btnNo.setText("NO");
					btnNo.setOnClickListener(new DismissDialogListener(dialog));

					dialog.show();

				} else {
					// Any other pendingLimitJ value opens the customer wallet directly, for the
					// bank chosen earlier through Constants.selectedIndex.
					Intent intConsEnrollSummary = new Intent(context,
							CustomerWalletActivity.class);

					// The same bene name is used for both bank-name extras and for lastDetail and
					// lastMessage.
					String benoName = null;
					
					intConsEnrollSummary.putExtra("custMobNo", mobileNumber);
					intConsEnrollSummary.putExtra("selectedBankIndex",
							Constants.selectedIndex);
					intConsEnrollSummary.putExtra("existingBene",
							true);
					intConsEnrollSummary.putExtra("custName",
							WalletApi.customerName);
					List<String> beneNameList = getBeneNames();

					// selectedIndex must be below customerDetailList.size(), or get() throws.
					benoName = beneNameList.get(Constants.selectedIndex);

					intConsEnrollSummary.putExtra("selectedBankName", benoName);

					intConsEnrollSummary.putExtra("bankName",
							benoName);

					WalletApi.lookupMobileNo = mobileNumber;
					// retryCount receives the selected index here.
					WalletApi.retryCount = Constants.selectedIndex;
					WalletApi.walletExistingBene = true;
					WalletApi.lastDetail = benoName;
					WalletApi.lastMessage = benoName;
					context.startActivity(intConsEnrollSummary);
				}

				return;

			} else {
				// Non-wallet flow: field 0 of the first customerDetailList entry is read, so the
				// list must not be empty.
				String[] bene = AppUtils.splitByAnyChar(
						(String) WalletApi.customerDetailList.elementAt(0), "|");
				String txnCode = bene[0];

				// Merchant code "10" is blocked only when it is the sole customerDetailList entry; with
				// more entries the flow continues.
				if (WalletApi.customerDetailList.size() == 1) {
					// Processing stops here, after the info dialog, without opening any screen.
					if (txnCode.equals("10")) {
						AppUtils.showInfoDialog(context, "Info",
								"Merchant can not do remittance transaction.",
								true);
						return;
					}
				}

				// Only "1" can lead to the existing-wallet screen; any other value goes straight
				// to bank selection.
				if (WalletApi.pendingLimitJ.equals("1")) {

					// Field 7 of party "00"'s wallet info sets the wallet flag, field 7 of the wallet
					// party "10" the wallet-service flag. A missing party keeps the flag's old value.
					for (int i = 0; i < WalletApi.partyList.size(); i++) {
						// If several entries share a party ID, the last one in the list wins.
						PartyDetails mobjPartyObj = (PartyDetails) WalletApi.partyList
								.get(i);
						String strPartyID = mobjPartyObj.getPartyId();

						if (strPartyID.equals("00")) {
							Constants.walletEnabledFlag = AppUtils
									.splitToVector(mobjPartyObj.getMobileParam(), '|').elementAt(7)
									.toString().trim();
						} else if (strPartyID.equals("10")) {
							Constants.walletServiceFlag = AppUtils
									.splitToVector(mobjPartyObj.getMobileParam(), '|').elementAt(7)
									.toString().trim();
						}
					}

					// All three must hold. For example, both flags "1" and a defaultLimit of
					// "5000" open SinScreenExistingWallet, while a defaultLimit of "0" falls
					// through to bank selection. A non-numeric defaultLimit makes parseDouble
					// throw.
					if (Constants.walletEnabledFlag.equalsIgnoreCase("1")
							&& Double.parseDouble(RemittanceClient.defaultLimit) > 0
							&& Constants.walletServiceFlag.equalsIgnoreCase("1")) {
						Intent intExistingenroll = new Intent(context,
								SinScreenExistingWallet.class);
						intExistingenroll.putExtra("custMobNo", mobileNumber);
						context.startActivity(intExistingenroll);
					} else {
						// fromBankSelection is set before bank selection opens, in both fallback
						// branches.
						Constants.fromBankSelection = true;
						Intent intconsent = new Intent(context,
								SinScreenBankSelectionActivity.class);
						intconsent.putExtra("custMobNo", mobileNumber);
						context.startActivity(intconsent);
					}
				} else {
					Constants.fromBankSelection = true;
					Intent intconsent = new Intent(context,
							SinScreenBankSelectionActivity.class);
					intconsent.putExtra("custMobNo", mobileNumber);
					context.startActivity(intconsent);
				}

				return;
			}

		} else if (status.equals("newcust")) {

			// A new customer goes to enrollment. Biometric mode is turned on only in the wallet
			// flow, and secure mode is turned off in both flows.
			if (WalletApi.isOtpRequired) {
				Constants.isBiometric = true;
			}
			WalletApi.isSecureMode = false;
			
			Intent intentEnrollment = new Intent(context,
					SinScreenEnrollmentActivity.class);
			// This screen reads the number under the lowercase key "custmobno", unlike the
			// "custMobNo" used by the other screens here.
			intentEnrollment.putExtra("custmobno", mobileNumber);
			context.startActivity(intentEnrollment);

		} else if (status.contains("Remitter Mobile Number Not Registred for mBanking")) {
			// The first four characters of the status are dropped before it is shown; the contains
			// check ensures the string is long enough.
			AppUtils.showInfoDialogNoCancel(context, "Info",status.substring(4), false);
		} else {
			// Any unrecognised status is passed as-is to the generic response dialog on the
			// activity.
			AppUtils.showActivityResponseDialog(activity, status);
		}		
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestCustomerStatus(params);
	}

	@Override
	protected void onPostExecute(final String status) {
		// UI thread: all dialogs and activity starts happen from here.
		handleServerStatus(status);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here so it exists by the time handleServerStatus cancels it.
		progressDialog = new ProgressBarDialog(context, message);
		progressDialog.showDialog();
		
	}
}
