/*
 * Shows a cash collection form whose fields, labels and input rules depend on the client product
 * picked from a spinner, and starts a background task for that product once the entries pass.
 * onCreate computes availableBalance from WalletApi. loadProducts then copies the pipe-separated
 * records of RequestBuilder.clientDetails and RequestBuilder.whiteLabelFields into spinner items
 * and index-aligned lists, and calls bindViews. applyProductLayout shows and hides widgets by
 * productId, building extra fields for ids 18 to 27. submit reads the same productId, inputMode
 * and digit bounds, shows an info dialog on the first failed rule, and otherwise executes the
 * task.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

public class CashCollectionActivity extends SherlockActivity {
	String rawCategory;
	String rawSubcategory;
	String rawStatus;
	/**
	 * Character limit that applyProductLayout installs with InputFilter.LengthFilter on the
	 * unique-id field for most products and on whitelabelIdField for ids 18 to 27.
	 */
	int maxLength;
	/**
	 * Compared with "Insurance": for product 3 that value selects the "Vehicle Registration No"
	 * label and blank-field message, and any other value gives the "Loan Id No" wording.
	 */
	String productType;
	private double balance;
	/**
	 * Upper bound for a product 3 or whitelabel amount. onCreate sets it to the wallet balance,
	 * adding the limit when overdraft status is "true".
	 */
	private double availableBalance;
	/**
	 * The fields from here to whitelabelEnabled have package access, so classes in this package
	 * can read them. submit stores the checked id, shipper code, mobile or SFX id in one of them
	 * before starting a task.
	 */
	String agentCustomerId;
	String shipperCode;
	String customerMobile;
	String sfxId;
	/**
	 * Column 9 of the last client record read by loadProducts. submit sends ids outside 3, 4, 7,
	 * 8, 9 and 10 to its whitelabel branch when this equals "true".
	 */
	String whitelabelEnabled;
	private String agreementNumber;
	private String whitelabelMobile;
	private String mpin;
	private String amount;
	private String fieldLabel;
	/**
	 * extraValue1 to extraValue6 hold the texts of dynamic fields 2 to 7, in that order, for a
	 * whitelabel submission; an index the product does not have yields an empty string.
	 */
	private String extraValue1;
	private String extraValue2;
	private String extraValue3;
	private String extraValue4;
	private String extraValue5;
	private String extraValue6;
	/**
	 * The lists from here to productField12 are parallel. Entry k of every list comes from the
	 * same RequestBuilder.whiteLabelFields record, columns 0 to 12 in declaration order, and
	 * column 0 is the product code that buildInputFields matches.
	 */
	private ArrayList productCodes;
	private ArrayList productNames;
	private ArrayList productLabels;
	private ArrayList productField3;
	private ArrayList maxLengths;
	private ArrayList productField5;
	private ArrayList visibilityFlags;
	private ArrayList productField7;
	private ArrayList productField8;
	private ArrayList productField9;
	private ArrayList productField10;
	private ArrayList minLengths;
	private ArrayList productField12;
	/**
	 * maxLengthList, minLengthList and requirementTypes hold only the current product's rows,
	 * rebuilt by buildInputFields. Their index i therefore matches index i of inputFields and
	 * inputLabelViews.
	 */
	private ArrayList maxLengthList;
	private ArrayList minLengthList;
	private ArrayList requirementTypes;
	private TextView whitelabelIdLabelView;
	EditText whitelabelIdField;
	EditText whitelabelMobileField;
	private EditText whitelabelAmountField;
	private LinearLayout whitelabelLayout;
	private LinearLayout nonWhitelabelLayout;
	/**
	 * Dynamic EditTexts in record order. applyProductLayout treats index 0 as the customer mobile
	 * and index 1 as the amount, and submit length-checks from index 2 on.
	 */
	private ArrayList inputFields;
	private ArrayList inputLabelViews;
	private String urn;
	private String referenceNumber;
	private String idLabel;
	String uniqueIdLabel;
	private TextView policyNoView;
	private TextView appNoView;
	TextView uniqueIdView;
	private TextView remarksView;
	private TextView custMobileView;
	private TextView amountView;
	private TextView mpinView;
	private TextView typeView;
	private TextView changeMpinView;
	Spinner productSpinner;
	Spinner typeSpinner;
	EditText appNoField;
	EditText policyNoField;
	EditText uniqueIdField;
	EditText remarksField;
	EditText custMobileField;
	private EditText amountField;
	EditText mpinField;
	private Button searchButton;
	/**
	 * Copy of RequestBuilder.clientDetails made by loadProducts, cleared and refilled on every
	 * call.
	 */
	Vector productRecords;
	/**
	 * Column 0 of each client record, shown by productSpinner. onCreate creates it before
	 * loadProducts appends to it.
	 */
	private ArrayList productSpinnerItems;
	String glMobile;
	/**
	 * minDigits and maxDigits are string bounds on the id length, parsed with
	 * AppUtils.parseIntSafe on every submit.
	 */
	String minDigits;
	String maxDigits;
	/**
	 * In submit, "1" restricts ids to what Validator.isAlphanumeric accepts and "0" to what
	 * Validator.isDigits accepts; any other value skips both character checks.
	 */
	String inputMode;
	/**
	 * Column 6 of a client record; it selects both the layout in applyProductLayout and the branch
	 * in submit.
	 */
	String productId;
	/**
	 * Set by the product 4 search to "<type>|<number>", and also passed unchanged to the task in
	 * the default branch of submit.
	 */
	private String searchKey = "0";
	private String searchType = "0";
	/**
	 * Overwritten with the untrimmed unique-id text in the default branch of submit.
	 */
	String uniqueId = "1";
	/**
	 * Items of typeSpinner, which applyProductLayout shows only for product 3.
	 */
	private String[] loanTypes = { "Insurance", "EMI" };

	/**
	 * Copies the shared record vectors into this activity's lists and then binds the views;
	 * productSpinnerItems must already exist. Each client record is split on "|": column 0 goes to
	 * the spinner items, and productId and whitelabelEnabled are overwritten from columns 6 and 9
	 * on every pass, so after the loop they hold the last record's values.
	 */
	private void loadProducts() {
		Vector productList = RequestBuilder.clientDetails;
		// A second call clears the earlier copy before refilling it, so records are not duplicated
		// in productRecords.
		if (productRecords != null) {
			productRecords.removeAllElements();
		} else {
			productRecords = new Vector();
		}
		for (int i = 0; i < productList.size(); i++) {
			String item = (String) productList.elementAt(i);
			productRecords.addElement(item);
		}
		for (int i = 0; i < productRecords.size(); i++) {
			String productRecord = productRecords.elementAt(i).toString()
					.trim();
			// Each client record needs at least 10 parts, since indexes up to 9 are read; fewer
			// parts make data[9] throw ArrayIndexOutOfBoundsException.
			String[] data = AppUtils.splitByAnyChar(productRecord, "|");
			productSpinnerItems.add(data[0]);
			productId = data[6];
			whitelabelEnabled = data[9];
		}
		// The field lists are replaced, not cleared, so each call starts them empty.
		productCodes = new ArrayList();
		productNames = new ArrayList();
		productLabels = new ArrayList();
		productField3 = new ArrayList();
		maxLengths = new ArrayList();
		productField5 = new ArrayList();
		visibilityFlags = new ArrayList();
		productField7 = new ArrayList();
		productField8 = new ArrayList();
		productField9 = new ArrayList();
		productField10 = new ArrayList();
		minLengths = new ArrayList();
		productField12 = new ArrayList();
		// Each whitelabel field record must split into at least 13 parts, since indexes 0 to 12
		// are read.
		for (int i = 0; i < RequestBuilder.whiteLabelFields.size(); i++) {
			String fieldRecord = RequestBuilder.whiteLabelFields.elementAt(i)
					.toString().trim();
			String[] data = AppUtils.splitByAnyChar(fieldRecord, "|");
			productCodes.add(data[0]);
			productNames.add(data[1]);
			productLabels.add(data[2]);
			productField3.add(data[3]);
			maxLengths.add(data[4]);
			productField5.add(data[5]);
			visibilityFlags.add(data[6]);
			productField7.add(data[7]);
			productField8.add(data[8]);
			productField9.add(data[9]);
			productField10.add(data[10]);
			minLengths.add(data[11]);
			productField12.add(data[12]);
		}
		// bindViews runs last because the product adapter it builds wraps productSpinnerItems,
		// which is filled above.
		bindViews();
	}

	/**
	 * Sets the input type and length cap of a dynamic field found by its view id. Type "number"
	 * gives a numeric keyboard and any other value plain text. An empty length means 50, and a
	 * non-numeric length makes Integer.parseInt throw NumberFormatException. Example: type
	 * "number" with length "10" gives a numeric field capped at 10 characters.
	 */
	private void configureInputField(int id, String type, String lengthStr) {
		int length;
		if (lengthStr.equals("")) {
			lengthStr = "50";
		}
		// The field must already be in the layout with this id; buildInputFields calls setId and
		// addView before calling here.
		EditText field = (EditText) findViewById(id);
		if (type.equals("number")) {
			field.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			field.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		length = Integer.parseInt(lengthStr);
		// setMaxLength replaces the whole filter array, so only this length cap remains on the
		// field.
		setMaxLength(field, length);
	}

	/**
	 * Rebuilds whitelabelLayout with one label and one EditText per whitelabel field record whose
	 * code equals productCode, in record order. The per-product length and requirement lists are
	 * replaced as well, keeping index i aligned with inputFields and inputLabelViews for submit.
	 * With no matching record the layout ends up empty and inputFields has size 0.
	 */
	private void buildInputFields(String productCode) {
		ArrayList labels = new ArrayList();
		maxLengthList = new ArrayList();
		minLengthList = new ArrayList();
		requirementTypes = new ArrayList();
		ArrayList visibilities = new ArrayList();
		for (int i = 0; i < productCodes.size(); i++) {
			if (((String) productCodes.get(i)).equals(productCode)) {
				labels.add((String) productLabels.get(i));
				maxLengthList.add((String) maxLengths.get(i));
				minLengthList.add((String) minLengths.get(i));
				requirementTypes.add((String) productField3.get(i));
				visibilities.add((String) visibilityFlags.get(i));
			}
		}
		// Removing the old views first stops the fields of a previously chosen product from
		// staying on screen.
		whitelabelLayout.removeAllViews();
		inputFields = new ArrayList();
		inputLabelViews = new ArrayList();
		for (int i = 0; i < labels.size(); i++) {
			// One LayoutParams instance is shared by the label and the field: full width, height
			// wrapping the content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView labelView = new TextView(this);
			labelView.setLayoutParams(params);
			// Fields not marked "NotReq" get a trailing "*", which validateLength later strips to
			// build its messages. For example, "Name" shows as "Name*", and a failure reads "Name
			// cannot be blank.".
			if (((String) requirementTypes.get(i)).equals("NotReq")) {
				labelView.setText((CharSequence) labels.get(i));
			} else {
				labelView.setText((String) labels.get(i) + "*");
			}
			// The 10-pixel top padding sets each label apart from the field above it.
			labelView.setPadding(0, 10, 0, 0);
			// A visibility flag of "0" hides both label and field with GONE. submit checks only
			// VISIBLE fields, so such a field is never length-checked, though its text can still
			// be sent as an extra value.
			if (((String) visibilities.get(i)).equals("0")) {
				labelView.setVisibility(View.GONE);
			}
			whitelabelLayout.addView(labelView);
			inputLabelViews.add(labelView);
			EditText inputField = new EditText(this);
			inputField.setLayoutParams(params);
			inputField.setBackgroundResource(R.drawable.bg_border_statelist);
			inputField.setTextColor(Color.BLACK);
			// The list index becomes the view id so that configureInputField can find the field.
			// Ids 0, 1, 2 and onward are assigned again each time the layout is rebuilt.
			inputField.setId(i);
			if (((String) visibilities.get(i)).equals("0")) {
				inputField.setVisibility(View.GONE);
			}
			whitelabelLayout.addView(inputField);
			// Column 3 is passed as the input type, so the same value marks a field required
			// (anything but "NotReq") and, when it is "number", makes it numeric.
			configureInputField(i, (String) requirementTypes.get(i),
					(String) maxLengthList.get(i));
			inputFields.add(inputField);
		}
	}

	/**
	 * Checks a dynamic field's length against its min/max columns and shows a dialog on failure.
	 * fieldName must end in the "*" marker, which holds because only required fields are passed
	 * in. An empty min bound is read as 1 and an empty max bound as 50. When the two bounds are
	 * equal, the value must have exactly that length.
	 */
	private boolean validateLength(String inputValue, String fieldName,
			String minLengthStr, String maxLengthStr) {
		boolean validationResult = false;
		// drop the last character (the required-field marker) from the label
		fieldLabel = fieldName.subSequence(0, fieldName.length() - 1)
				.toString();
		// The empty test runs before the bounds are parsed, so a blank required field reports
		// "cannot be blank" whatever its limits.
		if (inputValue.length() != 0 && !inputValue.equals("")) {
			if (minLengthStr.equals("")) {
				minLengthStr = "1";
			}
			if (maxLengthStr.equals("")) {
				maxLengthStr = "50";
			}
			int minLength = Integer.parseInt(minLengthStr);
			int maxLength = Integer.parseInt(maxLengthStr);
			// Trace with bounds "6" and "6": a 5-character value fails here with "<label> should
			// be 6 digits.". With bounds "" and "" the range becomes 1 to 50, so a 60-character
			// value fails the upper check below.
			if (minLength == maxLength) {
				if (inputValue.length() != maxLength) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", fieldLabel + " should be " + maxLength
									+ " digits.", false);
				} else {
					validationResult = true;
				}
			} else if (inputValue.length() < minLength) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						fieldLabel + " should be greater than or equal to "
								+ minLength + " digits.", false);
			} else if (inputValue.length() > maxLength) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						fieldLabel + " should be Less than or equal to "
								+ maxLength + " digits.", false);
			} else
				validationResult = true;
		} else {
			AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
					fieldLabel + " cannot be blank.", false);
		}
		// Only the first failed rule is reported, and false lets submit stop at this field.
		return validationResult;
	}

	/**
	 * Checks the form for the selected productId and, when every rule holds, executes one
	 * background task; any failure shows a single info dialog and starts no task. Branches are
	 * tested in a fixed order: ids 3, 4, 7, 8, 9 and 10, then the whitelabel flag, then 14, 29 and
	 * 30, and finally a default branch. Within a branch the checks run top to bottom and stop at
	 * the first failure, so each tap shows at most one message.
	 */
	final void submit() {
		String uidValue;
		String appNumber;
		String policyNumber;
		String vehicleLoanId;
		String customerName;
		String customerMobileValue;
		String amountValue;
		String remarks;
		String pinValue;
		int minimumDigits;
		int maximumDigits;
		// Product 3 takes a payment directly: id, customer name and mobile are checked first, then
		// the amount, then the MPIN.
		if (productId.equals("3")) {
			customerName = appNoField.getText().toString().trim();
			amountValue = amountField.getText().toString().trim();
			pinValue = mpinField.getText().toString().trim();
			customerMobileValue = custMobileField.getText().toString().trim();
			remarks = remarksField.getText().toString().trim();
			vehicleLoanId = uniqueIdField.getText().toString().trim();
			// While Constants.isPaused is set, no field is checked: the MPIN text is cleared and
			// the ChangeMPin screen opens instead.
			if (Constants.isPaused) {
				mpinField.setText("");
				startActivity(new Intent(CashCollectionActivity.this,
						ChangeMPin.class));
			} else {
				// The blank message follows productType, matching the label chosen by
				// applyProductLayout.
				if (vehicleLoanId.length() == 0 || vehicleLoanId.equals("")) {
					if (productType.equals("Insurance")) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Vehicle Registration No cannot be blank.",
								false);
					} else {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Loan Id No cannot be blank.", false);
					}
				} else if (customerName.length() == 0
						|| customerName.equals("")) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", "Customer Name cannot be blank.", false);
				} else if (!Validator.isLettersAndSpaces(customerName)) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info",
							"Space and Characters are allowed for Customer Name.",
							false);
				} else if (customerMobileValue.length() == 0) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", "Customer Mobile No cannot be blank.",
							false);
				} else if (customerMobileValue.length() > 0
						&& customerMobileValue.length() < 10) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", "Customer Mobile No should be 10 digit.",
							false);
				} else {
					// The text is parsed before the blank test, but the blank test decides first.
					// Example with availableBalance 700: "650" passes, "0.5" fails the RS.1 rule
					// and "800" fails the balance rule.
					double amountVal = AppUtils.parseDoubleSafe(amountValue);
					if (amountValue.equals("")) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Amount cannot be blank.", false);
					} else if (amountVal < 1) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Amount cannot be less than RS.1",
								false);
					} else if (amountVal > availableBalance) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Amount should not be greater than Available Balance.",
								false);
					} else {
						// When Constants.confirmFlag is "N", applyProductLayout has hidden the
						// MPIN row, and "1000" is written into the field; that text is what the
						// task receives. Otherwise Validator.validateMpin returns text starting
						// with "false" on failure, and substring(5) drops those five letters to
						// leave the message shown.
						if (Constants.confirmFlag.equalsIgnoreCase("N")) {
							mpinField.setText("1000");
						} else {
							String error = Validator.validateMpin(pinValue);
							if (error.startsWith("false")) {
								mpinField.setText("");
								AppUtils.showInfoDialog(
										CashCollectionActivity.this, "Info",
										error.substring(5), false);
								return;
							}
						}
						// The task receives the MPIN and id as raw field text, not the trimmed
						// locals used in the checks above.
						new SubmitCollectionTask(CashCollectionActivity.this,
								amountValue, customerMobileValue,
								customerName, mpinField.getText().toString(),
								uniqueIdField.getText().toString()).execute(
								new Void[0]);
					}
				}
			}
		} else if (productId.equals("4")) {
			appNumber = appNoField.getText().toString();
			policyNumber = policyNoField.getText().toString();
			if (appNumber.length() == 0 && policyNumber.length() == 0) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Application Number or Policy Number atleast one required.", false);
			} else {
				// Each number is checked only when filled in, against the rule of the current
				// inputMode.
				if (inputMode.equals("1")) {
					if (appNumber.length() > 0
							&& !Validator.isAlphanumeric(appNumber)) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Only Alphabets and Numeric value are Allowed for Application Number.",
								false);
						return;
					} else if (policyNumber.length() > 0
							&& !Validator.isAlphanumeric(policyNumber)) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Only Alphabets and Numeric value are Allowed for Policy Number.",
								false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (appNumber.length() > 0
							&& !Validator.isDigits(appNumber)) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Only Numeric value are Allowed for Application Number.",
								false);
						return;
					} else if (policyNumber.length() > 0
							&& !Validator.isDigits(policyNumber)) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info",
								"Only Numeric value are Allowed for Policy Number.",
								false);
						return;
					}
				}
				// A policy number takes precedence when both are filled. Example: policy "12345"
				// with application "999" gives searchKey "1|12345" and searchType "1"; application
				// "999" alone gives "2|999" and "2".
				if (policyNumber.length() > 0) {
					searchKey = "1" + "|" + policyNumber;
					searchType = "1";
				} else if (appNumber.length() > 0) {
					searchKey = "2" + "|" + appNumber;
					searchType = "2";
				}
				new ICICIPRUEDataTask(CashCollectionActivity.this, searchKey,
						searchType).execute(new Void[0]);
			}
		} else if (productId.equals("7")) {
			agentCustomerId = uniqueIdField.getText().toString().trim();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (agentCustomerId.length() == 0 || agentCustomerId.equals("")) {
				AppUtils
						.showInfoDialog(CashCollectionActivity.this, "Info",
								"Agent/Customer Unique ID cannot be blank.",
								false);
			} else if (agentCustomerId.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agent/Customer Unique ID should be greater than "
								+ minimumDigits + " digits.", false);
			} else if (agentCustomerId.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agent/Customer Unique ID should be " + maximumDigits
								+ " digits.", false);
			} else {
				// In mode "1" the id must also have at least 7 characters before the first four
				// and the next three are tested separately. The length test comes first so that
				// substring(4, 7) stays inside the string. For "ABCD123", substring(0, 4) is
				// "ABCD" and substring(4, 7) is "123".
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(agentCustomerId)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Alphabets and Numeric value are Allowed for Agent/Customer Unique ID",
										false);
						return;
					} else if (agentCustomerId.length() < 7) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Please enter valid unique id with combination of first 4 alphabets and last three numbers.",
										false);
						return;
					} else if (!Validator.containsLetter(agentCustomerId
							.substring(0, 4))) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Please enter valid unique id with combination of first 4 alphabets and last three numbers.",
										false);
						return;
					} else {
						if (!Validator.isDigits(agentCustomerId.substring(4, 7))) {
							AppUtils
									.showInfoDialog(
											CashCollectionActivity.this,
											"Info",
											"Please enter valid unique id with combination of first 4 alphabets and last three numbers.",
											false);
							return;
						}
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(agentCustomerId)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Numeric value are Allowed for Unique ID",
										false);
						return;
					}
				}
				new OlaTask(CashCollectionActivity.this).execute(new Void[0]);
			}
		} else if (productId.equals("8")) {
			shipperCode = uniqueIdField.getText().toString().trim()
					.toUpperCase();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (shipperCode.length() == 0 || shipperCode.equals("")) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Shipper Code cannot be blank.", false);
			} else if (shipperCode.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Shipper Code should be greater than " + minimumDigits
								+ " digits.", false);
			} else if (shipperCode.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Shipper Code should be " + maximumDigits + " digits.",
						false);
			} else {
				// In mode "1" a code shorter than maximumDigits is refused. Since longer codes
				// already failed above, only a length of exactly maximumDigits goes on to the
				// split tests. With maximumDigits 11, "ABC12345678" splits into substring(0, 3)
				// "ABC" and substring(3, 11) "12345678".
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(shipperCode)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Alphabets and Numeric value are allowed for Shipper Code.",
										false);
						return;
					} else if (shipperCode.length() < maximumDigits) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Please enter valid shipper code with combination of first 3 alphabets and last 8 numeric characters.",
										false);
						return;
					} else if (!Validator.containsLetter(shipperCode
							.substring(0, 3))) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Please enter valid shipper code with combination of first 3 alphabets and last 8 numeric characters.",
										false);
						return;
					} else {
						if (!Validator.isDigits(shipperCode.substring(3, 11))) {
							AppUtils
									.showInfoDialog(
											CashCollectionActivity.this,
											"Info",
											"Please enter valid shipper code with combination of first 3 alphabets and last 8 numeric characters.",
											false);
							return;
						}
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(shipperCode)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Numeric value are allowed for Shipper code.",
										false);
						return;
					}
				}
				new OlaStoreTask(CashCollectionActivity.this)
						.execute(new Void[0]);
			}
		} else if (productId.equalsIgnoreCase("9")) {
			customerMobile = custMobileField.getText().toString().trim();
			if (customerMobile.length() == 0) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Customer Mobile No cannot be blank.", false);
			} else if (customerMobile.length() > 0
					&& customerMobile.length() < 10) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Customer Mobile No should be 10 digit.", false);
			} else {
				new RoadRunnrTask(CashCollectionActivity.this, customerMobile)
						.execute(new Void[0]);
			}
		} else if (productId.equalsIgnoreCase("10")) {
			sfxId = uniqueIdField.getText().toString().trim();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (sfxId.length() == 0 || sfxId.equals("")) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"SFX ID cannot be blank.", false);
			} else if (sfxId.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"SFX ID should be greater than " + minimumDigits
								+ " digits.", false);
			} else if (sfxId.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"SFX ID should be " + maximumDigits + " digits.", false);
			} else {
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(sfxId)) {
						AppUtils
								.showInfoDialog(CashCollectionActivity.this,
										"Info",
										"Only alphabets and numeric values are allowed for SFX ID",
										false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(sfxId)) {
						AppUtils
								.showInfoDialog(CashCollectionActivity.this,
										"Info",
										"Only Numeric value are Allowed for SFX ID",
										false);
						return;
					}
				}
				new ShadowFaxTask(CashCollectionActivity.this, sfxId)
						.execute(new Void[0]);
			}
		} else if (whitelabelEnabled.equals("true")) {
			uidValue = whitelabelIdField.getText().toString().trim();
			whitelabelMobile = whitelabelMobileField.getText().toString()
					.trim();
			mpin = mpinField.getText().toString().trim();
			amount = whitelabelAmountField.getText().toString().trim();
			// idLabel only feeds the messages: ids 18 and 19 read "Branch Name", all others
			// "Unique ID".
			if (productId.equals("18") || productId.equals("19")) {
				idLabel = "Branch Name";
			} else {
				idLabel = "Unique ID";
			}
			if (Constants.isPaused) {
				mpinField.setText("");
				startActivity(new Intent(CashCollectionActivity.this,
						ChangeMPin.class));
			} else {
				minimumDigits = AppUtils.parseIntSafe(minDigits);
				maximumDigits = AppUtils.parseIntSafe(maxDigits);
				if (uidValue.length() == 0 || uidValue.equals("")) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", idLabel + " cannot be blank.", false);
				} else if (uidValue.length() < minimumDigits) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", idLabel + " should be greater than "
									+ minimumDigits + " digits.", false);
				} else if (uidValue.length() > maximumDigits) {
					AppUtils.showInfoDialog(CashCollectionActivity.this,
							"Info", idLabel + " should be " + maximumDigits
									+ " digits.", false);
				} else {
					if (inputMode.equals("1")) {
						if (!Validator.isAlphanumeric(uidValue)) {
							AppUtils
									.showInfoDialog(
											CashCollectionActivity.this,
											"Info",
											"Only alphabets and numeric values are allowed for "
													+ idLabel, false);
							return;
						}
					} else if (inputMode.equals("0")) {
						if (!Validator.isDigits(uidValue)) {
							AppUtils.showInfoDialog(CashCollectionActivity.this,
									"Info",
									"Only Numeric value are Allowed for "
											+ idLabel, false);
							return;
						}
					}
					// Same mobile rule as product 3, applied to dynamic field 0, which
					// applyProductLayout caps at 10 characters.
					if (whitelabelMobile.length() == 0) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Customer Mobile No cannot be blank.",
								false);
					} else if (whitelabelMobile.length() > 0
							&& whitelabelMobile.length() < 10) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Customer Mobile No should be 10 digit.",
								false);
					} else {
						// Same amount rules as product 3, applied to dynamic field 1 and compared
						// with availableBalance.
						double amountVal = AppUtils
								.parseDoubleSafe(amount);
						if (amount.equals("")) {
							AppUtils.showInfoDialog(CashCollectionActivity.this,
									"Info", "Amount cannot be blank.", false);
						} else if (amountVal < 1) {
							AppUtils.showInfoDialog(CashCollectionActivity.this,
									"Info", "Amount cannot be less than RS.1",
									false);
						} else if (amountVal > availableBalance) {
							AppUtils
									.showInfoDialog(
											CashCollectionActivity.this,
											"Info",
											"Amount should not be greater than Available Balance.",
											false);
						} else {
							// Dynamic fields from index 2 on are checked in order, skipping hidden
							// fields and "NotReq" ones; indexes 0 and 1 are the mobile and amount
							// already checked. The label text still carries its "*", which
							// validateLength removes. The first failing field ends the submission
							// with validateLength's dialog.
							if (inputFields.size() > 0) {
								for (int i = 2; i < inputFields.size(); i++) {
									String fieldValue = ((EditText) inputFields
											.get(i)).getText().toString();
									if (((EditText) inputFields.get(i))
											.getVisibility() == View.VISIBLE) {
										String inputType = (String) requirementTypes
												.get(i);
										if (!inputType.equals("NotReq")) {
											TextView label = (TextView) inputLabelViews
													.get(i);
											String labelValue = label.getText()
													.toString();
											String minLen = (String) minLengthList
													.get(i);
											String maxLen = (String) maxLengthList
													.get(i);
											if (!validateLength(fieldValue,
													labelValue, minLen, maxLen)) {
												return;
											}
										}
									}
								}
							}
							// Same MPIN handling as product 3, except that the mpin string is also
							// set to "1000", because the task below takes mpin rather than the
							// field text.
							if (Constants.confirmFlag.equalsIgnoreCase("N")) {
								mpinField.setText("1000");
								mpin = "1000";
							} else {
								String error = Validator.validateMpin(mpin);
								if (error.startsWith("false")) {
									mpinField.setText("");
									AppUtils.showInfoDialog(
											CashCollectionActivity.this,
											"Info", error.substring(5), false);
									return;
								}
							}
							// Each extra value is read only if its index exists. With 5 dynamic
							// fields, extraValue1 to extraValue3 take indexes 2 to 4, and
							// extraValue4 to extraValue6 are empty. Fields past index 7 are not
							// sent.
							if (2 < inputFields.size()) {
								extraValue1 = ((EditText) inputFields.get(2))
										.getText().toString();
							} else {
								extraValue1 = "";
							}
							if (3 < inputFields.size()) {
								extraValue2 = ((EditText) inputFields.get(3))
										.getText().toString();
							} else {
								extraValue2 = "";
							}
							if (4 < inputFields.size()) {
								extraValue3 = ((EditText) inputFields.get(4))
										.getText().toString();
							} else {
								extraValue3 = "";
							}
							if (5 < inputFields.size()) {
								extraValue4 = ((EditText) inputFields.get(5))
										.getText().toString();
							} else {
								extraValue4 = "";
							}
							if (6 < inputFields.size()) {
								extraValue5 = ((EditText) inputFields.get(6))
										.getText().toString();
							} else {
								extraValue5 = "";
							}
							if (7 < inputFields.size()) {
								extraValue6 = ((EditText) inputFields.get(7))
										.getText().toString();
							} else {
								extraValue6 = "";
							}
							new SubmitDetailsTask(CashCollectionActivity.this,
									productId, uidValue, whitelabelMobile,
									amount, extraValue1, extraValue2,
									extraValue3, extraValue4, extraValue5,
									extraValue6, mpin).execute(new Void[0]);
						}
					}
				}
			}
		} else if (productId.equalsIgnoreCase("14")) {
			agreementNumber = uniqueIdField.getText().toString().trim();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (agreementNumber.length() == 0 || agreementNumber.equals("")) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agreement Number cannot be blank.", false);
			} else if (agreementNumber.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agreement Number should be greater than "
								+ minimumDigits + " digits.", false);
			} else if (agreementNumber.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agreement Number should be " + maximumDigits
								+ " digits.", false);
			} else {
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(agreementNumber)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only alphabets and numeric values are allowed for Agreement Number",
										false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(agreementNumber)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Numeric value are Allowed for Agreement Number",
										false);
						return;
					}
				}
				new LnTTask(CashCollectionActivity.this, agreementNumber)
						.execute(new Void[0]);
			}
		} else if (productId.equalsIgnoreCase("29")) {
			urn = uniqueIdField.getText().toString().trim().toUpperCase();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (urn.length() == 0 || urn.equals("")) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"URN cannot be blank.", false);
			} else if (urn.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"URN should be greater than " + minimumDigits
								+ " digits.", false);
			} else if (urn.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"URN should be " + maximumDigits + " digits.", false);
			} else {
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(urn)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only alphabets and numeric values are allowed for URN",
										false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(urn)) {
						AppUtils.showInfoDialog(CashCollectionActivity.this,
								"Info", "Only Numeric value are Allowed for URN",
								false);
						return;
					}
				}
				new BajajAutoTask(CashCollectionActivity.this, urn)
						.execute(new Void[0]);
			}
		} else if (productId.equalsIgnoreCase("30")) {
			referenceNumber = uniqueIdField.getText().toString().trim()
					.toUpperCase();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (referenceNumber.length() == 0 || referenceNumber.equals("")) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Reference Number cannot be blank.", false);
			} else if (referenceNumber.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Reference Number should be greater than "
								+ minimumDigits + " digits.", false);
			} else if (referenceNumber.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Reference Number should be " + maximumDigits
								+ " digits.", false);
			} else {
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(referenceNumber)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only alphabets and numeric values are allowed for Reference Number",
										false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(referenceNumber)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Numeric value are Allowed for Reference Number",
										false);
						return;
					}
				}
				new ShriramTransportTask2(CashCollectionActivity.this,
						referenceNumber).execute(new Void[0]);
			}
		} else {
			uniqueId = uniqueIdField.getText().toString();
			minimumDigits = AppUtils.parseIntSafe(minDigits);
			maximumDigits = AppUtils.parseIntSafe(maxDigits);
			if (uniqueId.length() == 0) {
				AppUtils
						.showInfoDialog(CashCollectionActivity.this, "Info",
								"Agent/Customer Unique ID cannot be blank.",
								false);
			} else if (uniqueId.length() < minimumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agent/Customer Unique ID should be greater than "
								+ minimumDigits + " digits.", false);
			} else if (uniqueId.length() > maximumDigits) {
				AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
						"Agent/Customer Unique ID should be " + maximumDigits
								+ " digits.", false);
			} else {
				if (inputMode.equals("1")) {
					if (!Validator.isAlphanumeric(uniqueId)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Alphabets and Numeric value are Allowed for Agent/Customer Unique ID.",
										false);
						return;
					}
				} else if (inputMode.equals("0")) {
					if (!Validator.isDigits(uniqueId)) {
						AppUtils
								.showInfoDialog(
										CashCollectionActivity.this,
										"Info",
										"Only Numeric value are Allowed for Unique ID.",
										false);
						return;
					}
				}
				// Product 2 gets its own task. Any other id goes to the task that takes searchKey
				// and searchType, which still hold "0" unless a product 4 search set them earlier
				// in this activity.
				if (productId.equals("2")) {
					new UjjivanTask(CashCollectionActivity.this)
							.execute(new Void[0]);
				} else {
					new JanlaxmiDataTask(CashCollectionActivity.this,
							searchKey, searchType).execute(new Void[0]);
				}
			}
		}
	}

	/**
	 * Looks up the layout widgets, hides the loan type row, and fills both spinners: typeSpinner
	 * from loanTypes and productSpinner from productSpinnerItems. It then registers the product
	 * and type selection listeners and the click listener of the search/submit button.
	 * changeMpinView is not looked up here; onCreate finds it before loadProducts runs.
	 */
	private void bindViews() {
		policyNoView = (TextView) findViewById(R.id.txtPolicyNo);
		appNoView = (TextView) findViewById(R.id.txtAppNo);
		uniqueIdView = (TextView) findViewById(R.id.txtUniqueId);
		productSpinner = (Spinner) findViewById(R.id.spnProdClient);
		typeView = (TextView) findViewById(R.id.txtType);
		typeSpinner = (Spinner) findViewById(R.id.spnType);
		uniqueIdField = (EditText) findViewById(R.id.etuniqueid);
		appNoField = (EditText) findViewById(R.id.etAppNo);
		policyNoField = (EditText) findViewById(R.id.etPolicyNo);
		remarksView = (TextView) findViewById(R.id.tvRemarks);
		remarksField = (EditText) findViewById(R.id.etRemarks);
		custMobileView = (TextView) findViewById(R.id.tvCustMobileNo);
		custMobileField = (EditText) findViewById(R.id.etCustMobileNo);
		mpinView = (TextView) findViewById(R.id.tvMPIN);
		mpinField = (EditText) findViewById(R.id.etMPIN);
		amountView = (TextView) findViewById(R.id.tvAmt);
		amountField = (EditText) findViewById(R.id.etAmt);
		searchButton = (Button) findViewById(R.id.btnSearch);
		whitelabelIdLabelView = (TextView) findViewById(R.id.txtWhitelabelUniqueId);
		whitelabelIdField = (EditText) findViewById(R.id.etwhitelabeluniqueid);
		whitelabelLayout = (LinearLayout) findViewById(R.id.ll_whitelabel);
		nonWhitelabelLayout = (LinearLayout) findViewById(R.id.ll_nonwhitelabel);
		// The type row starts hidden; applyProductLayout shows it again only for product 3.
		typeView.setVisibility(View.GONE);
		typeSpinner.setVisibility(View.GONE);
		ArrayAdapter typeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, loanTypes);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		ArrayAdapter productAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, productSpinnerItems);
		productAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productSpinner.setAdapter(productAdapter);
		productSpinner
				.setOnItemSelectedListener(new ProductSelectionListener(this));
		typeSpinner
				.setOnItemSelectedListener(new CollectionTypeListener(this));
		// The same button serves as "SEARCH" or "SUBMIT"; applyProductLayout sets the text per
		// product.
		searchButton.setOnClickListener(new ActivitySubmitListener(this));
	}

	/**
	 * Shows, hides and relabels the form for the current productId. The tests are separate if
	 * statements, but each lists distinct ids, so at most one block runs per call, and ids not
	 * listed leave the widgets as they were. Every block touches changeMpinView, so onCreate must
	 * have found it before this runs.
	 */
	final void applyProductLayout() {
		if (productId.equals("7")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter Agent/ Customer Unique ID*:");
			searchButton.setText("SEARCH");
			// Only the length cap is installed, replacing any earlier filters such as the AllCaps
			// used for products 8 and 10.
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
		}
		if (productId.equals("8")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter Shipper Code*:");
			searchButton.setText("SEARCH");
			// AllCaps upper-cases typed letters, and submit also upper-cases the trimmed text, so
			// the code is in capitals by both routes.
			uniqueIdField.setFilters(new InputFilter[] {
					new InputFilter.AllCaps(),
					new InputFilter.LengthFilter(maxLength), });
		}
		if (productId.equals("9")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.VISIBLE);
			custMobileField.setVisibility(View.VISIBLE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.GONE);
			uniqueIdField.setVisibility(View.GONE);
			custMobileView.setText("Enter Mobile No*:");
			searchButton.setText("SEARCH");
			// The phone icon goes in the right-hand drawable slot of the mobile field.
			custMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.phone, 0);
			custMobileField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10), });
			// The watcher is attached with addTextChangedListener, which adds to any watchers the
			// field already has.
			custMobileField.addTextChangedListener(new CustomerMobileWatcher(
					this));
		}
		if (productId.equals("10")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter SFX ID*:");
			searchButton.setText("SEARCH");
			uniqueIdField.setFilters(new InputFilter[] {
					new InputFilter.AllCaps(),
					new InputFilter.LengthFilter(maxLength), });
		}
		// Product 4 shows both number fields, and neither label carries "*"; submit requires only
		// one of the two.
		if (productId.equals("4")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.VISIBLE);
			policyNoField.setVisibility(View.VISIBLE);
			appNoView.setVisibility(View.VISIBLE);
			policyNoView.setVisibility(View.VISIBLE);
			appNoView.setText("Application Number:");
			policyNoView.setText("Policy Number:");
			uniqueIdView.setVisibility(View.GONE);
			uniqueIdField.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			searchButton.setText("SEARCH");
		}
		// Product 3 is the only layout outside ids 18 to 27 that shows the amount, remarks, type
		// spinner and MPIN widgets. The MPIN row hides when Constants.confirmFlag is "N", matching
		// submit, which then fills the MPIN itself.
		if (productId.equals("3")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoView.setText("Customer Name*: ");
			custMobileView.setText("Customer Mobile No*:");
			policyNoView.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.VISIBLE);
			appNoField.setVisibility(View.VISIBLE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			typeView.setVisibility(View.VISIBLE);
			typeSpinner.setVisibility(View.VISIBLE);
			remarksView.setVisibility(View.VISIBLE);
			remarksField.setVisibility(View.VISIBLE);
			custMobileView.setVisibility(View.VISIBLE);
			custMobileField.setVisibility(View.VISIBLE);
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				mpinField.setVisibility(View.GONE);
				mpinView.setVisibility(View.GONE);
				changeMpinView.setVisibility(View.GONE);
			} else {
				mpinField.setVisibility(View.VISIBLE);
				mpinView.setVisibility(View.VISIBLE);
				changeMpinView.setVisibility(View.VISIBLE);
			}
			amountView.setVisibility(View.VISIBLE);
			amountField.setVisibility(View.VISIBLE);
			custMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.phone, 0);
			// The id is capped at 15 characters here rather than maxLength, and the customer name
			// at 50 characters of plain text.
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					15), });
			appNoField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					50), });
			appNoField.setInputType(InputType.TYPE_CLASS_TEXT);
			searchButton.setText("SUBMIT");
			custMobileField
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							10), });
			custMobileField
					.addTextChangedListener(new CustomerMobileInputWatcher(
							this));
			// The label follows productType in the same way as the blank message in submit.
			if (productType.equals("Insurance")) {
				uniqueIdView.setText("Vehicle Registration No*");
			} else {
				uniqueIdView.setText("Loan Id No*:");
			}
		}
		// Ids 1 and 2 share one layout; submit then handles both in its default branch and starts
		// a different task for each.
		if (productId.equals("1") || productId.equals("2")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter Agent/ Customer Unique ID*:");
			searchButton.setText("SEARCH");
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
		}
		// Ids 18 to 27 use the dynamic layout built by buildInputFields from the whitelabel field
		// records. Such a product needs at least two matching records, because the first two
		// fields become whitelabelMobileField and whitelabelAmountField below, and List.get throws
		// IndexOutOfBoundsException otherwise.
		if (productId.equals("18") || productId.equals("19")
				|| productId.equals("20") || productId.equals("21")
				|| productId.equals("22") || productId.equals("23")
				|| productId.equals("24") || productId.equals("25")
				|| productId.equals("26") || productId.equals("27")) {
			typeSpinner.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.GONE);
			whitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelIdLabelView.setVisibility(View.VISIBLE);
			whitelabelIdField.setVisibility(View.VISIBLE);
			if (productId.equals("18") || productId.equals("19")) {
				uniqueIdLabel = "Branch Name";
			} else {
				uniqueIdLabel = " Unique ID";
			}
			whitelabelIdLabelView.setText("Enter " + uniqueIdLabel + "*:");
			// The dynamic fields must exist before the mobile and amount fields are taken from
			// inputFields further down.
			buildInputFields(productId);
			searchButton.setText("SUBMIT");
			if (Constants.confirmFlag.equalsIgnoreCase("N")) {
				mpinField.setVisibility(View.GONE);
				mpinView.setVisibility(View.GONE);
				changeMpinView.setVisibility(View.GONE);
			} else {
				mpinField.setVisibility(View.VISIBLE);
				mpinView.setVisibility(View.VISIBLE);
				changeMpinView.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < inputFields.size(); i++) {
				String fieldValue = ((EditText) inputFields.get(i)).getText()
						.toString();
			}
			// The whitelabel id field gets the maxLength cap and a watcher of its own.
			whitelabelIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
			whitelabelIdField
					.addTextChangedListener(new AlphanumericFieldWatcher(this));
			// Both assignments must happen before submit runs its whitelabel branch, which reads
			// the two fields.
			whitelabelMobileField = (EditText) inputFields.get(0);
			whitelabelAmountField = (EditText) inputFields.get(1);
			whitelabelMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.phone, 0);
			// The mobile field is capped at 10 characters, so the under-10 test in submit is the
			// only length case left to check.
			whitelabelMobileField
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							10), });
			whitelabelMobileField
					.addTextChangedListener(new CustomerAltMobileWatcher(this));
		}
		// Product 14 uses the fixed unique-id field with the maxLength cap and its own text
		// watcher.
		if (productId.equals("14")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			uniqueIdView.setText("Enter Agreement Number*:");
			searchButton.setText("SEARCH");
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
			uniqueIdField.addTextChangedListener(new AgreementNumberWatcher(
					this));
		}
		// Ids 5, 6 and 28 hide the input layouts and the button and only report that the client is
		// not configured, so submit cannot be reached from this layout.
		if (productId.equals("5") || productId.equals("6")
				|| productId.equals("28")) {
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			nonWhitelabelLayout.setVisibility(View.GONE);
			whitelabelLayout.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			AppUtils.showInfoDialog(CashCollectionActivity.this, "Info",
					" Client is not Configured", false);
		}
		// Product 29 shows only the unique-id field, labelled for a URN, with the maxLength cap
		// and a watcher.
		if (productId.equals("29")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter URN*:");
			searchButton.setText("SEARCH");
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
			uniqueIdField.addTextChangedListener(new CashCollectionUrnWatcher(
					this));
		}
		// Product 30 follows the same pattern as product 29, labelled for a reference number.
		if (productId.equals("30")) {
			searchButton.setVisibility(View.VISIBLE);
			nonWhitelabelLayout.setVisibility(View.VISIBLE);
			whitelabelLayout.setVisibility(View.GONE);
			whitelabelIdLabelView.setVisibility(View.GONE);
			whitelabelIdField.setVisibility(View.GONE);
			appNoField.setVisibility(View.GONE);
			policyNoField.setVisibility(View.GONE);
			appNoView.setVisibility(View.GONE);
			policyNoView.setVisibility(View.GONE);
			typeView.setVisibility(View.GONE);
			typeSpinner.setVisibility(View.GONE);
			remarksView.setVisibility(View.GONE);
			remarksField.setVisibility(View.GONE);
			custMobileView.setVisibility(View.GONE);
			custMobileField.setVisibility(View.GONE);
			mpinView.setVisibility(View.GONE);
			mpinField.setVisibility(View.GONE);
			changeMpinView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
			amountField.setVisibility(View.GONE);
			uniqueIdView.setVisibility(View.VISIBLE);
			uniqueIdField.setVisibility(View.VISIBLE);
			uniqueIdView.setText("Enter Reference Number*:");
			searchButton.setText("SEARCH");
			uniqueIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength), });
			uniqueIdField.addTextChangedListener(new ReferenceNumberWatcher(
					this));
		}
	}

	/**
	 * Empties the fixed entry fields; policyNoField and the dynamic whitelabel fields keep their
	 * text.
	 */
	final void clearFields() {
		appNoField.setText("");
		amountField.setText("");
		mpinField.setText("");
		custMobileField.setText("");
		remarksField.setText("");
		uniqueIdField.setText("");
		whitelabelIdField.setText("");
	}

	/**
	 * Installs a single LengthFilter, replacing every filter the field had, so an AllCaps filter
	 * set earlier is lost.
	 */
	public void setMaxLength(EditText field, int maxLength) {
		field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
	}

	/**
	 * Order matters here: changeMpinView and productSpinnerItems must exist before loadProducts,
	 * which fills the spinner items and binds the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_load_product_cash_collection);
		getSupportActionBar().setTitle("Cash Collection");
		changeMpinView = (TextView) findViewById(R.id.tv_change_mpin);
		productSpinnerItems = new ArrayList();
		// An empty client list only shows a dialog; loadProducts still runs afterwards and adds no
		// spinner items.
		if (RequestBuilder.clientDetails == null
				|| RequestBuilder.clientDetails.size() < 1) {
			AppUtils.showInfoDialogFlag(CashCollectionActivity.this, "Info",
					"No Records Found", false);
		}
		loadProducts();
		// With overdraft status "true" the limit is added: balance "500" and limit "200" give
		// availableBalance 700.0, otherwise 500.0. submit rejects any amount above this value.
		if (WalletApi.overDraftStatus.equals("true")) {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
			availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim())
					+ AppUtils.parseDoubleSafe(WalletApi.limit
							.trim());
		} else {
			balance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
			availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
					.trim());
		}
		// The change-MPIN link is wired last, after loadProducts has bound the other views.
		changeMpinView.setOnClickListener(new NetworkRefreshListener(this));
	}
}
