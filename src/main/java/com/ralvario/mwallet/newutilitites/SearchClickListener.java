/*
 * Starts the biller list fetch when search is clicked and the mobile number passes validation.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;

class SearchClickListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;

	SearchClickListener(RegisterBillerFragment2 obj){
		this.obj = obj;
	}

	@Override
	public void onClick(View view) {
		// validateMobileNo must run first because it stores obj.mobileNo, which the task then
		// reads.
		if(obj.validateMobileNo())
			new BillerListTask(obj.context, obj.listHandler,
					obj.mobileNo).execute();
	}

}
