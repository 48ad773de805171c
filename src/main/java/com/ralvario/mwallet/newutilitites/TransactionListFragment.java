/*
 * Shows a transaction search screen: the user enters a customer mobile number and an optional
 * From/To date range. search validates the input and starts a TransactionHistoryTask; ListHandler,
 * created with this fragment, shows results through showTransactions. A From Date must be picked
 * before a To Date, and picking it enables the To Date field and sets minDate and maxDate. Those
 * bounds limit the To Date picker to between the From Date and the earlier of today and one
 * calendar month later. Pickers open on both click and focus through small listener classes that
 * use this fragment's package-private fields and methods.
 */
package com.ralvario.mwallet.newutilitites;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class TransactionListFragment extends SherlockFragment implements
        View.OnClickListener {
    /**
     * Set in onCreate to the host activity and used for dialogs, pickers and adapters.
     */
    Context context;
    /**
     * Static, so it outlives this instance; onViewCreated resets it to an empty list, and
     * ListHandler replaces it on each successful result.
     */
    public static ArrayList transactions;
    private EditText customerMobileField;
    private Button searchButton, clearButton;
    private FullLengthListView transactionList;
    EditText fromDateField, toDateField;
    /**
     * To Date picker bounds in epoch milliseconds, set by updateDateRange; both stay 0 until a
     * From Date is picked.
     */
    private long minDate, maxDate;
    private View dividerView;
    private LinearLayout transactionLayout;
    private TextView headingText;
    /**
     * Shared by both pickers as their starting year, month and day, and overwritten each time
     * either picker opens.
     */
    private int day, month, year;

    /**
     * Must run after the layout is inflated. It routes clicks to onClick, adds the focus and item
     * listeners, and starts with To Date disabled until a From Date is chosen.
     */
    private void bindViews(View rootView) {
        customerMobileField = (EditText) rootView.findViewById(R.id.etcustMobNo);

        customerMobileField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.phone, 0);
        fromDateField = (EditText) rootView.findViewById(R.id.etFromDate);
        toDateField = (EditText) rootView.findViewById(R.id.etToDate);

        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        clearButton = (Button) rootView.findViewById(R.id.btnClear);
        dividerView = rootView.findViewById(R.id.divider_view);
        headingText = (TextView) rootView.findViewById(R.id.txtHeading);
        headingText.setText("Transaction List");
        transactionLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_for_transaction);
        transactionLayout.setVisibility(View.VISIBLE);
        transactionList = (FullLengthListView) rootView.findViewById(R.id.lvTransaction);

        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);

        setupListeners();
        this.setToDateEnabled(false);

    }

    /**
     * Opens the From Date picker on today and allows no later day. The same Calendar goes to
     * FromDateSetListener, which sets the picked date into it and passes it to updateDateRange.
     */
    @TargetApi(11)
    void showFromDatePicker(final EditText dateField) {

        final Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(context,
                new FromDateSetListener(this, calendar, dateField), year, month, day);
        datePicker.getDatePicker().setMaxDate(
                calendar.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Changes focusability and clickability together, so while disabled the To Date field takes
     * neither focus nor clicks.
     */
    void setToDateEnabled(boolean b) {
        toDateField.setFocusable(b);
        toDateField.setFocusableInTouchMode(b);
        toDateField.setClickable(b);
    }


    /**
     * Starts the To Date picker at maxDate and limits it to the minDate-maxDate range. Both
     * callers first check that a From Date is set, because both bounds are 0 until then.
     */
    @SuppressLint("NewApi")
    final void showToDatePicker(EditText dateField) {
        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(maxDate);

        year = calendar2.get(Calendar.YEAR);
        month = calendar2.get(Calendar.MONTH);
        day = calendar2.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePicker = new DatePickerDialog(context, new ToDateSetListener(this, dateField), year, month, day);
        datePicker.getDatePicker().setMinDate(minDate);
        datePicker.getDatePicker().setMaxDate(maxDate);
        datePicker.show();
    }

    /**
     * Requires a mobile number that is non-empty, starts with 7, 8 or 9 and has at least 10
     * characters. A From Date must be paired with a To Date; with no From Date, both date strings
     * are sent empty.
     */
    private void search() {
        String customerMobileNo = customerMobileField.getText().toString();

        if (customerMobileNo.equals("")) {
            AppUtils.showInfoDialog(context, "Info",
                    "Customer Mobile No cannot be blank.", false);
            return;
        } else {
            if (!customerMobileNo.equals("")) {
                char starDigit = customerMobileNo.charAt(0);
                if (starDigit == '7' || starDigit == '8' || starDigit == '9') {

                } else {
                    customerMobileField.setText("");
                    AppUtils.showInfoDialog(context, "Info",
                            "Mobile No should start with 9 or 8 or 7", false);
                    return;
                }
            }
            // Only a minimum length is checked, so longer input passes.
            if (customerMobileNo.length() > 0 && customerMobileNo.length() < 10) {
                AppUtils.showInfoDialog(context, "Info",
                        "Customer Mobile No should be 10 digits.", false);
                return;
            }
        }

        StringBuilder sbFromDate = new StringBuilder();
        StringBuilder sbToDate = new StringBuilder();

        // Removing non-digits turns dd-MM-yyyy into ddMMyyyy; for example, day 07 and month 05
        // give "0705" followed by the year.
        String fromDate = fromDateField.getText().toString().replaceAll("[\\D]", "");
        String toDate = toDateField.getText().toString().replaceAll("[\\D]", "");

        if (fromDate.length() != 0) {
            if (toDate.length() <= 0) {
                AppUtils.showInfoDialog(context, "Info",
                        "Select To Date.", false);
                return;
            }
            // Reorders ddMMyyyy into MM/dd/yyyy: characters 2-3 become the month, 0-1 the day, and
            // the rest the year, so "0705" plus the year becomes "05/07/" plus the year.
            sbFromDate.append(fromDate.substring(2, 4)).append("/").append(fromDate.substring(0, 2)).append("/").append(fromDate.substring(4));
            sbToDate.append(toDate.substring(2, 4)).append("/").append(toDate.substring(0, 2)).append("/").append(toDate.substring(4));
        }

        // The task receives handler, the ListHandler bound to this fragment, together with the
        // number and the two reformatted dates.
        new TransactionHistoryTask(context, handler, customerMobileNo,
                sbFromDate.toString(), sbToDate.toString()).execute();
    }

    /**
     * Created when the fragment is constructed, so it binds to that thread's Looper, normally the
     * main thread.
     */
    Handler handler = new ListHandler(this);

    /**
     * The focus listeners mirror the click paths in onClick, so a picker opens whether the field
     * is tapped or gains focus.
     */
    public void setupListeners() {
        fromDateField.setOnFocusChangeListener(new FromDateFocusListener(this));
        toDateField.setOnFocusChangeListener(new ToDateFocusListener(this));
        transactionList.setOnItemClickListener(new TransactionItemClickListener(this));
    }

    // Update the Date Range under which a To Date can range
    // For eg if from date selected is 01-05-14 then later on opening the To Date Picker control, the user can select upto the earlier of 01-06-14 and TODAY's DATE
    protected void updateDateRange(Calendar calendar) {
        // Does nothing while the From Date field is empty, leaving the previous bounds in place.
        if (fromDateField.getText().toString().length() > 0) {
            try {
                Calendar calendar2 = Calendar.getInstance();
                // If today is earlier than the From Date plus one calendar month, the cap is today.
                // Otherwise the cap is the From Date plus one calendar month.
                Calendar oneMonthLater = (Calendar) calendar.clone();
                oneMonthLater.add(Calendar.MONTH, 1);
                if (calendar2.before(oneMonthLater)) {
                    // Setting the MaxDate to Today's Date and MinDate to FromDate
                    maxDate = calendar2.getTimeInMillis();
                    // Both bounds keep the time of day from the Calendar.getInstance call in
                    // showFromDatePicker, because the picker set only year, month and day.
                    minDate = calendar.getTimeInMillis();
                } else {
                    // Setting the MaxDate to FromDate plus one month and MinDate to FromDate
                    calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(calendar.getTimeInMillis());
                    // Adding a month clamps to the last day of the target month, so a From Date on
                    // the 31st followed by a 30-day month gives the 30th.
                    calendar2.add(Calendar.MONTH, 1);
                    maxDate = calendar2.getTimeInMillis();
                    minDate = calendar.getTimeInMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search();
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.etFromDate:
                showFromDatePicker(fromDateField);
                break;
            case R.id.etToDate:
                // Same guard as ToDateFocusListener: the To Date picker needs the bounds that only
                // picking a From Date sets.
                if (fromDateField.getText().toString().length() > 0) {

                    showToDatePicker(toDateField);
                } else {
                    AppUtils.showInfoDialog(context, "Info",
                            "Please select 'From Date' first", false);
                }

                break;

            default:
                break;
        }
    }

    // Clear all fields
    private void clearFields() {
        // Only the two date fields are cleared; the mobile number, the shown results and the To
        // Date field's enabled state stay as they are.
        toDateField.setText("");
        fromDateField.setText("");
    }

    // Setting up ListView populated with data.
    protected void showTransactions(ArrayList transactions) {
        transactionList.setVisibility(View.VISIBLE);
        headingText.setVisibility(View.VISIBLE);
        // An empty result shows a single "No Data Available" row through a plain ArrayAdapter and
        // hides the divider.
        if (transactions.size() == 0) {
            ArrayList infoMessage = new ArrayList();
            infoMessage.add("No Data Available");
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(
                    context,
                    android.R.layout.simple_list_item_1, infoMessage);
            transactionList.setAdapter(myAdapter);
            dividerView.setVisibility(View.GONE);
            return;
        }

        // The adapter is given a null callback.
        TransactionAdapter adapter = new TransactionAdapter(context,
                transactions, null);
        transactionList.setAdapter(adapter);
        dividerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate runs, so it is set before the view is created and
        // bound.
        context = getSherlockActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_registerbiller_transaction, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the shared static list each time the view is created, before the views and
        // listeners are bound.
        transactions = new ArrayList();
        bindViews(view);
    }
}
