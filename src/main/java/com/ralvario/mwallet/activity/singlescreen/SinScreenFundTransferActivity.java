/*
 * Runs a single-screen fund transfer: it shows a remitter's beneficiary and balances, checks the
 * entered amount against bank limits, shows a charge confirmation, then sends a transfer request.
 * onCreate reads the intent extras and the shared WalletApi records, picks the bank record, and
 * fills the spinners through populateTransferScreen. The calculate listener and the charges task
 * lead to showConfirmationDialog. From there, listeners call validateMpinAndRemarks and then
 * onAuthTypeChosen. That method builds the JSON request from the fields those steps stored, places
 * it on the RemittanceClient singleton, and starts a transfer or OTP task.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.BankMasters;
import com.ralvario.mwallet.task.GenerateOtpTask;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the transfer form's state in fields that several helper listener and task classes read and
 * call back into, so the order of calls decides which values each step sees.
 */
public class SinScreenFundTransferActivity extends SherlockActivity {
	
	Context context;
	TextView ifscText;
	Button calculateButton;
	EditText amountEdit;
	
	private String mpin ;
	private String remarks;
	private String custName;
	/**
	 * Amount checked by validateAmount; it stays 0 until some caller assigns it from the amount
	 * field.
	 */
	double amount = 0;
	private double assignedLimit,accountBalance;
	double availableLimit;
	private Spinner beneSpinner;
	/**
	 * Beneficiary records, each a "$"-separated string; its indexes match the beneficiary
	 * spinner's positions.
	 */
	private Vector beneficiaryList;
	private Spinner transferTypeSpinner;
	/**
	 * Entries of the form "<product name>-<product code>", such as "IMPS-7"; selectTransferType
	 * maps the chosen spinner label back to the code after the dash.
	 */
	private ArrayList transferOptions;
	
	private TextView nameText ,accountMobileText,bankText,customerMobileText,custUrnText,custTypeText;
	private TextView availableLimitText ,accountBalanceText,assignedLimitText;
	private TextView accountBalanceLabel,assignedLimitLabel,availableLimitLabel;
	private TextView merchantAssignedText,merchantAvailableText,merchantBalanceText;
	private LinearLayout merchantLimitLayout,merchantBalanceLayout;
	String beneNickName,beneAccountNo,ifscCode,beneTypeId;
	private String beneName;
	
	private String beneState,beneDistrict,branchName;
	int selectedBankIndex;
	boolean isNewCustomer,isNewBeneficiary,isExistingBene;
	private String beneBank,bankName; 
	String authType;
	String productCode;
	String customerMobile;
	String beneIfscCode;
	/**
	 * Label of the selected transfer product; it is shown in the confirmation dialog.
	 */
	private String paymentMode="";
	/**
	 * The second "|" field of the bank's product codes; populateTransferScreen searches it for
	 * enabled products.
	 */
	private String productCodes;
	/**
	 * Static so the confirm, change-MPIN and cancel listeners, and showRemarksSection, can reach
	 * the open dialog; each call to showConfirmationDialog replaces it.
	 */
	public static Dialog confirmationDialog;
	private Button confirmButton;
	
	/**
	 * Created with the field initialisers; onCreate binds it to the calculate button only after
	 * the screen has been populated.
	 */
	View.OnClickListener calculateListener = new AmountValidationListener2(this);
	
	/**
	 * Returns "true" or "false <message>". Callers test startsWith("false") and cut the first 6
	 * characters ("false ") to get the alert text. For example, "" gives "false Mpin cannot be
	 * blank", and the alert reads "Mpin cannot be blank". The checks run blank first, then
	 * numeric, then length, so "12a" reports invalid before it reports length.
	 */
	private String validateMpin(String mpin)	{
		String err = "true";
		if (mpin.length() == 0)			{
			err = "false Mpin cannot be blank";
		}	else if (!AppUtils.isNumeric(mpin))	{
			err = "false Please enter valid MPIN";
		}	else if (mpin.length() != 4)	{
			err = "false Please enter 4 digit MPIN";
		}
		return err;
	}
	
	/**
	 * Rebuilds beneficiaryList from the shared beneficiary records in reverse order, so the last
	 * stored record becomes spinner position 0. It reuses the existing Vector when there is one,
	 * so references held elsewhere see the new contents.
	 */
	private void loadBeneficiaries(String custUrn, String custType) {
		Vector beneficiaries = WalletApi.beneficiaryRecords;
		if (beneficiaryList != null)	{
			beneficiaryList.removeAllElements();
		}	else	{
			beneficiaryList = new Vector();
		}
		// Walks from the end backwards; an empty source leaves the list empty.
		for (int i = beneficiaries.size() - 1; i >= 0; i--)	{
			String record = (String) beneficiaries.elementAt(i);
			AppUtils.split(record, "$");
			beneficiaryList.addElement(record);
		}
	}
	
	/**
	 * Checks the new and confirm mobiles, then that the new number differs from the old one, then
	 * the PIN. Each failure shows an alert and returns before the OTP task is created, so no
	 * request is sent on bad input.
	 */
	final void submitMobileUpdate(String custUrn,String oldMobileNo,String newMobileNo, String confirmMobileNo, String pin) {		
		String res = validateNewBeneMobiles(newMobileNo, confirmMobileNo);
		if (res.startsWith("false"))
		{
			// The substring(6) drops the "false " prefix that the validators put before the
			// message.
			AppUtils.showAlert(context,"Info",res.substring(6), false);
			return ;
		}	
		else if(newMobileNo.equals(oldMobileNo) )
		{
			AppUtils.showAlert(context,"Info","New Cust Mobile No should not be same as Cust Mob No", false);
			return ;
		}
		res = validateMpin(pin);
		if (res.startsWith("false"))
		{
			AppUtils.showAlert(context,"Info",res.substring(6), false);
			return ;
		}
			
		GenerateOtpTask verify = new GenerateOtpTask(context, custUrn,newMobileNo, pin);
		verify.execute();
	}
	
