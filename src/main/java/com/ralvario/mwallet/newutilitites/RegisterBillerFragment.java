/*
 * Collects the first step of biller registration: location, category and provider spinners plus a
 * mobile number and nickname. Each spinner choice, through its listener, queries SqliteDBHandler
 * and reloads the next spinner, so location feeds categories and category feeds providers.
 * SubmitClickListener validates the form and starts BillerValidationTask with the biller at
 * selectedBillerIndex. That task answers through handler, and RegisterBillerHandler then opens
 * RegisterBillerNextFragment.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class RegisterBillerFragment extends SherlockFragment {

	Context context;
	private Spinner locationSpinner, categorySpinner, providerSpinner;

	private EditText customerMobileField;
	private EditText nickNameField;
	private Button submitButton;

	ArrayList locations;
	/**
	 * Rows from the last provider query; its indexes line up with billerNames because
	 * loadBillerNames adds names in row order without sorting.
	 */
	ArrayList billerList;
	/**
	 * Sorted, duplicate-free sub-categories for the selected location; CategorySelectedListener
	 * indexes it by spinner position.
	 */
	ArrayList subCategories;
	ArrayList billerNames;

	private ArrayList billerDetails;
	private ArrayList categoryDetails;
	private ArrayList unusedList;

	String mobileNumber;
	/**
	 * Set by LocationSelectedListener and used by loadBillerNames, so a location must be picked
	 * before billers are loaded.
	 */
	String selectedLocation;
	String nickName;

	private final String tag = "RegisterBillerFragment";
	/**
	 * Passed unchanged to every database query in this fragment.
	 */
	private final String modiId = "3";

	/**
	 * Stays -1 until ProviderSelectedListener reports a position.
	 */
	int selectedBillerIndex = -1;

	/**
	 * Given to BillerValidationTask by SubmitClickListener; RegisterBillerHandler reads
	 * mobileNumber and nickName from this fragment when the reply arrives.
	 */
	Handler handler = new RegisterBillerHandler(this);

	private void initViews(View view) {

		locationSpinner = (Spinner) view.findViewById(R.id.spnLocation);
		providerSpinner = (Spinner) view.findViewById(R.id.spnServiceProvide);
		categorySpinner = (Spinner) view.findViewById(R.id.spnCategory);
		submitButton = (Button) view.findViewById(R.id.btnSearch);

		customerMobileField = (EditText) view.findViewById(R.id.txtcustMobNo);

		customerMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.phone, 0);

		nickNameField = (EditText) view.findViewById(R.id.txtcustNickName);
		// Runs after the spinners are found, because it sets the adapter of locationSpinner.
		loadLocations();

	}

	private void loadLocations() {

		locations = new ArrayList();
		billerDetails = (ArrayList) SqliteDBHandler.getInstance(context)
				.getBillerDetailsByModiID(modiId);

		// A location shared by several biller rows is added once per row here; the TreeSet below
		// removes the repeats.
		for (Iterator i = billerDetails.iterator(); i.hasNext();) {
			Biller_Details rd = (Biller_Details) i.next();
			locations.add(rd.getLOCATION());
		}
		// The TreeSet sorts and removes duplicates, for example Pune, Delhi, Pune becomes Delhi,
		// Pune.
		SortedSet set = new TreeSet();
		set.addAll(locations);
		locations.clear();
		locations.addAll(set);

		final ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, locations);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(adapter);
	}

	private void setListeners() {

		locationSpinner.setOnItemSelectedListener(new LocationSelectedListener(this));
		categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
		providerSpinner.setOnItemSelectedListener(new ProviderSelectedListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	protected void loadCategories(String location) {

		// A new list is made on every call, so listeners never see a half-filled list.
		subCategories = new ArrayList();
		// Rows are narrowed by both the chosen location and modiId.
		categoryDetails = (ArrayList) SqliteDBHandler.getInstance(context)
				.getCategorybyLocation(location, modiId);

		for (Iterator i = categoryDetails.iterator(); i.hasNext();) {
			Biller_Details rd = (Biller_Details) i.next();
			subCategories.add(rd.getSUBCATEGORY());

		}

		// Same sort and de-duplication as in loadLocations, so a category offered by several
		// billers is listed once.
		SortedSet set = new TreeSet();
		set.addAll(subCategories);
		subCategories.clear();
		subCategories.addAll(set);

		final ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, subCategories);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(adapter);

	}

	/**
	 * Returns true only when the number is non-blank, starts with 7, 8 or 9, is not 1 to 9
	 * characters long, and the nickname is non-blank. Each failure shows a dialog and returns
	 * false. For example "98765" passes the first-digit test but fails the length test.
	 */
	protected boolean validateInput() {

		boolean flag = false;

		mobileNumber = customerMobileField.getText().toString();

		if (mobileNumber.equals("")) {

			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No cannot be blank.", false);

		} else {

			if (!mobileNumber.equals("")) {

				char ch_mobileNumber = mobileNumber.charAt(0);

				if (ch_mobileNumber != '7' && ch_mobileNumber != '8'
						&& ch_mobileNumber != '9') {

					// A bad first digit also clears the field before the dialog is shown.
					customerMobileField.setText("");
					AppUtils.showInfoDialog(context, "Info",
							"Mobile No should start with 9 or 8 or 7", false);
					return flag;
				}
			}

			// Only lengths 1 to 9 are rejected, because the blank case was handled above.
			if (mobileNumber.length() > 0 && mobileNumber.length() < 10) {

				AppUtils.showInfoDialog(context, "Info",
						"Customer Mobile No should be 10 digits.", false);
			} else {

				// nickName is only read once the number checks pass, so RegisterBillerHandler sees
				// the values validated last.
				nickName = nickNameField.getText().toString();

				if (nickName.equals("")) {

					AppUtils.showInfoDialog(context, "Info",
							"Customer Nick Name cannot be blank.", false);

				} else {

					flag = true;

				}
			}
		}

		return flag;
	}

	protected void loadBillerNames(String subCat) {

		// No sorting or de-duplication here, so that a spinner position picks the matching row in
		// billerList.
		billerNames = new ArrayList();

		// The query combines the sub-category with selectedLocation, which was stored earlier by
		// LocationSelectedListener.
		billerList = (ArrayList) SqliteDBHandler.getInstance(context)
				.getBillerNamebyLocationandCategory(subCat, modiId, selectedLocation);

		for (Iterator i = billerList.iterator(); i.hasNext();) {
			Biller_Details rd = (Biller_Details) i.next();
			billerNames.add(rd.getBILLER_NAME());
		}

		final ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, billerNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		providerSpinner.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hosting activity serves as the Context for database access, adapters and dialogs
		// throughout the fragment.
		context = getSherlockActivity();

		unusedList = new ArrayList();
		billerList = new ArrayList();
		billerDetails = new ArrayList();
		categoryDetails = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_biller, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
		// Listeners are attached after initViews, because the spinners and button they attach to
		// are only found there.
		setListeners();

	}

}
