/*
 * Collects a DTH recharge. onCreate stores the context, then either starts DthRequestTask when
 * WalletApi.dthOperators is empty or builds the form at once from the cached list. The Confirm
 * button is wired to DthClickListener. validateInputs checks the subscriber ID and amount and, on
 * success, opens a non-cancelable confirm dialog whose OK button is wired to DthMPinClickListener.
 * submitPayment checks the mPin from that dialog before starting DthPaymentTask.
 */
package com.ralvario.mwallet.activity.seva;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class DTHRechargeActivity extends SherlockActivity {

	Context context;
	EditText subscriberIdField,amountField,mPinField;
	int operatorIndex;
	String operator;

	Button confirmButton;


	/**
	 * Starts a DthRequestTask only when WalletApi.dthOperators is empty; otherwise the screen
	 * is built straight away from the cached lists.
	 */
	void loadOperators() 
	{
		if(WalletApi.dthOperators.isEmpty())
		{
			new DthRequestTask(this).execute();
		}

		else
		{
			setupViews();
		}
	}



	/**
	 * Builds the form; context must already be set, because the spinner adapter is created with
	 * it.
	 */
	final void setupViews() 
	{
		setContentView(R.layout.activity_dth_recharge);

		getSupportActionBar().setTitle("DTH Recharge");

		Spinner operatorSpinner = (Spinner) findViewById(R.id.spOperator);

		List<String> list = new ArrayList<String>();

		// Each cached entry's text up to its first '$' becomes a spinner label, so an entry such
		// as Name$rest shows as Name.
		for (int i = 0; i < WalletApi.dthOperators.size(); i++) 
		{
			String temp = WalletApi.dthOperators.elementAt(i).toString();
			list.add(temp.substring(0, temp.indexOf("$")));
		}

		ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, list);

		operatorSpinner.setAdapter(operatorAdapter);
		operatorSpinner.setOnItemSelectedListener(new DthOperatorSelectedListener(DTHRechargeActivity.this));
		subscriberIdField = (EditText) findViewById(R.id.etsubid);
		amountField = (EditText) findViewById(R.id.etamount);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(new DthClickListener(DTHRechargeActivity.this));

	}


	/**
	 * Checks run in order and stop at the first failure, each showing an info dialog: both fields
	 * filled, no '-' in the subscriber ID, at least 8 characters, then an amount that parses as an
	 * int of 1 or more with no '-'.
	 */
	final void validateInputs() 
	{
		String amount = amountField.getText().toString();
		String subscriberId = subscriberIdField.getText().toString();

		if (amount.equals("") || subscriberId.equals("")) 
		{
			AppUtils.showInfoDialog(context, "Info","Please enter all Mandatory fields(*)",false);
		}

		else 
		{
			if (subscriberId.indexOf("-") != -1) 
			{
				AppUtils.showInfoDialog(context, "Info","Please enter valid Subscriber ID.",false);
			}

			else if(subscriberId.length() < 8)
			{
				AppUtils.showInfoDialog(context, "Info","Length of the Subscriber ID should be in the range 8 to 13",false);
			}


			else 
			{
				int amt = 0;
				try 
				{
					// Only whole numbers pass; 12.5, or a value beyond int range, throws here and
					// is reported as an invalid amount.
					amt = Integer.parseInt(amount);
				}

				catch (Exception e)
				{
					AppUtils.showInfoDialog(context, "Info","Please enter valid amount.",false);
					return;
				}

				// Example: 0 fails amt < 1, -5 fails both tests, and 150 opens the confirm dialog.
				if (!(amt < 1) && !(amount.indexOf("-") != -1)) 
				{
					showConfirmDialog();
				}

				else 
				{
					AppUtils.showInfoDialog(context, "Info","Please enter valid amount.",false);
				}
			}
		}
	}

	/**
	 * Each call builds a new dialog and a new mPinField, replacing the field reference, so
	 * submitPayment always reads the mPin typed into the latest dialog.
	 */
	private void showConfirmDialog() 
	{
		final Dialog confirmDialog = new Dialog(context);
		confirmDialog.setContentView(R.layout.dialog_with_multi_views_with_two_button_layout);

		LinearLayout linLayout = (LinearLayout) confirmDialog.findViewById(R.id.linlayout);

		confirmDialog.setCancelable(false);
		confirmDialog.setTitle("DTH Recharge" + " Confirm");

		TextView operatorText = new TextView(context);
		operatorText.setText("Operator: " + 
				operator);
		linLayout.addView(operatorText);

		TextView subscriberIdText = new TextView(context);
		subscriberIdText.setText("Subscriber ID: " +
				subscriberIdField.getText().toString());
		linLayout.addView(subscriberIdText);

		TextView amountText = new TextView(context);
		amountText.setText("Amount(Rs.): " +
				amountField.getText().toString());
		linLayout.addView(amountText);


		TextView mPinTxt = new TextView(context);
		mPinTxt.setText("Agent mPin*: ");
		linLayout.addView(mPinTxt);

		mPinField = new EditText(context);
		// The mPin box takes at most 4 characters, entered on a numeric keypad and masked.
		mPinField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		mPinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		linLayout.addView(mPinField);

		TextView tvChangeMPin = new TextView(context);
		tvChangeMPin.setText(R.string.change_mpin);
		tvChangeMPin.setTextColor(getResources().getColor(R.color.forgot_mpin));
		tvChangeMPin.setTypeface(null, Typeface.BOLD	);
		tvChangeMPin.setGravity(Gravity.RIGHT);
		linLayout.addView(tvChangeMPin);
		tvChangeMPin.setOnClickListener(new DthFetchClickListener(DTHRechargeActivity.this));

		Button okButton = (Button) confirmDialog.findViewById(R.id.btnOk);
		okButton.setOnClickListener(new DthMPinClickListener(DTHRechargeActivity.this));

		Button cancelButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new DthDismissClickListener(DTHRechargeActivity.this,confirmDialog));

		confirmDialog.show();
	}

	/**
	 * Must run only after showConfirmDialog has created mPinField. Any validateMpin result not
	 * starting with false starts DthPaymentTask. A false result has its five-character prefix cut
	 * off by substring(5), so falseEnter mPin would show Enter mPin.
	 */
	protected void submitPayment() 
	{
		String mPin = mPinField.getText().toString();

		String resultMpin = Validator.validateMpin(mPin);
		if(resultMpin.startsWith("false"))
		{
			String errorMsg = resultMpin.substring(5);
			AppUtils.showInfoDialog(context, "Info", errorMsg, false);
		}

		else
		{
			new DthPaymentTask(DTHRechargeActivity.this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		// Set before loadOperators, since setupViews builds its adapter with context.
		context = this;
		
		loadOperators();
	}



}
