/*
 * Runs an online bill-payment form backed by SQLite records of type "2". onCreate builds the
 * views, fills the category spinner, binds the spinner and Continue listeners, and works out the
 * balance the amount may not exceed. loadBillers, updateCharges and loadFieldDetails refresh the
 * biller spinner, the charge and the dynamic fields in linearLayout. validateAndConfirm checks the
 * mobile number, each visible field and the amount, and opens showConfirmDialog only when all of
 * them pass. The dialog reads the fields back through collectFieldValues and hands the MPIN box
 * and the dialog to PayConfirmClickListener.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.sqlite_models.Field_Details;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

public class OnlineBillPaymentActivity extends SherlockActivity {
	private Spinner spnCategory, spnBillerName;
	private LinearLayout linearLayout;
	private EditText amtEdit, chargesEdit;
	private Button btnContinue;
	/**
	 * Replaced by loadFieldDetails; validateAndConfirm walks it in step with the EditTexts of
	 * linearLayout, so both must come from the same loadFieldDetails call.
	 */
	private ArrayList<Field_Details> fieldDetailList;
	Context context;
	/**
	 * Appended to on every collectFieldValues call.
	 */
	private ArrayList labels, values;
	// billers of the selected category
	ArrayList billerDetailList;
	// categories and their names shown in the category spinner
	private ArrayList categoryList;
	ArrayList categoryNames;
	private TextView tvAvailBalance;
	/**
	 * balance is what the screen shows; availBalance adds the overdraft limit when overdraft is
	 * on, and it caps the amount.
	 */
	private double balance;
	private double availBalance;
	String categoryName, subscriberCode = "";
	EditText txtMobileNo;
	/**
	 * amt is set by validateAndConfirm and charges by updateCharges; showConfirmDialog parses
	 * both, so a null charges there makes Double.parseDouble throw.
	 */
	String amt, charges;
	private final String tag = "OnlineBillFragment";
	/**
	 * Passed to both the category and the biller queries to select online billpayment records.
	 */
	private final String categoryType = "2";
	int categoryPos = -1;
	/**
	 * Must hold a valid billerDetailList index before showConfirmDialog reads the biller name with
	 * it.
	 */
	int processIdPos = -1;
	/**
	 * label and value end up holding the last label and the last field text seen by
	 * collectFieldValues; the dialog shows only that pair.
	 */
	private String label = "";
	private String value = "";

	private void initViews() {
		tvAvailBalance = (TextView) findViewById(R.id.txtAccountBalance);
		txtMobileNo = (EditText) findViewById(R.id.txtcustMobNo);
		txtMobileNo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);
		txtMobileNo.addTextChangedListener(new MobileNoTextWatcher(
				OnlineBillPaymentActivity.this, txtMobileNo));
		spnBillerName = (Spinner) findViewById(R.id.spnServiceProvide); // It
																		// is
																		// used
																		// for
																		// Biller
																		// name
		spnCategory = (Spinner) findViewById(R.id.spnCategory); // It is used
																// for Biller
																// category
		linearLayout = (LinearLayout) findViewById(R.id.llViews);
		amtEdit = (EditText) findViewById(R.id.etAmount);
		chargesEdit = (EditText) findViewById(R.id.editCharges);
		btnContinue = (Button) findViewById(R.id.btnSearch);

		labels = new ArrayList();
		values = new ArrayList();
		fieldDetailList = new ArrayList();
		categoryList = new ArrayList();
		categoryNames = new ArrayList();
		// populate service category spinner
		categoryList = (ArrayList) SqliteDBHandler.getInstance(context)
				.getCategories(categoryType); // categories for online billpayment

		// Category names follow categoryList order, so a category spinner position also indexes
		// categoryList.
		for (Biller_Details bd : (ArrayList<Biller_Details>) categoryList) {
			categoryNames.add(bd.getSUBCATEGORY());
		}

		ArrayAdapter<String> adapter_category = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, categoryNames);
		adapter_category
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCategory.setAdapter(adapter_category);
	}

	// it is clear all views
	private void clearFields(ViewGroup parent) {

		// The cast means parent must be a LinearLayout.
		LinearLayout linearLayout = (LinearLayout) parent;
		if (linearLayout.getChildCount() > 0) {
			linearLayout.removeAllViews();
		}

	}

	// bind listener to different fields
	private void bindListeners() {
		spnCategory.setOnItemSelectedListener(new BillerSpinnerListener(
				OnlineBillPaymentActivity.this));
		spnBillerName
				.setOnItemSelectedListener(new BillerSelectionListener(
						OnlineBillPaymentActivity.this));
		btnContinue.setOnClickListener(new ContinueClickListener(
				OnlineBillPaymentActivity.this));
	}

	// service provider spinner
	private void populateBillerSpinner() {
		ArrayList<String> billers = new ArrayList<String>();
		// Biller names follow billerDetailList order, so a biller spinner position can index
		// billerDetailList directly.
		for (Biller_Details detail : (ArrayList<Biller_Details>) billerDetailList) {
			billers.add(detail.getBILLER_NAME());
		}
		ArrayAdapter<String> adapter_category = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, billers);
		adapter_category
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnBillerName.setAdapter(adapter_category);
	}

	// validate input
	final void validateAndConfirm() {
		// Checks run in order and stop at the first failure with an info dialog: mobile number
		// first, then each visible field, then the amount.
		String txtMobileNo1 = txtMobileNo.getText().toString();
		// mobile number cannot be empty
		if (txtMobileNo1.equals("")) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No cannot be blank.", false);
		}

		else if (txtMobileNo1.length() <= 0 || txtMobileNo1.length() >= 10) {
			ViewGroup myLayout = linearLayout;
			int count = myLayout.getChildCount();
			int cntr = 0; // as labels are alternate
			// Only the first failing field is reported, since each failure returns.
			for (int i = 0; i < count; i++) {
				View child = myLayout.getChildAt(i);
				if (child instanceof EditText) {

					// cntr counts only EditTexts, so it indexes fieldDetailList in the order the
					// fields were added. loadFieldDetails adds one EditText per visible
					// Field_Details, in list order, so hidden entries are skipped.
					while (!fieldDetailList.get(cntr).getFIELD_VISIBILITY().equals("1")) cntr++;
					Field_Details detail = fieldDetailList.get(cntr++);

					int inputLen = ((EditText) child).getText().toString()
							.length();
					int editTextPos = i / 2; // view in linear layout are used
												// in set of two

					// set expected min and max lengths before validation
					int expectedMinLen = AppUtils.parseIntSafe(detail
							.getFIELD_MIN_LENGTH().toString());
					int expectedMaxLen = AppUtils.parseIntSafe(detail
							.getFIELD_LENGTH().toString());
					String labelCaption = detail.getFIELD_NAME().toString();

					// if min length is not specified
					if (expectedMinLen == 0) {
						// max length is specified and nothing was entered
						if (expectedMaxLen != 0 && inputLen == 0) {
							AppUtils.showInfoDialog(context, "Info",
									labelCaption + " cannot be blank.",
									false);
							return;
						}
						// input length has to match the max length
						if (inputLen != expectedMaxLen) {
							AppUtils.showInfoDialog(context, "Info",
									labelCaption + " should be "
											+ expectedMaxLen + " digits.",
									false);

							return;
						}
					}
					// if min length is specified
					else {

						// With a minimum only the lower bound is checked. For a minimum of 4,
						// empty input gives the blank message, 2 characters give the minimum
						// message, and 4 or more pass.
						if (inputLen < expectedMinLen) {
							if (inputLen == 0) {
								AppUtils.showInfoDialog(context, "Info",
										labelCaption + " cannot be blank.",
										false);
								return;
							} else {
								AppUtils.showInfoDialog(context, "Info",
										labelCaption
												+ " should be greater than "
												+ expectedMinLen + " digits.",
										false);
							}
							return;

						}
					}

				}

			}

			// validate amount
			amt = amtEdit.getText().toString();
			// Parsed before the blank check; the text kept in amt is parsed again by
			// showConfirmDialog.
			double amtEntered = AppUtils.parseDoubleSafe(amt);
			// amount cannot be empty
			if (amt.equals("")) {
				AppUtils.showInfoDialog(context, "Info",
						"Amount cannot be blank.", false);

			} else {
				int length = amt.length();
				if (amt.contains(".")) {
					int ind = amt.indexOf(".");
					// decimalCount counts the dot and the digits after it. "12.50" gives 5 - 2 = 3
					// and passes, and "12.5" gives 2 and passes. "12." gives 1 and "12.505" gives
					// 4, and both are rejected.
					int decimalCount = length - ind; // 3 for 2 decimal count
					if (decimalCount == 1 || decimalCount > 3) {
						AppUtils.showInfoDialog(context, "Info",
								"Please enter valid Amount with 2 decimal places.",
								false);

					} else if (amtEntered > availBalance) {

						AppUtils.showInfoDialog(context, "Info",
								"Amount should not be greater than Available Balance.",
								false);

					} else {
						showConfirmDialog();
					}
				} else {
					// An amount equal to availBalance is allowed; only a larger one is refused.
					if (amtEntered > availBalance) {
						AppUtils.showInfoDialog(context, "Info",
								"Amount should not be greater than Available Balance.",
								false);

					} else {
						showConfirmDialog();
					}
				}
			}
		}

		else {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No should be 10 digits.", false);
		}
	}

	private void showConfirmDialog() {
		// display dialog before any transaction
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm_topup_billpayment);
		// Not cancelable, so the back key or an outside touch cannot close it; only the button
		// listeners can.
		dialog.setCancelable(false);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Confirmation");
		TextView txtCharges = (TextView) dialog.findViewById(R.id.txtCharges);
		TextView txtAmount = (TextView) dialog.findViewById(R.id.txtTotalAmt);
		TextView txtFirstLabel = (TextView) dialog
				.findViewById(R.id.txtFirstLabel);
		TextView txtSubscriberNo = (TextView) dialog
				.findViewById(R.id.txtSubscriberNo);
		TextView labelProvider = (TextView) dialog
				.findViewById(R.id.labelProvider);
		TextView txtProvider = (TextView) dialog.findViewById(R.id.txtProvider);
		final EditText etMpin = (EditText) dialog.findViewById(R.id.etMpin);
		TextView tvMpin = (TextView) dialog.findViewById(R.id.tvMpin);
		TextView tv_change_mpin = (TextView) dialog
				.findViewById(R.id.tv_change_mpin);

		// A confirmFlag of "N", in any case, hides the MPIN entry and the change-MPIN link.
		// Otherwise both are shown, and tvMpin keeps its layout visibility.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			etMpin.setVisibility(View.GONE);
			tvMpin.setVisibility(View.GONE);
			tv_change_mpin.setVisibility(View.GONE);
		}

		else {
			etMpin.setVisibility(View.VISIBLE);
			tv_change_mpin.setVisibility(View.VISIBLE);
		}
		// Must run before the two setText calls below, which read the label and value it sets.
		collectFieldValues(); // sets label list in textViews of dialog
		// scn
		txtFirstLabel.setText(label);
		txtSubscriberNo.setText(value);
		txtProvider.setText(((Biller_Details) billerDetailList.get(processIdPos)).getBILLER_NAME());
		txtCharges.setText("Rs." + AppUtils.formatAmount(Double.parseDouble(charges)));
		// The total is amount plus charges: amt "100" with charges "5.00" shows "Rs." followed by
		// 105.0 formatted by AppUtils.
		double totalAmtDouble = Double.parseDouble(amt)
				+ Double.parseDouble(charges);
		txtAmount.setText("Rs." + AppUtils.formatAmount(totalAmtDouble));

		Button btnPay = (Button) dialog.findViewById(R.id.btnConfirm);
		btnPay.setText("CONFIRM");

		// etMpin is passed both to this listener and to PayConfirmClickListener, so both get the
		// same MPIN field.
		tv_change_mpin.setOnClickListener(new RefreshBillersClickListener(
				OnlineBillPaymentActivity.this, etMpin));

		// *************
		// if confirm button is clicked
		// *************
		btnPay.setOnClickListener(new PayConfirmClickListener(
				OnlineBillPaymentActivity.this, etMpin, dialog));
		// *******************************
		// if cancel button is clicked
		// *******************************
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setText("CANCEL");
		btnCancel.setOnClickListener(new DialogCancelListener(
				OnlineBillPaymentActivity.this, dialog));
		// Display dialog
		dialog.show();
	}

	// get different fields
	final ArrayList collectFieldValues() {
		// getting linear layout for labels and field views
		ViewGroup myLayout = linearLayout;
		// Returns only the EditText texts, in layout order. It also appends to labels and values
		// and leaves the last pair in label and value.
		ArrayList fieldValues = new ArrayList();
		int count = myLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = myLayout.getChildAt(i);
			// EditText is tested first because it extends TextView; swapping the branches would
			// treat every input as a label.
			if (child instanceof EditText) {

				String val = ((EditText) child).getText().toString();
				fieldValues.add(val);
				values.add(val);
				value = val;

			} else if (child instanceof TextView) {
				String prevText = ((TextView) child).getText().toString();
				// Drops the trailing "*:" of a mandatory label, or the ":" of an optional one, and
				// appends ": ".
				String baseName = prevText.substring(0, prevText.length() - (prevText.endsWith("*:") ? 2 : 1));
				// Example: "Account No*:" gives "Account No: " and "Ref:" gives "Ref: "; an empty
				// label makes substring throw.
				labels.add(baseName + ": ");
				label = baseName + ": ";

			}

		}

		return fieldValues;

	}

	// update service charges according to service provider
	protected void updateCharges(int index) {

		// An empty list does nothing. A bad index or an unparsable CHARGES is caught, leaving
		// charges and chargesEdit unchanged. billerDetailList must be loaded first, since a null
		// list is not caught.
		if (billerDetailList.size() != 0) {
			try {
				charges = AppUtils.formatAmount(Double.parseDouble(((Biller_Details) billerDetailList.get(index))
						.getCHARGES()));
				chargesEdit.setText(charges);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// update different fields of the form
	protected void loadFieldDetails(String billerCode) {
		// Replacing the list and then clearing linearLayout keeps the views and fieldDetailList
		// from the same biller.
		fieldDetailList = (ArrayList) SqliteDBHandler.getInstance(context)
				.getFieldDetailsByBillerCode(billerCode);
		// An empty result leaves no fields on screen.
		// It clear all labels and edittextViews
		clearFields(linearLayout);
		if (fieldDetailList.size() != 0) {
			for (int i = 0; i < fieldDetailList.size(); i++) {
				Field_Details detail = fieldDetailList.get(i);

				AppUtils.addFieldView(context, detail, linearLayout);

			}

		}
	}

	// ******************************************
	// load different biller names initially
	// *****************************************
	protected void loadBillers(String newCategoryName) {

		// Replacing the list and rebuilding the spinner together keeps spinner positions in step
		// with billerDetailList.
		billerDetailList = (ArrayList) SqliteDBHandler.getInstance(context)
				.getBillerName(newCategoryName, categoryType); // for online

		populateBillerSpinner();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bill_payment_service);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Online Billpayment"); // activity title
		// context must be set before initViews, which uses it for the database and the adapters.
		context = this;

		initViews();
		bindListeners();

		// Example with overdraft "true": a balance of "500" and a limit of "200" give an
		// availBalance of 700, while the screen shows 500.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availBalance = AppUtils.parseDoubleSafe(WalletApi.balance.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {

			balance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
			availBalance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
		}

		tvAvailBalance.setText(AppUtils.formatAmount(balance));
	}

	// ************************************
	// Handle back button press
	// ************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// The keyboard is hidden before leaving the screen.
			AppUtils.hideKeyboard(OnlineBillPaymentActivity.this,
					getCurrentFocus());
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(menuItem);
	}
}
