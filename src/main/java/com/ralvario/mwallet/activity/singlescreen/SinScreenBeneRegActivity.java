/*
 * Opens beneficiary registration by showing the customer and bank, choosing which customer record
 * to use and offering the registration types that bank's party record enables. It reads the shared
 * WalletApi.customerDetailList, made of '|'-separated records, and WalletApi.partyList, made of
 * PartyDetails. An existing customer's record at selectedIndex is matched to a party by its field
 * 9 and field 0, while a new customer uses the uncarded party whose name equals bankName. onCreate
 * clears two RemittanceClient request holders and then runs findFirstValidIndex before
 * updateAccountNoView and populateRegTypes, because both of those read selectedIndex.
 * onRegTypeSelected routes the chosen type to a dialog or an info message.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class SinScreenBeneRegActivity extends SherlockActivity {

	String custName,custMobNo;
	String bankName,selectedRegType;
	String regCode;
	protected boolean existingBene;
	boolean isNewCustomer;
	protected int selectedIndex;
	private Spinner regTypeSpinner;
	private TextView accountNoView;
	PartyDetails selectedBene;
	ProgressBarDialog dataHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Bene Registration");
		// Clears both shared request holders so that values from an earlier flow are not reused.
		RemittanceClient.getInstance().beneRegistration = null;
		RemittanceClient.getInstance().fundTransferRequest = null;
		
		isNewCustomer  	=	getIntent().getBooleanExtra("isnewcustomer", false);
		existingBene 	=	getIntent().getBooleanExtra("existingBene", 	false);
		custName 	    =	getIntent().getStringExtra("custName");
		bankName 	    =	getIntent().getStringExtra("bankName");
		// -1 when the extra is missing; findFirstValidIndex replaces it only if some record
		// qualifies.
		selectedIndex	=	getIntent().getIntExtra("selectedBankIndex", -1);
		custMobNo	    =	getIntent().getStringExtra("custMobNo");
		
		setContentView(R.layout.activity_singlescreen_benereg);
		
		TextView custNameView = (TextView) findViewById(R.id.tvCustName);
		TextView bankNameView = (TextView) findViewById(R.id.tvBankName);
		accountNoView = (TextView) findViewById(R.id.tvAccntNo);
		regTypeSpinner = (Spinner) findViewById(R.id.spinnerRegType);
		
		Button btnSubmit = (Button) findViewById(R.id.btnNext);
		
		custNameView.setText(custName);
		bankNameView.setText(bankName);
		// Must run first, because the account view and the registration-type list both read
		// selectedIndex.
		this.findFirstValidIndex();
		this.updateAccountNoView();
		this.populateRegTypes();
		
	    btnSubmit.setText("NEXT");
		btnSubmit.setOnClickListener(new BeneRegSubmitClickListener2(this));
	}
	
	// Selects the first customer entry whose status is not "10"
	private int findFirstValidIndex() {

		// Field 0 is compared case-insensitively with "10". If every record has "10",
		// selectedIndex keeps the value from the intent.
		int size = WalletApi.customerDetailList.size();
		for (int i = 0; i < size; i++) {
			String text = WalletApi.customerDetailList.elementAt(i).toString();
			String[] details = AppUtils.splitBySeparator(text, "|");
			String accStatus = details[0];
			if (!accStatus.equalsIgnoreCase("10")) {
				selectedIndex = i;
				break;
			}
		}
		return selectedIndex;
	}
	
	protected void onRegTypeSelected(){
		
		// The selected item is null when the spinner is empty, and then nothing happens.
		selectedRegType = (String) regTypeSpinner.getSelectedItem();
		if(selectedRegType!=null){
			if(selectedRegType.equals("Northwind Card")){
				AppUtils.showInfoDialog(this, "Info", "This feature is currently disabled", false);
			}
			else if(selectedRegType.equals("Other Bank")){
				
				// Other Bank takes its code from getBeneOtherOtp and opens the three-button
				// registration dialog.
				selectedBene = findSelectedBene();
				regCode = selectedBene.getBeneOtherOtp();
				showRegTypeDialog();
			}
			else if(selectedRegType.equals("Home Bank")){
				AppUtils.showInfoDialog(this, "Info", "This feature is currently disabled", false);
			}
			else if(selectedRegType.equals("Account2Cash")){
				
				// Account2Cash takes its code from getBeneMobileOtp and asks for the gram
				// panchayat.
				selectedBene = findSelectedBene();
				regCode = selectedBene.getBeneMobileOtp();
				this.showPanchayatDialog();
			}
		}
	}

	private void showPanchayatDialog(){
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_multi_views_layout);
		
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linlayout);
		
		dialog.setCancelable(true);
		TextView lblHeader = (TextView) dialog.findViewById(R.id.lblTitle);
		lblHeader.setText("Alert");
		
		// The prompt label and the input field are built at runtime and added to the dialog's
		// linear layout; the label gets a bottom margin from a dimension resource.
		TextView tvMsg = new TextView(this);
		tvMsg.setText("Enter initial letters of Gram Panchayat*");
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lparams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.view_margin_top));
		tvMsg.setLayoutParams(lparams);
		layout.addView(tvMsg);
   		
		final EditText editMsg = new EditText(this);
		editMsg.setBackgroundResource(R.drawable.bg_border_statelist);
		editMsg.setTextColor(getResources().getColor(R.color.textcolorBlack));
		editMsg.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(editMsg);
		
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		// The OK listener receives the EditText so it can read what was typed.
		btnOk.setOnClickListener(new BeneValidateClickListener(this,editMsg, dialog));
		dialog.show();
	
	}

	protected String validatePanchayat(String str){
		// Success returns a plain "true", and a failure returns "false" followed by the message.
		// The checks run in order (blank, minimum trimmed length 4, letters only) and stop at the
		// first one that fails.
		String message = "";
		if(!Validator.isNotBlank(str)){
			message = "falsePlease enter Gram Panchayat name";
		}
		else if(!Validator.hasMinTrimmedLength(str, 4)){
			message = "falsePlease enter  minimum 4 letters for Enter Initial letters of Gram Panchayat field";
		}
		else if(!Validator.isLettersOnly(str)){
			message = "falseOnly characters are allowed for Enter Initial letters of Gram Panchayat field";
		}
		else {
			message = "true";
		}
		return message;
		
	}
	
	private void showRegTypeDialog() {
		
		final String[] REG_BTN_TITLE = new String[]{"By IFSC","By Branch","By Bene Verification"};
		
		// Element 3 of the selected party's '|'-split default option decides whether the
		// verification button is offered.
		String strBnkStatus = AppUtils.splitToVector(this.findSelectedBene().getDefaultOption(),'|').elementAt(3).toString().trim();
	
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_threebutton_layout);
		dialog.setCancelable(true);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Please select Registration Type");
		
		TextView lblMessage = (TextView) dialog.findViewById(R.id.lblMsg);
		lblMessage.setVisibility(View.GONE);
		
		Button btnDialogBtn1 = (Button) dialog.findViewById(R.id.bt1);
		btnDialogBtn1.setText(REG_BTN_TITLE[0]);
		btnDialogBtn1.setOnClickListener(new IfscRegistrationClickListener(this, dialog));
		
		Button btnDialogBtn2 = (Button) dialog.findViewById(R.id.bt2);
		btnDialogBtn2.setText(REG_BTN_TITLE[1]);
		btnDialogBtn2.setOnClickListener(new BranchRegistrationClickListener(this, dialog));
				
		final Button btnDialogBtn3 = (Button) dialog.findViewById(R.id.bt3);
		// When the value is "1" all three buttons are shown; otherwise the third is hidden and two
		// remain.
		if(strBnkStatus.equals("1")){

			btnDialogBtn3.setText(REG_BTN_TITLE[2]);
			btnDialogBtn3.setOnClickListener(new FetchBankDetailsClickListener(this));
		
		}
		else {
			btnDialogBtn3.setVisibility(View.GONE);
		}
		
		dialog.show();
	}

	private PartyDetails findSelectedBene() {
		// For an existing customer, field 9 of the selected record is matched against
		// getPartyCarded and the first match is returned. If nothing matches, the last party
		// examined is returned, or null when partyList is empty.
		if(!isNewCustomer){	
			String text = WalletApi.customerDetailList.elementAt(selectedIndex).toString();
			String[] arr = AppUtils.splitBySeparator(text, "|");
			int size = WalletApi.partyList.size();
		
			PartyDetails bankDetail=null;
			for (int i = 0; i < size; i++) {
				bankDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
				if (arr[9].equals(bankDetail.getPartyCarded())){		
					return bankDetail;					
				}
			}
			return bankDetail;
		}else{
			// For a new customer the result comes from findDefaultBene, which is null when no
			// party qualifies.
			return this.findDefaultBene();
		}		  
	}

	private void populateRegTypes() {
		ArrayList regTypeList = this.buildRegTypeOptions();
		ArrayAdapter dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, regTypeList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		regTypeSpinner.setAdapter(dataAdapter);
	}

	private void updateAccountNoView() {
		if (isNewCustomer) {
			this.accountNoView.setText("NA");
		} else {
			String[] arr = AppUtils.splitBySeparator(WalletApi.customerDetailList.elementAt(selectedIndex).toString(), "|");
			// The account flag is the text after the first '-' in field 9, or the whole field if
			// it has no '-'. For "X-1" the flag is "1" and field 6 is shown, "0" shows NA, and any
			// other value leaves the label unchanged.
			String accountNo = arr[9].substring(arr[9].indexOf('-') + 1);
			if (accountNo.equals("0")) {
				this.accountNoView.setText("NA");
			} else if (accountNo.equals("1")) {
				this.accountNoView.setText(arr[6]);
			}
		}
	}

	private ArrayList buildRegTypeOptions() {

		// Entries are added in a fixed order (Other Bank, Home Bank, card, Account2Cash), and only
		// those whose flag is "1" appear.
		ArrayList regTypeList = new ArrayList();
		if(!isNewCustomer){
			String[] userDetails = AppUtils.splitBySeparator((String) WalletApi.customerDetailList.elementAt(selectedIndex), "|");
			String bankId = userDetails[0];
			String cardType = userDetails[9];
			PartyDetails bankDetail;
			
			int size = WalletApi.partyList.size();
			
			for (int i = 0; i < size; i++) {
				bankDetail = (PartyDetails) WalletApi.partyList.elementAt(i);
				// A party must match both the card type (field 9) and the party ID (field 0). The
				// first such party decides the list, and if none matches the list stays empty.
				if (cardType.equals(bankDetail.getPartyCarded())) {
					if (bankId.equals(bankDetail.getPartyId())) {
						if(bankDetail.getChkIfsc().equals("1"))
							regTypeList.add("Other Bank");
						if(bankDetail.getChkHome().equals("1"))
							regTypeList.add("Home Bank");
						if(bankDetail.getChkFinoCard().equals("1"))
							regTypeList.add("Northwind Card");
						if(bankDetail.getChkSend2Mobile().equals("1"))
							regTypeList.add("Account2Cash");
						
						return regTypeList;
					}
				}
			}
				
			return regTypeList;
		}else{
			// A new customer gets the options of the default uncarded party for bankName.
			PartyDetails defaultBene = this.findDefaultBene();
			if(defaultBene.getChkIfsc().equals("1"))
				regTypeList.add("Other Bank");
			if(defaultBene.getChkHome().equals("1"))
				regTypeList.add("Home Bank");
			if(defaultBene.getChkFinoCard().equals("1"))
				regTypeList.add("Northwind Card");
			if(defaultBene.getChkSend2Mobile().equals("1"))
				regTypeList.add("Account2Cash");
			
			return regTypeList;
		}
	}
	
	private PartyDetails findDefaultBene() {
		PartyDetails bankDetail;
		// Returns the first party whose name equals bankName and whose isCarded is "0", or null if
		// there is none.
		int size = WalletApi.partyList.size();
		for (int i = 0; i < size; i++) {
			bankDetail = (PartyDetails) WalletApi.partyList.elementAt(i);		
			if (bankDetail.getPartyName().equals(bankName)) {			
					if (bankDetail.getIsCarded().equals("0")) {						
						return bankDetail;
					}				
			}
		}
		return null;
	}
	
}
