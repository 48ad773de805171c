/*
 * Empties the fragment's mobile number field when the clear button is tapped and changes nothing
 * else.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

class ClearClickListener implements android.view.View.OnClickListener{

	final FetchDetailsFragment fragment;
	
	ClearClickListener(FetchDetailsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.mobileNoInput.setText("");
	}
}