	/**
	 * Uses the same "true"/"false <message>" contract as validateMpin. Both numbers must be 10
	 * numeric digits starting with 7, 8 or 9 and must match. For example, "9876543210" with an
	 * equal confirm returns "true", and "5876543210" fails the starting-digit rule. The new number
	 * is fully checked before the confirm number is looked at.
	 */
	private String validateNewBeneMobiles(String newMobileNo, String confirmMobileNo){
		String err = "true";
		if (newMobileNo.length() == 0)	{
			err = "false New Mobile no cannot be blank";
		} else if (newMobileNo.length() != 10)	{
			err = "false Please enter 10 digit Cust New Mobile No";
		} else 	if (!AppUtils.isNumeric(newMobileNo))	{
			err = "false Please enter valid Cust New Mobile No";
		}  else if ((newMobileNo.startsWith("7") == false)	&& ((newMobileNo.startsWith("8") == false)) && (newMobileNo.startsWith("9") == false))	{
			err = "false New mobile no should start with 7,8 or 9.";
		} else if (confirmMobileNo.length() == 0)	{
			err = "false Confirm New Mobile no cannot be blank";
		} else 	if (confirmMobileNo.length() != 10)	{
			err = "false Please enter 10 digit Confirm Cust New Mobile No";
		} else 	if (!AppUtils.isNumeric(confirmMobileNo))	{
			err = "false Please enter valid Confirm Cust New Mobile No";
		} else if (confirmMobileNo.startsWith("7") == false	&& confirmMobileNo.startsWith("8") == false	&& confirmMobileNo.startsWith("9") == false)	{
			err = "false Confirm new mobile no should start with 7,8 or 9.";
		}  else if (!(newMobileNo.equals(confirmMobileNo)))	{
			err = "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}
		return err;
	}
	
	/**
	 * Builds and stores the request before branching, so whichever task or dialog follows finds it
	 * on RemittanceClient. "" raises an alert. "0", "1", "2" and "4" start TransferRequestTask
	 * with that choice. "3" opens the auth-type picker. Any other value does nothing after the
	 * request is stored. Because buildTransferRequest reads mpin, validateMpinAndRemarks must have
	 * run first.
	 */
	final void onAuthTypeChosen(String choice) {
		RemittanceClient.getInstance().fundTransferRequest = buildTransferRequest();
		if (choice.equals(""))	{
			AppUtils.showAlert(context, "Info", "Invalid Authentication Type " + choice, false);
		}	else if (!choice.equals("1")	&& !choice.equals("2")	&& !choice.equals("4")	&& !choice.equals("0"))	{
			if (choice.equals("3"))	{
				showAuthTypeDialog();
			}
		}	else	{
			TransferRequestTask task = new TransferRequestTask(context, choice, isNewCustomer, selectedBankIndex);
			task.execute();
		}
	}
	
	/**
	 * Makes the spinner labels from field 2 (the nickname) of each "$"-separated beneficiary
	 * record. Label i corresponds to beneficiaryList element i, which buildTransferRequest and
	 * populateTransferScreen depend on when they use the spinner position.
	 */
	private List getBeneficiaryLabels()	{
		ArrayList list = new ArrayList();
		int count = beneficiaryList.size();
		for (int i=0;i<count;i++)
		{
			Object obj = beneficiaryList.elementAt(i);
			String beneInfo = obj.toString().trim();
			String[] beneDetails = AppUtils.split(beneInfo, "$");
				String beneNickName = beneDetails[2];
				list.add(beneNickName);
		}
		return list;
	}
	
	/**
	 * For an existing customer, field 9 of the chosen "|"-separated customer record is matched
	 * against each bank master's code. beneBank is reset to null on every miss, so the method
	 * returns null when nothing matches. New customers are resolved by bank name instead.
	 */
	final BankMasters findSelectedBeneficiary() {
		String[] bankDetails;
		BankMasters beneBank = null;
		int count;
		if (!isNewCustomer) {
			bankDetails = AppUtils.split(WalletApi.customerRecords.elementAt(selectedBankIndex).toString(),"|");
			count = WalletApi.bankMasters.size();
			for (int i = 0; i < count; i++) {
				beneBank = ((BankMasters) WalletApi.bankMasters.elementAt(i));
				String beneCode = beneBank.getBankCode();
				if (bankDetails[9].equals(beneCode))
					break;
				// Without this reset the last bank examined would be returned even when no code
				// matched.
				beneBank = null;
			}
		} else {
			beneBank = findBeneficiaryForBank();
		}

		return beneBank;
	}
	
	/**
	 * Returns the first bank master whose name equals bankName and whose bank type is "0", or null
	 * if none.
	 */
	final BankMasters findBeneficiaryForBank() {
		int count = WalletApi.bankMasters.size();
		for (int i = 0; i < count; i++)	{
			BankMasters bankRecord = (BankMasters) WalletApi.bankMasters.elementAt(i);
			if ((bankRecord.getBankName().equals(bankName))&& (bankRecord.getBankType().equals("0")))	{
				return bankRecord;
			}
		}
		return null;
		
	}
	
	/**
	 * Returns "" when the amount is within the allowed range, or else a message. The range is a
	 * "min-max" string picked by beneTypeId: "4" uses the A2C limits, "3" uses the IMPS or NEFT
	 * half of the transfer limits by chosen product, and "2" and "1" use their own limits. For
	 * example, "10-25000" with amount 5 gives "Amount entered should not be less than 10.00 and
	 * not more than 25000.00". Any exception while looking up or parsing leaves min and max at the
	 * values reached so far; if both are 0 the result is "Txn not allowed".
	 */
	final String validateAmount() {
		int min = 0, max = 0;
		try	{
			BankMasters beneRecord = findSelectedBeneficiary();
			if(beneTypeId.equals("4")){
				min = Integer.parseInt(beneRecord.getA2cLimits().
						substring(0, beneRecord.getA2cLimits().indexOf("-")));
				max = Integer.parseInt(beneRecord.getA2cLimits().
						substring(beneRecord.getA2cLimits().indexOf("-") + 1));		
			} else if (beneTypeId.equals("3")){
				// For type "3" the product comes from the transfer-type spinner. A label other
				// than NEFT or IMPS leaves limits empty and returns "Invalid Min and Max Amt".
				String selectedProduct = transferTypeSpinner.getSelectedItem().toString();
				boolean isoffusbank = WalletApi.isMerchantMode;
				String limits = "";
				// limits are stored as "<IMPS range>|<NEFT range>"
				String[] rec_ = AppUtils.split(beneRecord.getTransferLimits(), "|");
				if (selectedProduct.equals("NEFT")){
					limits= rec_[1];
				}else if(selectedProduct.equals("IMPS")){
					limits= rec_[0];
				}
				if (limits.equals("")){
					return "Invalid Min and Max Amt";
				}				
				// Splits at the first dash: "1-200000" gives min 1 and max 200000. A range with no
				// dash makes indexOf return -1, so substring throws and the catch keeps the zeros.
				min = Integer.parseInt(limits.substring(0, limits.indexOf("-")));
				max = Integer.parseInt(limits.substring(limits.indexOf("-") + 1));		
				
			}else if(beneTypeId.equals("2")){
				min = Integer.parseInt(beneRecord.getBeneType2Limits().
						substring(0, beneRecord.getBeneType2Limits().indexOf("-")));
				max = Integer.parseInt(beneRecord.getBeneType2Limits().
						substring(beneRecord.getBeneType2Limits().indexOf("-") + 1));
			}else if(beneTypeId.equals("1")){
				min = Integer.parseInt(beneRecord.getBeneType1Limits().
						substring(0, beneRecord.getBeneType1Limits().indexOf("-")));
				max = Integer.parseInt(beneRecord.getBeneType1Limits().
						substring(beneRecord.getBeneType1Limits().indexOf("-") + 1));
			}
		}		catch (Exception e)		{
		}
		// A beneTypeId outside "1" to "4" also ends here, because neither bound is ever set.
		if ((min == 0) && (max == 0))	{
			return "Txn not allowed";
		}	else if ((amount >= min) && (amount <= max))	{
			return "";
		}	else	{
			return "Amount entered should not be less than " + min
					+ ".00 and not more than " + max + ".00";
		}
		
	}
	
	/**
	 * Asks the user to confirm the registered mobile. The dialog cannot be cancelled, so one of
	 * the two buttons must be used. Each button's listener is given the dialog so it can close it
	 * itself.
	 */
	final void showRegisteredMobileDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		TextView title = (TextView) dialog.findViewById(R.id.lblTitle);
		title.setText("Confirmation");

		TextView msg = (TextView) dialog.findViewById(R.id.lblMsg);
		msg.setText("Your registered mobile no is " + customerMobile);
		Button yesBtn = (Button) dialog.findViewById(R.id.bt1);
		yesBtn.setText("YES");
		Button noBtn = (Button) dialog.findViewById(R.id.bt2);
		noBtn.setText("NO");
		yesBtn.setOnClickListener(new DismissAndRetryListener(this, dialog));

		noBtn.setOnClickListener(new ShowUpdateMobileActivityDialogListener(this, dialog));

		dialog.show();

	}
	
