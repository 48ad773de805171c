/*
 * Builds a cancel-transaction request form with a numeric transaction ID of up to 10 digits, a
 * masked 4-digit agent MPIN and a change-MPIN link. The MPIN label, input and link are hidden when
 * Constants.confirmFlag is "N". The activity does no validation of its own: the submit button and
 * the change-MPIN link are handed to listener classes that receive this activity and can read its
 * package-visible input fields.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

@SuppressLint("ResourceAsColor")
public class CancelTransactionActivity extends SherlockActivity {

	/**
	 * Package-visible and null until buildScreen runs, which happens in onCreate.
	 */
	EditText txnIdInput = null;
	EditText mpinInput = null;
	LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildScreen();
	}

	private void buildScreen() {

		setContentView(R.layout.common_xml);

		getSupportActionBar().setTitle("Request Cancel Txn");
		container = (LinearLayout) findViewById(R.id.linearLayout);

		// Transaction id

		TextView lblTxnId = new TextView(this);
		lblTxnId.setText("Transaction ID:");

		container.addView(lblTxnId);
		txnIdInput = new EditText(this);
		txnIdInput.setBackgroundResource(R.drawable.bg_border_statelist);
		txnIdInput.setSingleLine(true);
		// Transaction IDs here are capped at 10 characters, two fewer than on the payout screen.
		InputFilter.LengthFilter lengthfilterTxnId = new InputFilter.LengthFilter(10);
		txnIdInput.setFilters(new InputFilter[] { lengthfilterTxnId });
		txnIdInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		txnIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		txnIdInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		container.addView(txnIdInput);

		// Agent Mpin

		TextView lblMpin = new TextView(this);
		lblMpin.setText("Agent MPIN:");
		lblMpin.setLayoutParams(AppUtils.getMarginLayoutParams(this));
		container.addView(lblMpin);

		mpinInput = new EditText(this);
		// The later setInputType call replaces this one, so the field ends up with the number
		// class combined with the password variation.
		mpinInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);

		mpinInput.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinInput.setSingleLine(true);
		InputFilter.LengthFilter lengthfilterMpin = new InputFilter.LengthFilter(4);
		mpinInput.setFilters(new InputFilter[] { lengthfilterMpin });
		mpinInput.setTextColor(getResources().getColor(R.color.textcolorBlack));
		mpinInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The transformation method masks the typed MPIN digits on screen.
		mpinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mpinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		container.addView(mpinInput);
		
		
		// forgot mpin , change the mpin option
		TextView refresh_mpin=new TextView(CancelTransactionActivity.this);
		refresh_mpin.setText(R.string.change_mpin);
		refresh_mpin.setTextColor(getResources().getColor(R.color.forgot_mpin));
		refresh_mpin.setTypeface(null,Typeface.BOLD);
		refresh_mpin.setGravity(Gravity.RIGHT);
		container.addView(refresh_mpin);
		
      // A confirmFlag of "N" in any letter case hides the MPIN label, input and change-MPIN link;
      // any other value shows all three.
      if(Constants.confirmFlag.equalsIgnoreCase("N")){
			
    	    mpinInput.setVisibility(View.GONE);
			lblMpin.setVisibility(View.GONE);
			refresh_mpin.setVisibility(View.GONE);
			
		}else{
			mpinInput.setVisibility(View.VISIBLE);
			lblMpin.setVisibility(View.VISIBLE);
			refresh_mpin.setVisibility(View.VISIBLE);
		}
		Button submitButton = (Button) findViewById(R.id.Submit);
		submitButton.setText("SUBMIT");
		
		// Both listeners receive this activity rather than the individual fields, so they reach
		// the inputs through the txnIdInput and mpinInput fields.
		refresh_mpin.setOnClickListener(new CancelTransactionRefreshListener(CancelTransactionActivity.this));
		submitButton.setOnClickListener(new CancelTransactionClickListener(CancelTransactionActivity.this));

	}

}
