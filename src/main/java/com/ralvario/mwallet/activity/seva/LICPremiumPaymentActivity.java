/*
 * Collects an LIC premium payment, building the form directly in onCreate with no list to fetch.
 * validateInputs checks name, mobile, policy number and amount in that order, using string helpers
 * that return true, or false followed by the message. On success it opens a non-cancelable confirm
 * dialog. validateAmount also decides, through useFormattedAmount and formattedAmount, whether
 * that dialog shows a normalized amount. The Pay Premium button is wired to LicMPinClickListener,
 * and submitPayment checks the mPin before starting LicPaymentTask.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

@SuppressLint("ResourceAsColor")
public class LICPremiumPaymentActivity extends SherlockActivity{

	Context context;
	EditText policyHolderNameField,mobileField,policyNumberField,amountField,mPinField;
	private Button nextButton;
	/**
	 * Set by validateAmount when the amount starts with 0. or . and has one or two decimals;
	 * showConfirmDialog then shows formattedAmount instead of the raw text.
	 */
	private String formattedAmount;
	private boolean useFormattedAmount;

	// Returns "true", or "false" followed by the error message.
	private String validateAmount(String amount)
	{
		// Rules apply top to bottom and the first match decides: a trailing or leading '-', a lone
		// 0, 0., and anything ending in '.' are rejected before the decimal checks.
		if(amount.endsWith("-"))
		{
			return "false" + "Please Enter valid Amount";
		}


		else if(amount.length() == 1 && amount.startsWith("0"))
		{
			return "false"+"Please enter valid amount";
		}

		else if(amount.startsWith("-"))
		{
			return "false"+"Please enter valid amount";
		}

		else if(amount.length() == 2 && amount.startsWith("0."))
		{
			return "false"+"Please enter valid amount";
		}

		else if(amount.startsWith("..")||amount.endsWith(".")|| amount.endsWith(".."))
		{
			return "false"+"Please enter valid amount";
		}

		else if(amount.startsWith("0.")||amount.startsWith("."))
		{
			int i= amount.indexOf(".");
			String substr = amount.substring(i+1);

			if(substr.length() == 1)
			{
				useFormattedAmount = true;
				formattedAmount = "0." + substr;
			}

			else if(substr.length() == 2)
			{
				useFormattedAmount = true;
				formattedAmount = "0." + substr;
			}

			else if(substr.length() > 2)
			{
				useFormattedAmount = true;
				for(int k = 0; k < amount.length();k++)
				{
					String s = amount.substring(i+1);
					if(amount.charAt(k) == '.' && s.length() > 2)
					{
						return "false"+"Only two digits allowed after decimal for amount field";
					}
				}
			}
		}

		else if(amount.startsWith("0"))
		{
			// Reached only by text starting with 0 but not 0.; its first character is 0, not '.',
			// so the loop returns false at once, rejecting values like 05.
			useFormattedAmount = true;
			for(int j=0;j<amount.length();j++)
			{
				if(amount.charAt(j) != '.')
				{
					return "false"+"Please enter valid amount";   
				}
			}
		}

		else if(amount.startsWith("0.") || amount.startsWith("0"))
		{


		}

		else  
		{

			// Any other amount passes unless the text after its first '.' is longer than two
			// characters, so 100 and 100.50 pass, while 100.505 and 1.2.3 fail.
			useFormattedAmount = false;
			for(int j=0;j<amount.length();j++)
			{
				String s = amount.substring(amount.indexOf(".")+1);

				if(amount.charAt(j) == '.' && s.length() > 2)
				{
					return "false"+"Only two digits allowed after decimal for amount field" ;           
				}
			}
		}

		return "true";
	}



	private void setupViews() 
	{
		setContentView(R.layout.activity_lic_prem_payment);

		getSupportActionBar().setTitle("LIC Premium Payment");

		policyHolderNameField = (EditText) findViewById(R.id.etpolholdername);

		mobileField = (EditText) findViewById(R.id.etmobno);
		policyNumberField = (EditText) findViewById(R.id.etpolno);
		amountField = (EditText) findViewById(R.id.etamount);


		nextButton = (Button) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new LicClickListener(LICPremiumPaymentActivity.this));

	}

	/**
	 * Accepts a number that does not start with '-' or 0 and has at least 10 characters;
	 * 0987654321 fails on its leading zero.
	 */
	private String validateMobile(String mobile) 
	{
		if(mobile.startsWith("-"))
		{
			return "false"+"Please enter valid Mobile Number";
		}
		else if(mobile.startsWith("0"))
		{
			return "false"+"Mobile Number should not start with zero";
		}
		else if(mobile.length() < 10)
		{
			return "false"+"Mobile Number should be 10 digit";
		}
		return "true";
	}

	/**
	 * Checks stop at the first failure, each showing an info dialog: all four fields filled, a
	 * name of letters and spaces per Validator, then mobile, policy number and amount. A false
	 * result loses its five-character prefix through substring(5) before display.
	 */
	final void validateInputs() 
	{
		String pHolderName = policyHolderNameField.getText().toString();
		String mobile = mobileField.getText().toString();
		String policyNumber = policyNumberField.getText().toString();
		String amount = amountField.getText().toString();

		if(pHolderName.equals("") || mobile.equals("") || policyNumber.equals("") || amount.equals(""))
		{
			AppUtils.showInfoDialog(context, "Info","Fields with * are Mandatory",false);
		}

		else
		{
			boolean isAlphabetAndSpace = Validator.isLettersAndSpaces(pHolderName);

			if(!isAlphabetAndSpace)
			{
				AppUtils.showInfoDialog(context, "Info","Only Characters & Space are allowed for Name Field",false);
			}

			else
			{
				String validate_result = validateMobile(mobile);

				if(validate_result.startsWith("false"))
				{
					String errorMsg = validate_result.substring(5);
					AppUtils.showInfoDialog(context, "Info", errorMsg, false);
				}

				else
				{
					validate_result = validatePolicyNumber(policyNumber);

					if(validate_result.startsWith("false"))
					{
						String errorMsg = validate_result.substring(5);
						AppUtils.showInfoDialog(context, "Info", errorMsg, false);
					}

					else 
					{
						validate_result = validateAmount(amount);

						if(validate_result.startsWith("false"))
						{
							String errorMsg = validate_result.substring(5);
							AppUtils.showInfoDialog(context, "Info", errorMsg, false);
						}

						else
						{ 
							showConfirmDialog();

							// Cleared once the dialog has read it, so the next validation starts
							// from false.
							useFormattedAmount = false;

						}

					}
				}
			}
		}
	}

	/**
	 * Accepts a policy number that does not start with '-' and has at least 9 characters; 12345678
	 * is rejected with the 9-digit message.
	 */
	private String validatePolicyNumber(String policyNumber) 
	{
		if(policyNumber.startsWith("-"))
		{
			return "false"+"Please Enter valid Policy Number";
		}

		else if(policyNumber.length() < 9)
		{
			return "false"+"Policy Number should be 9 digit";
		}

		else if(policyNumber.length() < 8)
		{
			return "false"+"Policy Number should not be less than 8 digit";
		}


		return "true";
	}

	/**
	 * Builds a new dialog on each call and replaces mPinField, so submitPayment reads the box of
	 * the latest dialog.
	 */
	private void showConfirmDialog() 
	{
		final Dialog confirmDialog = new Dialog(context);
		confirmDialog.setContentView(R.layout.dialog_with_multi_views_with_two_button_layout);

		LinearLayout linLayout = (LinearLayout) confirmDialog.findViewById(R.id.linlayout);

		confirmDialog.setCancelable(false);
		confirmDialog.setTitle("LIC Premium Payment" + " Confirm");

		TextView policyHolderNameText = new TextView(context);
		policyHolderNameText.setText("Policy Holder Name: " + 
				policyHolderNameField.getText().toString() + " \n");
		linLayout.addView(policyHolderNameText);

		TextView mobileText = new TextView(context);
		mobileText.setText("Mobile Number: " + 
				mobileField.getText().toString() + " \n");
		linLayout.addView(mobileText);

		TextView policyNumberText = new TextView(context);
		policyNumberText.setText("Policy Number: " + 
				policyNumberField.getText().toString() + " \n");
		linLayout.addView(policyNumberText);

		TextView amountText = new TextView(context);

		// Shows the normalized text from validateAmount, for example 0.5 when .5 was typed,
		// otherwise the amount as entered.
		if(useFormattedAmount)
		{
			amountText.setText("Policy Amount(Rs.): " + 
					formattedAmount + " \n");

		}

		else
		{
			amountText.setText("Policy Amount(Rs.): " + 
					amountField.getText().toString() + " \n");
		}


		linLayout.addView(amountText);


		TextView mPinTxt = new TextView(context);
		mPinTxt.setText("Agent mPin*: ");
		linLayout.addView(mPinTxt);

		mPinField = new EditText(context);
		mPinField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		mPinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		linLayout.addView(mPinField);

		TextView tvChangeMPin = new TextView(context);
		tvChangeMPin.setText(R.string.change_mpin);
		tvChangeMPin.setTextColor(context.getResources().getColor(R.color.forgot_mpin));
		tvChangeMPin.setTypeface(null, Typeface.BOLD	);
		tvChangeMPin.setGravity(Gravity.RIGHT);
		linLayout.addView(tvChangeMPin);
		tvChangeMPin.setOnClickListener(new LicFetchClickListener(LICPremiumPaymentActivity.this));

		Button okButton = (Button) confirmDialog.findViewById(R.id.btnOk);
		okButton.setText("Pay Premium");
		okButton.setOnClickListener(new LicMPinClickListener(LICPremiumPaymentActivity.this));

		Button cancelButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(new DismissDialogListener(LICPremiumPaymentActivity.this,confirmDialog));

		confirmDialog.show();

	}

	/**
	 * Requires showConfirmDialog to have created mPinField; any validateMpin result not starting
	 * with false starts LicPaymentTask.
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
			new LicPaymentTask(LICPremiumPaymentActivity.this).execute();
		}
	}





	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		context = this;
		setupViews();

	}
}
