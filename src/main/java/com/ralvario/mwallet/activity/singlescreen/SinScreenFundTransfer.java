/*
 * An Android screen that takes an amount for a money transfer to one beneficiary, checks it, and
 * builds the JSON request for background tasks. onCreate reads intent extras and the static lists
 * and balances in WalletApi. It picks the customer row and the party, then either fills a
 * beneficiary spinner from stored records or uses a beneficiary passed in the intent, and calls
 * refreshFormFields to set product choices and balances. Listener objects that receive this
 * activity call back into its package-level methods, such as showConfirmationDialog,
 * validateMpinInput, getAmountRangeError and startAuthentication. startAuthentication stores the
 * output of buildTransferJson on the RemittanceClient instance before it starts a task. The
 * validation helpers return "true", or "false " followed by a message that callers cut out with
 * substring(6).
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
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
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
 * Most state lives in package-private fields, so the listener classes given this activity can read
 * and change it between callbacks.
 */
public class SinScreenFundTransfer extends SherlockActivity {

	Context context;
	String custMobileNo, custName;
	double amount = 0;
	/**
	 * Index into WalletApi.customerDetailList, set by resolveSelectedIndex and used to read the
	 * customer's '|'-separated row.
	 */
	int selectedIndex;

	String beneAccNo, beneNickName, ifscCode, beneIfsc, beneTypeId;
	String beneName;
	private String beneBank, beneState, branchName, beneDistrict, bankName, mpin;

	private Button beneRegButton, confirmButton;
	Button getDetailsButton;
	private TextView custUrnView, custTypeView, custMobView, beneNameView, accMobView, bankView,
	availLimitView, accBalanceView, assignedLimitView,assignedLimitLabel,accountBalanceLabel,availableLimitLabel;
	TextView ifscView;
	private TextView merchantBalanceView,merchantAssignedView,merchantAvailableView;
	private LinearLayout merchantLimitLayout,merchantBalLayout;
	String enrollAuthType;
	/**
	 * transferType is set by updateRemitProduct and shown as the payment mode. allowedProducts
	 * comes from the second '|' field of the party's default option. remarks is filled by
	 * validateMpinInput and sent as Narration.
	 */
	private String transferType = "",remarks,allowedProducts;
	EditText amountEdit;
	private Spinner beneSpinner, transferSpinner;
	/**
	 * Entries have the form "NAME-code", for example "NEFT-6"; updateRemitProduct splits each at
	 * its first '-' to find productCode.
	 */
	private ArrayList productOptions;
	/**
	 * Both are set in refreshFormFields from WalletApi.limit and WalletApi.balance; customerCredit
	 * is 0 unless overdraft is on.
	 */
	private double merchantBalance,customerCredit;
	String productCode;
	

	/**
	 * Holds '$'-separated beneficiary records copied from WalletApi.beneList; a position in
	 * beneSpinner is used directly as an index here.
	 */
	private Vector beneList;
	ArrayList bankNames;
	/**
	 * All three come from intent extras and choose between the new-beneficiary path and the
	 * stored-beneficiary path throughout the class.
	 */
	boolean isNewCustomer, isNewBene, isExistingBene;
	String authType;

	/**
	 * Created when the activity is constructed, but it only becomes active when onCreate attaches
	 * it to getDetailsButton.
	 */
	View.OnClickListener fundTransferClickListener = new AmountValidationListener(SinScreenFundTransfer.this);

	/**
	 * The checks run in order: empty, then non-numeric, then length other than 4. For example,
	 * "12a4" returns "false Please enter valid MPIN", and "123" returns the 4-digit message.
	 */
	private String validateMpin(String mPin) {
		if (mPin.length() == 0) {
			return "false Mpin cannot be blank";
		} else {
			if (!AppUtils.isNumeric(mPin)) {
				return "false Please enter valid MPIN";
			} else {
				if (mPin.length() != 4) {
					return "false Please enter 4 digit MPIN";
				}
			}
		}
		return "true";
	}

	@SuppressWarnings("unchecked")
	private void loadBeneList(String partyId ,String isCarded) {
		// v refers to the shared static vector itself, so the loop below reads WalletApi.beneList
		// directly.
		Vector v = WalletApi.beneList;
		// The existing vector is emptied and reused, so calling this again does not stack records.
		if (beneList != null)
			beneList.removeAllElements();
		else {
			beneList = new Vector();
		}
		int size = v.size();
		// Copies from last to first, so index 0 of beneList holds the last element of
		// WalletApi.beneList.
		for (int i = size - 1; i >= 0; i--) {
			String str = (String) v.elementAt(i);
			AppUtils.splitByAnyChar(str, "$");
			beneList.addElement(str);
		}
	}

	/**
	 * Builds one spinner label for each beneList record, in the same order, so spinner positions
	 * line up with beneList indexes.
	 */
	@SuppressWarnings("rawtypes")
	private List getBeneNames() {
		ArrayList arrayList = new ArrayList();
		for (int i = 0; i < beneList.size(); i++) {
			String[] split = AppUtils.splitByAnyChar(beneList.elementAt(i).toString().trim(), "$");
			// The label is field 2 of the record. refreshFormFields reads this same field into
			// beneNickName.
			String beneName = split[2];
			arrayList.add(beneName);
		}
		return arrayList;
	}

