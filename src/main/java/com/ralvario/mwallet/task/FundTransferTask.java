/*
 * Drives a fund transfer in two stages. doInBackground sends the first request through
 * WalletApi.initiateFundTransfer, built from the constructor fields and the selected customer
 * record. On the UI thread, handleResult then opens an OTP entry dialog for actions "1" and "4", a
 * missed-call prompt for action "2", or a result dialog. Both confirmations go through
 * sendRequest, which starts a FundTransferConfirmTask. The listener classes in this package keep a
 * reference to the task and use its package-private fields and methods, including the static
 * infoDialog.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

public class FundTransferTask extends AsyncTask<Void, Void, String>{
		
	Context context;		
	
	/**
	 * Created in handleResult. It is dismissed by sendRequest after a valid OTP, by
	 * OtpCancelListener and by MissedCallYesListener.
	 */
	Dialog otpDialog;
	String transactionId, mpin, action, userId, mobileNo, subType, requestMode, 		reference, referenceCode,payMode,amount,beneBankName,beneState,beneDistrict,beneBranch;
	/**
	 * Raw list whose entries are cast to String when showResultDialog looks for an NEFT option.
	 */
	List paymentModes;
	/**
	 * Index into WalletApi.customerDetailList, read by submitTransfer, by showConfirmDialog and by
	 * the confirm task.
	 */
	int selectedIndex;
	/**
	 * otp holds the last value typed into the OTP dialog; OtpConfirmListener sets it and
	 * MissedCallOkListener reuses it.
	 */
	String beneUrn, remarks,otp;
	
	ProgressBarDialog progressDialog;
	/**
	 * Both fields are created together with the OTP dialog. The runnable is only posted for action
	 * "4", and removing callbacks that were never posted has no effect.
	 */
	Handler handler;
	Runnable timeoutRunnable;
	/**
	 * Static, so every instance shares it. validateResponse assigns it, and InfoDismissListener
	 * and showMissedCallDialog dismiss it.
	 */
	static Dialog infoDialog;
	
	/**
	 * Stores the arguments and sends nothing until execute(). mobileNo is kept without a prefix;
	 * submitTransfer and sendRequest each add "91".
	 */
	public FundTransferTask(Context context, String action, String userId, int selectedIndex, String mobileNo, String reference, String referenceCode, String subType, String transactionId, String requestMode, String payMode, String amount, String beneBankName, String beneState, String beneDistrict, String beneBranch, String beneUrn, String mpin, String outRemarks, List paymentModes){
		this.context = context;
		this.action = action;
		this.userId = userId;
		this.selectedIndex = selectedIndex;
		this.mobileNo = mobileNo;
		this.reference = reference;
		this.referenceCode = referenceCode;
		this.subType = subType;
		this.transactionId = transactionId;
		this.requestMode = requestMode;
		this.payMode = payMode;
		this.amount = amount;
		this.beneBankName = beneBankName;
		this.beneState= beneState;
		this.beneDistrict= beneDistrict;
		this.beneBranch= beneBranch;
		this.beneUrn = beneUrn;
		this.mpin = mpin;
		this.remarks = outRemarks;
		this.paymentModes = paymentModes;
	}
	/**
	 * Passes the entered OTP to Validator.validateOtp. A result starting with "false" marks the
	 * OTP invalid, and the text after those five characters is shown in infoDialog. Returns true
	 * only when no such message comes back.
	 */
	private boolean validateResponse(String subAction, boolean hasReply) {
		boolean valid = true;
		String errorMessage = Validator.validateOtp(subAction);
		if(errorMessage.startsWith("false")){
			infoDialog = new Dialog(context);			
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.setContentView(R.layout.dialog_one_btn_layout);
			infoDialog.setCancelable(false);
			TextView title = (TextView)infoDialog.findViewById(R.id.lblTitle);
			title.setText("Info");
			TextView message = (TextView)infoDialog.findViewById(R.id.lblMsg);
			message.setText(errorMessage.substring(5));		
			Button validationButton = (Button)infoDialog.findViewById(R.id.btnOk);
			validationButton.setOnClickListener(new InfoDismissListener(this));
			infoDialog.show();
			valid = false;
		}
		return valid;
	}
	/**
	 * Sends the transfer through WalletApi.initiateFundTransfer, using the selected customer record
	 * in WalletApi.customerDetailList, and returns its status ("success", "fail...", and so on).
	 * selectedIndex must be in range, and the record must have at least six "|"-separated fields
	 * or indexing fails.
	 */
	private String submitTransfer(String payAction){
		String status = null;
		// The record is split on "|". For example, "C1|a|b|c|d|U9" gives card number "C1" from
		// field 0 and URN "U9" from field 5.
		String[] customerDetailLine = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(selectedIndex), "|");
		String customerCardNo = customerDetailLine[0];
		String custURN = customerDetailLine[5];
		
		// For example, "9876543210" becomes "919876543210".
		String custMobileNo = "91" + mobileNo;
		String subTrans = subType;
		String tranCode = transactionId;			
		String reqMode = requestMode;

		// This local shadows the reference field. It holds referenceCode only when reqMode is "4"
		// and is empty otherwise, while the field itself is sent as tranRefNo.
		String reference = "";
		if (reqMode.equals("4"))
		reference = referenceCode;

		// beneficiary details are only sent for IMPS
		String impsBeneBank = "";
		String impsBeneState = "";
		String impsBeneDistrict = "";
		String impsBeneBranch = "";
		if (payMode.equals("IMPS")) {
			impsBeneBank = beneBankName;
			impsBeneState = beneState;
			impsBeneDistrict = beneDistrict;
			impsBeneBranch = beneBranch;
		}

		String chargesTotalAmount = WalletApi.chargesTotalAmount;
		String chargesTransferAmount = WalletApi.chargesAmount;
		AppUtils.parseAmount(chargesTotalAmount);

		String action = payAction;
		String tranRefNo = this.reference;
		// Stays empty unless reqMode is "1", which sends the bene URN, or "3", which sends the
		// reference field.
		String payModeDataList = "";

		if (reqMode.equals("1"))
		payModeDataList = beneUrn;
		else if (reqMode.equals("3"))
		payModeDataList = tranRefNo;
		
		// The arguments are positional. referenceCode is passed on its own and, for reqMode "4",
		// again as reference.
		status = WalletApi.initiateFundTransfer(chargesTotalAmount, amount, chargesTransferAmount, reference, 
				mpin, subTrans, tranRefNo, referenceCode, WalletApi.customerName, custMobileNo, customerCardNo, 
				custURN,tranCode, reqMode,payMode,impsBeneBank,impsBeneState,impsBeneDistrict,impsBeneBranch,action, payModeDataList, remarks);
		
		return status;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in process, Please wait... ");
		progressDialog.showDialog();
	}
	@Override
	protected String doInBackground(Void... params) {
		return doRequest(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	/**
	 * Action "4" submits the transfer with payAction "1". Any action other than "0", "1", "2" or "4"
	 * returns an empty string, which handleResult treats as a non-success status.
	 */
	protected String doRequest(Void... params) {
		String response = "";
		// Actions "0", "1" and "2" are passed through unchanged as the payAction.
		if (action.equals("0") || action.equals("1") || action.equals("2")) {
			response = submitTransfer(action);
		} else if (action.equals("4")) {
			response = submitTransfer("1");							
		}
		return response;
	}
	/**
	 * Run by OtpTimeoutRunnable when the OTP wait ends. It closes any open OTP validation error,
	 * then asks whether to continue by missed call. YES goes to MissedCallYesListener and NO to
	 * MissedCallNoListener. The OTP dialog stays open underneath.
	 */
	void showMissedCallDialog() {
		if(infoDialog != null){			
			infoDialog.dismiss();
		}
		Dialog dialog = new Dialog(context);			
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		TextView title = (TextView)dialog.findViewById(R.id.lblTitle);
		title.setText("Alert");
		TextView message = (TextView)dialog.findViewById(R.id.lblMsg);
		message.setText("Do you want to continue with missed call?");		
		Button okButton = (Button)dialog.findViewById(R.id.bt2);
		okButton.setText("YES");
		okButton.setOnClickListener(new MissedCallYesListener(this, dialog));
		Button cancelButton = (Button)dialog.findViewById(R.id.bt1);
		cancelButton.setText("NO");
		cancelButton.setOnClickListener(new MissedCallNoListener(this, dialog));
		dialog.show();
	}
	private void showConfirmDialog(){
		// Field 12 of the selected record is the limit, so the record needs at least 13 fields.
		// That field and availableBalanceCust must parse as doubles, or NumberFormatException is
		// thrown.
		double custLimit = Double.parseDouble(AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(selectedIndex), "|")[12]);
		double amountNew = Double.parseDouble(WalletApi.availableBalanceCust);
		// For example, a limit of 25000 and 4000 in availableBalanceCust shows 21000.0 as the
		// available limit.
		double availableLimitVal = custLimit - amountNew;
		
        Dialog dialog = new Dialog(context);			
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fundtrans_con_layout);
        dialog.setCancelable(false);
        TextView title = (TextView)dialog.findViewById(R.id.lblTitle);
        title.setText("Info");
		TextView beneAccMobNovTextView = (TextView)dialog.findViewById(R.id.tvBeneAccMobNo);     
	  	TextView beneNickTextView = (TextView)dialog.findViewById(R.id.tvBeneNick);
	  	TextView amountTextView = (TextView)dialog.findViewById(R.id.tvAmount);
	  	TextView serviceChargeTextView = (TextView)dialog.findViewById(R.id.tvServiceCharge);
	  	TextView balanceTextView = (TextView)dialog.findViewById(R.id.tvBalance);
	  	TextView customerLimitTextView = (TextView)dialog.findViewById(R.id.tvCustomerLimit);

		TextView transactedAmountTextView = (TextView)dialog.findViewById(R.id.tvTransactedAmount);
		TextView availableLimitTextView = (TextView)dialog.findViewById(R.id.tvAvailableLimit);

	  	TextView dateTextView = (TextView)dialog.findViewById(R.id.tvDate);
	  	
        beneAccMobNovTextView.setText(WalletApi.beneAccount);
        beneNickTextView.setText(WalletApi.beneName);
        amountTextView.setText(WalletApi.beneAmountValue);
        serviceChargeTextView.setText(WalletApi.serviceCharge);
        balanceTextView.setText(WalletApi.availableBalance);
        // Concatenating a double uses Java's default form, so 25000 is displayed as "25000.0".
        customerLimitTextView.setText(custLimit + "");

		transactedAmountTextView.setText(amountNew + "");
		availableLimitTextView.setText(availableLimitVal + "");

        dateTextView.setText(WalletApi.transferDate);
		Button ok = (Button)dialog.findViewById(R.id.btnOk);
		ok.setOnClickListener(new ExitAfterConfirmListener(this, dialog));
		dialog.show();
	}
	protected void handleResult(String outStatus) {
		super.onPostExecute(outStatus);
		progressDialog.dismissDialog();
		// For action "0", a "success" skips the OTP and missed-call steps and falls through to
		// showResultDialog, which shows the confirmation.
		if(outStatus.equals("success") && !action.equals("0")){	
			if (action.equals("1") || action.equals("4")) {
				otpDialog = new Dialog(context);			
				otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				otpDialog.setContentView(R.layout.dialog_input_layout);
				otpDialog.setCancelable(false);
				TextView title = (TextView)otpDialog.findViewById(R.id.lblTitle);
				title.setText("Enter OTP");
				TextView message = (TextView)otpDialog.findViewById(R.id.lblMsg);
				message.setText(WalletApi.responseMessage);		
				EditText input = (EditText)otpDialog.findViewById(R.id.etInput);
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
				// The OTP field is masked, numeric and capped at four characters.
				input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				Button okButton = (Button)otpDialog.findViewById(R.id.btnOk);
				okButton.setOnClickListener(new OtpConfirmListener(this, input));
				Button cancelButton = (Button)otpDialog.findViewById(R.id.btnCancel);
				cancelButton.setOnClickListener(new OtpCancelListener(this));
				otpDialog.show();
				// The handler and runnable are created for actions "1" and "4" alike, because
				// sendRequest and OtpCancelListener call removeCallbacks on them. Only action "4"
				// actually schedules the timeout.
				handler = new Handler();
				timeoutRunnable = new OtpTimeoutRunnable(this, input);
				if (action.equals("4")) {
					handler.postDelayed(timeoutRunnable, Constants.otpTimeout);
				}
			}else if (action.equals("2")) {
				showMissedCallPrompt();
			}
		}else{
			showResultDialog(outStatus);
		}
	}
	
	/**
	 * Reached from handleResult for action "2" and from MissedCallYesListener. OK sends the
	 * confirmation with action "2" through MissedCallOkListener, and CANCEL only closes the
	 * prompt.
	 */
	void showMissedCallPrompt() {
        Dialog dialog = new Dialog(context);			
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);
        TextView title = (TextView)dialog.findViewById(R.id.lblTitle);
        title.setText("Alert");
        TextView message = (TextView)dialog.findViewById(R.id.lblMsg);
		message.setText("Please give a missed call on " + Constants.missedCallNumber + " and then press OK");
		Button okButton = (Button)dialog.findViewById(R.id.bt2);
		okButton.setText("OK");
		okButton.setOnClickListener(new MissedCallOkListener(this, dialog));
		Button cancelButton = (Button)dialog.findViewById(R.id.bt1);
		cancelButton.setText("CANCEL");
		cancelButton.setOnClickListener(new MissedCallCancelListener(this, dialog));
		dialog.show();
	}    
	/**
	 * Routes a final status. "success" copies WalletApi.availableBalance into WalletApi.balance
	 * and shows the confirmation. "IMPSNotAvailable" offers NEFT or shows the server message.
	 * Statuses starting with "inco" or "bloc" get a dialog handled by BlockedLogoutListener.
	 * Anything else goes to AppUtils.showActivityResponseDialog.
	 */
	private void showResultDialog(String result) {
		if(result.equals("success")){
			WalletApi.balance = 	WalletApi.availableBalance;	
			showConfirmDialog();
		}else if(result.equals("IMPSNotAvailable"))
		{
			boolean neftAvailable=false;
			for(int i=0;i<paymentModes.size();i++)
			{
				// This is a substring match. For example, modes ["IMPS", "NEFT (batch)"] make NEFT
				// available.
				if(((String)paymentModes.get(i)).contains("NEFT"))
				{
					neftAvailable=true;
					break;
				}
			}
			if(neftAvailable)
			{
				showNeftDialog();
			}
			else
			{
				AppUtils.showInfoDialogFlag(context,"Info" , WalletApi.responseMessage,false);
			}
		}
		else if(result.startsWith("inco") || result.startsWith("bloc")){
			Dialog dialog = new Dialog(context);			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView title = (TextView)dialog.findViewById(R.id.lblTitle);
			title.setText("Info");
			TextView message = (TextView)dialog.findViewById(R.id.lblMsg);
			if(result.startsWith("inco"))
				message.setText("Incorrect OTP\n" + WalletApi.responseMessage);
			else if(result.startsWith("bloc"))
				message.setText(WalletApi.responseMessage);
			else if(result.startsWith("fail"))
				message.setText(result.substring(4));
			Button ok = (Button)dialog.findViewById(R.id.btnOk);
			// The full status is passed so that the listener logs out only for "bloc".
			ok.setOnClickListener(new BlockedLogoutListener(this, dialog, result));
			dialog.show();
		}else{
			AppUtils.showActivityResponseDialog((SherlockActivity)context, result);
		}
	}
	/**
	 * YES is on bt1 and NO on bt2, the reverse of the missed-call dialogs. YES finishes the
	 * activity and NO only closes this dialog.
	 */
	private void showNeftDialog() {
			Dialog dialog = new Dialog(context);			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_two_btn_layout);
			dialog.setCancelable(false);
			TextView title = (TextView)dialog.findViewById(R.id.lblTitle);
			title.setText("Alert");
			TextView message = (TextView)dialog.findViewById(R.id.lblMsg);
			message.setText(WalletApi.responseMessage +" Do you want to transfer money by NEFT option?");
			Button yes = (Button)dialog.findViewById(R.id.bt1);
			yes.setText("YES");
			yes.setOnClickListener(new DismissFinishListener(this, dialog));
			Button no = (Button)dialog.findViewById(R.id.bt2);
			no.setText("NO");
			no.setOnClickListener(new DismissListener2(this, dialog));
			dialog.show();
		}
	/**
	 * For action "1", an invalid OTP returns early and leaves the OTP dialog open. A valid one
	 * closes the dialog and cancels the timeout. After that, any action starts a
	 * FundTransferConfirmTask with the "91"-prefixed number, the OTP, this task's original action,
	 * the payment modes and the index.
	 */
	protected void   sendRequest(String action, String otp) {
		if (action.equals("1")) {
			if (!validateResponse(otp, true)) {
				return;
			}
			otpDialog.dismiss();
			handler.removeCallbacks(timeoutRunnable);
		}
		
		String customerMobileNo = "91" + mobileNo;		
		FundTransferConfirmTask confirmTask = new FundTransferConfirmTask(context, action, customerMobileNo, otp, this.action,paymentModes,selectedIndex);
		confirmTask.execute();
	}	
}