	/**
	 * Builds the confirmation dialog from the entered amount and the charge figures already stored
	 * in WalletApi. serviceCharge and totalAmount must hold numeric strings, or parseDouble throws
	 * before the dialog is shown. The dialog is stored in the static field so later steps can read
	 * its MPIN and remarks fields.
	 */
	final void showConfirmationDialog() {
		confirmationDialog = new Dialog(context);
		confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmationDialog.setContentView(R.layout.dialog_ft_cal_con_layout);
		confirmationDialog.setCancelable(false);
		TextView title = (TextView) confirmationDialog.findViewById(R.id.lblTitle);
		title.setText("Confirmation");
		TextView custMobNo = (TextView) confirmationDialog.findViewById(R.id.tvCustMobNo);
		TextView beneName_ = (TextView) confirmationDialog.findViewById(R.id.tvBeneName);
		TextView nickname = (TextView) confirmationDialog.findViewById(R.id.tvBeneNick);
		TextView beneAccNo = (TextView) confirmationDialog.findViewById(R.id.tvBeneAccMobNo);
		TextView ifscCode = (TextView) confirmationDialog.findViewById(R.id.tvIfscCode);
		TextView amount = (TextView) confirmationDialog.findViewById(R.id.tvAmount);
		TextView serCharge = (TextView) confirmationDialog.findViewById(R.id.tvServiceCharge);
		TextView totalAmount = (TextView) confirmationDialog.findViewById(R.id.tvTotalAmount);
		TextView paymentMode_ = (TextView) confirmationDialog.findViewById(R.id.tvPaymentMode);
		TextView merchantContriAmt = (TextView) confirmationDialog.findViewById(R.id.tvMerchantContriAmt);
		TextView merchantAmount = (TextView) confirmationDialog.findViewById(R.id.tvMerchantAmt);
		TextView changeMpin = (TextView) confirmationDialog.findViewById(R.id.tv_change_mpin);
		
		// The merchant contribution rows only apply in merchant mode.
		if(!WalletApi.isMerchantMode){
			merchantContriAmt.setVisibility(View.GONE);		
			merchantAmount.setVisibility(View.GONE);
		}
		
		TextView mpinLabel = (TextView) confirmationDialog.findViewById(R.id.tvMpin);
		EditText mpinValue = (EditText) confirmationDialog.findViewById(R.id.etMpin);
		// When the confirm flag is "N", the MPIN input is hidden and given a fixed four-character
		// value, so the later length check in validateMpinAndRemarks is met without user entry.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinLabel.setVisibility(View.GONE);
			mpinValue.setVisibility(View.GONE);
			mpinValue.setText("1000");
			changeMpin.setVisibility(View.GONE);
		}
		
		custMobNo.setText(customerMobile);
		beneName_.setText(beneName);
		nickname.setText(beneNickName);
		beneAccNo.setText(beneAccountNo);
		ifscCode.setText(beneIfscCode);
		
