/*
 * Validates the MPIN typed into the details form and stores it on the fetch task. It then starts
 * the next step: an OtpRequestTask2 when the fetched party's parameters mark the transaction as
 * carded, otherwise a CashPaybackWDTxnTask directly. Both receive an empty OTP.
 */
package com.ralvario.mwallet.task;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class MpinSubmitListener implements View.OnClickListener {
	final CashPaybackDetailsClickListener details;
	private final EditText mpinField;
	MpinSubmitListener(CashPaybackDetailsClickListener details, EditText mpinField) {
		this.details = details;
		this.mpinField = mpinField;
	}

	/**
	 * Returns "true" or "false" followed by a message; the checks run blank, then length 4, then
	 * numeric. For input "123" it returns "falsePlease enter 4 digit MPIN".
	 */
	private String validateMpin(){
		//Fetched form details
		details.task.mpin = mpinField.getText().toString().trim();
		
		if(details.task.mpin.trim().length() == 0)
			return "false" + "MPIN cannot be blank";
		
		if(details.task.mpin.length() != 4)
			return "false" + "Please enter 4 digit MPIN";
		
		if(!AppUtils.isNumeric(details.task.mpin))
			return "false" + "Please enter valid MPIN";
																			
		return "true";
	}

	public void onClick(View v) {
		//Validate
		String errorMessage = validateMpin();
	    if(errorMessage.startsWith("false")){
	    	// substring(5) removes the "false" marker, and the field is cleared before returning.
	    	AppUtils.showAlertDialog(details.task.context, "Info", errorMessage.substring(5), false);
	    	mpinField.setText("");
	    	return;
	    }

	    // Looks up the party by the fetched partyId. This listener is only wired after a
	    // successful fetch, which is what sets partyId.
	    final boolean isCardedTxn = details.task.isCardedTxn();
	    
	    if(isCardedTxn) {
	    	final OtpRequestTask2 tsk = new OtpRequestTask2(details.task.context, isCardedTxn, 
	    			details.task.mpin, details.task.amount, "", 
	    			details.task.customerMobile, details.task.txnId, mpinField, 
	    			details.task.partyId, details.task.isCardedFlag);
	    	tsk.execute();
	    } else { // Otherwise, initiate txn
	    	final CashPaybackWDTxnTask tsk = new CashPaybackWDTxnTask(details.task.context, isCardedTxn, 
	    			details.task.mpin, details.task.amount, "", 
	    			details.task.customerMobile, details.task.txnId, mpinField); 
	    	tsk.execute();
	    }
		
	}

	
}
