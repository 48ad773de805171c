/*
 * Collects a mobile top-up. onCreate stores the context, and loadOperators either starts
 * OperatorLoadTask or builds the form from the cached WalletApi.mobileOperators. The Recharge
 * button is wired to RechargeClickListener, and validateInputs opens a non-cancelable confirm
 * dialog. In that dialog, OK goes to ChangeMPinClickListener, which calls submitPayment unless
 * Constants.isPaused is set; Change mPin goes to ResendMPinClickListener, and Cancel goes to
 * DialogDismissListener. submitPayment checks the mPin and starts MobileRechargeTask.
 */
package com.ralvario.mwallet.activity.seva;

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

public class MobileRechargeActivity extends SherlockActivity{

	Context context;
	EditText mobileField,amountField,mPinField;
	int operatorIndex;
	String operator;

	Button rechargeButton;

	/**
	 * When the list is empty, the form only appears after OperatorLoadTask returns success;
	 * otherwise an error dialog is shown instead.
	 */
	private void loadOperators() 
	{
		if(WalletApi.mobileOperators.isEmpty())
		{
			new OperatorLoadTask(this).execute();
		}

		else
		{
			setupViews();
		}
	}

	final void setupViews() 
	{
		setContentView(R.layout.activity_mobile_recharge);

		getSupportActionBar().setTitle("Mobile TopUp");

		Spinner operatorSpinner = (Spinner) findViewById(R.id.spTopup);

		List<String> list = new ArrayList<String>();

		// Each operator label is the entry's text before its first '$', so Name$rest shows as
		// Name.
		for (int i = 0; i < WalletApi.mobileOperators.size(); i++) 
		{
			String temp = WalletApi.mobileOperators.elementAt(i).toString();
			list.add(temp.substring(0, temp.indexOf("$")));
		}

		ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, list);

		operatorSpinner.setAdapter(operatorAdapter);
		operatorSpinner.setOnItemSelectedListener(new MobileOperatorSelectedListener(MobileRechargeActivity.this));

		mobileField = (EditText) findViewById(R.id.etmobno);
		amountField = (EditText) findViewById(R.id.etamount);

		rechargeButton = (Button) findViewById(R.id.btnRecharge);
		rechargeButton.setOnClickListener(new RechargeClickListener(MobileRechargeActivity.this));

	}


	/**
	 * Checks stop at the first failure with an info dialog: both fields filled, exactly 10
	 * characters, no '-', no leading 0, then an int amount of at least 1 with no '-'. For example,
	 * 0123456789 fails on the leading zero, and 12.5 fails to parse.
	 */
	final void validateInputs() 
	{

		String amount = amountField.getText().toString();
		String mobNumber = mobileField.getText().toString();

		if(amount.equals("") || mobNumber.equals("")) 
		{
			AppUtils.showInfoDialog(context, "Info","Please enter all Mandatory fields(*)",false);
		}

		else
		{

			if (mobNumber.length() != 10) 
			{
				AppUtils.showInfoDialog(context, "Info","Mobile Number should be 10 digit",false);
			} 

			else 
			{
				if (mobNumber.indexOf("-") != -1)
				{
					AppUtils.showInfoDialog(context, "Info","Please enter valid Mobile Number.",false);
				}

				else if(mobNumber.startsWith("0"))
				{
					AppUtils.showInfoDialog(context, "Info","Please enter valid Mobile Number.",false);
				}

				else
				{
					int amt=0;


					try
					{
						amt = Integer.parseInt(amount);

					}
					catch(Exception e)
					{
						AppUtils.showInfoDialog(context, "Info","Please enter valid amount.",false);
						return;

					}



					if (amt < 1) 
					{

						AppUtils.showInfoDialog(context, "Info","Please enter valid amount.",false);
					} 

					else 
					{
						if (amount.indexOf("-") != -1) 
						{
							AppUtils.showInfoDialog(context, "Info","Please enter valid amount.",false);
						}

						else
						{
							showConfirmDialog();
						}
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void showConfirmDialog() 
	{
		final Dialog confirmDialog = new Dialog(context);
		confirmDialog.setContentView(R.layout.dialog_with_multi_views_with_two_button_layout);

		LinearLayout linLayout = (LinearLayout) confirmDialog.findViewById(R.id.linlayout);

		confirmDialog.setCancelable(false);
		confirmDialog.setTitle("Mobile TopUp" + " Confirm");

		TextView mobileText = new TextView(context);
		mobileText.setText("Mobile Number: " +
				mobileField.getText().toString());
		linLayout.addView(mobileText);

		TextView amountText = new TextView(context);
		amountText.setText("Amount(Rs.): " +
				amountField.getText().toString());
		linLayout.addView(amountText);

		TextView mPinTxt = new TextView(context);
		mPinTxt.setText("Agent mPin*: ");
		linLayout.addView(mPinTxt);

		mPinField = new EditText(context);
		// mPin entry takes at most 4 characters, on a numeric keypad, masked.
		mPinField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		mPinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		linLayout.addView(mPinField);

		TextView tvChangeMPin = new TextView(context);
		tvChangeMPin.setText(R.string.change_mpin);
		tvChangeMPin.setTextColor(getResources().getColor(R.color.forgot_mpin));
		tvChangeMPin.setTypeface(null, Typeface.BOLD	);
		tvChangeMPin.setGravity(Gravity.RIGHT);
		linLayout.addView(tvChangeMPin);

		Button okButton = (Button) confirmDialog.findViewById(R.id.btnOk);
		okButton.setOnClickListener(new ChangeMPinClickListener(MobileRechargeActivity.this));

		Button cancelButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new DialogDismissListener(MobileRechargeActivity.this,confirmDialog));

		// Tapping Change mPin clears this dialog's mPin box and, if the network is up, runs
		// MpinPrecheckTask.
		tvChangeMPin.setOnClickListener(new ResendMPinClickListener(MobileRechargeActivity.this));

		confirmDialog.show();
	}


	/**
	 * Runs after ChangeMPinClickListener finds Constants.isPaused false. A validateMpin result
	 * starting with false is shown minus its five-character prefix; anything else starts
	 * MobileRechargeTask.
	 */
	final void submitPayment() 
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
			new MobileRechargeTask(MobileRechargeActivity.this).execute();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		// Must precede loadOperators: OperatorLoadTask builds its progress dialog from context,
		// and setupViews builds the spinner adapter with it.
		context = this;
		loadOperators();
	}

}
