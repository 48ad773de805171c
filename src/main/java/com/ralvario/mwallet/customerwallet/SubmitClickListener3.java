/*
 * Handles the submit button for P_to_P. Once validateAmount passes, it either sends the request at
 * once or opens the confirmation dialog with the typed mobile and the owner's amount, depending on
 * Constants.confirmFlag.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class SubmitClickListener3 implements View.OnClickListener
{
	final P_to_P	owner;

	SubmitClickListener3(P_to_P owner)
	{
		this.owner = owner;
	}


	@Override
	public void onClick(View view)
	{
		String skipiinput = "";	
		
		String result = owner.validateAmount();
		if (result.startsWith("false")) {
			// Shows the message that follows the "false" prefix.
			AppUtils.showInfoDialog(owner.context, "Info", result.substring(5), false);
		} else {
			// With confirmFlag "N" the request is sent at once. Type "3" goes through
			// handleAuthType rather than RequestTask2.
			if(Constants.confirmFlag.equalsIgnoreCase("N")){
	        	owner.mpin = "1000";
	        	// The request type comes from the bene's secondary id.
	        	String type = owner.getBeneSecondaryId();
	        	if(type.equals("3")) {
	            	owner.handleAuthType(type, null);
	        	} else {
	        		new RequestTask2(owner, null, type, owner.amount).execute();
	        	}
	        } else{
        		// Any confirmFlag other than "N", not only "Y", takes this confirmation path.
        		skipiinput = owner.mobileInput.getText().toString();
	        	owner.showConfirmationDialog(skipiinput, owner.amount);
	        }
		}
	}
};