		// The amount is re-read from the edit field here, so it must parse as a double at this
		// point.
		amount.setText(AppUtils.formatAmount(Double.parseDouble(amountEdit.getText().toString())));
		serCharge.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.serviceCharge)));
		totalAmount
				.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.totalAmount)));
		paymentMode_.setText(paymentMode);
		// When the amount is split into several transactions, each row of splitTxnDetails is shown
		// as a block "Txn-1", "Txn-2", and so on. The columns are 0 amount, 1 service charge and 2
		// total; each must be numeric.
		if (WalletApi.splitTxnDetails != null) {
			String[][] txnDetails = WalletApi.splitTxnDetails;
			LinearLayout placeHolder = (LinearLayout) confirmationDialog.findViewById(R.id.llTxnDetails);
			placeHolder.setVisibility(View.VISIBLE);
			TextView txnDetailsLabel = new TextView(context);
			txnDetailsLabel.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			txnDetailsLabel.setText("Txn Details");
			txnDetailsLabel.setGravity(Gravity.CENTER);
			placeHolder.addView(txnDetailsLabel);
			for (int i = 0; i < txnDetails.length; i++) {
				LinearLayout rootlayout = new LinearLayout(context);
				LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Each block gets a top margin from the view_margin_top dimension to separate it
				// from the one before.
				rootParams.setMargins(
						0,
						(int) context.getResources().getDimensionPixelSize(
								R.dimen.view_margin_top), 0, 0);
				rootlayout.setOrientation(LinearLayout.VERTICAL);
				rootlayout.setLayoutParams(rootParams);

				TextView txnLabel = new TextView(context);
				txnLabel.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				txnLabel.setText("Txn-" + (i + 1));
				rootlayout.addView(txnLabel);

				LinearLayout layout1 = new LinearLayout(context);
				layout1.setOrientation(LinearLayout.HORIZONTAL);

				TextView tlabel1 = new TextView(context);
				tlabel1.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tlabel1.setText("TxnAmount:");
				TextView tValue1 = new TextView(context);
				tValue1.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tValue1.setText(AppUtils.formatAmount(Double
						.parseDouble((txnDetails[i][0]))));
				layout1.addView(tlabel1);
				layout1.addView(tValue1);
				rootlayout.addView(layout1);

				LinearLayout layout2 = new LinearLayout(context);
				layout2.setOrientation(LinearLayout.HORIZONTAL);

				TextView tlabel2 = new TextView(context);
				tlabel2.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tlabel2.setText("ServiceCharge:");
				TextView tValue2 = new TextView(context);
				tValue2.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
					tValue2.setText(AppUtils.formatAmount(Double
							.parseDouble((txnDetails[i][1]))));

				
				layout2.addView(tlabel2);
				layout2.addView(tValue2);
				rootlayout.addView(layout2);

				LinearLayout layout3 = new LinearLayout(context);
				layout3.setOrientation(LinearLayout.HORIZONTAL);

				TextView tlabel3 = new TextView(context);
				tlabel3.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tlabel3.setText("TotalAmount:");
				TextView tValue3 = new TextView(context);
				tValue3.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tValue3.setText(AppUtils.formatAmount(Double
						.parseDouble((txnDetails[i][2]))));
				layout3.addView(tlabel3);
				layout3.addView(tValue3);
				rootlayout.addView(layout3);
				
				placeHolder.addView(rootlayout);
			}

		}
		// The change-MPIN link gets the MPIN field so its listener can act on it. The confirm
		// button first goes to a listener that also receives the MPIN field; showRemarksSection
		// later rebinds it.
		changeMpin.setOnClickListener(new ClearAmountAndFetchActivityListener(this, mpinValue));
		confirmButton = (Button) confirmationDialog.findViewById(R.id.btnOk);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new ChangeMpinOrProceedActivityListener(this, mpinValue));
		
		Button cancleButton = (Button) confirmationDialog.findViewById(R.id.btnCancel);
		cancleButton.setText("CANCEL");
		cancleButton.setOnClickListener(new DismissDialogActivityListener(this));

		confirmationDialog.show();
	}
	
	/**
	 * Second stage of the confirmation: it reveals the MPIN and remarks area and moves the confirm
	 * button to the proceed listener. confirmationDialog and confirmButton must already be set by
	 * showConfirmationDialog.
	 */
	final void showRemarksSection() {
		confirmationDialog.findViewById(R.id.llMpinRemarks).setVisibility(View.VISIBLE);
		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new ProceedActivityListener(this));
	}
	
	/**
	 * Reads the MPIN and remarks from the open dialog into the fields that buildTransferRequest
	 * reads, and shows an alert and returns false on the first failure. The order is: empty,
	 * shorter than 4, then Validator's MPIN rule. Remarks are optional, but when present they may
	 * hold only letters, digits and spaces.
	 */
	final boolean validateMpinAndRemarks() {
		EditText mpinText = ((EditText) confirmationDialog.findViewById(R.id.etMpin));
		mpin = mpinText.getText().toString().trim();

		// The MPIN field is cleared right after it is read, unless it holds the fixed hidden
		// value, so a retry needs the MPIN typed again.
		if (!Constants.confirmFlag.equalsIgnoreCase("N"))
			((EditText) confirmationDialog.findViewById(R.id.etMpin)).setText("");
		if (!Validator.isNotEmpty(mpin)) {
			AppUtils.showAlert(context, "Info", "Please enter MPIN.", false);
			return false;
		} else if (mpin.length() < 4) {
			AppUtils.showAlert(context, "Info", "Please enter 4 digit MPIN.", false);
			return false;
		} else if (!Validator.isValidMpin(mpin)) {
			AppUtils.showAlert(context, "Info", "Please enter valid MPIN.", false);
			return false;
		} else {
			remarks = ((EditText) confirmationDialog.findViewById(R.id.etRemarks)).getText().toString().trim();
			if (remarks.length() > 0 && !Validator.isAlphaNumericWithSpace(remarks)) {
				AppUtils.showAlert(context, "Info", "Only Characters, numbers & space are allowed for Remarks.",false);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Gathers the payload sent for the transfer. New-customer or new-beneficiary values come from
	 * the intent extras and a bank master record. Existing-customer values come from the chosen
	 * "|" customer record and the "$" beneficiary record at the spinner position. A JSONException
	 * is printed and the object is returned with whatever keys were already put.
	 */
	private JSONObject buildTransferRequest()	{
		JSONObject requestObj = new JSONObject();
		try	{
			String mpin1 = mpin.trim();
			String remeName;
			String beneficiaryID;
			String accountNo;
			String minimumAmount="1";
			String bankcode;
			String custTypeID;
			String partyID;
			String city;
			String state;
			String benedistrict;
			// For new parties, the bank master is found by the selected customer's bank when
			// isExistingBene is set, or else by bank name. A null result makes the getters throw,
			// and that exception is not a JSONException.
			if ((isNewCustomer) || (isNewBeneficiary)) {
				 remeName = WalletApi.remitterName;
				if (isNewCustomer)
					remeName = custName;
				BankMasters beneInfo ;
				if(isExistingBene){
					beneInfo = findSelectedBeneficiary();
				}else{
					beneInfo = findBeneficiaryForBank();
				}
				accountNo = beneAccountNo;
				partyID = beneInfo.getPartyId();
				minimumAmount = beneInfo.getRelaxFlag();
				state = beneState;
				benedistrict = beneDistrict;
				city = branchName;
				bankcode = beneBank;
				custTypeID = beneInfo.getCustomerType();
				beneficiaryID = beneTypeId;
			} else {
				// Customer record fields: 0 is the party ID and 5 is the customer type.
				String[] selectedCust = AppUtils.split((String) WalletApi.customerRecords
						.elementAt(selectedBankIndex), "|");
				partyID = selectedCust[0];
				custTypeID = selectedCust[5];
				remeName = WalletApi.remitterName;
				String selectedBene = beneficiaryList
						.elementAt(beneSpinner.getSelectedItemPosition())
						.toString().trim();
				// Beneficiary record fields used here: 7 beneficiary ID, 12 bank, 13 state, 14
				// district and 15 branch.
				String[] beneProperties = AppUtils.split(selectedBene, "$");
				beneficiaryID = beneProperties[7];
				accountNo = accountMobileText.getText().toString().trim();
				// The relax flag comes from the first bank master with the same party ID.
				// minimumAmount keeps its default "1" when none matches, which later sets IsRelax
				// true.
				int count = WalletApi.bankMasters.size();
				for (int i = 0; i < count; i++) {
					BankMasters bankDetails = (BankMasters) WalletApi.bankMasters
							.elementAt(i);
					String pID = bankDetails.getPartyId();
					if (partyID.equals(pID)) {
						minimumAmount = bankDetails.getRelaxFlag();
						break;
					}
				}
				state = beneProperties[13];
				benedistrict = beneProperties[14];
				city = beneProperties[15];
				bankcode = beneProperties[12];
			}

			requestObj.put(
					"$type",
					"FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");

			requestObj.put("AgentURN", WalletApi.userUrn);
			String TxnCode = "27";
			int TransactionCode = Integer.parseInt(TxnCode);
			requestObj.put("TransactionCode", TransactionCode);
			requestObj.put("Src", WalletApi.sourceCode);
			// The customer mobile is sent with a "91" prefix in CustomerMobileNo, AltMobileNo and
			// CardNo. For example, "9876543210" becomes "919876543210".
			String CustomerMobileNo = "91" + customerMobile;
			requestObj.put("CustomerMobileNo", CustomerMobileNo);
			String RefTxnCode = "0";
			int RefTransactionCode = Integer.parseInt(RefTxnCode);
			requestObj.put("RefTransactionCode", RefTransactionCode);
			requestObj.put("MobileNo", WalletApi.mobileNo);
			String BeneficiaryIFSCCode = beneIfscCode;
			requestObj.put("BeneficiaryIFSCCode", BeneficiaryIFSCCode);
			requestObj.put("RemMobileNo",WalletApi.mobileNo);
			String AltMobileNo = "91"+customerMobile;
			requestObj.put("AltMobileNo", AltMobileNo);
			String beneId = beneTypeId;
			// BeneType, CustomerType, ChannelCode, DistributerID, BeneficiaryID and
			// RemittanceProductCode go through Integer.parseInt. An empty or non-numeric value,
			// such as productCode "" after selectTransferType finds no match, throws
			// NumberFormatException, which this catch does not handle.
			int BeneType = Integer.parseInt(beneId);
			requestObj.put("BeneType", BeneType);
			String BeneficiaryAccountNo = accountNo;
			requestObj.put("BeneficiaryAccountNo", BeneficiaryAccountNo);
			requestObj.put("CardNo", "91" + customerMobile);
			String RequestID = "";
			requestObj.put("RequestID", RequestID);
			String RemeName = remeName;
			requestObj.put("RemeName", RemeName);
			requestObj.put("BeneficiaryNickName", beneNickName);
			requestObj.put("PinCode", mpin1);
			requestObj.put("UniqueID", "");
			requestObj.put("BeneState",state);
			String RequestType = "0";
			int Request_Type = Integer.parseInt(RequestType);
			requestObj.put("RequestType", Request_Type);
			requestObj.put("BeneDistrict", benedistrict);
			Object JSONObjectnull = JSONObject.NULL;
			requestObj.put("RequestData", JSONObjectnull);
			requestObj.put("BeneBank", bankcode);
			requestObj.put("BeneBranch", city);
			String CustomerType = custTypeID;
			int CustomerTyp = Integer.parseInt(CustomerType);
			requestObj.put("CustomerType", CustomerTyp);
			String TxnID = "0";
			int TransactionID = Integer.parseInt(TxnID);
			requestObj.put("TxnID", TransactionID);
			String TxnDateTime = AppUtils.getCurrentDateTime();
			requestObj.put("TxnDateTime", TxnDateTime);
			String BeneMobileNo = "";
			requestObj.put("BeneMobileNo", BeneMobileNo);
			// Amounts are formatted by AppUtils.toAmountString. The entered amount is re-read from
			// the field rather than taken from the amount field.
			String TotalAmount = AppUtils.toAmountString(WalletApi.totalAmount);
			requestObj.put("TotalAmount", TotalAmount);
			String Amount = AppUtils.toAmountString(amountEdit.getText().toString().trim());
			requestObj.put("Amount", Amount);
			String Charges = AppUtils.toAmountString(WalletApi.serviceCharge);
			requestObj.put("Charges", Charges);
			String OTPPin = "";
			requestObj.put("OTPPin", OTPPin);

			requestObj.put("NickName", beneNickName);

			String Channel_Code = WalletApi.channelCode;
			int ChannelCode = Integer.parseInt(Channel_Code);
			requestObj.put("ChannelCode", ChannelCode);
			requestObj.put("Narration", remarks);
			String Transaction_Limit = "0";
			int TransactionLimit = Integer.parseInt(Transaction_Limit);
			requestObj.put("TransactionLimit", TransactionLimit);
			String RefTxn_ID = "0";
			int RefTxnID = Integer.parseInt(RefTxn_ID);
			requestObj.put("RefTxnID", RefTxnID);
			requestObj.put("PartyID", partyID);
			// isCarded is false only for customer type "0".
			if (custTypeID.equals("0")) {
				requestObj.put("isCarded", false);
			} else {
				requestObj.put("isCarded", true);
			}
			requestObj.put("BeneficiaryID", Integer.parseInt(beneficiaryID));
			requestObj.put("RemittanceProductCode", Integer.parseInt(productCode));
			String SevaShulk = AppUtils.toAmountString(WalletApi.serviceCharge);
			requestObj.put("SevaShulk", SevaShulk);
			requestObj.put("RFU", "");
			requestObj.put("lstSplitTxn", JSONObject.NULL);
			String DistributerID = WalletApi.distributorId;
			int DistributorID = Integer.parseInt(DistributerID);
			requestObj.put("DistributerID", DistributorID);
			// AuthType is always sent as 0 here; the choice passed to onAuthTypeChosen goes to the
			// task instead.
			int authtype = Integer.parseInt(0 + "");
			requestObj.put("AuthType", authtype);
			requestObj.put("BeneName", beneName);
			requestObj.put("Userid", WalletApi.userId);
			if (minimumAmount.equals("1"))
				requestObj.put("IsRelax", true);
			else
				requestObj.put("IsRelax", false);

			requestObj.put("ProfileID", WalletApi.profileId);
		} catch (JSONException jsonException){
			jsonException.printStackTrace();
		}
		return requestObj;
	}
	
	/**
	 * Offers two auth types. Each button's listener receives the dialog to dismiss. Unlike the
	 * other dialogs here, this one can be cancelled with back.
	 */
	private void showAuthTypeDialog() {
		String[] authTypes = {"Generate OTP","Missed Call"};
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		
		TextView title = (TextView) dialog.findViewById(R.id.lblTitle);
		title.setText("Please select an Auth Type");
		
		TextView msg = (TextView) dialog.findViewById(R.id.lblMsg);
		msg.setVisibility(View.GONE);
		
		Button ib = (Button) dialog.findViewById(R.id.bt1);
		ib.setText(authTypes[0]);
		ib.setOnClickListener(new ConfirmTransferActivityListener(this, dialog));
		
		Button bt = (Button) dialog.findViewById(R.id.bt2);
		bt.setText(authTypes[1]);
		bt.setOnClickListener(new ConfirmTransferListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Fills the beneficiary details, the transfer-type spinner and the balance figures. For an
	 * existing customer and beneficiary it reads the record at the beneficiary spinner's position,
	 * so it runs again on spinner selection. Otherwise it builds products from beneTypeId using
	 * the intent values. It resets transferOptions each time, so selectTransferType only sees the
	 * current products.
	 */
	protected void populateTransferScreen() {
		transferOptions=new ArrayList();
		if ((!isNewCustomer)&&(!isNewBeneficiary)) 
		{
			int selectedBeneficiary = beneSpinner.getSelectedItemPosition();
			String beneInfo = beneficiaryList.elementAt(selectedBeneficiary).toString().trim();
			String[] custArray = AppUtils.split(beneInfo, "$");

			// Beneficiary record fields: 0 IFSC, 1 name, 2 nickname, 3 account, 5 type ID, 8 type
			// code, 9 customer type and 10 bank.
			beneName = custArray[1];
			beneNickName = custArray[2];
			String ifscCode = custArray[0];
			beneAccountNo = custArray[3];
			beneTypeId = custArray[5];
			String typeCode = custArray[8];
			String custTypeID = custArray[9];
			String bank = custArray[10];
			String bankDetails = custArray[11];
			AppUtils.split(bankDetails, "|");
			transferTypeSpinner.setAdapter(null);
			ArrayList products1= new ArrayList<String>();

			transferOptions.clear();
			// enabled products are listed as ",<code>-1"
			productCodes = "," + productCodes;
			// A product is enabled when ",<code>-1" appears. For example, "6-1,7-0" becomes
			// ",6-1,7-0", which lists NEFT only. The comma is added on every call, but extra
			// leading commas do not change what the search finds.
			if (productCodes.indexOf(",6-" +"1" )!= -1){
				transferOptions.add("NEFT-6");
				products1.add("NEFT");
			}
			if (productCodes.indexOf(",7-" + "1" )!= -1){
				transferOptions.add("IMPS-7");
				products1.add("IMPS");
			}

			ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,products1);

			productAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			transferTypeSpinner.setAdapter(productAdapter);
			transferTypeSpinner.setSelection(0);
			nameText.setText(beneName);
			accountMobileText.setText(beneAccountNo);
			// For type code "00" with customer type "0", only the text after the first dash is
			// shown, so "X-Y" displays "Y". Other records show the IFSC as stored.
			if ((typeCode.equals("00")) && (custTypeID.equals("0"))) {
				int sindex = ifscCode.indexOf('-');
				String _ifscode = ifscCode.substring(sindex + 1).trim();
				ifscText.setText(_ifscode);
			} else {
				ifscText.setText(ifscCode);
			}

			bankText.setText(bank);
			// The IFSC kept for later use is the text that is displayed, so it reflects the
			// trimming above.
			this.ifscCode = ifscText.getText().toString();

		}
		else{
			transferOptions.clear();
			ArrayList products1=new ArrayList<String>();
			// New beneficiaries of type "3" get NEFT and IMPS as enabled, and type "4" gets A2C
			// only. Any other type leaves the spinner's adapter unchanged and transferOptions
			// empty.
			if (beneTypeId.equals("3")){
				productCodes = "," + productCodes;
				if (productCodes.indexOf(",6-" +"1" )!= -1){
					transferOptions.add("NEFT-6");
					products1.add("NEFT");
				}
				if (productCodes.indexOf(",7-" + "1" )!= -1){
					transferOptions.add("IMPS-7");
					products1.add("IMPS");
				}
				ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
						products1);
				productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				transferTypeSpinner.setAdapter(productAdapter);
			}else if (beneTypeId.equals("4")){
				transferOptions.add("A2C-2");
				products1.add("A2C");
				ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
						products1);

				productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				transferTypeSpinner.setAdapter(productAdapter);
			}
			
		}
		
			// A customer type code ending in "0" shows the walk-in customer row.
			if (WalletApi.customerTypeCode.endsWith("0")) {
				((LinearLayout) findViewById(R.id.llCustType)).setVisibility(View.VISIBLE);
				custTypeText = ((TextView) findViewById(R.id.tvCustType));
				custTypeText.setText("Walkin Customer");
			} else {
				((LinearLayout) findViewById(R.id.llCustType)).setVisibility(View.GONE);
		}
			customerMobileText.setText(customerMobile);
			// With assigned limits enabled, the available limit is balance plus assigned: 1000 and
			// 500 give 1500. Otherwise the assigned limit is 0 and the available limit equals the
			// balance. onCreate also uses availableLimit in its ticker, so this must run before
			// that.
			if (WalletApi.assignedLimitEnabled.equals("true")) {
				assignedLimit = AppUtils.toDouble(WalletApi.assignedLimit.trim());
				accountBalance  = AppUtils.toDouble(WalletApi.accountBalance.trim());
				availableLimit  = (AppUtils.toDouble(WalletApi.accountBalance.trim()) + AppUtils.toDouble(WalletApi.assignedLimit.trim()));
			} else {
				assignedLimit = 0.00;
				accountBalance  = AppUtils.toDouble(WalletApi.accountBalance.trim());
				availableLimit = AppUtils.toDouble(WalletApi.accountBalance.trim());
			}

		// Merchant mode writes into the merchant views, and the other mode into the standard ones,
		// matching the views that onCreate left visible.
		if(WalletApi.isMerchantMode){
			merchantAssignedText.setText(AppUtils.formatAmount(assignedLimit));
			merchantBalanceText.setText(AppUtils.formatAmount(accountBalance));
			merchantAvailableText.setText(AppUtils.formatAmount(availableLimit));
		}else{
			assignedLimitText.setText(AppUtils.formatAmount(assignedLimit));
			accountBalanceText.setText(AppUtils.formatAmount(accountBalance));
			availableLimitText.setText(AppUtils.formatAmount(availableLimit));
		}
			
	}
	
	/**
	 * Sets paymentMode, which is forced to "NEFT" when isCalled is true or else taken from the
	 * spinner. It then sets productCode to the code after the dash of the matching transferOptions
	 * entry, so "IMPS" with "IMPS-7" gives "7". No match, or an exception such as an empty
	 * spinner, leaves productCode as "".
	 */
	public void selectTransferType(boolean isCalled){
		try {
			if(isCalled){
				paymentMode="NEFT";
			}else{
				paymentMode = transferTypeSpinner.getSelectedItem().toString();
				boolean isoffusbank = WalletApi.isMerchantMode;
			}
			int size = transferOptions.size();
			productCode = "";
			for(int i=0; i<size; i++){
				String option = ((String) transferOptions.get(i)).toString();
				String beneprod = option.substring(0, option.indexOf('-'));
				if(beneprod.equals(paymentMode)){
					productCode = option.substring(option.indexOf('-') + 1);
					return;
				}
			}
		} catch (Exception ex) {
			productCode = "";
			return;
		}
	}
	
	/**
	 * Starts the charge calculation task with this activity.
	 */
	public void startCalculation() {
		FundTransferChargesTask fundtran = new FundTransferChargesTask(this);
		fundtran.execute();
	}
	
	/**
	 * Reads the intent and the shared WalletApi state, chooses the bank record, and wires up the
	 * views. It stops early, before populateTransferScreen and before binding the calculate
	 * button, when the bank lists no enabled product.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinscreen_fund_transfer);
		getSupportActionBar().setTitle("Fund Transfer");
		context=this;
		// Clears any request left on the singleton from an earlier screen, so a task cannot pick
		// up a stale payload.
		RemittanceClient.getInstance().fundTransferRequest = null;
		
		customerMobile = getIntent().getStringExtra("custMobNo");
		custName = getIntent().getStringExtra("custName");
		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		isNewBeneficiary = getIntent().getBooleanExtra("isNewBene", false);
		isExistingBene = getIntent().getBooleanExtra("existingBene", false); 
		authType = getIntent().getStringExtra("authType");
		
		
		beneTypeId = getIntent().getStringExtra("beneTypeID");
		beneAccountNo = getIntent().getStringExtra("beneAccNo");
		beneNickName = getIntent().getStringExtra("beneNickName");
		beneName = getIntent().getStringExtra("beneName");
		ifscCode = getIntent().getStringExtra("ifscCode");
		beneState = getIntent().getStringExtra("beneState");
		beneDistrict = getIntent().getStringExtra("beneDist");
		branchName = getIntent().getStringExtra("branchName");
		selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", 0);
		beneBank = getIntent().getStringExtra("beneBank");
		bankName = getIntent().getStringExtra("bankName");
		
		// With no auth type, or "0", in the intent, the auth type comes from the selected bank
		// master record. This needs selectedBankIndex or bankName to resolve to a record.
		if (authType==null || authType.equals("0")){
			BankMasters selectedBeneficiary = findSelectedBeneficiary();
			authType = selectedBeneficiary.getAuthType();
		}
		
		LinearLayout existingCustView = (LinearLayout)findViewById(R.id.llExistingCust);
		custUrnText = (TextView) findViewById(R.id.tvCustUrn);
		customerMobileText = (TextView) findViewById(R.id.tvCustMobNo);
		nameText = (TextView) findViewById(R.id.tvName);
		accountMobileText = (TextView) findViewById(R.id.tvAccMobNo);
		ifscText = (TextView) findViewById(R.id.tvIfscCode);
		bankText = (TextView) findViewById(R.id.tvBank);
		amountEdit = ((EditText) findViewById(R.id.etAmount));
		accountBalanceLabel =((TextView) findViewById(R.id.labelaccountBalance));		
		assignedLimitLabel =((TextView) findViewById(R.id.labelassignedLimit));
		availableLimitLabel=((TextView) findViewById(R.id.labelavailableLimit));
		assignedLimitText= ((TextView) findViewById(R.id.tvAssignedLimit));
		accountBalanceText= ((TextView) findViewById(R.id.tvAccBalance));
		availableLimitText= ((TextView) findViewById(R.id.tvAvailableLimit));
		beneSpinner = (Spinner) findViewById(R.id.spSelectBene);
		TextView label=(TextView)findViewById(R.id.lableselectfundtranfer);
		transferTypeSpinner = (Spinner) findViewById(R.id.spFundTransfer);
		merchantBalanceText = (TextView) findViewById(R.id.merchant_balance_value);
		merchantAssignedText = (TextView) findViewById(R.id.merchant_assigned_value);
		merchantAvailableText = (TextView) findViewById(R.id.merchant_available_value);

		merchantLimitLayout =(LinearLayout)findViewById(R.id.layoutmerchantlimit);
		merchantBalanceLayout =(LinearLayout)findViewById(R.id.merchantbal);
		
		// Only one of the two balance groups, standard or merchant, stays visible;
		// populateTransferScreen writes into the same group.
		if(WalletApi.isMerchantMode){
			assignedLimitText.setVisibility(View.GONE);
			accountBalanceText.setVisibility(View.GONE);
			availableLimitText.setVisibility(View.GONE);
			accountBalanceLabel.setVisibility(View.GONE);
			assignedLimitLabel.setVisibility(View.GONE);
			availableLimitLabel.setVisibility(View.GONE);
			merchantLimitLayout.setVisibility(View.GONE);
		}else{
			merchantBalanceText.setVisibility(View.GONE);
			merchantAssignedText.setVisibility(View.GONE);
			merchantAvailableText.setVisibility(View.GONE);
			merchantBalanceLayout.setVisibility(View.GONE);	
		}
		BankMasters beneficiary; 

		calculateButton = ((Button) findViewById(R.id.btGetDetails));
		
		// Existing customer and beneficiary: the beneficiary spinner is filled from the shared
		// records, and its selection listener is attached.
		if ((!isNewCustomer) && (!isNewBeneficiary)) {
			beneficiary = findSelectedBeneficiary();
			loadBeneficiaries(beneficiary.getPartyId(),beneficiary.getCustomerType());
			existingCustView.setVisibility(View.VISIBLE);
			List beneList = getBeneficiaryLabels();
			
			ArrayAdapter beneAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
					beneList);
			beneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			beneSpinner.setAdapter(beneAdapter);
			beneSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
			
			// The enabled-product string is the second "|" field of the bank's product codes. If
			// it contains no "-1", the alert is shown and the method returns.
			productCodes = AppUtils.splitToVector(beneficiary.getProductCodes(), '|').elementAt(1).toString().trim();
			if(productCodes.indexOf("-1" )==-1){
				String message ="No product allowed for "+beneficiary.getBankName()+" Bank: ";
				AppUtils.showInfoAlert(context, "INFO", message, false);
				return;
			}
			
			String accountDetails=WalletApi.customerRecords.elementAt(selectedBankIndex).toString();
			String[] accRec=AppUtils.split(accountDetails,"|");
			// Field 3 of the customer record is shown as the customer URN.
			custUrnText.setText(accRec[3].trim());
			
		}else {
			beneficiary = findSelectedBeneficiary();			
			productCodes = AppUtils.splitToVector(beneficiary.getProductCodes(), '|').elementAt(1).toString().trim();
			if(productCodes.indexOf("-1" )==-1){
				String message ="No product allowed for "+beneficiary.getBankName()+" Bank: ";
				AppUtils.showInfoAlert(context, "INFO", message, false);
				return;
			}
		}
		
		populateTransferScreen();
		calculateButton.setText("CALCULATE");
		calculateButton.setOnClickListener(calculateListener);
		// For existing customers, a ticker shows the customer's available limit as field 12 minus
		// field 13 of the customer record. For example, 50000 and 12000 give 38000. It is shown
		// alongside the merchant available limit, and only outside merchant mode.
		if (!isNewCustomer){
			String _selectedBeneficary = (String) WalletApi.customerRecords.elementAt(selectedBankIndex);
			String[] bankrecord = AppUtils.split(_selectedBeneficary,"|");
			double _available = Double.parseDouble(bankrecord[12]) - Double.parseDouble(bankrecord[13]);
			if (!WalletApi.isMerchantMode){
				String noticecontent ="Customer Available Limit: "+AppUtils.formatAmount(_available)+" | "+"Merchant Available Limit: "+AppUtils.formatAmount(availableLimit);
				((TextView) findViewById(R.id.tvTicker)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tvTicker)).setText(noticecontent);
			}
		}
	}
	
}
