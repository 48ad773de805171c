/*
 * Collects an account-to-cash beneficiary's details and turns them into a registration request.
 * The customer and bank context arrive as intent extras, and the location choices come from the
 * shared WalletApi.locationList. Each location entry is a '|'-separated record whose first field
 * is a '-'-separated "gram panchayat-block-district-state" text. The spinner shows that text and
 * fillLocationFields spreads it over four labels, while buildRequest reads the location IDs from
 * the same record at the spinner's position. submit checks the network and then branches on
 * authType, buildRequest assembles the JSON body from the views and WalletApi globals, and
 * validateInput reports the first input rule that fails.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.remittance.BeneNameWatcher;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SinScreenBeneRegAToCActivity extends SherlockActivity {
	
	String custMobNo,custName;
	TextView district,state;
	protected TextView beneNickName;
	EditText beneName,beneMobNo,reEnterMobNo;
	protected Context context;
	boolean existingBene,isNewCustomer;
	private Spinner locationSpinner;
	private EditText landmark;
	/**
	 * Index into WalletApi.customerDetailList that buildRequest reads for an existing customer; it
	 * is 0 when the extra is absent.
	 */
	int bankIndex;
	/**
	 * ifscCode and bankNameValue are reset on every buildRequest call, so they never carry values
	 * from an earlier call.
	 */
	String bankName,ifscCode,bankNameValue,authType;
	private TextView gramPanchayat;
	private TextView block;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benereg_a2c);
		getSupportActionBar().setTitle("Account To Cash");
		context = this;
		
		isNewCustomer	=	getIntent().getBooleanExtra("isnewcustomer", false);
		existingBene 	=	getIntent().getBooleanExtra("existingBene", 	false);
		// authType must be present: submit calls equals on it directly.
		authType		= 	getIntent().getStringExtra("authtype");
		bankIndex		=	getIntent().getIntExtra("selectedBankIndex", 0);
		bankName 	    =	getIntent().getStringExtra("bankName");
		custMobNo	    =	getIntent().getStringExtra("custMobNo");
		custName		=	getIntent().getStringExtra("custName");
		
		TextView tvCustMobNo=(TextView)findViewById(R.id.tvCustMobNo);
		tvCustMobNo.setText(custMobNo);

		locationSpinner	=	(Spinner)	findViewById(R.id.spinnerLocDetails);
		gramPanchayat	=	(TextView)	findViewById(R.id.tvGramPanchayat);
		block			=	(TextView)	findViewById(R.id.tvBlock);
		district		=	(TextView)	findViewById(R.id.tvDistrict);
		state			=	(TextView)	findViewById(R.id.tvState);
		landmark		=	(EditText) 	findViewById(R.id.etLandMark);
		beneName		=	(EditText) 	findViewById(R.id.etBeneName);
		beneName.addTextChangedListener(new BeneNameWatcher(this));
		
		beneNickName	=	(EditText) 	findViewById(R.id.etBeneNickName);
		beneMobNo		=	(EditText)  findViewById(R.id.etBeneMobNo);
		beneMobNo.addTextChangedListener(new PrimaryMobileWatcher(this));
		reEnterMobNo	=	(EditText)  findViewById(R.id.etReEnterBeneMobNo);
		reEnterMobNo.addTextChangedListener(new SecondaryMobileWatcher(this));
				
		// The adapter keeps the order of WalletApi.locationList, which is what lets buildRequest
		// use the spinner position as an index into that list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, getLocationList());
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(dataAdapter);
		locationSpinner.setOnItemSelectedListener(new BeneRegSpinnerSelectedListener(this));
		// Called once here so the labels show the first location before any selection event
		// arrives; it does nothing when the list is empty.
		fillLocationFields();
		
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new BeneRegSubmitClickListener(this));
		
	}
	
	// Display text of each location entry is the part before the first '|'
	private ArrayList getLocationList(){
		
		// For example, an entry "Gp-Blk-Dist-St|7|9" is displayed as "Gp-Blk-Dist-St".
		ArrayList locList = new ArrayList();
		// When the shared list is empty the spinner gets an empty list, so its selected item is
		// later null.
		if (WalletApi.locationList.size() > 0) {
			for(int i=0;i < WalletApi.locationList.size();i++){
				String text =  WalletApi.locationList.elementAt(i).toString();
				// Each record must contain a '|', because the display text is cut at its first
				// occurrence.
				String displayText = text.substring(0, text.indexOf('|'));
				locList.add(displayText);
			}
			return locList;
		} else {
			return locList;
		}
	}
	
	final void fillLocationFields(){
		// The selected item is null only when the spinner has no entries.
		if (locationSpinner.getSelectedItem() == null) {
			return;
		}
		String locationTxt = locationSpinner.getSelectedItem().toString();

		// The text needs at least four '-' parts, in the order gram panchayat, block, district,
		// state; fewer parts would fail the indexed reads below.
		String[] locationData = AppUtils.splitBySeparator(locationTxt, "-");
		
		gramPanchayat.setText(locationData[0]);
		block.setText(locationData[1]);
		district.setText(locationData[2]);
		state.setText(locationData[3]);
	}

	final void submit(){
			
		// With no network only an info dialog is shown and no request is started.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showInfoDialog(this, "Info", getResources().getString(R.string.network_unavailable), false);
		}
		else{
			
			if(authType.equals("")){
				AppUtils.showInfoDialog(context, "Info","Invalid Authentication Type "+authType, false);
				
			}
			else if(authType.equals("1")||authType.equals("2")||authType.equals("4")||authType.equals("0")){
				new TransferRequestTask(context, authType ,isNewCustomer,bankIndex).execute();
			}
			else if(authType.equals("3")){
				showAuthTypeDialog();
			}
			
			 
		}
	}
	
	final JSONObject buildRequest(){
		JSONObject jsonObj = new JSONObject();
		try {
			
			//..........Customer Details.............................	
			
			String custUrn = "";
			String customerId = "";
			String partyId = "";
			
			// A new customer has no stored record, so the URN is "91" plus the mobile number, the
			// party ID comes from the intent and the customer ID is "0". An existing customer's
			// record at bankIndex supplies party ID (field 0), customer ID (field 2) and URN
			// (field 3).
			if(isNewCustomer){			
				custUrn = "91"+custMobNo;
				partyId = getIntent().getStringExtra("partyid");	
				customerId = "0";
			}else{
				String[] str = AppUtils.splitBySeparator((String) WalletApi.customerDetailList.elementAt(bankIndex), "|");			
				custUrn = str[3];
				customerId = str[2];
				partyId = str[0];
			}
			
			//..........Bene Details.............................

			ifscCode = "";
			bankNameValue = "No Bank";

			// Fixed "$type" discriminator naming the registration model that the body represents.
			jsonObj.put("$type", "FINO.MW.BusinessLogics.Remittance.Modal.BeneRegistration.MWAccount2CashBeneRegistration, FINO.MW.BusinessLogics.Remittance.Modal");
			
			// Reads the full record at the spinner position, not the display text. For
			// "Gp-Blk-Dist-St|7|9" this gives GramPanchayatID "7" and BlockID "9".
			String 	locationTxt = WalletApi.locationList.elementAt(locationSpinner.getSelectedItemPosition()).toString();
			
			String locationId 			= 	AppUtils.splitBySeparator(locationTxt, "|")[1];
			String[] blockDetailVect 	= 	AppUtils.splitBySeparator(locationTxt, "|");
			String blockId 				= 	blockDetailVect[2];
			
			// The location names come from the labels that fillLocationFields filled; state and
			// district IDs are sent as a fixed 0.
			jsonObj.put("State", state.getText());
			jsonObj.put("StateID", Integer.parseInt("0"));
			jsonObj.put("District", district.getText());
			jsonObj.put("DistrictID", Integer.parseInt("0"));
			jsonObj.put("GramPanchayat", gramPanchayat.getText());
			jsonObj.put("GramPanchayatID", locationId);
			jsonObj.put("Landmark", landmark.getText().toString());
			jsonObj.put("Block", block.getText());
			jsonObj.put("BlockID", blockId);
			jsonObj.put("CustomerType", Integer.parseInt("1"));
			jsonObj.put("CustomerMobileNo", "91"+custMobNo);
			jsonObj.put("TransactionCode", Integer.parseInt("41"));
			jsonObj.put("Src", WalletApi.sourceCode);
			jsonObj.put("CustomerURN", custUrn);
			jsonObj.put("RefTransactionCode", Integer.parseInt("0"));
			jsonObj.put("MobileNo", WalletApi.mobileNo);
 			// Integer.parseInt throws NumberFormatException on a non-numeric customer ID or
 			// channel code, and the JSONException handler below does not catch it.
 			jsonObj.put("CustomerID", Integer.parseInt(customerId));
 			jsonObj.put("RemMobileNo", WalletApi.mobileNo);
 			jsonObj.put("AltMobileNo", WalletApi.mobileNo);
			// The beneficiary mobile number is sent with the "91" prefix here, and without it as
			// the account number further down.
			jsonObj.put("BeneficiaryMobileNo", "91"+beneMobNo.getText().toString());
			jsonObj.put("CardNo", "91"+custMobNo);//Customer Mobile no.
			jsonObj.put("CustomerMobileNo", "91"+custMobNo);
			jsonObj.put("RequestID", "");
			
			jsonObj.put("BeneficiaryNickName", beneNickName.getText().toString());
			jsonObj.put("PinCode", "1000");
			jsonObj.put("UniqueID", "");
			jsonObj.put("BeneficiaryName", beneName.getText().toString());			
			jsonObj.put("RequestType", Integer.parseInt("0"));
			jsonObj.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
			jsonObj.put("PartyID", partyId);
			jsonObj.put("RequestData", JSONObject.NULL);
			jsonObj.put("BeneType", Integer.parseInt("4"));
			jsonObj.put("IsFinancial", false);
			jsonObj.put("Charges", Integer.parseInt("0"));
			jsonObj.put("RemURN", WalletApi.userUrn);
			jsonObj.put("IFSCCode", ifscCode);
			jsonObj.put("BankName", bankNameValue);
			jsonObj.put("BranchName", "");
			jsonObj.put("BeneficiaryAccountNo", beneMobNo.getText().toString());
			jsonObj.put("AuthType", Integer.parseInt("0"));
			
		} catch (JSONException e) {
			// On a JSONException the partly filled object is still returned.
			e.printStackTrace();
		}
		return jsonObj;
	}
	final void showAuthTypeDialog(){

		// The dialog cannot be cancelled, so the user must press one of the two buttons; each
		// button's listener receives the dialog.
		final String[] AUTH_BTN_TITLE = new String[]{"Genrate OTP","Missed Call"};
		
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_otherbank_layout);
		dialog.setCancelable(false);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		
		TextView lblMessage = (TextView) dialog.findViewById(R.id.lblMsg);		
		lblMessage.setText("Please select Authentication Type");
		Button btnDialogBtn1 = (Button) dialog.findViewById(R.id.bt1);
		btnDialogBtn1.setText(AUTH_BTN_TITLE[0]);
		btnDialogBtn1.setOnClickListener(new BeneRegConfirmListener(this, dialog));
		
		Button btnDialogBtn2 = (Button) dialog.findViewById(R.id.bt2);
		btnDialogBtn2.setText(AUTH_BTN_TITLE[1]);
		btnDialogBtn2.setOnClickListener(new BeneRegCancelListener(this, dialog));
		dialog.show();
	
	}
	
	final void showConfirmDialog(){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(false);
		final TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		final TextView lblHeader = (TextView) dialog.findViewById(R.id.lblMsg);
		lblTitle.setText("Confirmation");
		lblHeader.setText("Do you want to continue with Fund Transfer?");
		// YES sits on bt2 and NO on bt1.
		final Button btnOk = (Button) dialog.findViewById(R.id.bt2);
		btnOk.setText("YES");
		btnOk.setOnClickListener(new FundTransferConfirmClickListener(this, dialog));
		final Button btnCancel = (Button) dialog.findViewById(R.id.bt1);
		btnCancel.setText("NO");
		btnCancel.setOnClickListener(new AuthTypeClickListener(this, dialog));
		dialog.show();
	}
	
	// Result is a status ("false" / " true") followed by the error message, if any
	protected String validateInput(){
			
				
			// Rules are checked in a fixed order and only the first failure is reported. For
			// example, an empty name gives "falsePlease enter all Mandatory fields(*)".
			String str = "", strBeneName, strBeneNickName, strBeneMobNo,strConfirmBeneMobNo,strLadMark;
			
			strBeneName = beneName.getText().toString();
			strBeneNickName =beneNickName.getText().toString();
			strBeneMobNo = beneMobNo.getText().toString();
			strConfirmBeneMobNo = reEnterMobNo.getText().toString();
			strLadMark=landmark.getText().toString();
			
			if(strBeneName.equals("") || strBeneNickName.equals("") || strBeneMobNo.equals("") || strConfirmBeneMobNo.equals("")) {
				str = "falsePlease enter all Mandatory fields(*)";
	    	}
			else if(strBeneNickName.length()<4){
				str="falseBene Nick name should be 4 digit";
			}
			else if(!Validator.isLettersDotOrSpace(strBeneName)){
				str = "falseOnly Characters, Space and dot are allowed for Name Field";			
			}
			else if(!Validator.isLettersDotOrSpace(strBeneNickName)){
				str = "falseOnly Characters, Space and dot are allowed for Nick Name Field";			
			}
			else if(strBeneMobNo.length()<10){
				str = "falseMobile No should should be 10 digit";
			}
			else if(strConfirmBeneMobNo.length()<10){
				str = "falseRe-Enter Mobile No should be 10 digit";
			}
			else if(!strConfirmBeneMobNo.equals(strBeneMobNo)){
				str = "falseMobile No & Re-Enter Mobile No fields should have same mobile no.";
			}
			else if(strLadMark.length() != 0){
				if(!Validator.isAlphanumericOrSpace(strLadMark))
					str = "falseOnly Characters, numbers & space are allowed for Landmark";
				else
					str = " true";
			}
			else {
				str = " true";
			}
	    return str;
	}

}
