/*
 * Collects the beneficiary account details for a bank and branch chosen on the earlier screen,
 * then leads the user through choosing and completing an authentication step. onCreate reads the
 * selection and the IFSC data from the intent, binds the form, and runs applyAccountRules. That
 * sets isBankMatched, the length limit, the allowed prefixes and the keyboard type from the first
 * matching WalletApi.bankList rule. validateFields uses those values and returns "true" or "false"
 * plus a message. requestAuthType then either asks the user to pick OTP or missed call, or starts
 * BeneRegBranchRequestTask. The PIN and missed-call dialogs hand this activity to listeners that
 * carry the flow forward.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

public class BeneRegOtherByBranchDetailsActivity extends SherlockActivity {
	
	BeneRegOtherByBranchDetailsActivity activity;
	private  TextView bankNameView;
	private TextView stateView;
	private TextView districtView;
	EditText accountNoInput;
	private EditText confirmAccountNoInput;
	EditText beneNameInput;
	EditText nickNameInput;
	EditText mobileInput;
	String ifscData;
	/**
	 * Static, so a dialog stored here outlives this activity instance; showMissedCallConfirm
	 * dismisses it before showing its own.
	 */
	static Dialog pendingDialog;
	private boolean isBankMatched;
	private String allowedPrefixes;
	private String accountNoLength;
	private String[] prefixList; 
	
	String selectedBank;
	private String selectedState;
	private String selectedDistrict;
	int selectedBankIndex;
	String authType;

	private final int retryLimit = 3;
	Handler timeoutHandler;
	Runnable timeoutTask;
	
	Dialog inputDialog;
	
	// Applies the length and input type rules of the bank whose code starts the IFSC data.
	private String applyAccountRules(){
		String flag="true";
		String sBankCode = ifscData.substring(0,ifscData.indexOf("-"));
		sBankCode = sBankCode.trim();
		IfscRule tempBean;
		String sBankCodeBean;
		String sAccTypeBean;
		for(int i=0;i<WalletApi.bankList.size();i++){
			tempBean = (IfscRule)WalletApi.bankList.elementAt(i);
			sBankCodeBean = tempBean.getBankCode().trim();
			sAccTypeBean =tempBean.getAccountType().trim();			
			
			// The flag is reset on every pass and set only by a match, which breaks the loop, so
			// after the loop it is true exactly when some rule matched.
			isBankMatched = false;
			
			// The entered code is upper-cased but the rule code is only trimmed, and the match is
			// a prefix test, so the first rule in list order whose code begins sBankCode wins.
			if(sBankCode.toUpperCase().trim().startsWith(sBankCodeBean)){
				allowedPrefixes = tempBean.getAllowedPrefixes().trim();
				accountNoLength = tempBean.getAccountNoLength().trim();
				// An empty prefix string sets prefixList to null, and
				// Validator.validateBeneAccountNumber receives that null.
				if(allowedPrefixes.length()>0){
					prefixList = AppUtils.splitByAnyChar(allowedPrefixes, ",");
				}
				else{
					prefixList = null;
				}
								
				isBankMatched = true;
				
				// accountNoLength must parse as an int, or parseInt throws. setFilters replaces
				// any filters already on both fields.
				accountNoInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(accountNoLength))});
				confirmAccountNoInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(accountNoLength))});
				
				// Account type "1" allows a text keyboard; any other type limits both fields to
				// numeric input.
				if(sAccTypeBean.equals("1")){
					accountNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
					confirmAccountNoInput.setInputType(InputType.TYPE_CLASS_TEXT);						
				}
				else{
					accountNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
					confirmAccountNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * The chooser is cancelable, and each button listener receives the dialog so it can close it.
	 */
	private void showAuthTypeDialog(){
		String []items = new String[]{"Generate OTP", "Missed Call"};
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(true);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Please select an Auth Type");
		
		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		lblMsg.setVisibility(View.GONE);
		
		Button bt1 = (Button) dialog.findViewById(R.id.bt1);			
		bt1.setText(items[0]);
		bt1.setOnClickListener(new OptionOneListener(this,dialog));
		
		Button bt2 = (Button) dialog.findViewById(R.id.bt2);			
		bt2.setText(items[1]);
		bt2.setOnClickListener(new OptionTwoListener(this,dialog));
		
		dialog.show();
	}
	
	
	final void showMissedCallConfirm(){
		if(null != pendingDialog){
			pendingDialog.dismiss();
		}
		
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		// Not cancelable, so the user must answer YES (bt2) or NO (bt1) to close it.
		dialog.setCancelable(false);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		lblMsg.setText("Do you want to continue with missed call?");
		Button bt2 = (Button) dialog.findViewById(R.id.bt2);			
		bt2.setText("YES");
		bt2.setOnClickListener(new DismissAndResetClickListener(this,dialog));
		
		Button bt1 = (Button) dialog.findViewById(R.id.bt1);			
		bt1.setText("NO");
		bt1.setOnClickListener(new DetailsDismissListener(this,dialog));
		
		dialog.show();
	}

	
	// Returns "true", or "false" followed by the message to show.
	protected String validateFields(){
		// The first failing rule sets the message, and every later block runs only while flag is
		// still "true".
		String flag="true";
		int i;
		
		String sAccountNo = accountNoInput.getText().toString();
		String sConfirmAccountNo = confirmAccountNoInput.getText().toString();
		String sBeneName = beneNameInput.getText().toString();
		String sNickName = nickNameInput.getText().toString();
		String sMobileNo = mobileInput.getText().toString();
		
		if(sAccountNo.equals("") || sConfirmAccountNo.equals("")|| sBeneName.equals("") || sNickName.equals("")){
			flag="false"+"Please enter all Mandatory fields(*)";
		}
		else if(sNickName.length()<4){
			flag="false"+ "Bene Nick name should be 4 digit";
		}			
		else if(!isBankMatched && sAccountNo.length()<5 ){
			flag="false"+"Bene AccountNo should be "+5+" digit";
		}
		else if(!sAccountNo.equals(sConfirmAccountNo)){
			flag="false"+"Bene Account Number does not match.";
		}
		else if(sMobileNo.length()>0 && sMobileNo.length()<10){
			flag="false"+"Bene Mobile No should be 10 digits";
		}
		else{
			
			if(!isBankMatched){
				for(i=0;i<sAccountNo.length();i++){
					// '0'+10 is the character after '9', so this accepts only the digits 0 to 9.
					if(sAccountNo.charAt(i)<'0' || sAccountNo.charAt(i) >='0'+10){
						flag="false"+"Invalid Bene AccountNo";
						break;
					}
				}
			}
			
			if(flag.equals("true"))
			{
				if(!Validator.isAllLettersOrSpaces(sBeneName)){
					flag="false"+"Invalid Bene Name";
				}
			}
			
			if(flag.equals("true"))
			{
				if(!Validator.isAllAlphanumeric(sNickName)){
					flag="false"+"Invalid Bene Nick Name";
				}
			}		
			
			if(flag.equals("true"))
			{
				for(i=0;i<sMobileNo.length();i++){
					if(sMobileNo.charAt(i)<'0' || sMobileNo.charAt(i) >='0'+10){
						flag="false"+"Invalid Bene Mobile No";
						break;
					}
				}
			}
			
			if(flag.equals("true"))	
			{
				// The Validator result is kept as "false" plus its message when it starts with
				// "false"; any other result becomes plain "true".
				flag = Validator.validateBeneAccountNumber(sAccountNo, sConfirmAccountNo, isBankMatched, accountNoLength, prefixList, allowedPrefixes);
				if(flag.startsWith("false")){
					flag = "false"+flag.substring("false".length());
				}
				else{
					flag = "true";
				}
			}
		}
		
		return flag;
	}
	
	/**
	 * An empty code shows an info dialog, "3" lets the user choose the method, and any other code
	 * starts the request task with that code. authTypeID must be non-null.
	 */
	protected void requestAuthType(String authTypeID){
		if(authTypeID.equals("")){
			AppUtils.showInfoDialog(activity, "Info", "Invalid Auth Type for Bene Reg", false);
		} else if (authTypeID.equals("3")) {
			showAuthTypeDialog();
	
	    }else {
	    	new BeneRegBranchRequestTask(this, authTypeID).execute();
	    }
	}
	
	public void showPinDialog(){
		// The dialog is kept in a field, not a local, so other methods and listeners that hold
		// this activity can reach it.
		this.inputDialog = new Dialog(activity);
		this.inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.inputDialog.setContentView(R.layout.dialog_input_layout);
		this.inputDialog.setCancelable(false);
		
		TextView lblTitle = (TextView)this.inputDialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		
		TextView lblMsg = (TextView)this.inputDialog.findViewById(R.id.lblMsg);
		lblMsg.setText(Constants.otpSentMessage);
		
		final EditText etInput = (EditText)this.inputDialog.findViewById(R.id.etInput);
		// The input is numeric, masked, and limited to four characters.
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass, 0);
		InputFilter filterArray[] = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(4);
		etInput.setFilters(filterArray);
		Button btnOk = (Button) this.inputDialog.findViewById(R.id.btnOk);			
		btnOk.setOnClickListener(new ValidateAndSendClickListener(this,etInput));
		
		Button btnCancel = (Button) this.inputDialog.findViewById(R.id.btnCancel);			
		btnCancel.setOnClickListener(new CancelTimerClickListener(this));
		
		this.inputDialog.show();
		// new Handler() binds to the calling thread's looper, so the clearing task runs on the UI
		// thread.
		timeoutHandler = new Handler();
		timeoutTask = new ClearFieldRunnable(this,etInput);
		
		// authType must be non-null here. The timer is posted only for auth type "4"; for other
		// types timeoutTask is created but never scheduled.
		if(authType.equals("4")){
			timeoutHandler.postDelayed(timeoutTask, Constants.timeoutMillis);
		}
	}
	
	public void showMissedCallInstruction(){
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
		// OK goes to DismissAndResubmitListener and CANCEL only dismisses; the dialog cannot be
		// closed any other way.
		lblMsg.setText("Please give a missed call on " + Constants.missedCallNumber+" and then press OK");
		Button bt2 = (Button) dialog.findViewById(R.id.bt2);			
		bt2.setText("OK");
		bt2.setOnClickListener(new DismissAndResubmitListener(this,dialog));
		
		Button bt1 = (Button) dialog.findViewById(R.id.bt1);			
		bt1.setText("CANCEL");
		bt1.setOnClickListener(new DismissOnlyListener(this,dialog));
		
		dialog.show();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {    	
		super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Bene Registration");
        
        Intent i = getIntent();
		authType = i.getStringExtra("authtype");
		// The index defaults to 0 when the extra is missing.
		selectedBankIndex = i.getIntExtra("selectedBankIndex", 0);
		ifscData = i.getStringExtra("IFSC_DATA");
		selectedBank = i.getStringExtra("selectedBank");
		selectedState = i.getStringExtra("selectedState");
		selectedDistrict = i.getStringExtra("selectedDistrict");
        	
        	// activity must be set before any dialog is built, since every dialog here uses it as
        	// its context.
        	activity = this;
    		setContentView(R.layout.activity_benereg_bybranch_details);
    		    				
    		bankNameView = (TextView)findViewById(R.id.tvBankName);
    		bankNameView.setText(selectedBank);
    		stateView = (TextView)findViewById(R.id.tvState);
    		stateView.setText(selectedState);
    		districtView = (TextView)findViewById(R.id.tvDistrict);
    		districtView.setText(selectedDistrict);
    		accountNoInput = (EditText)findViewById(R.id.etBeneAccNo);
    		confirmAccountNoInput = (EditText)findViewById(R.id.etConfirmBeneAccNo);
    		beneNameInput = (EditText)findViewById(R.id.etBeneName);
    		beneNameInput.addTextChangedListener(new BeneNameWatcher(this));
    		nickNameInput = (EditText)findViewById(R.id.etBeneNickName);
    		mobileInput = (EditText)findViewById(R.id.etBeneMobNo);
    		mobileInput.addTextChangedListener(new MobileNumberWatcher(this));
    		
    		// This must run after both account fields are bound, because it sets their filters and
    		// input types, and before validateFields reads isBankMatched.
    		applyAccountRules();
    		
    		Button submitBtn = (Button) findViewById(R.id.btnNext);			
    		submitBtn.setOnClickListener(new ValidateAndSubmitClickListener(this));
    		
    }

}
