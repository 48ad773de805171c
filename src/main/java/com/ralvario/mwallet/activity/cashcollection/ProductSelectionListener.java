/*
 * On each product selection, loads the matching '|'-separated record from activity.productRecords
 * into the activity's fields. It then applies special cases, lays out the form and sets the input
 * type of the ID fields. The record is found by the spinner's selected position, so productRecords
 * must be in the same order as the spinner items.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class ProductSelectionListener implements AdapterView.OnItemSelectedListener {
	final CashCollectionActivity activity;

	ProductSelectionListener(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Any exception, such as an index error from a record with fewer than ten fields, is
		// caught and ignored. Fields assigned before the failure keep their new values.
		try {
			// Cleared first so values typed for the previous product do not carry over.
			activity.clearFields();
			final int selectedProduct = activity.productSpinner
					.getSelectedItemPosition();
			activity.rawCategory = activity.productSpinner.getSelectedItem()
					.toString();
			final String product = activity.productRecords
					.elementAt(selectedProduct).toString().trim();
			// A record needs at least ten '|'-separated fields, and index 7 is not read. For
			// example, "x|G|1|10|0|S|3|y|A|N" gives GL mobile G, digits 1 to 10, mode 0 and product 3.
			final String details[] = AppUtils
					.splitByAnyChar(product, "|");
			activity.glMobile = details[1];
			activity.minDigits = details[2];
			activity.maxDigits = details[3];
			activity.inputMode = details[4];
			activity.productId = details[6];
			activity.rawSubcategory = details[5];
			activity.rawStatus = details[8];
			activity.whitelabelEnabled = details[9];

			// Product "7" is forced to text input with at most 7 characters. For example, mode "0"
			// and max "12" become mode "1" and max "7".
			if (activity.productId.equals("7")) {
				activity.inputMode = "1";
				activity.maxDigits = "7";
			}

			activity.maxLength = AppUtils.parseIntSafe(activity.maxDigits);
			
			// Only &lt; and &gt; are turned back into angle brackets, so "a&lt;b" becomes "a<b".
			// An empty subcategory is left as it is.
			if (activity.rawSubcategory.length() > 0) {
				activity.rawSubcategory = WalletApi.replaceText(
						activity.rawSubcategory, "&lt;", "<", false);
				activity.rawSubcategory = WalletApi.replaceText(
						activity.rawSubcategory, "&gt;", ">", false);
			}
			
			// Runs after every field above is set and before the input types below are chosen.
			activity.applyProductLayout();
			
			if(activity.inputMode!=null){
			// Mode "0" gives numeric keyboards for both ID fields; any other mode gives text.
			if (activity.inputMode.equals("0")) {
				activity.uniqueIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
				activity.whitelabelIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				activity.uniqueIdField.setInputType(InputType.TYPE_CLASS_TEXT);
				activity.whitelabelIdField.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			}
		} catch (final Exception ex) {
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {

	}
}
