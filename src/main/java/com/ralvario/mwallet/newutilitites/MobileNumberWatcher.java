/*
 * Validates and reacts to typing in the two mobile-number fields of MobileTopUpFragment, writing
 * the trimmed text into the fragment's shared fields. For the subscriber field it rejects numbers
 * that do not start with 7, 8 or 9, and it fills the field's suggestion adapter from bookmarked
 * numbers that match the text. Once five digits are present and that prefix differs from the last
 * lookup, it starts OperatorCircleTask. It enables plans only at exactly ten digits with operators
 * loaded. onTextChanged copies each subscriber edit into the customer field.
 */
package com.ralvario.mwallet.newutilitites;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;

/**
 * One instance is created per watched view, and that view's id chooses the branch that runs.
 */
class MobileNumberWatcher implements TextWatcher {

	private View watchedView;
	final MobileTopUpFragment fragment;

	MobileNumberWatcher(MobileTopUpFragment it, View v) {
		fragment = it;
		watchedView = v;
	}

	@Override
	public void afterTextChanged(Editable s) {
		char firstdigit;
		switch (watchedView.getId()) {
		// Customer number: the number is stored, and if its leading digit is not 7, 8 or 9 the
		// customer field is cleared and a dialog is shown.
		case R.id.txtcustMobNo:
			fragment.customerMobileNo = s.toString().trim();
			// Empty text is skipped, so charAt(0) is never read past the end.
			if (!fragment.customerMobileNo.equals("")) {

				firstdigit = fragment.customerMobileNo.charAt(0);

				if ((firstdigit != '7') && (firstdigit != '8')
						&& (firstdigit != '9')) {
					fragment.mobileField.setText("");
					AppUtils.showInfoDialog(fragment.context, "Info",
							"Mobile No should start with 9 or 8 or 7", false);
				}
			}
			break;

		case R.id.etmobileno:
			fragment.subscriberMobileNo = s.toString().trim();
			if (!fragment.subscriberMobileNo.equals("")) {

				firstdigit = fragment.subscriberMobileNo.charAt(0);

				if ((firstdigit == '7') || (firstdigit == '8')
						|| (firstdigit == '9')) {

					// The suggestion adapter is rebuilt from the bookmark search on every accepted
					// edit, so the suggestions follow the current text.
					if (fragment.mobileNumberField.length() >= 1) 
					{
					ArrayList<String> spinneritems = new ArrayList<String>();
					
					ArrayList<BookMark> bookmarklist = SqliteDBHandler.getInstance(fragment.context).getListMobilenoSearch(fragment.subscriberMobileNo);
					
					for(int i=0;i<bookmarklist.size();i++)
					{
						String output = bookmarklist.get(i).getMobileno();
						spinneritems.add(output);
					}
					ArrayAdapter<String> mobileNosAdapter = new ArrayAdapter<String>(fragment.context,
							android.R.layout.simple_spinner_dropdown_item,
							spinneritems);

					fragment.mobileNumberField.setAdapter(mobileNosAdapter);
					}
					
					
				} else {

					fragment.mobileNumberField.setText("");
					AppUtils.showInfoDialog(fragment.context, "Info",
							"Mobile No should start with 9 or 8 or 7", false);
					// This break leaves the whole switch, so a bad first digit also skips the
					// operator lookup and the plan-button updates below.
					break;
				}
			}

			
				// The lookup needs the first five digits, and that prefix is cached in
				// selectedPlan. For example, typing on from 98765 to 9876543 keeps the prefix
				// 98765 and does not start the task again.
				if(fragment.subscriberMobileNo.length() >= 5 )
			{
				
				// While a lookup is already running, the edit is ignored and no new lookup is
				// queued.
				if (!OperatorCircleTask.inProgress) 
				{
					// With operators loaded, a new lookup runs only if the prefix changed. With
					// none loaded, it runs for any prefix, even the cached one, so an empty result
					// is retried on the next edit.
					if(fragment.operators.size() !=0)
					{
						// reload operator/circle only when the number prefix changed
						if(!fragment.selectedPlan.equals(fragment.subscriberMobileNo.substring(0, 5)))
						{
							MobileTopUpFragment.dataLoaded = true;
							// Progress is shown before the task starts, and the result comes back
							// through resultHandler.
							fragment.operatorProgress.setVisibility(View.VISIBLE);
							fragment.setPhoneIcons(false);
									
							fragment.selectedPlan = fragment.subscriberMobileNo.substring(0, 5);
							fragment.billerTask = new OperatorCircleTask(fragment.context,
									fragment.resultHandler, fragment.subscriberMobileNo, fragment.tabIndex);
							fragment.billerTask.execute();

						}
					}
					else
					{
						fragment.operatorProgress.setVisibility(View.VISIBLE);
						fragment.setPhoneIcons(false);
						
						fragment.selectedPlan = fragment.subscriberMobileNo.substring(0, 5);
						fragment.billerTask = new OperatorCircleTask(fragment.context,
								fragment.resultHandler, fragment.subscriberMobileNo, fragment.tabIndex);
						fragment.billerTask.execute();
					}
					
				}

			}
			
			// Plans stay disabled below ten digits. At exactly ten they are enabled only if
			// operators are loaded, and above ten neither branch changes the state.
			if (fragment.subscriberMobileNo.length() < 10) {
				fragment.setPlanEnabled(false);
			}
			if (fragment.subscriberMobileNo.length() == 10) {
				if(fragment.operators.size() != 0)
			{
				fragment.setPlanEnabled(true);
			}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Do nothing

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every subscriber edit is copied into mobileField, so the customer number follows what
		// the user types, and an empty sequence is set as an empty string.
		switch (watchedView.getId()) {

		case R.id.etmobileno:
			if ((s != null) && (s.length() == 0)) {
				fragment.mobileField.setText("");
			} else {
				fragment.mobileField.setText(s);
			}
			break;

		}
	}

}
