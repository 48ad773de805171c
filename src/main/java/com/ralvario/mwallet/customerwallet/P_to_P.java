/*
 * Drives a wallet-to-wallet transfer. The layout and its listeners are set up only when
 * FundTransferVallet.openWalletToWalletTab or RemittanceClient.isP2P is set. The entered mobile
 * number and amount are checked by validateAmount, which also stores them in the amount and
 * beneMobile fields. The builder methods here only set up dialogs and attach listener objects,
 * each handed P_to_P.this. Progress between steps depends on those listeners calling methods such
 * as handleAuthType or showConfirmationDialog. Party records in WalletApi.partyList with id "10"
 * supply the amount range, the missed-call number and the secondary id type.
 */
package com.ralvario.mwallet.customerwallet;

import java.util.Vector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.FundTransferVallet;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

public class P_to_P extends SherlockActivity {

	EditText mobileInput = null;
	EditText amountInput = null;
	EditText mpinInput;
	Dialog confirmDialog;

	String amount;
	String beneMobile;
	String mpin;

	String authType = "";

	private Button submitButton;
	Context context;
	Dialog alertDialog;
	private String beneMissedCallNumber = "";

	/**
	 * Static, so the dialog reference is shared across instances; showContinueMissedCallDialog
	 * dismisses it before building its own dialog.
	 */
	static Dialog otpDialog;
	protected Handler handler;
	protected Runnable missedCallTimeout;

