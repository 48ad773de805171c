/*
 * Turns the fetched cash payback withdrawal record into an MPIN entry form once the user presses
 * OK on the success dialog of CashPaybackWDFetchTask. It reads the values that task stored after a
 * successful fetch, locks the two existing fields, appends read-only amount, date and remarks
 * fields and an editable MPIN field to the layout, and points the screen's button at
 * MpinSubmitListener, which reaches the task through this listener to start the withdrawal.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.transaction.CashPaybackWithdrawalActivity;
import com.ralvario.mwallet.util.AppUtils;

/**
 * Holds the fetch task so its parsed reply fields and context stay reachable from the submit
 * listener created in onClick.
 */
class CashPaybackDetailsClickListener implements View.OnClickListener {
	final CashPaybackWDFetchTask task;
	private final Dialog dialog;
	CashPaybackDetailsClickListener(CashPaybackWDFetchTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		
		CashPaybackWithdrawalActivity.setActionBarTitle(task.context, "Cash Payback WD Details");
		
		// The cast requires the task's context to be a SherlockActivity; any other context throws
		// ClassCastException before any field is filled.
		SherlockActivity act = (SherlockActivity) task.context;
		
		//mobile field
		EditText et1 = (EditText) act.findViewById(R.id.et1);
		// Both existing fields are disabled so they only display the server's values; the
		// withdrawal reads mobile and transaction ID from the task, not from these fields.
		et1.setEnabled(false);
		et1.setText(task.customerMobile);
		
		//txnId Field
		EditText et2 = (EditText) act.findViewById(R.id.et2);
		et2.setEnabled(false);
		et2.setText(task.txnId);
		
		//ll1
		LinearLayout ll1 = (LinearLayout) act.findViewById(R.id.linearLayout1);
		//amount
		TextView txtAmount = new TextView(task.context);
		// Each label and field is built in code and appended to linearLayout1 in order, so the
		// form reads label then value for amount, start date, end date, remarks and finally MPIN.
		txtAmount.setLayoutParams(AppUtils.getLabelLayoutParams(task.context));
		txtAmount.setText((CharSequence)"Amount:");
		ll1.addView(txtAmount);
		
		EditText etAmount = new EditText(task.context);
		etAmount.setBackgroundResource(R.drawable.bg_border_statelist);
		// Display only: the withdrawal sends task.amount, not this field's text.
		etAmount.setEnabled(false);
		etAmount.setTextColor(Color.BLACK);
		etAmount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		etAmount.setText(task.amount);
		ll1.addView(etAmount);
		
		//Start Date
		TextView txtStartDate = new TextView(task.context);
		txtStartDate.setLayoutParams(AppUtils.getLabelLayoutParams(task.context));
		txtStartDate.setText((CharSequence)"Start Date:");
		ll1.addView(txtStartDate);
		
		EditText etStartDate = new EditText(task.context);
		etStartDate.setBackgroundResource(R.drawable.bg_border_statelist);
		etStartDate.setEnabled(false);
		etStartDate.setTextColor(Color.BLACK);
		etStartDate.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		etStartDate.setText(task.startDate);
		ll1.addView(etStartDate);
		
		//End Date
		TextView txtEndDate = new TextView(task.context);
		txtEndDate.setLayoutParams(AppUtils.getLabelLayoutParams(task.context));
		txtEndDate.setText((CharSequence)"End Date::");
		ll1.addView(txtEndDate);
		
		EditText etEndDate = new EditText(task.context);
		etEndDate.setBackgroundResource(R.drawable.bg_border_statelist);
		etEndDate.setEnabled(false);
		etEndDate.setTextColor(Color.BLACK);
		etEndDate.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		etEndDate.setText(task.endDate);
		ll1.addView(etEndDate);
		
		//Remarks
		TextView txtRemarks = new TextView(task.context);
		txtRemarks.setLayoutParams(AppUtils.getLabelLayoutParams(task.context));
		txtRemarks.setText((CharSequence)"Remarks:");
		ll1.addView(txtRemarks);
		
		EditText etRemarks = new EditText(task.context);
		etRemarks.setBackgroundResource(R.drawable.bg_border_statelist);
		etRemarks.setEnabled(false);
		etRemarks.setTextColor(Color.BLACK);
		etRemarks.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		etRemarks.setText(task.remarks);
		ll1.addView(etRemarks);
		
		//mpinField
		TextView mpin = new TextView(task.context);
		mpin.setLayoutParams(AppUtils.getLabelLayoutParams(task.context));
		mpin.setText((CharSequence)"Enter MPIN*:");
		ll1.addView(mpin);
		
		// The only editable field added; MpinSubmitListener reads it, and both the validation
		// failure path and a failed withdrawal clear it.
		EditText mpinField = new EditText(task.context);
		mpinField.setBackgroundResource(R.drawable.bg_border_statelist);
		mpinField.setTextColor(Color.BLACK);
		mpinField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Digits-only keypad with masked input.
		mpinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		ll1.addView(mpinField);
		
		//button
		Button btn = (Button)act.findViewById(R.id.btn);
		btn.setText("SUBMIT");
		// Passing this listener rather than the task lets MpinSubmitListener reach the task as
		// details.task.
		btn.setOnClickListener(new MpinSubmitListener(this, mpinField));
		
	}
	
	
}
