/*
 * Sends a non-carded insurance enrollment in the background. onPreExecute shows a progress dialog.
 * doInBackground reads the form values held on NonCardedInsurance and calls
 * WalletApi.submitEnrollment with the MPIN. onPostExecute dismisses the dialog and shows
 * WalletApi.responseMessage on "success", or the raw result otherwise. Those activity fields are
 * read on the background thread, so they must be filled before execute is called.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class SubmitInsuranceTask extends AsyncTask<Void, Void, String> {
	final NonCardedInsurance insurance;
	ProgressBarDialog progressDialog;
	String mpin;
	
	public SubmitInsuranceTask(NonCardedInsurance insurance, String mpin) {
		super();
		this.insurance = insurance;
		this.mpin = mpin;
	}
	
	
	protected String submitInBackground(Void... arg) {
		
		String dateOfBirth = insurance.dob;
		
		String formattedDate = insurance.getFormattedDob();
		
    	String kycDocType = insurance.kycDocType;
    	// selectedPolicyIndex picks the entry in WalletApi.productIds, and that entry's text must
    	// parse as an int.
    	int productId = Integer.parseInt(WalletApi.productIds.elementAt(insurance.selectedPolicyIndex).toString());
    	
    	// For "Others", the free-text document kind is appended; for example, kycOthers "Ration
    	// card" gives "Others,Ration card".
    	if (kycDocType.equals("Others")) {
    		kycDocType = "Others," + insurance.kycOthers;
    	}
    	
    	// Photos travel Base64-encoded in documentPhotoBase64 and customerPhotoBase64. Null bytes
    	// leave those fields at their earlier values.
    	if (insurance.documentPhotoBytes != null) {
        	insurance.documentPhotoBase64 = AppUtils.toBase64String(insurance.documentPhotoBytes);
        }
        
        if (insurance.customerPhotoBytes != null) {
        	insurance.customerPhotoBase64 = AppUtils.toBase64String(insurance.customerPhotoBytes);
        }
		
		// Age is sent as text built by concatenation, so 35 becomes "35". The literals "Annual"
		// and "1" are the same for every request, and the date goes in its formatted form.
		String result = WalletApi.submitEnrollment(mpin, insurance.firstName, insurance.middleName, insurance.lastName, 
				formattedDate, "" + insurance.ageYears, insurance.gender, insurance.fatherName,
				insurance.address1, insurance.address2, insurance.block, insurance.district,
				insurance.stateName, insurance.pinCode, insurance.mobileNumber, insurance.nomineeName, insurance.nomineeRelation,
				insurance.nomineeAge,
				insurance.guardianName, insurance.guardianRelation, kycDocType,
				insurance.productName,insurance.premium, "Annual","1",insurance.sumAssured,insurance.expiryDate, productId, insurance.documentPhotoBase64, insurance.customerPhotoBase64);
				
		return result;
	}

    
	protected void showSubmitResult(String result) {
		progressDialog.dismiss();

		if (result.equals("success")) {
			AppUtils.showInfoDialogFlag(insurance, "Info", WalletApi.responseMessage, false);
		} else {
			AppUtils.showContextResponseDialog(insurance, result);
		}
	}
	
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(insurance, "Request in process, Please wait.");
		progressDialog.showDialog();
	}
	
	
	@Override
	protected String doInBackground(Void... params) {
		return submitInBackground(params);
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}
}
