package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvario.mwallet.R;

/**
 * Replaces the prompt with a non-cancelable picker, so the user has to pick a proof type and press
 * OK to go on.
 */
class AddressProofDialogListener  implements View.OnClickListener{

    final Enrollment enrollment;
	private final Dialog dialog;
	
	AddressProofDialogListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	public void onClick(View v) {
		dialog.dismiss();
		Dialog selectDiag=new Dialog(enrollment);
		selectDiag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		selectDiag.setContentView(R.layout.dialog_select_layout);
		selectDiag.setCancelable(false);
		TextView lblTitle=(TextView)selectDiag.findViewById(R.id.lblTitle);
		lblTitle.setText("Alert");
		TextView lblMsg=(TextView)selectDiag.findViewById(R.id.lblMsg);
		lblMsg.setText("Please Select Address Proof");
		/* Use the dialog to locate the spinner */
		Spinner spinner = (Spinner) selectDiag.findViewById(R.id.spSelect);
		
		/* Create an ArrayAdapter using the string array and a default spinner layout */
		String[] fieldsToShow=new String[]{"Voter Card","Ration Card","Driving License","Passport","Others"};
		// The chosen label itself is stored as the proof type, so renaming an option changes the
		// stored value.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(enrollment,
		        android.R.layout.simple_spinner_item,
		        fieldsToShow);
		/* Specify the layout to use when the list of choices appears */
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		/* Apply the adapter to the spinner
		 */
		spinner.setAdapter(adapter);
		
		
		Button btnOk=(Button)selectDiag.findViewById(R.id.btnOk);
		// Passing this listener gives the OK handler access to the enrollment.
		btnOk.setOnClickListener(new AddressProofSelectListener(this,spinner,selectDiag));
		selectDiag.show();
		
	}
 
}
