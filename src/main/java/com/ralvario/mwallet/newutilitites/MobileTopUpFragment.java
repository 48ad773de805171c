/*
 * Builds a top-up or bill-payment screen whose input fields are generated at runtime from database
 * field definitions for the provider picked in a spinner. The host activity supplies the biller
 * list in onResume. Picking a biller shows its charges and rebuilds the fields through loadFields
 * and addField, while a mobile-number lookup delivered through ResultHandler can preselect the
 * biller and the operator circle. validateInputs checks every field, the customer mobile and the
 * amount, then showConfirmDialog gathers the values into a dialog whose buttons go to the payment
 * and cancel listeners. The views, billers, operators and the last collected label and value are
 * instance state shared by these steps and the companion listener classes.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.sqlite_models.Field_Details;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MobileTopUpFragment extends SherlockFragment {
	/**
	 * Field definitions for the current biller in database order, hidden ones included;
	 * validateInputs skips entries whose visibility is not "1" so they line up with the generated
	 * views.
	 */
	private List fieldDetails;
	/**
	 * collectFieldValues appends to this list and to fieldValues on every call, so entries build
	 * up across calls.
	 */
	private ArrayList fieldLabels;
	private ArrayList fieldValues;
	ProgressBar operatorProgress;
	Context context;
	ArrayList operators;
	ArrayList billers;
	/**
	 * Static, so one flag is shared by every instance; ResultHandler sets it after a successful
	 * lookup.
	 */
	public static boolean dataLoaded=false;
	AutoCompleteTextView mobileNumberField;
	private Spinner providerSpinner, operatorCircleSpinner;
	String category;
	private EditText amountField, chargesField;
	private Button searchButton;
	private LinearLayout fieldsLayout, circleLayout;
	private TextView accountBalanceView,plansView;
	/**
	 * accountBalance is only displayed; maxAmount is the ceiling the amount check uses, and it
	 * includes the overdraft limit when overdraft is on.
	 */
	private double accountBalance,maxAmount;
	private FragmentListProvider listener;
	private final String logTag = "MobileTopUpFragment";
	int tabIndex=0;
	int lastSelectedIndex=-1;
	/**
	 * Spinner index of the chosen biller, -1 until the provider listener first fires;
	 * showConfirmDialog reads billers at this index, so a provider must be selected first.
	 */
	int selectedBillerPosition=-1;
	/**
	 * subscriberNumber holds the value of the last input read by collectFieldValues; charges is
	 * the formatted charge written by showCharges and parsed again for the dialog.
	 */
	String subscriberMobileNo,charges,customerMobileNo,subscriberNumber="";
	String amount, selectedPlan;
	/**
	 * The label of the last field read, with its mandatory mark removed; it becomes the first
	 * label of the confirmation dialog.
	 */
	private String fieldLabelPrefix = "";
	EditText mobileField ;
	private SqliteDBHandler dbHandler;
	
	/**
	 * itemComparator orders circle items by id, billerCodeComparator orders billers by code.
	 */
	public static Comparator itemComparator = new NameComparator();
	public static Comparator billerCodeComparator = new BillerCodeComparator();
	/**
	 * Receives the result of the operator-circle lookup and calls back into this fragment.
	 */
	Handler resultHandler = new ResultHandler(this);
	OperatorCircleTask billerTask;
	/**
	 * The category and tab index stored here are read back in onViewCreated.
	 */
	public static Fragment newInstance(String category,int tabIndex) {
		Fragment mobileFragment = new MobileTopUpFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putInt("selected_tab", tabIndex);
		mobileFragment.setArguments(args);
		return mobileFragment;
	}

	private void bindViews(View rootView) {
		accountBalanceView = (TextView) rootView.findViewById(R.id.txtAccountBalance);
		plansView = (TextView) rootView.findViewById(R.id.txtPlans);
		mobileField = (EditText)rootView.findViewById(R.id.txtcustMobNo);
		mobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
		mobileField.addTextChangedListener(new MobileNumberWatcher(this,mobileField));
		providerSpinner = (Spinner) rootView.findViewById(R.id.spnServiceProvide);
		operatorCircleSpinner = (Spinner) rootView.findViewById(R.id.spnOperatorCircle);
		fieldsLayout = (LinearLayout) rootView.findViewById(R.id.llViews);
		circleLayout = (LinearLayout) rootView.findViewById(R.id.layoutCircelOperator);
		amountField = (EditText) rootView.findViewById(R.id.etAmount);
		chargesField = (EditText) rootView.findViewById(R.id.editCharges);
		searchButton = (Button) rootView.findViewById(R.id.btnSearch);
		
		// Only the MOBILE category, matched without regard to case, shows the operator-circle row
		// and the plans link.
		if (category.equalsIgnoreCase("MOBILE")) {
			circleLayout.setVisibility(LinearLayout.VISIBLE);
			plansView.setVisibility(LinearLayout.VISIBLE);
		} else {
			circleLayout.setVisibility(LinearLayout.GONE);
			plansView.setVisibility(LinearLayout.GONE);
		}
	}
	
	/**
	 * Called before fields are rebuilt so the views of the previous biller do not remain.
	 */
	private void clearViews(ViewGroup group) {
		LinearLayout layout = (LinearLayout) group;
		if (layout.getChildCount() > 0)
			layout.removeAllViews();
	}
	
	 /**
	  * Each RelativeLayout child is assumed to hold its text box as child 0, the shape addField
	  * gives the mobile-number widget.
	  */
	 void setPhoneIcons(boolean showIcon){
		 ViewGroup group=fieldsLayout;
		for (int i = 0; i < group.getChildCount(); i++) {
	        View child = group.getChildAt(i);
	        if(child instanceof RelativeLayout){
	        	RelativeLayout relativeLayout=(RelativeLayout)child;
	        	EditText autoCompleteTextView=(EditText)relativeLayout.getChildAt(0);
		        if(showIcon){
					autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
		        }
		        else{
		        	autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		        }
	        }
		}
	}
	
	private void setListeners() {
		providerSpinner.setOnItemSelectedListener(new ProviderSelectedListener2(this));
		operatorCircleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		plansView.setOnClickListener(new RechargeButtonListener(this));
		searchButton.setOnClickListener(new RefreshButtonListener(this));
	}
	
	/**
	 * Writes the same number into every input, so a number typed for one biller appears in each
	 * field of the next.
	 */
	void fillFields(String number){
		ViewGroup group=fieldsLayout;
		for (int i = 0; i < group.getChildCount(); i++) {
	        View child = group.getChildAt(i);
	        if(child instanceof RelativeLayout){
	        	RelativeLayout relativeLayout=(RelativeLayout)child;
	        	EditText editText=(EditText)relativeLayout.getChildAt(0);
					editText.setText(number);
	        } else if (child instanceof EditText){
	        	 EditText editText=(EditText)child;
	        	 editText.setText(number);
	        }
		}
	}
	
	/**
	 * Starts disabled from onViewCreated; the colour shows whether the link can be used.
	 */
	void setPlanEnabled(boolean flag) {
		plansView.setEnabled(flag);
		plansView.setTextColor(flag ? context.getResources().getColor(R.color.bluelight) : context.getResources().getColor(R.color.gray));
	}

	/**
	 * Labels are added in billers order, so a spinner position is also an index into billers,
	 * which selectedBillerPosition and selectBiller rely on.
	 */
	private void populateProviderSpinner() {
		ArrayList labels = new ArrayList();
		for (Biller_Details biller : (ArrayList<Biller_Details>) billers) {
			labels.add(biller.getBILLER_NAME());
        }
		ArrayAdapter dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, labels);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		providerSpinner.setAdapter(dataAdapter);
	}

	// Reads the dynamic field values and remembers the last label and value for the confirmation dialog
	final ArrayList collectFieldValues() {
		ArrayList values = new ArrayList();
		ViewGroup group=fieldsLayout;
		int controlCount = group.getChildCount();
		for (int i = 0; i < controlCount; i++) {
	        View child = group.getChildAt(i);
	        // A RelativeLayout child is the mobile-number widget, and its text box is child 0.
	        if(child instanceof RelativeLayout){
	        	RelativeLayout relativeLayout=(RelativeLayout)child;
	        	AutoCompleteTextView autoCompleteTextView=(AutoCompleteTextView)relativeLayout.getChildAt(0);
		        String value = autoCompleteTextView.getText().toString();
		        values.add(value);
		        fieldValues.add(value);
		        // Overwritten for each input, so after the loop it holds the value of the last
		        // one.
		        subscriberNumber=value;
	        } else if (child instanceof EditText){
	        	 EditText editText=(EditText)child;
			        String value = editText.getText().toString();
			        values.add(value);
			        fieldValues.add(value);
			        subscriberNumber=value;
	        }
	        else if (child instanceof TextView){
		    	TextView textView = (TextView)child;
		    	String labelName = textView.getText().toString();
		        // The recharge label is shortened to "Mobile Number:" for the dialog.
		        if(labelName.equals("Mobile Number to be recharged*:") ){
		        	fieldLabels.add("Mobile Number:");
		        	fieldLabelPrefix = "Mobile Number: ";
		        }else{
		        // Drops the trailing "*:" of a mandatory label, or the ":" of an optional one. For
		        // example, "Account No*:" becomes "Account No: ".
		        String baseName = labelName.substring(0, labelName.length() - (labelName.endsWith("*:") ? 2 : 1));
		        fieldLabels.add(baseName + ": ");
		        fieldLabelPrefix = baseName + ": ";
		        }
		    }
	}
		return values;
	}

	/**
	 * Checks each input against its Field_Details, then the customer mobile, then the amount. The
	 * first failure shows a dialog and stops. If everything passes, the confirmation dialog opens.
	 * The i-th input view is paired with the i-th visible entry of fieldDetails.
	 */
	final void validateInputs() {
		
		String s = null;
		int i = 0;
		ViewGroup group=fieldsLayout;
		int controlCount = group.getChildCount();
		// Labels are TextViews but not EditTexts, so only input views reach the checks; the
		// counter i moves through fieldDetails separately.
		for (int j = 0; j < controlCount; j++) {
	        View child = group.getChildAt(j);
	        if(child instanceof RelativeLayout){
	        	RelativeLayout relativeLayout=(RelativeLayout)child;
	        	AutoCompleteTextView autoCompleteTextView=(AutoCompleteTextView)relativeLayout.getChildAt(0);
		        s = autoCompleteTextView.getText().toString();
		        while (!((Field_Details) fieldDetails.get(i)).getFIELD_VISIBILITY().equals("1")) i++;
		        // The skip loop before this line passes hidden definitions, since addField created
		        // no views for them.
		        Field_Details fieldDetail = (Field_Details) fieldDetails.get(i);
		        i++;
				int fieldLength = s.length();
				int textIndex = j / 2;
				int minLength = AppUtils.parseIntSafe(fieldDetail.getFIELD_MIN_LENGTH().toString());
				int maxLength = AppUtils.parseIntSafe(fieldDetail.getFIELD_LENGTH().toString());
				String fieldName = fieldDetail.getFIELD_NAME().toString();
				// With no minimum, the value must be exactly the maximum length: max 10 with 7
				// characters gives "should be 10 digits", and with both 0 only an empty value
				// passes. With a minimum, only short values fail.
				if (minLength == 0) {
					if (maxLength != 0 && fieldLength == 0) {
						AppUtils.showInfoDialog(context, "Info", fieldName + " cannot be blank.", false);
						return;
					} else if (fieldLength != maxLength) {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " should be " + maxLength + " digits.", false);
						return;
					}
				} else if (fieldLength < minLength) {
					if (fieldLength == 0) {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " cannot be blank.", false);
						return;
					} else {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " should be greater than " + minLength+ " digits.", false);
						return;
					}
				}
	        }
	        // The same rules apply to plain EditText inputs.
	        if(child instanceof EditText){
	        	EditText editText=(EditText)child;
		        s = editText.getText().toString();
		        while (!((Field_Details) fieldDetails.get(i)).getFIELD_VISIBILITY().equals("1")) i++;
		        Field_Details fieldDetail = (Field_Details) fieldDetails.get(i);
		        i++;
				int fieldLength = s.length();
				int textIndex = j / 2;
				int minLength = AppUtils.parseIntSafe(fieldDetail.getFIELD_MIN_LENGTH().toString());
				int maxLength = AppUtils.parseIntSafe(fieldDetail.getFIELD_LENGTH().toString());
				String fieldName = fieldDetail.getFIELD_NAME().toString();
				if (minLength == 0) {
					if (maxLength != 0 && fieldLength == 0) {
						AppUtils.showInfoDialog(context, "Info", fieldName + " cannot be blank.", false);
						return;
					} else if (fieldLength != maxLength) {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " should be " + maxLength + " digits.", false);
						return;
					}
				} else if (fieldLength < minLength) {
					if (fieldLength == 0) {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " cannot be blank.", false);
						return;
					} else {
						AppUtils.showInfoDialog(context, "Info", fieldName
								+ " should be greater than " + minLength+ " digits.", false);
						return;
					}
				}
	        }
		}
		// An empty number and one of 1 to 9 characters each stop here with their own message.
		String mobileno = mobileField.getText().toString();
		if (mobileno.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Customer Mobile No " + "cannot be blank.", false);
			return;
		} else if (mobileno.length() > 0 && mobileno.length() < 10) {
			AppUtils.showInfoDialog(context, "Info","Customer Mobile No " + "should be 10 digits.", false);
			return;
		}
		amount = amountField.getText().toString();
		double val =AppUtils.parseDoubleSafe(amount);
		// A blank amount shows a message and nothing further runs.
		if (amount.equals("")) {
			AppUtils.showInfoDialog(context, "Info", "Amount " + "cannot be blank.", false);
		} else {
			// The part from the dot on must be 2 or 3 characters: "12." gives "." (length 1) and
			// "12.345" gives ".345" (length 4), both rejected, while "12.5" and "12.50" pass.
			if (amount.contains(".")) {
				int index = amount.indexOf(".");
				String amountStr = amount.substring(index);
				if (amountStr.length() == 1 || amountStr.length() > 3) {
					AppUtils.showInfoDialog(context, "Info","Please enter valid " + "Amount with 2 decimal places.", false);
					return;
				}
			}
			// Example: balance 500 with a 200 overdraft limit gives maxAmount 700, so 650 passes
			// and 750 is refused.
			if (val > maxAmount) {
				AppUtils.showInfoDialog(context, "Info", "Amount should not be greater " + "than Available Balance.", false);
			} else if (category.equalsIgnoreCase("MOBILE")) {
				// In the MOBILE category an empty operators list, meaning no circle was loaded,
				// stops before the dialog.
				if (operators.size() != 0) {
					showConfirmDialog();
				} else {
					AppUtils.showInfoDialog(context, "Info", "Please select Operator circle.", false);
				}
			} else {
				showConfirmDialog();
			}
		}
	}

	/**
	 * Needs charges from showCharges and a valid selectedBillerPosition; the amount has already
	 * passed validateInputs.
	 */
	private void showConfirmDialog() {
		final Dialog confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_confirm_topup_billpayment);
		confirmDialog.setCancelable(false);
		TextView labelTitle = (TextView) confirmDialog.findViewById(R.id.lblTitle);
		labelTitle.setText("Confirmation");
		TextView chargesView = (TextView) confirmDialog.findViewById(R.id.txtCharges);
		TextView totalAmountView = (TextView) confirmDialog.findViewById(R.id.txtTotalAmt);
		TextView amountLabel = (TextView) confirmDialog.findViewById(R.id.txtFirstLabel);
		TextView subscriberText = (TextView) confirmDialog.findViewById(R.id.txtSubscriberNo);
		TextView labelProvider = (TextView) confirmDialog.findViewById(R.id.labelProvider);
		TextView providerText = (TextView) confirmDialog.findViewById(R.id.txtProvider);
		final EditText m_Pin = (EditText) confirmDialog.findViewById(R.id.etMpin);
		TextView labelMpin = (TextView) confirmDialog.findViewById(R.id.tvMpin);
		TextView changeMpin = (TextView) confirmDialog.findViewById(R.id.tv_change_mpin);
		// A confirm flag of "N" hides the MPIN entry and its change link; any other value shows
		// them.
		if(Constants.confirmFlag.equalsIgnoreCase("N")){
			m_Pin.setVisibility(EditText.GONE);
			labelMpin.setVisibility(EditText.GONE);
			changeMpin.setVisibility(EditText.GONE);
		}else{
			m_Pin.setVisibility(EditText.VISIBLE);
			changeMpin.setVisibility(EditText.VISIBLE);
		}			
		// Called for its side effects, which set fieldLabelPrefix and subscriberNumber for the
		// lines below.
		collectFieldValues();
		amountLabel.setText(fieldLabelPrefix);
		subscriberText.setText(subscriberNumber);
		providerText.setText(((Biller_Details) billers.get(selectedBillerPosition)).getBILLER_NAME());
		// The total is the typed amount plus the biller charge, for example 100 + 5.00 gives 105.
		chargesView.setText("Rs." + AppUtils.formatAmount(Double.parseDouble(charges)));
		totalAmountView.setText("Rs."
				+ AppUtils.formatAmount(Double.parseDouble(amount) + Double.parseDouble(charges)));
		Button confirmButton = (Button) confirmDialog.findViewById(R.id.btnConfirm);
		confirmButton.setText("CONFIRM");
		changeMpin.setOnClickListener(new NetworkFetchClickListener(this,m_Pin));
		confirmButton.setOnClickListener(new PaymentClickListener(this, m_Pin, confirmDialog));
		Button cancalButton = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancalButton.setText("CANCEL");
		cancalButton.setOnClickListener(new CancelClickListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Cancels the stored operator-circle task, if one was set.
	 */
	public void cancelTask() {
		if (billerTask != null) {
			billerTask.cancel(true);
		}
	}
	

	/**
	 * A biller whose charge does not parse only prints the exception, so the previous charge and
	 * field text stay in place.
	 */
	protected void showCharges(int position) {
		if (billers.size() != 0) {
			try {
				charges = AppUtils.formatAmount(Double.parseDouble(((Biller_Details) billers.get(position)).getCHARGES()));
				chargesField.setText(charges);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only visible definitions produce views: a label followed by either an EditText or the
	 * inflated mobile-number widget, with the label and the EditText taking the field id.
	 */
	public void addField(Context context, Field_Details fieldDetail,LinearLayout fieldLayout) {

		if (fieldDetail.getFIELD_VISIBILITY().equals("1")) {
			String mandatoryField="";
			// Integer.parseInt throws on a non-numeric length or id. A field gets the "*" mark
			// when it has a minimum or a maximum length above 0.
			if(Integer.parseInt(fieldDetail.getFIELD_MIN_LENGTH())>0){
				mandatoryField = "*";
			}else if(Integer.parseInt(fieldDetail.getFIELD_LENGTH())>0){
				mandatoryField = "*";
			}
			TextView labelView = new TextView(context);
			labelView.setId(Integer.parseInt(fieldDetail.getFIELD_ID()));
			labelView.setTextSize(Constants.pinLength);
			labelView.setLayoutParams(AppUtils.getMarginLayoutParams(context));
			// Type "109" shows the name twice, the second copy in parentheses.
			if(fieldDetail.getFIELD_TYPE().equals("109")){
				labelView.setText(fieldDetail.getFIELD_NAME() + " (" + fieldDetail.getFIELD_NAME()+")" + mandatoryField + ":");
			} else if(fieldDetail.getFIELD_NAME().equals("Mobile Number")){
			    labelView.setText("Mobile Number to be recharged" + mandatoryField + ":");
			}else{
				labelView.setText(fieldDetail.getFIELD_NAME() + mandatoryField + ":");
			}
			labelView.setTextColor(context.getResources().getColor(R.color.textcolorBlack));
			labelView.setLayoutParams(AppUtils.getMarginLayoutParams(context));
			fieldLayout.addView(labelView);
			int fieldLength = AppUtils.parseIntSafe(fieldDetail.getFIELD_LENGTH());
			// The field named exactly "Mobile Number" takes the inflated widget; every other field
			// gets a plain EditText.
			if (!fieldDetail.getFIELD_NAME().equals("Mobile Number")) {
				EditText textField = new EditText(context);
				textField.setId(Integer.parseInt(fieldDetail.getFIELD_ID()));
				textField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(fieldLength) });
				// Type "4" opens a numeric keyboard; every other type takes text.
				if (fieldDetail.getFIELD_TYPE().equals("4")) {
					textField.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					textField.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				textField.setLayoutParams(AppUtils.getDefaultLayoutParams(context));
				textField.setBackgroundResource(R.drawable.bg_border_statelist);
				textField.setSingleLine(true);
				textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				String label = labelView.getText().toString();
				// Labels naming a mobile number get the phone icon and the number watcher on the
				// plain EditText.
				if(label.equals("Mobile Number*:") || label.equals("Mobile Number to be recharged*:") || label.equals("MobileNo*:")){
					textField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
					textField.addTextChangedListener(new MobileNumberWatcher(this,textField));
				}
				fieldLayout.addView(textField);
			}
			else {
				// With attachToRoot true, inflate returns fieldLayout itself, so the lookups below
				// search the whole fields layout.
				View view=LayoutInflater.from(context).inflate(R.layout.custom_mobile_with_progressbar, fieldLayout,true);
				mobileNumberField = (AutoCompleteTextView)view.findViewById(R.id.etmobileno);
				InputFilter.LengthFilter filterLength = new InputFilter.LengthFilter(fieldLength);
				mobileNumberField.setFilters(new InputFilter[] { filterLength });
				if (fieldDetail.getFIELD_TYPE().equals("4")) {
					mobileNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					mobileNumberField.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				mobileNumberField.setLayoutParams(layoutParams);
				mobileNumberField.setBackgroundResource(R.drawable.bg_border_statelist);
				mobileNumberField.setSingleLine(true);
				mobileNumberField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
				mobileNumberField.addTextChangedListener(new MobileNumberWatcher(this,mobileNumberField));
				operatorProgress=(ProgressBar)view.findViewById(R.id.operatorprogress); 
			}
		}
	}

	/**
	 * Looks up the biller by the code in the lookup result, finds the entry in billers with the
	 * same code regardless of case, and selects it; with no match the spinner stays as it is.
	 */
	protected void selectBiller(RechargeCircleHolder rechargeCircle) {
		SqliteDBHandler dbHandler = SqliteDBHandler.getInstance(getSherlockActivity());
		List selectedBillers = dbHandler.getBillerDetailsByBillerCode(rechargeCircle.getBillerCode());
		int position = -1;
		if (selectedBillers.size() != 0) {
			for (int i = 0; i < billers.size(); i++) {
				if (((Biller_Details) selectedBillers.get(0)).getBILLER_CODE().equalsIgnoreCase(((Biller_Details) billers.get(i)).getBILLER_CODE())) {
					position = i;
					break;
				}
			}
		}
		if (position != -1){
			// Changing the spinner selection fires ProviderSelectedListener2, which reloads the
			// fields for that biller.
			providerSpinner.setSelection(position);
		}
	}

	/**
	 * Replaces fieldDetails and rebuilds every view, so typed values are lost unless they were
	 * collected first.
	 */
	protected void loadFields(String billerCode) {
		clearViews(fieldsLayout);
		fieldDetails = dbHandler.getFieldDetailsByBillerCode(billerCode);
		Iterator iterator = fieldDetails.iterator();
		while (iterator.hasNext()) {
			Field_Details fieldDetail = (Field_Details) iterator.next();
			addField(getSherlockActivity(), fieldDetail, fieldsLayout);
		}
	}
	
	/**
	 * Needs operatorNames built by loadOperators; position is the index of the matched circle.
	 */
	protected void populateCircleSpinner(int position) {
		ArrayAdapter dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, operatorNames);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		operatorCircleSpinner.setAdapter(dataAdapter);
		operatorCircleSpinner.setSelection(position);
	}
	
	private ArrayList operatorNames;
	/**
	 * operators is replaced even when no match is found, but the circle spinner is only rebuilt
	 * when an item's id matches the circle name regardless of case.
	 */
	protected void loadOperators(RechargeCircleHolder circle) {
		operators = circle.getCircles();
		int position = -1;
		for (int i = 0; i < operators.size(); i++) {
			CircleItem tempCircle = (CircleItem) operators.get(i);
			if (circle.getCircleName().equalsIgnoreCase(
					tempCircle.getId())) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			operatorNames = new ArrayList();
			Iterator iterator = operators.iterator();
			while (iterator.hasNext()) {
				CircleItem circleItem = (CircleItem) iterator.next();
				operatorNames.add(circleItem.getName());
			}
			if (operatorNames.size() != 0){
				populateCircleSpinner(position);
			}
		}
	}
	
	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		super.onActivityResult(i, j, intent);
		// Only request code 100 is handled; it copies the amount from the returned RechargeBean.
		label0: switch (i) {
		default:
			break;
		case 100:
			getActivity();
			// -1 is Activity.RESULT_OK; other results, or an intent without extras, are ignored.
			if (j != -1 || intent.getExtras() == null)
				break;
			RechargeBean rechargeBean = (RechargeBean) intent.getParcelableExtra("RECHARGE");
			if (rechargeBean == null)
				break;
			amountField.setText(rechargeBean.getAmount());
			// Moves the cursor to the end of the copied amount.
			amountField.setSelection(amountField.getText().toString().length());
			break label0;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement FragmentListProvider; otherwise attaching fails
			// with a ClassCastException.
			listener = (FragmentListProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement GetBillerList Interface");
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The lists are created empty here so later code can call size() before onResume fills
		// billers.
		context = getSherlockActivity();
		billers = new ArrayList();
		operators = new ArrayList();
		fieldDetails = new ArrayList();
		fieldLabels = new ArrayList();
		fieldValues = new ArrayList();
		dbHandler = SqliteDBHandler.getInstance(context);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_topup_service_category, viewGroup, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (listener != null) {
			// Reloads the billers for this tab on every resume; tabIndex is already set because
			// onViewCreated runs before onResume.
			billers = listener.getFragments(tabIndex);
			populateProviderSpinner();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// category must be read before bindViews, which uses it to show or hide the mobile-only
		// rows.
		category = getArguments().getString("category");
		tabIndex = getArguments().getInt("selected_tab");
		bindViews(view);
		setListeners();
		setPlanEnabled(false);
		// With overdraft enabled, the limit is added to the payable maximum
		if(WalletApi.overDraftStatus.equals("true")){
			accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			// Example: balance "500" and limit "200" give maxAmount 700 while 500 is displayed.
			maxAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim())+AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		}else{
			accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			maxAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());	
		}
		accountBalanceView.setText(AppUtils.formatAmount(accountBalance));
			
	}

}
