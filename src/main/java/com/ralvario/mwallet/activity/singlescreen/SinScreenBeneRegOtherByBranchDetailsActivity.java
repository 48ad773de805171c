/*
 * Collects a beneficiary's account number, name, nickname and mobile for a bank branch chosen
 * earlier, checks them, and builds the JSON bene registration request. onCreate copies the
 * launching intent's extras into fields, binds the views and then runs applyBankRules. That method
 * matches the IFSC prefix against WalletApi.bankList and leaves bankMatched, rulesText, maxLength
 * and allowedTypes set for validateInputs to read. The Next button and the buttons of both dialogs
 * hand their clicks to separate listener classes, each built with this activity.
 * createBeneRegRequest reads the same fields and also stores the derived ifscCode.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.remittance.BeneNameWatcher;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenBeneRegOtherByBranchDetailsActivity extends SherlockActivity {
    String authType;
    EditText beneAccountNo;
    private int partyId;
    boolean existingBene;
   
    private EditText confirmAccountNo ;
    EditText beneName ;
    EditText beneNickName ;
    EditText beneMobileNo ;
    
    /**
     * True only when applyBankRules found a rule whose prefix starts the IFSC. It relaxes the
     * minimum-length and digit-only checks in validateInputs.
     */
    private boolean bankMatched ; 
    /**
     * These rule values come from the matched IfscRule. If no rule matched they keep their
     * defaults and are still passed to Validator.validateBeneAccountNumber.
     */
    private String rulesText ;
    private String maxLength ;
    private String[] allowedTypes ;
    String ifscCode ;
    
    private TextView stateView;
    private TextView districtView;
    private TextView bankNameView;
    SinScreenBeneRegOtherByBranchDetailsActivity activity;
    String ifscData;
    String bankName;
    String selectedState;
    String selectedDistrict;
    String customerMobileNo;

    String bankDisplayName;
    /**
     * Index into WalletApi.customerDetailList, read only for existing customers when building the
     * request.
     */
    int selectedBankIndex;
    boolean isNewCustomer;
    private String regType;

    /**
     * The dialog is not cancelable, so it closes only through the YES or NO listeners, each of
     * which is given the dialog.
     */
    final void showConfirmationDialog() {
		 Dialog dialog = new Dialog(activity);

	     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_two_btn_layout);
		 dialog.setCancelable(false);
			
		 ((TextView)dialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		 ((TextView)dialog.findViewById(R.id.lblMsg)).setText("Bene Details captured. Do you want to continue with Fund Transfer?");
		 	
	     // Clears any fund transfer request kept by the shared RemittanceClient before either
	     // choice is offered.
	     RemittanceClient.getInstance().fundTransferRequest = null;
			 
	     Button button = ((Button)dialog.findViewById(R.id.bt2));
		 button.setText("YES");
		 button.setOnClickListener(new BranchDetailsConfirmTransferClickListener(this, dialog));
		 button = ((Button)dialog.findViewById(R.id.bt1));
		 button.setText("NO");
		 button.setOnClickListener(new BranchDetailsAuthClickListener(this, dialog));
		 		
		 dialog.show();
	}	
	
	/**
	 * Builds the registration JSON from the screen fields and WalletApi state. A JSONException is
	 * only printed, so the caller may get a partly filled object.
	 */
	final JSONObject createBeneRegRequest() {
		 JSONObject request = new JSONObject();
		  
		   String regPartyId = "";
		   
		   String customerId = "" ;
		   String urn = "" ;
		   
		   // A new customer has no stored record, so the URN is the customer mobile with 91
		   // prepended, the party id comes from the intent and the customer id is 0.
		   if(isNewCustomer) {
			  urn = "91" + customerMobileNo;
			  regPartyId = getIntent().getStringExtra("partyid") ;
			  customerId = "0" ;
		   }
		   else {
			   String customer = (String) WalletApi.customerDetailList.elementAt(selectedBankIndex);
			   String [] fields = AppUtils.splitByAnyChar(customer, "|");
			   urn = fields[3];
    		   customerId = fields[2];
    		   regPartyId = fields[0];
		   }
		 
		   try { 
			   request.put("$type", "FINO.MW.BusinessLogics.Remittance.Modal.BeneRegistration.MWInterBeneRegistration, FINO.MW.BusinessLogics.Remittance.Modal");
			   request.put("CustomerType", Integer.parseInt("0"));
			   request.put("CustomerMobileNo", "91" + customerMobileNo);
			   
			   request.put("TransactionCode", Integer.parseInt("41"));
			   
			   request.put("Src", WalletApi.sourceCode);
			   request.put("CustomerURN", urn);
			   request.put("RefTransactionCode", Integer.parseInt("0"));
			   request.put("MobileNo", WalletApi.mobileNo);
			   request.put("CustomerID", Integer.parseInt(customerId));
			   request.put("RemMobileNo", WalletApi.mobileNo);
			   request.put("AltMobileNo", WalletApi.mobileNo);
			   // An empty bene mobile is sent as an empty string rather than as "91" alone.
			   if(beneMobileNo.getText().toString().equals(""))
				   request.put("BeneficiaryMobileNo", "");
			   else
				   request.put("BeneficiaryMobileNo", "91" + beneMobileNo.getText().toString());
			   
			   request.put("CardNo", "91" + customerMobileNo);
			   request.put("CustomerMobileNo", "91" + customerMobileNo);
			   request.put("RequestID", "");
			   request.put("BeneficiaryNickName", beneNickName.getText().toString().trim());
			   request.put("PinCode", "1000");
			   request.put("UniqueID", "");
			   request.put("BeneficiaryName", beneName.getText().toString().trim());
			   request.put("RequestType", Integer.parseInt("0"));
			   request.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			   // With OTP required, PartyID is the fixed "10" instead of the registering party's
			   // id.
			   if(WalletApi.isOtpRequired)
				  request.put("PartyID", "10");
			   else	   
			      request.put("PartyID", regPartyId);
			   request.put("RequestData", JSONObject.NULL);
			   request.put("BeneType", Integer.parseInt("3"));
			   request.put("IsFinancial", false);
			   request.put("Charges", Integer.parseInt("0"));
			   request.put("RemURN", WalletApi.userUrn);
			   
			   // ifscData must contain '-', because indexOf returns -1 otherwise and substring
			   // then throws an exception that the JSONException handler does not catch. For
			   // "abcd0123456-Main Road" the result is "IFSC-ABCD0123456".
			   int index1 = ifscData.indexOf("-");
			   ifscCode = ("IFSC-" + ifscData.substring(0, index1)).toUpperCase() ;
			   
			   request.put("IFSCCode", ifscCode);
			   request.put("BankName", bankName);
			   request.put("BranchName", "");
			   request.put("BeneficiaryAccountNo", beneAccountNo.getText().toString());
			   request.put("AuthType", Integer.parseInt("0"));
		 }
		 catch (JSONException e) {
			 e.printStackTrace();
		 }
		 
		 return request;
	 }
	
	 /**
	  * Always returns "true", and onCreate ignores the result. It must run after both account
	  * fields are bound, because it sets their filters and input types.
	  */
	 private String applyBankRules() {
			
			String ifscCode = ifscData ;
			int index = ifscCode.indexOf("-");
			// Only the text before the first '-' is matched against rule prefixes.
			String temp = ifscCode.substring(0, index).trim() ;
			
			int size = WalletApi.bankList.size() ;
			
			IfscRule ifscRule = null;
			String prefix = "";
			String typeFlag = "0";
			for (int i = 0; i < size; i++) {
			  ifscRule = (IfscRule) WalletApi.bankList.elementAt(i);
			  prefix = ifscRule.getPrefix().trim();
			  typeFlag = ifscRule.getTypeFlag().trim(); 
			  // This is reset on every iteration, so it ends true only when the loop breaks on a
			  // match. With an empty bankList it keeps its earlier value.
			  bankMatched = false;
				  
			  // The IFSC part is uppercased but the prefix is not, so a rule prefix holding
			  // lower-case letters never matches. The first matching rule wins.
			  if(temp.toUpperCase().trim().startsWith(prefix)) {
				rulesText = ifscRule.getRules().trim();
				maxLength = ifscRule.getMaxLength().trim();
					
				if(rulesText.length() > 0) {
					// Comma-separated rule text becomes the allowed-types array. Empty rule text
					// gives null.
					allowedTypes = AppUtils.splitByAnyChar(rulesText, ",") ;
			    }
				else
					allowedTypes = null ;
					
				bankMatched = true;
				
			    // maxLength must be numeric. A value of "14" caps both account fields at 14
			    // characters.
			    beneAccountNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
			    confirmAccountNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
			    // Type flag "1" allows free text in the account fields. Any other flag restricts
			    // them to the number keypad.
			    if(typeFlag.equals("1")) {
			    	beneAccountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			    	confirmAccountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			    }
			    else {
			    	beneAccountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
			    	confirmAccountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
			    }
			    break ;
			  }						
			}
			return "true" ;
		}
	 
	 /**
	  * Cancelable, unlike the confirmation dialog. Its message line is hidden, and bt1 and bt2
	  * carry the OTP and missed-call choices.
	  */
	 final void showAuthTypeDialog() {
		 String [] authTypes = {"Generate OTP", "Missed Call"};
		 
		 Dialog  dialog = new Dialog(activity);
		
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_otherbank_layout);
		 dialog.setCancelable(true);
		 
		 ((TextView)dialog.findViewById(R.id.lblTitle)).setText("Please select an Auth Type");
		 ((TextView)dialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);
		
		 Button button = ((Button)dialog.findViewById(R.id.bt1));
		 button.setText(authTypes[0]);
		 button.setOnClickListener(new BranchDetailsSendAuth1ClickListener(this, dialog));
		 
		 button = ((Button)dialog.findViewById(R.id.bt2));
		 button.setText(authTypes[1]);
		 button.setOnClickListener(new BranchDetailsSendAuth2ClickListener(this, dialog));
		
		 dialog.show();
	 }
	 
	 /**
	  * Returns "true", or "false" followed by the first failing message. Callers must strip the
	  * five-character prefix to show the text.
	  */
	 protected String validateInputs() {
		 String bAcno = beneAccountNo.getText().toString() ;
		 String cbAcno = confirmAccountNo.getText().toString() ;
		 String beneName_ = beneName.getText().toString().trim();
		 String beneNickName_ = beneNickName.getText().toString().trim();
		 String m = beneMobileNo.getText().toString() ;
			
		 if(bAcno.equals("") || (cbAcno.equals("")) || (beneName_.equals("")) || 
			      (beneNickName_.equals(""))) {
			  return "falsePlease enter all Mandatory fields(*)";
		 }
		 else if(beneNickName_.length() < 4) {
			 return "falseBene Nick name should be " + 4 + " characters";
		 }
		 else if(bankMatched || bAcno.length() >= 5) {
			 if(!bAcno.equals(cbAcno)) {
				 return "falseBene Account Number does not match.";
			 }
		 }
		 else
			 return "falseBene AccountNo should be " + 5 + " digit";
			 
		 // For Other Bank and Home Bank the mobile is optional, and only lengths 1 to 9 are
		 // rejected. For any other type, an empty mobile is rejected.
		 if(regType.equals("Other Bank") || regType.equals("Home Bank")) {
			 if(m.length() > 0 && m.length() < 10) 
				 return "falseBene Mobile No should be 10 digits";
		 }
		 else if(m.equals(""))
			 return "falseBene Mobile Number is Manadatory";
	
		 if(!bankMatched) {
			 for (int i = 0; i < bAcno.length(); i++) {
				// ':' is the character after '9', so this rejects anything outside '0' to '9'.
				if ((bAcno.charAt(i) < '0') || (bAcno.charAt(i) >= ':')) {
				    return "falseInvalid Bene AccountNo";
				}
			 }
		 }
			 
		 if(!Validator.isAllLettersOrSpaces(beneName_)) {
			return "falseInvalid Bene Name";
		 }
			  
		 if(!Validator.isAllAlphanumeric(beneNickName_)) {
			return "falseSpace/Special characters not allowed in Nickname";
		 }
			 
		 for (int i = 0; i < m.length(); i++) {
			  if ((m.charAt(i) < '0') || (m.charAt(i) >= ':')) {
				  return "falseInvalid Bene Mobile No";
			  }
		 }
		 
		 // Each saved bene is '$'-separated, with the account number in field 3. The comparison
		 // ignores case and surrounding spaces of the typed number.
		 Vector beneEntries = WalletApi.beneList;
		 for (int i = 0; i < WalletApi.beneList.size(); i++) {
			 String[] beneFields = AppUtils.splitByAnyChar((String)beneEntries.elementAt(i), "$");
			 if(beneAccountNo.getText().toString().trim().equalsIgnoreCase(beneFields[3])) {
				 return "falseSorry!! Bene Account No: " + beneFields[3] + " is already registered.";
			 }
		 }
		 
		 String msg = Validator.validateBeneAccountNumber(bAcno, cbAcno, bankMatched
				 										 , maxLength, allowedTypes, rulesText) ;
		 
		 // Any Validator reply that does not start with "false" is collapsed to plain "true".
		 if(msg.startsWith("false")) {
			 msg = "false" + msg.substring(5);
		 }
		 else 
			 msg = "true" ;
		
		 return msg;
	}
	
	 @Override 
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getSupportActionBar().setTitle("Bene Registration");
	        if(WalletApi.isOtpRequired)
	          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        isNewCustomer = getIntent().getBooleanExtra("isnewcustomer", false);
	        existingBene = getIntent().getBooleanExtra("existingBene", false);
	        authType = getIntent().getStringExtra("authtype");
	        customerMobileNo = getIntent().getStringExtra("custmobno");
	         
	        ifscData = getIntent().getStringExtra("IFSC_DATA") ;
			bankName = getIntent().getStringExtra("selectedBank") ;
			selectedState = getIntent().getStringExtra("selectedState");
			selectedDistrict = getIntent().getStringExtra("selectedDistrict") ; 
	        // The "partyid" extra must be a numeric string, or parsing fails before the layout is
	        // set.
	        partyId = Integer.parseInt(getIntent().getStringExtra("partyid"));
	        selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", 0);
	        bankDisplayName = getIntent().getStringExtra("bankName") ;
	        regType = getIntent().getStringExtra("selectedregtype") ;
	        
	        activity = SinScreenBeneRegOtherByBranchDetailsActivity.this ;
	        setContentView(R.layout.activity_benereg_bybranch_details);
	        
	        bankNameView = (TextView)findViewById(R.id.tvBankName);
	        bankNameView.setText(bankName);

	        stateView = (TextView)findViewById(R.id.tvState);
	        stateView.setText(selectedState);
	        
	        districtView = (TextView)findViewById(R.id.tvDistrict);
	        districtView.setText(selectedDistrict);
	        
	        beneAccountNo = (EditText)findViewById(R.id.etBeneAccNo);
	        confirmAccountNo = (EditText)findViewById(R.id.etConfirmBeneAccNo);
	        beneName = (EditText)findViewById(R.id.etBeneName);
	        // The nickname field gets no watcher, while name and mobile each get one built with
	        // this activity.
	        beneName.addTextChangedListener(new BeneNameWatcher(this));
	        beneNickName = (EditText)findViewById(R.id.etBeneNickName);
	        beneMobileNo = (EditText)findViewById(R.id.etBeneMobNo);
	        beneMobileNo.addTextChangedListener(new BranchDetailsMobilePrefixWatcher(this));
	        
	        // Runs after the account fields are found, since it sets filters and input types on
	        // them.
	        applyBankRules();
	        
	        Button nextButton = (Button) findViewById(R.id.btnNext);      
	        nextButton.setOnClickListener(new BranchDetailsSubmitClickListener(this));
	    }
	    
	    @Override  
	    public boolean onOptionsItemSelected(MenuItem item) {  
	       switch (item.getItemId()) {  
	          // The up arrow is shown only when OTP is required, and pressing it closes this
	          // screen.
	          case android.R.id.home:  
	             finish();
	             break; 
	          default: break;  
	       }  
	       return super.onOptionsItemSelected(item);  
	    }
}