	final void showOneButtonDialog(Context context, String title, String msg,
			boolean isSuccess) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_one_btn_layout);
		// Only a success dialog can be dismissed with back; otherwise the user must press OK.
		dialog.setCancelable(isSuccess);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		txtTitle.setText(title);
		TextView txtMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		txtMsg.setText(msg);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new ReturnToWalletListener(
				P_to_P.this));

		dialog.show();
	}

	final void showAuthTypeDialog(String authTypes) {

		String[] options = new String[] { "Generate OTP", "Missed Call" };

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		txtTitle.setText("Please select an Auth Type");

		TextView txtMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		txtMsg.setVisibility(View.GONE);

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText(options[0]);
		bt1.setOnClickListener(new ChoiceOneClickListener(P_to_P.this,
				dialog));

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText(options[1]);
		bt2.setOnClickListener(new ChoiceTwoClickListener(P_to_P.this,
				dialog));

		dialog.show();
	}

	/**
	 * An empty type shows an error. Type "3" means the user must choose, so the caller's dialog
	 * (which may be null) is dismissed and the OTP/missed-call chooser is shown. Any other type
	 * starts RequestTask2 with the amount left by the last validateAmount call.
	 */
	void handleAuthType(String authType, Dialog dialog) {

		if (authType.equals("")) {
			AppUtils.showInfoDialog(context, "Info",
					"Invalid Auth Type for W2W", false);
		} else if (authType.equals("3")) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showAuthTypeDialog(authType);
		} else {
			new RequestTask2(P_to_P.this, null, authType, amount)
					.execute(new Void[0]);
		}
	}

	/**
	 * The input is limited to four masked digits and cannot be cancelled with back. handler and
	 * missedCallTimeout are kept in fields, not locals. For type "4", the runnable is posted to
	 * fire after Constants.timeoutMillis.
	 */
	void showMissedCallInputDialog(String msg, String type) {
		alertDialog = new Dialog(context);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_input_layout);
		alertDialog.setCancelable(false);

		TextView txtTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
		txtTitle.setText("Alert");
		TextView txtMsg = (TextView) alertDialog.findViewById(R.id.lblMsg);
		txtMsg.setText(msg);

		EditText etInput = (EditText) alertDialog.findViewById(R.id.etInput);
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		etInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		etInput.setFilters(new InputFilter[] { new LengthFilter(4) });
		etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass,
				0);

		Button btnOk = (Button) alertDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new SubmitBeneClickListener(
				P_to_P.this, etInput, type));

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelClickListener(
				P_to_P.this));

		alertDialog.show();

		handler = new Handler();
		missedCallTimeout = new ClearAndSetTextRunnable(P_to_P.this,
				etInput, type);

		if (type.equals("4")) {
			handler.postDelayed(missedCallTimeout,
					Constants.timeoutMillis);
		}

	}

	/* returns "true", or "false" followed by the error message */
	final String validateAmount() {
		// Starts as a bare "false", so every failure below appends its message to that prefix.
		String msgTU = "false";
		beneMobile = mobileInput.getText().toString();
		amount = amountInput.getText().toString();
		double amt = AppUtils.parseDoubleSafe(amount);

		if (beneMobile.length() == 0 || beneMobile.equals("")) {
			msgTU = "false" + "Mobile No cannot be blank.";
		} else if (beneMobile.length() < 10) {
			msgTU = "false" + "Please enter 10 digit mobile number.";
		} else if (com.ralvario.mwallet.util.WalletApi.lookupMobileNo
				.equals(beneMobile)) {
			msgTU = "false"
					+ "Bene mobile number should not be same as customer mobile number.";
		} else if (amount.equals("") || amount.length() == 0) {
			msgTU = "false" + "Amount cannot be blank.";
		} else if (amount.equals("0") || amt == 0) {
			msgTU = "false" + "Amount should be greater than zero.";
		} else if (amt < 0 || amount.equals("-0.0")
				|| amount.equals("-.")) {
			msgTU = "false" + "Please enter valid amount.";
		} else if (amount.indexOf('.') != -1) {
			msgTU = "false" + "Please enter valid amount.";
		} else if (amt > AppUtils.parseDoubleSafe(RemittanceClient.walletBalance)) {
			msgTU = "false" + "Amount cannot be greater than customer balance.";
		} else if (amt > Double
				.parseDouble(com.ralvario.mwallet.service.RemittanceClient.defaultLimit)) {
			msgTU = "false"
					+ "Amount cannot be greater than available customer limit.";
		} else {

			// validate min & max amt
			String beneDetail = findBeneRecord().getMobileParam();
			String[] minMaxAmt = null;

			if (beneDetail != null) {
				minMaxAmt = AppUtils.splitByAnyChar(beneDetail, "|");
			}

			if (minMaxAmt != null) {

				// Preset so that a blank range, a missing field or a range without '-' (which
				// makes substring throw) all end with this message.
				msgTU = "false" + "Invalid Min and Max Amt.";

				try {

					String amtRange = minMaxAmt[1];

					if (amtRange.equals("")) {
						return msgTU;
					}

					int minAmt = Integer.parseInt(amtRange.substring(0,
							amtRange.indexOf("-")));
					int maxAmt = Integer.parseInt(amtRange.substring(amtRange
							.indexOf("-") + 1));

					if (amt >= minAmt && amt <= maxAmt) {
						msgTU = "true";
					} else {
						msgTU = "false" + "Amount entered should not be less than " + minAmt + ".00 and not more than "
								+ maxAmt + ".00";
					}

				} catch (Exception e) {
					return msgTU;
				}

			} else {
				msgTU = "true";
			}
		}

		return msgTU;
	}

	final void showMissedCallPrompt(final String beneMobNo) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		txtTitle.setText("Alert");

		TextView txtMsg = (TextView) dialog.findViewById(R.id.lblMsg);

		// Every id-"10" party overwrites the number while OTP is required, so the last match wins.
		// If none matches, the value from an earlier call is kept.
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails bankBene = (PartyDetails) com.ralvario.mwallet.util.WalletApi.partyList
					.get(i);
			if (WalletApi.isOtpRequired
					&& bankBene.getPartyId().equalsIgnoreCase("10")) {
				beneMissedCallNumber = AppUtils
						.splitToVector(bankBene.getMobileParam(), '|')
						.elementAt(9).toString().trim();
			}
		}

		// A 10- or 11-character number gets "91" prepended; for example, 10 digits become 12.
		// Numbers of 12 characters or more are shown unchanged.
		if (beneMissedCallNumber.length() < 12
				&& beneMissedCallNumber.length() > 9) {
			beneMissedCallNumber = "91" + beneMissedCallNumber;
		}

		txtMsg.setText("Please give a missed call on " + beneMissedCallNumber
				+ " and then press OK");

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText("OK");
		bt2.setOnClickListener(new ConfirmRequestClickListener(
				P_to_P.this, dialog, beneMobNo));

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText("CANCEL");
		bt1.setOnClickListener(new DismissDialogClickListener(
				P_to_P.this, dialog));

		dialog.show();
	}

	final void showConfirmationDialog(String beneName, String amount) {

		// The dialog and the MPIN field are stored in fields, making them reachable through the
		// activity reference passed to the confirm and cancel listeners.
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.p2p_confirmation_dialog);
		confirmDialog.setCancelable(false);

		TextView txtTitle = (TextView) confirmDialog
				.findViewById(R.id.lblTitle);
		txtTitle.setText("Confirmation");

		TextView txtBeneName = (TextView) confirmDialog
				.findViewById(R.id.txtBeneName);

		TextView txtAmount = (TextView) confirmDialog
				.findViewById(R.id.txtAmount);

		mpinInput = (EditText) confirmDialog.findViewById(R.id.etMpin);

		TextView tvMpin = (TextView) confirmDialog.findViewById(R.id.tvMpin);

		TextView tvChangeMpin = (TextView) confirmDialog
				.findViewById(R.id.tv_change_mpin);

		txtBeneName.setText(beneName);
		txtAmount.setText(amount);

		Button btnConfirm = (Button) confirmDialog
				.findViewById(R.id.btnConfirm);
		btnConfirm.setText("CONFIRM");

		tvChangeMpin.setOnClickListener(new ClearAndRefreshP2pListener(
				P_to_P.this));

		btnConfirm.setOnClickListener(new P2pProceedListener(
				P_to_P.this, amount));

		Button btnCancel = (Button) confirmDialog
				.findViewById(R.id.btnCancel);
		btnCancel.setText("CANCEL");
		btnCancel.setOnClickListener(new DismissP2pDialogListener(
				P_to_P.this));

		confirmDialog.show();
	}

	/**
	 * Returns the first party with id "10". With no such party, it returns the last element
	 * scanned, and null for an empty list.
	 */
	private PartyDetails findBeneRecord() {
		String lastMessage = com.ralvario.mwallet.util.WalletApi.lastMessage;
		PartyDetails bankBene = null;
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			bankBene = (PartyDetails) com.ralvario.mwallet.util.WalletApi.partyList
					.elementAt(i);
			if (bankBene.getPartyId().equals("10")) {
				break;
			}
		}
		return bankBene;
	}

	final void showContinueMissedCallDialog(final String beneMobNo2) {

		if (otpDialog != null) {
			otpDialog.dismiss();
		}

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		txtTitle.setText("Alert");

		TextView txtMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		txtMsg.setText("Do you want to continue with missed call?");

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText("YES");
		bt2.setOnClickListener(new ConfirmPinDialogListener(
				P_to_P.this, dialog, beneMobNo2));

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText("NO");
		bt1.setOnClickListener(new DismissListener(
				P_to_P.this, dialog));

		dialog.show();
	}

	/**
	 * Returns field 8 of the default option of the first id-"10" party with carded "0", or "" when
	 * no party qualifies.
	 */
	final String getBeneSecondaryId() {
		String idType = "";
		PartyDetails bankBene = null;
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			bankBene = (PartyDetails) com.ralvario.mwallet.util.WalletApi.partyList
					.get(i);
			if (bankBene.getPartyId().equals("10")
					&& bankBene.getCarded().equals("0")) {
				Vector<String> tV = AppUtils.splitToVector(
						bankBene.getDefaultOption(), '|');
				idType = tV.elementAt(8).toString().trim();
				break;
			}
		}
		return idType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When neither flag is set, no layout is inflated and the input fields stay null; onResume
		// checks for this.
		if (FundTransferVallet.openWalletToWalletTab || RemittanceClient.isP2P) {
			setContentView(R.layout.p_to_p);
			context = this;

			mobileInput = (EditText) findViewById(R.id.et_beneMobileNo);
			amountInput = (EditText) findViewById(R.id.et_amount);
			submitButton = (Button) findViewById(R.id.p_p_submit);
			mobileInput.addTextChangedListener(new MobileNoWatcher(
					P_to_P.this));
			submitButton.setOnClickListener(new SubmitClickListener3(
					P_to_P.this));
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Both inputs are cleared on every resume, so a returning user starts with empty fields.
		if ((FundTransferVallet.openWalletToWalletTab || RemittanceClient.isP2P)
				&& (mobileInput != null && amountInput != null)) {
			mobileInput.setText(""); 
			amountInput.setText("");
		}
	}

}
