/*
 * Handles OK in the address proof picker. It stores the spinner's current choice as the
 * enrollment's address proof type, closes the picker and opens the upload dialog with code 1001,
 * where the secondary proof picker passes 1002.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

class AddressProofSelectListener implements View.OnClickListener {

	final AddressProofDialogListener listenerOBJ;
	private final Spinner spinner;
	private final Dialog selectDiag;
	AddressProofSelectListener(AddressProofDialogListener arg0,Spinner spinnerValue, Dialog selectDiag2) {
		listenerOBJ=arg0;
		spinner=spinnerValue;
		selectDiag=selectDiag2;
	}

	@Override
	public void onClick(View v) {
		listenerOBJ.enrollment.addressProofType = spinner.getSelectedItem().toString();
		
		selectDiag.dismiss();
		
		listenerOBJ.enrollment.showUploadDialog(1001);
		
	}
 

}