	/**
	 * Checks that the new mobile is well formed and matches its confirmation, then that it differs
	 * from the current one, then the MPIN. GenerateOtpTask starts only when all checks pass. Each
	 * failure shows the message with its "false " prefix removed.
	 */
	final void validateAndSubmitMobileChange(String custUrn, String custMob,
			String custNewMob, String confirmCustNewMob, String mpin) {
		String res = validateNewMobile(custNewMob, confirmCustNewMob);
		if (res.startsWith("false")) {
			AppUtils.showInfoDialog(context, "Info",
					res.substring(6), false);
			return;
		} else if(custNewMob.equals(custMob)){
			// check if new mobile no and existing mobile no is not same
			AppUtils.showInfoDialog(context, "Info",
					"New Cust Mobile No should not be same as Cust Mob No", false);
			return;
		} else {
			// validate mpin
			res = validateMpin(mpin);
			if (res.startsWith("false")) {
				AppUtils.showInfoDialog(context, "Info",
						res.substring(6), false);
				return;
			} else {
				new GenerateOtpTask(context, custUrn, custNewMob, mpin) .execute();
			}
		}
	}

	/**
	 * Checks the new number and then the confirmation number, each for non-empty, exactly 10
	 * characters, numeric and a first digit of 7, 8 or 9. Only after that does it check that both
	 * are equal. For example, "9123456789" and "9123456780" pass every format check and fail only
	 * the final match.
	 */
	private String validateNewMobile(String custMob, String confirmCustMob) {
		// check mobile
		if (custMob.length() == 0) {
			return "false New Mobile no cannot be blank";
		} else {
			if (custMob.length() != 10) {
				return "false Please enter 10 digit Cust New Mobile No";
			} else {
				if (!AppUtils.isNumeric(custMob)) {
					return "false Please enter valid Cust New Mobile No";
				} else {
					// A number starting with any digit other than 7, 8 or 9 is rejected here, even
					// though it has 10 numeric digits.
					if (!custMob.startsWith("7") && !custMob.startsWith("8")
							&& !custMob.startsWith("9")) {
						return "false New mobile no should start with 7,8 or 9.";
					} else {
						// check confirm mobile
						if (confirmCustMob.length() == 0) {
							return "false Confirm New Mobile no cannot be blank";
						} else {
							if (confirmCustMob.length() != 10) {
								return "false Please enter 10 digit Confirm Cust New Mobile No";
							} else {
								if (!AppUtils.isNumeric(confirmCustMob)) {
									return "false Please enter valid Confirm Cust New Mobile No";
								} else {
									if (!confirmCustMob.startsWith("7")
											&& !confirmCustMob.startsWith("8")
											&& !confirmCustMob.startsWith("9")) {
										return "false Confirm new mobile no should start with 7,8 or 9.";
									}
								}
							}
						}
					}
				}
			}
		}
		// check mobile and confirm mobile
		if (!(custMob.equals(confirmCustMob))) {
			return "false Cust New mobile no doesnot match with Confirm Cust New Mobile No";
		}
		return "true";
	}

		/**
		 * Uses the values "1", "2", "4" and "0" to start TransferRequestTask with the customer
		 * flag and selected index. "3" opens the auth-type picker instead. Any other non-empty
		 * value builds the request and then does nothing more.
		 */
		final void startAuthentication(String authType) {

		// The request is stored on the shared RemittanceClient instance before any branch, so it
		// is set even when the type is rejected below.
		RemittanceClient.getInstance().fundTransferRequest = buildTransferJson();
		
		if(authType.equals("")){
			AppUtils.showInfoDialog(context, "Info", "Invalid Authentication Type "+authType, false);
			return;
		} else if (authType.equals("1") || authType.equals("2")
				|| authType.equals("4") || authType.equals("0")) {
			new TransferRequestTask(context, authType, isNewCustomer, selectedIndex).execute();
		} else if (authType.equals("3")) {
			// let the user pick the auth type
			showAuthTypeDialog();
		} 	
	}
	
	public void startBalanceFetch(){
		// Passes this activity to ChargeCalculationTask and starts it with no arguments.
		new ChargeCalculationTask(this).execute(new Void[0]);
	}
	
	/**
	 * A cancelable two-button dialog with its message line hidden. The first button gets
	 * TransferTypeOneListener and the second gets TransferTypeTwoListener, and each listener
	 * receives the dialog.
	 */
	private void showAuthTypeDialog() {
		final String[] authTypes = { "Generate OTP", "Missed Call"};
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);

		TextView textview = (TextView) dialog.findViewById(R.id.lblTitle);
		textview.setText("Please select an Auth Type");

		TextView msgView = (TextView) dialog.findViewById(R.id.lblMsg);
		msgView.setVisibility(View.GONE);

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText(authTypes[0]);
		bt1.setOnClickListener(new TransferTypeOneListener(this,dialog));

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText(authTypes[1]);
		bt2.setOnClickListener(new TransferTypeTwoListener(this,dialog));

