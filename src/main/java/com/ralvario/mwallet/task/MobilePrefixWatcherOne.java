/*
 * Keeps a mobile number field starting with 7, 8 or 9. After each text change it reads the field's
 * trimmed text, and if the first character is any other, it clears the field and shows an info
 * dialog through owner.parent.context.
 */
package com.ralvario.mwallet.task;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class MobilePrefixWatcherOne implements TextWatcher {
	final NoClickListener owner;
	private final EditText mobileField;

	MobilePrefixWatcherOne(NoClickListener noClickListener, EditText editText) {
		this.owner = noClickListener;
		mobileField = editText;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Reads the field itself rather than arg0, and trimming means " 9..." passes because the
		// leading space is dropped.
		String mobNumber = mobileField.getText().toString().trim();
		// setText("") below fires onTextChanged again, and this empty check ends that second call
		// before it can show another dialog.
		if (mobNumber.equals(""))
			return;

		int start = (int) mobNumber.charAt(0);

		// 55, 56 and 57 are the codes of '7', '8' and '9'
		if (start != 55 && start != 56 && start != 57) {
			mobileField.setText("");
			AppUtils.showInfoDialog(owner.parent.context, "Info",
					"Mobile No should start with 9 or 8 or 7", false);
		}
	}

}
