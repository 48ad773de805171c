/*
 * Shows the change screen with only the MPIN section visible. The title label and the password
 * section are hidden. The old, new and confirm PIN inputs have package access, so classes in this
 * package can read them. OK goes to ChangeMPinSubmitListener and Cancel to
 * ChangeMPinCancelListener, and both listeners receive this activity.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;

public class ChangeMPin extends SherlockActivity {
	
	private Button cancelButton;
	private Button okButton;
	LinearLayout passwordLayout;
	LinearLayout mpinLayout;
	TextView titleLabel;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	EditText oldPinInput;
	EditText newPinInput;
	EditText confirmPinInput;
	/**
	 * Holds this activity. It is assigned at the start of onCreate, before any view is looked up.
	 */
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.layout_chang_mpin);
		getSupportActionBar().setTitle("Change MPIN"); 

		titleLabel = (TextView) findViewById(R.id.lblTitle);

		passwordLayout = (LinearLayout) findViewById(R.id.llPassword);
		mpinLayout = (LinearLayout) findViewById(R.id.llMpin);

		oldPasswordInput = (EditText) findViewById(R.id.etOldPassword);
		newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
		confirmPasswordInput = (EditText) findViewById(R.id.etConfirmNewPassword);

		oldPinInput = (EditText) findViewById(R.id.etOldPin);
		newPinInput = (EditText) findViewById(R.id.etNewPin);
		confirmPinInput = (EditText) findViewById(R.id.etConfirmNewPin);

		okButton = (Button) findViewById(R.id.btnOk);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		
		// The label gets its text but is then hidden, so the action bar title set above is the
		// only visible heading.
		titleLabel.setText("Change MPIN");
		titleLabel.setVisibility(View.GONE);
		// The layout holds both a password section and an MPIN section. Hiding the first and
		// showing the second turns it into an MPIN-only form.
		passwordLayout.setVisibility(View.GONE);
		mpinLayout.setVisibility(View.VISIBLE);

		// Both listeners take the activity itself rather than single fields, so they can reach any
		// of the inputs kept in its fields.
		okButton.setOnClickListener(new ChangeMPinSubmitListener(this));
		cancelButton.setOnClickListener(new ChangeMPinCancelListener(this));
	}
	
}
