/*
 * Handles submission of the code typed into P_to_P's input dialog. Validator.validateOtp returns
 * "false" followed by a message when the code fails. In that case the input is cleared and the
 * message is shown in a one-button dialog that can't be cancelled. When the code passes and a
 * network is available, it closes the owner's alert dialog, cancels missedCallTimeout and runs
 * AccountLookupTask with the typed code and the looked-up mobile.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class SubmitBeneClickListener implements View.OnClickListener
{
	final P_to_P	owner;
	private final EditText	input;
	private final String	mode;

	SubmitBeneClickListener(P_to_P owner, EditText input, String mode)
	{
		this.owner = owner;
		this.input = input;
		this.mode = mode;
	}

	@Override
	public void onClick(View view)
	{
		String result = Validator.validateOtp(input.getText().toString());
		if (result.startsWith("false")) {
			// Cleared so that the user re-enters the whole code.
			input.setText("");
			// The dialog is kept in the static P_to_P.otpDialog so that ErrorDismissClickListener
			// can close it later.
			P_to_P.otpDialog = new Dialog(owner.context);
			P_to_P.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			P_to_P.otpDialog.setContentView(R.layout.dialog_one_btn_layout);
			P_to_P.otpDialog.setCancelable(false);

			TextView lblTitle = (TextView) P_to_P.otpDialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");

			TextView lblMsg = (TextView) P_to_P.otpDialog.findViewById(R.id.lblMsg);
			// Skips the 5-character "false" prefix.
			lblMsg.setText(result.substring(5));

			Button dismissButton = (Button) P_to_P.otpDialog.findViewById(R.id.btnOk);
			dismissButton.setOnClickListener(new ErrorDismissClickListener(this));

			P_to_P.otpDialog.show();
		}
		else {
			if (AppUtils.isNetworkAvailable(owner.context)) {
				owner.alertDialog.dismiss();
				// Mode "4" is sent as type "1"; any other mode is passed unchanged.
				String type = mode.equals("4") ? "1" : mode;
				
				// This cancels the pending missedCallTimeout so it does not run once the lookup has
				// started.
				owner.handler.removeCallbacks(owner.missedCallTimeout);
				// The typed code goes in AccountLookupTask's accountNo slot. The input is not
				// cleared on this path.
				new AccountLookupTask(owner, input.getText().toString(), type, WalletApi.lookupMobileNo).execute();
			} else {
				AppUtils.showInfoDialog(owner.context, "Info", owner.context.getResources().getString(R.string.network_unavailable), false);
			}
		}
	}
}
