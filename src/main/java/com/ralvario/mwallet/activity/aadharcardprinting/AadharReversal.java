/*
 * Collects a UID typed into three first-entry fields and again into three masked re-entry fields,
 * checks the two, and hands the result to the fetch flow. Focus moves to the next part of a group
 * once a part holds exactly four characters. FetchClickListener calls validateInput, which stores
 * the joined UID in the uid field that FetchReversalTask later sends. ClearClickListener empties
 * all six fields. Focus listeners on the three first-entry parts swap the highlight between the
 * two labels.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

public class AadharReversal extends SherlockActivity {
	/**
	 * Labels of the two groups, recolored by the UID focus listeners.
	 */
	TextView uidLabel, reUidLabel;
	EditText uidPart1, uidPart2, uidPart3;
	EditText reUidPart1, reUidPart2, reUidPart3;
	Button fetchButton, clearButton;
	//UI Context reference
	Context context;
	//UID Value
	String uid;
	
	/**
	 * Joins the trimmed parts of each group and checks them in this order: blank uid, blank reUid,
	 * checksum, equality. The first failing check shows its dialog and returns false. For example,
	 * parts "1234", "5678" and "9012" give uid "123456789012". The uid field is assigned even when
	 * validation fails.
	 */
	final boolean validateInput()  {
		boolean uidPatternFlag = false;
		uid = uidPart1.getText().toString().trim()+uidPart2.getText().toString().trim()+uidPart3.getText().toString().trim();
		String reUid = reUidPart1.getText().toString().trim()+reUidPart2.getText().toString().trim()+reUidPart3.getText().toString().trim();
		//If user has given UID, then validate the UID and check for duplication
		uidPatternFlag = Validator.isValidVerhoeffChecksum(uid);

		// The checksum result is computed before this blank check, but it only counts once both
		// strings are non-blank.
		if(uid.length() == 0)
			AppUtils.showInfoDialog(context, "Info", "UID cannot be blank.",false);
		else if(reUid.length() == 0)
			AppUtils.showInfoDialog(context, "Info", "UID cannot be blank.",false);
		else if (!uidPatternFlag) {
			AppUtils.showInfoDialog(context, "Info", context.getString(R.string.invalid_uid_number),false);
		} else if (!uid.equals(reUid)) {
			// Equality compares the joined strings, so the same digits split differently across
			// parts still match: "1234"+"5678"+"9012" equals "123"+"45678"+"9012".
			AppUtils.showInfoDialog(context, "Info", context.getString(R.string.invalid_uid_reuid),false);
		} else {
			return true;
		}
		return false;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aadhar_reversal);
		getSupportActionBar().setTitle("Reversal");
		context = AadharReversal.this;
		
		uidLabel = (TextView) findViewById(R.id.Enteruid);
		reUidLabel = (TextView) findViewById(R.id.reEnterUid);
		uidPart1 = (EditText) findViewById(R.id.etUidNumber1);
		uidPart2 = (EditText) findViewById(R.id.etUidNumber2);
		uidPart3 = (EditText) findViewById(R.id.etUidNumber3);
		reUidPart1 = (EditText) findViewById(R.id.etreEnterUidNumber1);
		reUidPart2 = (EditText) findViewById(R.id.etreEnterUidNumber2);
		reUidPart3 = (EditText) findViewById(R.id.etreEnterUidNumber3);
		fetchButton = (Button) findViewById(R.id.btFetch);
		clearButton = (Button) findViewById(R.id.btClear);
		
		// Only parts 1 and 2 of each group get an auto-advance watcher, because part 3 is the last
		// field of its group.
		uidPart1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 4)
					uidPart2.requestFocus();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		uidPart2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 4)
					uidPart3.requestFocus();				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// All three re-entry parts display every character as '*' through MaskedCharSequence.
		reUidPart1.setTransformationMethod(new MaskingTransformationMethod(this));
		reUidPart1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 4)
					reUidPart2.requestFocus();				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		reUidPart2.setTransformationMethod(new MaskingTransformationMethod(this));
		reUidPart3.setTransformationMethod(new MaskingTransformationMethod(this));
		reUidPart2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 4)
					reUidPart3.requestFocus();				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Every listener holds this activity so it can reach the package-visible fields.
		fetchButton.setOnClickListener(new FetchClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		// The re-entry parts get no focus listener, so only these three drive label colors.
		uidPart1.setOnFocusChangeListener(new FirstUidFocusListener(this));
		uidPart2.setOnFocusChangeListener(new SecondUidFocusListener(this));
		uidPart3.setOnFocusChangeListener(new ThirdUidFocusListener(this));
	}
}
