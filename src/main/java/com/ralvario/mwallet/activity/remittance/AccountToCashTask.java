/*
 * Registers a cash-pickup beneficiary for AccountToCashActivity in the background. onPreExecute
 * shows a progress dialog. doInBackground reads the activity's form fields, the selected customer
 * entry and the selected location entry, and sends them through WalletApi.addBeneficiaryDetails.
 * onPostExecute closes the dialog and picks the next step from the request type.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class AccountToCashTask extends AsyncTask
{
	final AccountToCashActivity activity;     
	ProgressBarDialog progressDialog;
	/**
	 * Set by the caller; it decides the type sent to the server and which dialog follows a
	 * success.
	 */
	String requestType;

	public AccountToCashTask(AccountToCashActivity accountToCashActivity, String requestTypeAccountToCash) 
	{
		this.activity = accountToCashActivity;
		requestType = requestTypeAccountToCash;
	}

	protected String buildRequest(Void... params) 
	{		
		// The customer entry is taken at the activity's selectedBankIndex. Its zero-based fields 4
		// and 3 go into the request, so the entry must split into at least five fields.
		String custDetail = (String) WalletApi.customerDetailList.elementAt(activity.selectedBankIndex);	    		

		String[] customerInfo = AppUtils.splitByAnyChar(custDetail, "|");	    		
		String result = "";

		String mobileNo = activity.beneMobileField.getText().toString();
		String beneNickName = activity.nickNameField.getText().toString();
		String beneName = activity.beneNameField.getText().toString();
		String state1=activity.stateView.getText().toString();
		String dist1=activity.districtView.getText().toString();
		String block1=activity.blockView.getText().toString();

		// The spinner position indexes WalletApi.locationList directly, so the spinner and that
		// list must hold the same entries in the same order.
		String locationDetails = WalletApi.locationList.elementAt(activity.locationSpinner.getSelectedItemPosition()).toString();

		String[] locationInfo = AppUtils.splitByAnyChar(locationDetails, "|");	    		    		

		// Field 2 of the location entry becomes locationID and field 1 becomes aLocation; an entry
		// with fewer than three fields throws here.
		String locationID = locationInfo[2];
		String gramt1=activity.gramPanchayatView.getText().toString();

		String aLocation = locationInfo[1];
		String postOffice = activity.landmarkField.getText().toString();
		String party_Id = activity.getIntent().getStringExtra("partyid");
		String runiden = activity.getIntent().getStringExtra("partyCarded");

		// Types "0", "1" and "2" are passed through with otherwise identical arguments, and the
		// mobile number fills two positions. Any other type makes no call and returns "", which
		// showResult treats as a failure.
		if(requestType.equals("0"))
		{
			result = WalletApi.addBeneficiaryDetails("4", requestType, customerInfo[4], "1000", customerInfo[3], mobileNo, beneNickName, beneName, mobileNo,party_Id,runiden,state1,dist1,"",block1,locationID,gramt1,aLocation,postOffice,"","","No Bank");
		}	    		
		else if(requestType.equals("1"))
		{
			result = WalletApi.addBeneficiaryDetails("4", requestType, customerInfo[4], "1000", customerInfo[3], mobileNo, beneNickName, beneName, mobileNo,party_Id,runiden,state1,dist1,"",block1,locationID,gramt1,aLocation,postOffice,"","","No Bank");
		}        	
		else if(requestType.equals("2"))
		{
			result = WalletApi.addBeneficiaryDetails("4", requestType, customerInfo[4], "1000", customerInfo[3], mobileNo, beneNickName, beneName, mobileNo,party_Id,runiden,state1,dist1,"",block1,locationID,gramt1,aLocation,postOffice,"","","No Bank");	    				
		}
		else if(requestType.equals("4"))
		{
			// Request type 4 is sent to the server as type 1
			result = WalletApi.addBeneficiaryDetails("4", "1", customerInfo[4], "1000", customerInfo[3], mobileNo, beneNickName, beneName, mobileNo,party_Id,runiden,state1,dist1,"",block1,locationID,gramt1,aLocation,postOffice,"","","No Bank");	    				
		}
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressBarDialog(this.activity.context, "Request in process, Please wait... ");
		progressDialog.showDialog();
	}

	protected void showResult(String result)
	{        	
		progressDialog.cancel();
		// Only an exact "success" counts. Type "0" just shows the server message, types "1" and
		// "4" open the OTP dialog, and type "2" shows the missed-call instructions.
		if(result.equals("success"))
		{
			if(requestType.equals("0"))
			{
				AppUtils.showInfoDialogFlag(activity.context, "Info", WalletApi.responseMessage, false);	    					
			}	        		
			else if(requestType.equals("1") || requestType.equals("4"))
			{
				activity.showOtpDialog();
			}
			else if(requestType.equals("2"))
			{
				activity.showMissedCallInstructionDialog();
			}
		}
		else
		{
			AppUtils.showActivityResponseDialog((Activity) activity.context, result);
		}        	
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast to Void[] succeeds only when execute is given a Void[] array, such as new
		// Void[0].
		return buildRequest((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
}