		dialog.show();
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through its handlers: YES goes to
	 * CancelListener and NO goes to ShowUpdateMobileDialogListener.
	 */
	final void showRegisteredMobileDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);

		TextView textview = (TextView) dialog.findViewById(R.id.lblTitle);
		textview.setText("Confirmation");
		
		TextView msgView = (TextView) dialog.findViewById(R.id.lblMsg);
		msgView.setText("Your registered mobile no is " + custMobileNo);

		Button bt1 = (Button) dialog.findViewById(R.id.bt1);
		bt1.setText("YES");
		bt1.setOnClickListener(new CancelListener(this,dialog));

		Button bt2 = (Button) dialog.findViewById(R.id.bt2);
		bt2.setText("NO");
		bt2.setOnClickListener(new ShowUpdateMobileDialogListener(this,dialog));		
		
		dialog.show();
	}

	/**
	 * Static so that showMpinRemarks and validateMpinInput can reach the dialog that is open. Each
	 * call to showConfirmationDialog replaces it.
	 */
	public static Dialog confirmDialog;

	/**
	 * Fills the confirmation dialog with the beneficiary fields and with the amount and charges
	 * held in WalletApi. It adds one detail block per row of WalletApi.chargesTable. The confirm
	 * button starts on ChangeMpinOrProceedListener.
	 */
	final void showConfirmationDialog() {
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_ft_cal_con_layout);
		confirmDialog.setCancelable(false);

		TextView textview = (TextView) confirmDialog.findViewById(R.id.lblTitle);
		textview.setText("Confirmation");

		TextView custMobView = (TextView) confirmDialog.findViewById(R.id.tvCustMobNo);
		TextView benNameView = (TextView) confirmDialog.findViewById(R.id.tvBeneName);
		TextView benNickView  = (TextView) confirmDialog.findViewById(R.id.tvBeneNick);
		TextView accMobView  = (TextView) confirmDialog.findViewById(R.id.tvBeneAccMobNo);
		TextView ifscView  = (TextView) confirmDialog.findViewById(R.id.tvIfscCode);
		TextView amountView  = (TextView) confirmDialog.findViewById(R.id.tvAmount);
		TextView serviceView  = (TextView) confirmDialog.findViewById(R.id.tvServiceCharge);
		TextView totalAmountView  = (TextView) confirmDialog.findViewById(R.id.tvTotalAmount);
		TextView paymentView  = (TextView) confirmDialog.findViewById(R.id.tvPaymentMode);
		TextView mercContAmt  = (TextView) confirmDialog.findViewById(R.id.tvMerchantContriAmt);
		TextView mercAvAmt  = (TextView) confirmDialog.findViewById(R.id.tvMerchantAmt);
		TextView changeView  = (TextView) confirmDialog.findViewById(R.id.tv_change_mpin);
		
		TextView mpinView  = (TextView) confirmDialog.findViewById(R.id.tvMpin);
		EditText mpinEdit = (EditText) confirmDialog.findViewById(R.id.etMpin);
		
		// With confirmFlag "N", the MPIN input is hidden and given a fixed 4-digit value.
		// validateMpinInput neither clears it nor rejects it in that case, so the user never types
		// an MPIN.
		if(Constants.confirmFlag.equalsIgnoreCase("N")){
			//hide mpin and change mpin options
			mpinView.setVisibility(View.GONE);
			mpinEdit.setVisibility(View.GONE);
			mpinEdit.setText("1000");
			changeView.setVisibility(View.GONE);
		} 		
		changeView.setOnClickListener(new ClearAmountAndFetchListener(SinScreenFundTransfer.this,mpinEdit));
		
		// The merchant contribution and balance lines are shown only when OTP is required.
		if (!WalletApi.isOtpRequired) {
			//hide merchant bal details
			mercContAmt.setVisibility(View.GONE);
			mercAvAmt.setVisibility(View.GONE);
		}

		custMobView.setText(custMobileNo);
		benNameView.setText(beneName);
		benNickView.setText(beneNickName);
		accMobView.setText(beneAccNo);
		ifscView.setText(beneIfsc);
		// amountEdit and both WalletApi charge strings must hold parseable numbers, or
		// Double.parseDouble throws here.
		amountView.setText(AppUtils.formatAmount(Double.parseDouble(amountEdit.getText().toString())));
		serviceView.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesAmount)));  
		totalAmountView.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTotalAmount)));
		paymentView.setText(transferType);
		
		// Each row of chargesTable must have at least three entries: [0] is the transaction
		// amount, [1] the service charge and [2] the total. With two rows, the layout gets a "Txn
		// Details" heading followed by "Txn-1" and "Txn-2" blocks.
		if(WalletApi.chargesTable != null){
			LinearLayout txnLayout = (LinearLayout) confirmDialog.findViewById(R.id.llTxnDetails);
			txnLayout.setVisibility(View.VISIBLE);
			
			TextView mTv = new TextView(context);
			mTv.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			mTv.setText("Txn Details");
			mTv.setGravity(Gravity.CENTER);
			txnLayout.addView(mTv);
			
			for (int j = 0; j < WalletApi.chargesTable.length; j++) {
				// pos starts at 1 so the labels read Txn-1, Txn-2 and so on, rather than starting
				// at zero.
				int pos = j + 1;

				LinearLayout llRowLayout = new LinearLayout(context);
				LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				// Each block gets a top margin from the view_margin_top dimension resource so the
				// blocks stay apart.
				llParam.setMargins(0,
						(int) (context.getResources().getDimensionPixelSize(R.dimen.view_margin_top)),
						0, 0);
				llRowLayout.setOrientation(LinearLayout.VERTICAL);
				llRowLayout.setLayoutParams(llParam);
				TextView textview1 = new TextView(context);
				textview1.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				textview1.setText("Txn-" + pos);
				llRowLayout.addView(textview1);

				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				TextView textview2 = new TextView(context);
				textview2.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				textview2.setText("TxnAmount:");
				TextView textview3 = new TextView(context);
				textview3.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				
				textview3.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[j][0])));
				layout.addView(textview2);
				layout.addView(textview3);
				llRowLayout.addView(layout);
				LinearLayout llSerLayout = new LinearLayout(context);
				llSerLayout.setOrientation(LinearLayout.HORIZONTAL);
				TextView textview4 = new TextView(context);
				textview4
						.setLayoutParams(new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1));
				textview4.setText("ServiceCharge:");
				TextView textview5 = new TextView(context);
				textview5
						.setLayoutParams(new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1));

				textview5.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[j][1])));
				llSerLayout.addView(textview4);
				llSerLayout.addView(textview5);
				llRowLayout.addView(llSerLayout);

				LinearLayout llTotalAmtLayout = new LinearLayout(context);
				llTotalAmtLayout.setOrientation(LinearLayout.HORIZONTAL);
				TextView textview6 = new TextView(context);
				textview6
						.setLayoutParams(new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1));
				textview6.setText("TotalAmount:");
				TextView textview7 = new TextView(context);
				textview7
						.setLayoutParams(new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1));

				textview7.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.chargesTable[j][2])));
				llTotalAmtLayout.addView(textview6);
				llTotalAmtLayout.addView(textview7);
				llRowLayout.addView(llTotalAmtLayout);

				txnLayout.addView(llRowLayout);
			}
			
		}

		confirmButton  = (Button) confirmDialog.findViewById(R.id.btnOk);
		confirmButton.setText("CONFIRM");
		// The confirm button is stored in a field so that showMpinRemarks can later replace this
		// listener.
		confirmButton.setOnClickListener(new ChangeMpinOrProceedListener(SinScreenFundTransfer.this,mpinEdit));
		
		Button bt2 = (Button) confirmDialog.findViewById(R.id.btnCancel);
		bt2.setText("CANCEL");
		bt2.setOnClickListener(new DismissDialogListener2(SinScreenFundTransfer.this));			
		
		confirmDialog.show();
	}
	
	/**
	 * Needs showConfirmationDialog to have run first, since it uses that dialog and confirmButton.
	 * It shows the MPIN/remarks row and switches the confirm action to ProceedListener.
	 */
	final void showMpinRemarks(){
		
		LinearLayout mpinRemLayout  = (LinearLayout) confirmDialog.findViewById(R.id.llMpinRemarks);
		mpinRemLayout.setVisibility(View.VISIBLE);

		confirmButton.setText("CONFIRM");
		confirmButton.setOnClickListener(new ProceedListener(SinScreenFundTransfer.this));
	}
	
	
	
	/**
	 * Stores the MPIN in the field that buildTransferJson sends as PinCode, then clears a typed
	 * input at once, even if validation fails. Only a minimum of 4 characters is enforced here. Remarks
	 * are optional, and an empty value passes.
	 */
	final boolean validateMpinInput(){ 
		
		// read the mpin from the dialog
		EditText etMpin = (EditText) confirmDialog
				.findViewById(R.id.etMpin);
		mpin = etMpin.getText().toString().trim();
		// clear mpin when the user types it
		if (!Constants.confirmFlag.equalsIgnoreCase("N"))
			etMpin.setText("");
		// validate mpin and remarks
		// check mpin
		if (!Validator.isNotBlank(mpin)) {
			AppUtils.showInfoDialog(context, "Info", "Please enter MPIN.", false);
			return false;
		} else {
			if (mpin.length() < 4) {
				AppUtils.showInfoDialog(context, "Info", "Please enter 4 digit MPIN.", false);
				return false;
			} else {
				if (!Validator.isWithoutHyphen(mpin)) {
					AppUtils.showInfoDialog(context, "Info", "Please enter valid MPIN.", false);
					return false;
				}
			}
		}
		// check remarks
		remarks = ((EditText) confirmDialog
				.findViewById(R.id.etRemarks)).getText()
				.toString().trim();
		if (remarks.length() > 0) {
			if (!Validator.isAlphanumericOrSpace(remarks)) {
				AppUtils.showInfoDialog(context, "Info", "Only Characters, numbers & space are allowed for Remarks.", false);
				return false;
			}
		}
		// On success, mpin and remarks hold the values that buildTransferJson sends as PinCode and
		// Narration.
		return true;
	}
	
	/**
	 * Returns an empty string when the amount is in range, or else a message. Limit strings have
	 * the form "min-max" and are split at the first '-'; for example, "100-25000" gives min 100
	 * and max 25000. Any exception, such as a missing limit or a null beneficiary, is swallowed
	 * and keeps whatever values were already parsed.
	 */
	final String getAmountRangeError(){
		
		int minAmt = 0, maxAmt = 0;
		
		try {
			PartyDetails selectedBene = getSelectedBene();

			// Beneficiary type "4" uses the send-to-mobile limit, "3" the inter-bank limit, "2"
			// the transaction limit and "1" the card limit. Any other type leaves both bounds at
			// 0.
			if (beneTypeId.equals("4")){
				minAmt = Integer.parseInt(selectedBene.getSendToMobileTxnLimit().substring(0, selectedBene.getSendToMobileTxnLimit().indexOf("-")));
				maxAmt = Integer.parseInt(selectedBene.getSendToMobileTxnLimit().substring(selectedBene.getSendToMobileTxnLimit().indexOf("-") + 1));				
			} else if (beneTypeId.equals("3")) {
				String transferType = transferSpinner.getSelectedItem().toString();
				boolean isOtpRequired = WalletApi.isOtpRequired;

				String amtRange = "";
				// The inter-bank limit holds two '|'-separated ranges: index 0 is used for IMPS
				// and index 1 for NEFT.
				String[] amtRanges = AppUtils.splitByAnyChar(selectedBene.getInterTxnLimit(),"|");
				if (transferType.equals("NEFT")) {
					amtRange = amtRanges[1];
				} else if (transferType.equals("IMPS")) {
					amtRange = amtRanges[0];
				}

				// amtRange stays empty when the spinner shows neither NEFT nor IMPS.
				if (amtRange.equals("")) {
					return "Invalid Min and Max Amt";
				} else {
					minAmt = Integer.parseInt(amtRange.substring(0, amtRange.indexOf("-")));
					maxAmt = Integer.parseInt(amtRange.substring(amtRange.indexOf("-") + 1));
				}

			} else if (beneTypeId.equals("2")) {
				minAmt = Integer.parseInt(selectedBene.getTxnLimit().substring(0, selectedBene.getTxnLimit().indexOf("-")));
				maxAmt = Integer.parseInt(selectedBene.getTxnLimit().substring(selectedBene.getTxnLimit().indexOf("-")+1));

			} else if (beneTypeId.equals("1")) {
				minAmt = Integer.parseInt(selectedBene.getFinoCardTxnLimit().substring(0,selectedBene.getFinoCardTxnLimit().indexOf("-")));
				maxAmt = Integer.parseInt(selectedBene.getFinoCardTxnLimit().substring(selectedBene.getFinoCardTxnLimit().indexOf("-") + 1));
			} else {
				minAmt = 0;
			}

		} catch (Exception e) {
		}

		// Both bounds at 0 covers an unknown type, a missing limit, or an exception before the
		// first parse.
		if (minAmt == 0 && maxAmt == 0) {
			return "Txn not allowed";
		}

		// The bounds are inclusive: with a 100-25000 range, an amount of 100 or 25000 passes, and
		// 50 gets the message.
		if (amount < minAmt || amount > maxAmt) {
			return "Amount entered should not be less than " + minAmt
					+ ".00 and not more than " + maxAmt + ".00";
		} else {
			return "";
		}
	}
	
	/**
	 * For an existing customer, field 9 of the selected customer row is compared with each party's
	 * getPartyCarded, and the first match is returned. An empty party list returns null. A new
	 * customer is matched by bank name through findBeneByBank.
	 */
	final PartyDetails getSelectedBene(){
			Vector partyList = WalletApi.partyList;

			if (!isNewCustomer) {
				String[] data = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(selectedIndex).toString(),"|");
				int partySize = partyList.size();
				PartyDetails partyDetails1 = null;

				for (int i = 0; i < partySize; i++) {
					partyDetails1 = (PartyDetails) partyList.elementAt(i);
					String partyId = data[9];

					if(partyId.equals(partyDetails1.getPartyCarded())){
						return partyDetails1;
					}
				}
				// no match: the last party checked is returned
				return partyDetails1;
			}else{
				return findBeneByBank();
			}
	}

	/**
	 * A new beneficiary is always NEFT; otherwise the spinner's current text is used. productCode
	 * is reset to empty and then set from the first productOptions entry whose name matches. For
	 * example, "IMPS" with ["NEFT-6", "IMPS-7"] gives "7". Exceptions are swallowed, which leaves
	 * the fields as far as the code got.
	 */
	public void updateRemitProduct(boolean isnew1) {
		// RemittanceProductCode: "6" for NEFT
		// RemittanceProductCode: "7" for IMPS

		try {
			if (isnew1)
				transferType = "NEFT";
			else {
				transferType = transferSpinner.getSelectedItem().toString();
				boolean isOtpRequired = WalletApi.isOtpRequired;
			}

			int length = productOptions.size();
			String str = "";
			productCode = "";
			for (int i = 0; i < length; i++) {
				str = ((String) productOptions.get(i)).toString();
				String str1 = str.substring(0, str.indexOf("-"));
				if (str1.equals(transferType)) {
					productCode = str.substring(str.indexOf("-") + 1);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the first party whose name equals bankName and whose isCarded is "0", or null when
	 * there is none.
	 */
	final PartyDetails findBeneByBank(){
		// find the selected bank's party detail
		Vector partyList = WalletApi.partyList;

		int size = partyList.size();
		for (int i = 0; i < size; i++) {
			PartyDetails partyDetail = (PartyDetails) (partyList.elementAt(i));
			if (partyDetail.getPartyName().equals(bankName)
					&& partyDetail.getIsCarded().equals("0")) {
				return partyDetail;
			}
		}
		return null;
	}	

	/**
	 * Rebuilds productOptions and the transfer spinner. For a stored beneficiary, it also copies
	 * the selected record's fields into the beneficiary fields and views. It then fills the
	 * customer type, mobile and the balance figures.
	 */
	protected void refreshFormFields(){
		
		productOptions = new ArrayList();
		// load bene details
		if (isNewCustomer || isNewBene) {
			productOptions.clear();
			// check allowed products
			ArrayList<String> arr = new ArrayList<String>();
			if(beneTypeId.equals("3")){
				// Adding a leading comma lets ",6-1" also match a code at the very start. For
				// example, "6-1,7-0" becomes ",6-1,7-0" and offers only NEFT. Each call adds one
				// more comma, and the checks still match.
				allowedProducts = ","+ allowedProducts;
				if (allowedProducts.indexOf(",6-1") != -1) {
					productOptions.add("NEFT-6");
					arr.add("NEFT");
				}
				if (allowedProducts.indexOf(",7-1") != -1) {
					productOptions.add("IMPS-7");
					arr.add("IMPS");
				}
				ArrayAdapter rAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, arr);
				rAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				transferSpinner.setAdapter(rAdapter);
			} else if (beneTypeId.equals("4")){
				productOptions.add("A2C-2");
				arr.add("A2C");
				ArrayAdapter rAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, arr);
				rAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
				transferSpinner.setAdapter(rAdapter);
			}			
		} else {
			int index = beneSpinner.getSelectedItemPosition();
			// The record fields are read by position after a '$' split, so each record must have
			// at least 12 fields.
			String[] data = AppUtils.splitByAnyChar(beneList.elementAt(index).toString().trim(), "$");

			beneName = data[1];
			beneNickName = data[2];
			String bankIfscCode = data[0];
			beneAccNo = data[3];
			beneTypeId = data[5];	
			String isBlocked = data[8];
			String isCarded = data[9];
			String bankName = data[10];
			String ftpData = data[11];
			
			AppUtils.splitByAnyChar(ftpData, "|");
			
			transferSpinner.setAdapter(null);
			// check allowed products
			ArrayList<String> arr = new ArrayList<String>();
			productOptions.clear();
			allowedProducts = ","+ allowedProducts;
			if (allowedProducts.indexOf(",6-1") != -1) {
				productOptions.add("NEFT-6");				
				arr.add("NEFT");				
			}
			if (allowedProducts.indexOf(",7-1") != -1) {
				productOptions.add("IMPS-7");
				arr.add("IMPS");
			}
			ArrayAdapter rAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, arr);
			rAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			transferSpinner.setAdapter(rAdapter);
			transferSpinner.setSelection(0);	

			beneNameView.setText(beneName);
			accMobView.setText(beneAccNo);

			// When isBlocked is "00" and isCarded is "0", only the text after the first '-' of
			// field 0 is shown, so "A-B" displays "B". Otherwise the whole field is shown.
			if (isBlocked.equals("00") && isCarded.equals("0")) {
				ifscView.setText(bankIfscCode.substring(bankIfscCode.indexOf('-') + 1).trim());
			} else {
				ifscView.setText(bankIfscCode);
			}
			bankView.setText(bankName);
			// ifscCode is copied from the view, so it holds whichever form was displayed.
			ifscCode = ifscView.getText().toString();
		}
		
		// A customer type code ending in "0" shows the "Walkin Customer" row; any other code hides
		// it.
		if (WalletApi.customerTypeCode.endsWith("0")) {
			LinearLayout lLayout = (LinearLayout) findViewById(R.id.llCustType);
			lLayout.setVisibility(View.VISIBLE);
			custTypeView = (TextView) findViewById(R.id.tvCustType);
			custTypeView.setText("Walkin Customer");
		} else {
			LinearLayout lLayout = (LinearLayout) findViewById(R.id.llCustType);
			lLayout.setVisibility(View.GONE);
		}				
		custMobView.setText(custMobileNo);

		// With overdraft on, available = balance + limit; for example, a balance of 500 and a
		// limit of 1000 give 1500. Otherwise available equals the balance and credit is 0.
		if(WalletApi.overDraftStatus.equals("true")){
			customerCredit = AppUtils.parseDoubleSafe(WalletApi.limit.trim());	
			merchantBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			merchantAvailable = AppUtils.parseDoubleSafe(WalletApi.balance.trim()) + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			customerCredit = 0;
			merchantBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			merchantAvailable = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}

		// The same three values go either to the merchant views or to the customer limit views,
		// matching the set that onCreate left visible.
		if (WalletApi.isOtpRequired) {
			merchantAssignedView.setText(AppUtils.formatAmount(customerCredit));
			merchantBalanceView.setText(AppUtils.formatAmount(merchantBalance));
			merchantAvailableView.setText(AppUtils.formatAmount(merchantAvailable));
		} else {
			assignedLimitView.setText(AppUtils.formatAmount(customerCredit));
			accBalanceView.setText(AppUtils.formatAmount(merchantBalance));
			availLimitView.setText(AppUtils.formatAmount(merchantAvailable));			
		}
	}
	
	/**
	 * Set in refreshFormFields and shown in the onCreate ticker as the merchant available limit.
	 */
	double merchantAvailable;
	
	/**
	 * Builds the transfer request from the beneficiary fields, the WalletApi session values and
	 * the charges. New-customer and new-beneficiary requests take party data from PartyDetails and
	 * the intent extras. Stored-beneficiary requests take it from the customer row and the
	 * selected '$' record.
	 */
	private JSONObject buildTransferJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			
			String partyId, isCarded,relax,benId,accNo,bBank,benState,benDis,branch;
			// mpin must already be set, for example by validateMpinInput, because trim() is called
			// on it here.
			String pinCode =  mpin.trim();
			String remeName = WalletApi.customerName;
			
			if (isNewCustomer || isNewBene) {
				remeName = isNewCustomer?custName:remeName;
				// With isExistingBene the party comes from getSelectedBene; otherwise it is the
				// non-carded party matching bankName.
				PartyDetails selectedBene = (isExistingBene) ? getSelectedBene() : findBeneByBank();	
				partyId = selectedBene.getPartyId();
				isCarded = selectedBene.getCarded();				
				relax = selectedBene.getRelaxCharges();
				
				benId = beneTypeId;
				accNo = beneAccNo;
				
				bBank= beneBank;
				benState = beneState;
				benDis = beneDistrict;
				branch = branchName;
				
			} else {
				// Field 0 of the customer row is the party id and field 5 is the customer type,
				// which is parsed as an integer below.
				String[] dDown = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(selectedIndex),"|");
				partyId = dDown[0];
				isCarded = dDown[5];
				int index = beneSpinner.getSelectedItemPosition();
				String bene = beneList.elementAt(index).toString().trim();
				String[] beneSplit = AppUtils.splitByAnyChar(bene, "$");

				benId = beneSplit[7];
				// The account number is read from the displayed view, which refreshFormFields
				// filled from field 3 of the record.
				accNo = accMobView.getText().toString().trim();
				bBank= beneSplit[12];
				benState = beneSplit[13];
				benDis = beneSplit[14];
				branch =  beneSplit[15];
				
				// Defaults to "1", so IsRelax is true when no party id matches.
				relax = "1";
				int len = WalletApi.partyList.size();
				for(int i=0;i<len;i++){
					PartyDetails partyDetails = (PartyDetails) (WalletApi.partyList.elementAt(i));
					if(partyId.equals(partyDetails.getPartyId())){
						relax = partyDetails.getRelaxCharges();					
						break;
					}
				}				
			}			
			String narration = remarks;
			
			jsonObject.put("$type","FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
			jsonObject.put("AgentURN", WalletApi.userUrn);
			jsonObject.put("TransactionCode", Integer.parseInt("27"));
			jsonObject.put("Src", WalletApi.sourceType);
			// The customer mobile is sent with a "91" prefix here and in AltMobileNo and CardNo.
			jsonObject.put("CustomerMobileNo", "91" + custMobileNo);
			jsonObject.put("RefTransactionCode",Integer.parseInt("0"));
			jsonObject.put("MobileNo", WalletApi.mobileNo);
			jsonObject.put("BeneficiaryIFSCCode", beneIfsc);
			jsonObject.put("RemMobileNo", WalletApi.mobileNo);
			jsonObject.put("AltMobileNo", "91" + custMobileNo);
			jsonObject.put("BeneType", Integer.parseInt(beneTypeId));
			jsonObject.put("BeneficiaryAccountNo",accNo);
			jsonObject.put("CardNo", "91" + custMobileNo);					
			jsonObject.put("RequestID",  "");
			jsonObject.put("RemeName",  remeName);
			
			jsonObject.put("BeneficiaryNickName",  beneNickName); 
			jsonObject.put("PinCode",  pinCode);
			jsonObject.put("UniqueID",  "");
			jsonObject.put("BeneState",  benState);
			jsonObject.put("RequestType",  Integer.parseInt("0"));
			jsonObject.put("BeneDistrict",  benDis);
			jsonObject.put("RequestData", JSONObject.NULL);	
			jsonObject.put("BeneBank",  bBank);
			jsonObject.put("BeneBranch",  branch);
			jsonObject.put("CustomerType",  Integer.parseInt(isCarded));
			jsonObject.put("TxnID", Integer.parseInt("0"));
			jsonObject.put("TxnDateTime", AppUtils.getCurrentTimestampNoMillis());
			jsonObject.put("BeneMobileNo", "");
			// The three amounts go through parseIntegerPart, unlike the double parsing used for
			// display in the confirmation dialog.
			jsonObject.put("TotalAmount",  AppUtils.parseIntegerPart(WalletApi.chargesTotalAmount));
			jsonObject.put("Amount",  AppUtils.parseIntegerPart(amountEdit.getText().toString().trim()));
			jsonObject.put("Charges", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			jsonObject.put("OTPPin", "");
			jsonObject.put("NickName", beneNickName);
			jsonObject.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			jsonObject.put("Narration", narration);
			jsonObject.put("TransactionLimit", Integer.parseInt("0"));
			jsonObject.put("RefTxnID",Integer.parseInt("0"));
			jsonObject.put("PartyID", partyId);
			// Only "0" maps to false; any other value maps to true.
			if(isCarded.equals("0")){
				jsonObject.put("isCarded", false);
			} else {
				jsonObject.put("isCarded", true);
			}
			
			jsonObject.put("BeneficiaryID",Integer.parseInt(benId));
			// productCode comes from updateRemitProduct and must hold digits for this parse to
			// succeed.
			jsonObject.put("RemittanceProductCode", Integer.parseInt(productCode)); 
			jsonObject.put("SevaShulk", AppUtils.parseIntegerPart(WalletApi.chargesAmount));
			jsonObject.put("RFU", ""); 
			jsonObject.put("lstSplitTxn", JSONObject.NULL);
			jsonObject.put("DistributerID", Integer.parseInt(WalletApi.distributerId));
			jsonObject.put("AuthType",  Integer.parseInt("0"));
			jsonObject.put("BeneName", beneName);
			
			jsonObject.put("Userid", WalletApi.userId);
			
			if(relax.equals("1")){
				jsonObject.put("IsRelax",true);
			} else {
				jsonObject.put("IsRelax",false);
			}
			jsonObject.put("ProfileID", WalletApi.profileId);		
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return jsonObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinscreen_fundtransfer);
						
		getSupportActionBar().setTitle("Fund Transfer");
		context = this;
		// Clears the shared request so that it stays empty until startAuthentication builds a new
		// one.
		RemittanceClient.getInstance().fundTransferRequest = null;
		custMobileNo = getIntent().getStringExtra("custMobNo");
		custName = getIntent().getStringExtra("custName");

		isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
		isNewBene = getIntent().getBooleanExtra("isNewBene", false);
		isExistingBene = getIntent().getBooleanExtra("existingBene", false);
		authType =  getIntent().getStringExtra("authType");	
		// Only needs WalletApi.customerDetailList, so it can run before the beneficiary extras are
		// read. The field it sets is what the rest of the class uses.
		resolveSelectedIndex();

		beneTypeId = getIntent().getStringExtra("beneTypeID");
		beneAccNo = getIntent().getStringExtra("beneAccNo");
		beneNickName = getIntent().getStringExtra("beneNickName");
		beneName = getIntent().getStringExtra("beneName");
		ifscCode = getIntent().getStringExtra("ifscCode");
		beneState = getIntent().getStringExtra("beneState");
		beneDistrict = getIntent().getStringExtra("beneDist");
		branchName = getIntent().getStringExtra("branchName");	
		beneBank = getIntent().getStringExtra("beneBank");
		bankName = getIntent().getStringExtra("bankName");		
		// Read after the extras, since getSelectedBene matches on bankName for a new customer.
		if(authType == null || authType.equals("0")){
			authType = getSelectedBene().getFtoTp() ;
		}

		LinearLayout benSelectLayout = (LinearLayout) findViewById(R.id.llExistingCust);

		custUrnView = (TextView) findViewById(R.id.tvCustUrn);
		custMobView = (TextView) findViewById(R.id.tvCustMobNo);				
		beneNameView = (TextView) findViewById(R.id.tvName);
		accMobView = (TextView) findViewById(R.id.tvAccMobNo);
		ifscView = (TextView) findViewById(R.id.tvIfscCode);
		bankView = (TextView) findViewById(R.id.tvBank);

		amountEdit = (EditText) findViewById(R.id.etAmount);

		accountBalanceLabel=(TextView)findViewById(R.id.labelaccountBalance);
		assignedLimitLabel=(TextView)findViewById(R.id.labelassignedLimit);
		availableLimitLabel=(TextView)findViewById(R.id.labelavailableLimit);

		assignedLimitView = (TextView) findViewById(R.id.tvAssignedLimit);
		accBalanceView = (TextView) findViewById(R.id.tvAccBalance);
		availLimitView = (TextView) findViewById(R.id.tvAvailableLimit);

		beneSpinner = (Spinner) findViewById(R.id.spSelectBene);

		TextView transferlabel=(TextView) findViewById(R.id.lableselectfundtranfer);
		transferSpinner = (Spinner) findViewById(R.id.spFundTransfer); 

		merchantBalanceView=(TextView)findViewById(R.id.merchant_balance_value);
		merchantAssignedView=(TextView)findViewById(R.id.merchant_assigned_value);
		merchantAvailableView=(TextView)findViewById(R.id.merchant_available_value);

		merchantLimitLayout=(LinearLayout)findViewById(R.id.layoutmerchantlimit);
		merchantBalLayout=(LinearLayout)findViewById(R.id.merchantbal);

		//beneReg button
		beneRegButton = (Button) findViewById(R.id.beneReg);

		// Lists non-carded parties except party id "10". enrollAuthType ends up holding the last
		// such party's CustEnroll.
		bankNames = new ArrayList();
		for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails partyDetails = (PartyDetails) WalletApi.partyList.elementAt(i);
			String partyId = partyDetails.getPartyId();		

			if (partyDetails.getIsCarded().equals("0")) {
				if (!partyId.equals("10")) {
					enrollAuthType = partyDetails.getCustEnroll();
					bankNames.add(partyDetails.getPartyName());
				}
			}
		}	
		
		// When OTP is required, the customer limit views and labels are hidden. Otherwise the
		// merchant views are hidden. refreshFormFields writes to the same set that stays visible.
		if(WalletApi.isOtpRequired){
			assignedLimitView.setVisibility(View.GONE);
			accBalanceView.setVisibility(View.GONE);
			availLimitView.setVisibility(View.GONE);
			
			accountBalanceLabel.setVisibility(View.GONE);
			assignedLimitLabel.setVisibility(View.GONE);
			availableLimitLabel.setVisibility(View.GONE);
			
			merchantLimitLayout.setVisibility(View.GONE);
		} else {
			merchantBalanceView.setVisibility(View.GONE);
			merchantAssignedView.setVisibility(View.GONE);
			merchantAvailableView.setVisibility(View.GONE);
			
			merchantBalLayout.setVisibility(View.GONE);
		}

		getDetailsButton = (Button) findViewById(R.id.btGetDetails);
		beneRegButton.setOnClickListener(new BeneRegistrationListener(this));	
		
		// Both paths read allowedProducts from the second '|' field of the party's default option.
		// If no entry contains "-1", an info dialog appears and onCreate returns before
		// refreshFormFields, so the fund transfer listener is never attached.
		if (isNewCustomer || isNewBene) {
			
			PartyDetails selectedbene = getSelectedBene();
			allowedProducts = AppUtils.splitToVector(selectedbene.getDefaultOption(),
					'|').elementAt(1).toString().trim();

			if (allowedProducts.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(context, "INFO", "No product allowed for "
						+ selectedbene.getPartyName() + " Bank: ", false);
				return;
			}
		} else {	
			// load existing bene list
			PartyDetails selectedbene = getSelectedBene();
			loadBeneList(selectedbene.getPartyId(),selectedbene.getCarded());
			
			// An empty beneficiary list also stops setup at this point, so nothing after it runs.
			if (beneList.size() == 0) {
				AppUtils.showInfoDialogFlag(context, "Info", "Bene data not found", false);
				return;
			} else {
				// populate bene list
				benSelectLayout.setVisibility(View.VISIBLE);
				List beneNames = getBeneNames();
				ArrayAdapter rAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, beneNames);
				rAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				beneSpinner.setAdapter(rAdapter);	
				// Set after the adapter, so changing the selected beneficiary goes through
				// RefreshSpinnerListener.
				beneSpinner.setOnItemSelectedListener(new RefreshSpinnerListener(this));

				allowedProducts = AppUtils.splitToVector(selectedbene.getDefaultOption(),'|').elementAt(1).toString().trim();
				if (allowedProducts.indexOf("-1") == -1) {
					AppUtils.showInfoDialogFlag(context,"INFO", "No product allowed for "+ selectedbene.getPartyName() + " Bank: ",false);
					return;
				}
				
				String[] dDown = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(selectedIndex).toString(), "|");				
				// Field 3 of the customer row is shown as the customer URN.
				custUrnView.setText(dDown[3].trim());
			}
		}

		// Needs allowedProducts and, for a stored beneficiary, the beneSpinner adapter, both of
		// which are set above.
		refreshFormFields();
		getDetailsButton.setText("FUND TRANSFER");
		getDetailsButton.setOnClickListener(fundTransferClickListener);
		
		if(!isNewCustomer){
			String[] dDown = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(selectedIndex),"|");
			// Available limit = field 12 − field 13 of the customer row; for example, 25000 − 5000
			// gives 20000.
			double avLimit = Double.parseDouble(dDown[12]) - Double.parseDouble(dDown[13]);	
			
			if(!WalletApi.isOtpRequired){
				TextView ticker = (TextView) findViewById(R.id.tvTicker);
				ticker.setVisibility(View.VISIBLE);
				ticker.setText("Customer Available Limit: "
						+ AppUtils.formatAmount(avLimit) 
						+ " | Merchant Available Limit: "
						+ AppUtils.formatAmount(merchantAvailable));
			}
		}
	}

	/**
	 * Picks the last customer row whose first '|' field is not "10", ignoring case. If every row
	 * has "10" or the list is empty, selectedIndex keeps its previous value, which is 0 at first.
	 */
	private int resolveSelectedIndex() {

		int size = WalletApi.customerDetailList.size();
		for (int i = 0; i < size; i++) {
			String[] splits = AppUtils.splitByAnyChar(
					WalletApi.customerDetailList.elementAt(i).toString(),
					"|");
			if (!splits[0].equalsIgnoreCase("10")) {
				selectedIndex =  i;
			}
		}
		return selectedIndex;
	}
}
