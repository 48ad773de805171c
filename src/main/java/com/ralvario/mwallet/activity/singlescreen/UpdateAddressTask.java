/*
 * Sends the customer's address update off the UI thread: onPreExecute shows a progress dialog,
 * doInBackground reads the form fields plus the district and state chosen in the lists and calls
 * WalletApi.updateCustomerAddress, and onPostExecute reports the reply. A reply starting with
 * "succ" opens a non-cancelable dialog whose OK leads back to bank selection; any other reply goes
 * to the shared response dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

@SuppressWarnings("rawtypes")
class UpdateAddressTask extends AsyncTask {

	final SinScreenUpdateAddressActivity activity;
	ProgressBarDialog progressDialog;

	UpdateAddressTask(SinScreenUpdateAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(activity.context,
				"Request in process, Please wait.");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Object... params) {
		return doInBackground((Void[]) params);
	}

	protected String doInBackground(Void... params) {
		String response = null;
		String add1 = activity.address1Field.getText().toString();
		String add2 = activity.address2Field.getText().toString();
		// The city field's text is sent as the landmark argument.
		String landmark = activity.cityField.getText().toString();
		String pinCode = activity.pinField.getText().toString();
		
		// The carded value is field 2 of the first "|"-separated customer detail entry, so
		// customerDetailList needs at least one entry with three fields.
		String customerData = WalletApi.customerDetailList.elementAt(0).toString();
		String carded = AppUtils.splitByAnyChar(customerData, "|")[2];

		System.gc();
		response = WalletApi.updateCustomerAddress(add1, add2, landmark, activity.selectedDistrict,
				activity.selectedState, pinCode, carded);
		return response;
	}

	@Override
	protected void onPostExecute(Object param) {
		onPostExecute((String) param);
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(String res) {
		progressDialog.dismissDialog();

		if (res.startsWith("succ")) {
			final Dialog dialog = new Dialog(activity.context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			lblTitle.setText("Info");
			// substring(4) drops the "succ" marker: "succAddress updated" displays "Address
			// updated".
			lblMsg.setText(res.substring(4));
			btnOk.setOnClickListener(new UpdateSuccessOkListener(this, dialog));
			dialog.show();
		} else {
			AppUtils.showActivityResponseDialog((SherlockActivity) activity.context, res);
		}
	}
}
