/*
 * Runs a top-up or bill-payment screen. Category and provider spinners are filled from
 * pipe-delimited records held by the BillPaymentClient singleton, and choosing a provider builds a
 * label-and-input pair for each visible field definition. The vectors categoryEntries,
 * providerEntries and fieldEntries keep the raw records. Their positions match the spinner
 * positions and the input view ids (position plus 100), which is how validation,
 * getLowestIdFieldValue and the mobile-number helpers map a view back to its definition. After
 * validateInputs passes it starts FieldSubmitTask; showInquiryResult decrypts an inquiry response,
 * stores session, charge and amount values on the activity and asks the user to proceed, and
 * showConfirmDialog reads those stored charges and the first field pair. A serviceType of "9"
 * selects the top-up record lists throughout, and any other value selects the bill-payment lists.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.BillPaymentClient;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are package-private, and the listener and task objects built in this class are
 * each given this activity when they are constructed.
 */
public class BillTopUpCategoryService extends SherlockActivity
{
    private TextView accountBalanceView;
    EditText customerMobileEdit;
    LinearLayout fieldsContainer;
    EditText amountEdit;
    private Button searchButton;
    /**
     * Static, so one dialog reference is shared by every instance of this activity; onDestroy
     * dismisses it and resets it to null.
     */
    public static Dialog confirmDialog;
    /**
     * Balance shown on screen; availableBalance is the ceiling validateInputs checks the entered
     * amount against and includes the overdraft limit when overdraft is on.
     */
    private double accountBalance;
    private double availableBalance;
    /**
     * Each element is "key|p[4]" built by loadCategories, one per distinct key, kept in the same
     * order as categoryNames so a spinner position indexes both.
     */
    Vector categoryEntries = new Vector();
    /**
     * Full provider records of the selected category, in the same order as providerNames.
     */
    Vector providerEntries = new Vector();
    /**
     * Full field-definition records of the selected provider; an element's position plus 100 is
     * the id of its input box, and its position alone is the id of its label.
     */
    Vector fieldEntries = new Vector();
    JSONArray fieldDetails;
    /**
     * Filled by showInquiryResult from the decrypted response; billPayCharges must hold a number
     * before showConfirmDialog parses it.
     */
    String uniqueSessionId = "";
    String merchantId = "";
    String billPayCharges = "";
    String customerId = "";
    String billAmount = "";
    String refTransactionCode = "";
    private String serviceType = "";
    String customerLabel = "";
    String customerNumber = "";
    String providerName = "";
    /**
     * Backing list of the category spinner's adapter; providerNames plays the same role for the
     * provider spinner.
     */
    private ArrayList categoryNames;
    ArrayList providerNames;
    Spinner categorySpinner;
    Spinner providerSpinner;
    // for field details
    private String serviceCode;
    /**
     * Scratch copies of one field-definition record, written by loadFields just before each
     * addFieldViews call, which reads them instead of taking parameters.
     */
    private String fieldLabel;
    private String fieldType;
    private String maxLength;
    private String visibleFlag;
    private String fieldMode;
    private String requiredFlag;
    private String fieldCode;

    Context context;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_billpayment_topup_service_category);

        serviceType = this.getIntent().getStringExtra("ServiceType");
        /*
         * ServiceType 9 - Mobile TopUp, any other - BILL PAYMENT
         */

        refTransactionCode = this.getIntent().getStringExtra("RefTransactionCode");

        if (this.serviceType.equals("9"))
        {
            getSupportActionBar().setTitle("Top Up");
        }
        else
        {
            getSupportActionBar().setTitle("Bill Payment");
        }

        accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);

        customerMobileEdit = (EditText) findViewById(R.id.txtcustMobNo);
        customerMobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.phone, 0);

        categorySpinner = (Spinner) findViewById(R.id.spnCategory);
        providerSpinner = (Spinner) findViewById(R.id.spnServiceProvide);

        fieldsContainer = (LinearLayout) findViewById(R.id.llViews);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        searchButton = (Button) findViewById(R.id.btnSearch);

        categoryNames = new ArrayList();
        providerNames = new ArrayList();
        categoryEntries.removeAllElements();
        providerEntries.removeAllElements();
        fieldEntries.removeAllElements();
        // Example: balance "500" and limit "200" with overdraft "true" give 500 shown and 700
        // available; with overdraft off both are 500.
        if (WalletApi.overDraftStatus.equals("true"))
        {

            accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance
                    .trim());
            availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
                    .trim()) + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
        }
        else
        {

            accountBalance = AppUtils.parseDoubleSafe(WalletApi.balance
                    .trim());
            availableBalance = AppUtils.parseDoubleSafe(WalletApi.balance
                    .trim());
        }
        accountBalanceView
                .setText(AppUtils.formatAmount(accountBalance));

        // Fills categoryNames before the adapter below is built over that same list, so the
        // spinner starts with the categories in it.
        loadCategories();

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                categoryNames);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(spinnerArrayAdapter);
        categorySpinner
                .setOnItemSelectedListener(new BillTopUpCategoryListener(this));

        // providerNames starts empty; the adapter keeps this same list object, so what
        // loadProviders puts in it is what this spinner is backed by.
        ArrayAdapter spinnerPArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                providerNames);
        spinnerPArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        providerSpinner.setAdapter(spinnerPArrayAdapter);

        providerSpinner
                .setOnItemSelectedListener(new BillCategorySelectedListener(this));
        searchButton.setOnClickListener(new BillTopUpClickListener(this));
        customerMobileEdit
                .addTextChangedListener(new MobileNumberWatcher(this));

    }

    /**
     * Builds one spinner entry per distinct category key (field 0) from the record list chosen by
     * serviceType, storing field 2 as the shown name and field 4 beside the key.
     */
    private void loadCategories()
    {
        categoryEntries.removeAllElements();
        categoryNames.clear();
        if (this.serviceType.equals("9"))
        {
            for (int i = 0; i < BillPaymentClient.getInstance().billerCategories
                    .size(); i++)
            {

                String s = (String) BillPaymentClient.getInstance().billerCategories
                        .elementAt(i);

                // Record fields used across this class: 0 is the category key, 2 the category
                // name, 3 the provider name and 4 the value kept with the key.
                String p[] = AppUtils.splitByAnyChar(s, "|");

                boolean hasAdd = false;
                // Linear scan over the entries already added; a key seen before is skipped, so of
                // records "A|x|Bills|P1|k" and "A|y|Bills|P2|k" only one entry "A|k" and one name
                // "Bills" are kept.
                if (this.categoryEntries.size() > 0)
                {
                    for (int j = 0; j < this.categoryEntries.size(); j++)
                    {
                        if (AppUtils.splitByAnyChar(this.categoryEntries
                                .elementAt(j).toString(), "|")[0]
                                .equals(p[0]))
                        {
                            hasAdd = true;
                        }
                    }
                }

                if (!hasAdd)
                {
                    this.categoryEntries.addElement(new String(p[0] + "|"
                            + p[4]));

                    categoryNames.add(p[2]);
                }
            }
        }
        else
        {
            // Same de-duplication as the top-up branch, over the bill-payment category records.
            for (int i = 0; i < BillPaymentClient.getInstance().serviceCategories
                    .size(); i++)
            {

                String s = (String) BillPaymentClient.getInstance().serviceCategories
                        .elementAt(i);

                String p[] = AppUtils.splitByAnyChar(s, "|");

                boolean hasAdd = false;
                if (this.categoryEntries.size() > 0)
                {
                    for (int j = 0; j < this.categoryEntries.size(); j++)
                    {
                        if (AppUtils.splitByAnyChar(this.categoryEntries
                                .elementAt(j).toString(), "|")[0]
                                .equals(p[0]))
                        {
                            hasAdd = true;
                        }
                    }
                }

                if (!hasAdd)
                {
                    this.categoryEntries.addElement(new String(p[0] + "|"
                            + p[4]));

                    categoryNames.add(p[2]);
                }

            }
        }
    }

    /**
     * Takes the category at the given spinner position and collects every record whose field 0
     * matches it, keeping the full record in providerEntries and field 3 as the provider name.
     */
    protected void loadProviders(int selectedIndex)
    {
        providerNames.clear();
        providerEntries.removeAllElements();
        // Input views of the previously chosen provider are removed because they no longer belong
        // to the new category.
        this.clearViews(fieldsContainer);

        // Only the key part of the stored "key|value" entry is compared against the records.
        String selectedCategory = AppUtils.splitByAnyChar(
                this.categoryEntries.elementAt(selectedIndex).toString(), "|")[0];
        if (this.serviceType.equals("9"))
        {
            for (int i = 0; i < BillPaymentClient.getInstance().billerCategories
                    .size(); i++)
            {
                String s = BillPaymentClient.getInstance().billerCategories
                        .elementAt(i).toString();

                String p[] = AppUtils.splitByAnyChar(s, "|");

                if (selectedCategory.equals(p[0]))
                {
                    this.providerEntries.addElement(s);
                    providerNames.add(p[3]);
                }

            }
        }
        else
        {
            for (int i = 0; i < BillPaymentClient.getInstance().serviceCategories
                    .size(); i++)
            {
                String s = BillPaymentClient.getInstance().serviceCategories
                        .elementAt(i).toString();

                String p[] = AppUtils.splitByAnyChar(s, "|");

                if (selectedCategory.equals(p[0]))
                {
                    this.providerEntries.addElement(s);
                    providerNames.add(p[3]);
                }

            }
        }
    }

    /**
     * Parses the outer JSON, decrypts its ResponseData string and reads the inner object, then
     * shows the outer DisplayMessage in a two-button dialog whose OK listener receives the raw
     * response string.
     */
    final void showInquiryResult(final Context context, String title,
                           String billInquiryResponse, final String custMobNo, boolean cancelable)
    {

        try
        {
            JSONObject responseObject = new JSONObject(billInquiryResponse);
            // ResponseData is encrypted text; it is trimmed and decrypted before being parsed as a
            // second JSON object.
            String response = decryptText(responseObject.getString("ResponseData"));
            JSONObject dataObject = new JSONObject(response);

            String displayMessage = responseObject.getString("DisplayMessage");
            // Each getString or getJSONArray throws on a missing key, so a partial response stops
            // here with some fields already overwritten and no dialog shown.
            this.uniqueSessionId = dataObject.getString("UniqueSessionId");
            this.fieldDetails = dataObject.getJSONArray("FieldDetails");
            this.merchantId = dataObject.getString("MerchantID");
            this.billPayCharges = dataObject.getString("BillPaycharges");
            this.customerId = dataObject.getString("CustomerId");
            this.billAmount = dataObject.getString("Amount");

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_two_btn_layout);
            dialog.setCancelable(cancelable);
            TextView titleView = (TextView) dialog.findViewById(R.id.lblTitle);
            titleView.setText(title);

            TextView messageView = (TextView) dialog.findViewById(R.id.lblMsg);
            messageView.setText(displayMessage);

            Button btnOk = (Button) dialog.findViewById(R.id.bt1);
            btnOk.setText("OK");
            // Both listeners get the dialog so they can close it; the OK listener also gets the
            // unparsed response.
            btnOk.setOnClickListener(new DialogConfirmClickListener(this, dialog,
                    billInquiryResponse));

            Button btnCancel = (Button) dialog.findViewById(R.id.bt2);
            btnCancel.setText("CANCEL");
            btnCancel.setOnClickListener(new DismissDialogClickListener(this,
                    dialog));
            dialog.show();
        }
        catch (JSONException je)
        {
            // Any parse failure, of the outer or the decrypted JSON, ends in this generic info
            // dialog.
            AppUtils.showInfoDialog(context, "Info",
                    "Unable to process the response. Please try again.",
                    false);
        }
    }

    /**
     * Casts to LinearLayout, so the argument must be one; removing all children drops every
     * dynamic label and input at once.
     */
    private void clearViews(ViewGroup vg)
    {
        // Remove all field views
        if (((LinearLayout) vg).getChildCount() > 0)
        {
            ((LinearLayout) vg).removeAllViews();
        }
    }

    /**
     * Rebuilds the input form for the provider at the given spinner position from the field
     * definitions whose field 1 equals the provider record's field 1.
     */
    protected void loadFields(int selectedServiceIndex)
    {
        // Clearing first keeps view ids unique, since ids restart from 0 and 100 on each rebuild.
        this.clearViews(this.fieldsContainer);
        String currentProviderFull = this.providerEntries.elementAt(
                selectedServiceIndex).toString();

        fieldEntries.removeAllElements();
        String currentProvider[] = AppUtils.splitByAnyChar(currentProviderFull, "|");
        if (this.serviceType.equals("9"))
        {
            for (int i = 0; i < BillPaymentClient.getInstance().billerFieldDefinitions
                    .size(); i++)
            {

                String s = BillPaymentClient.getInstance().billerFieldDefinitions
                        .elementAt(i).toString();

                String p[] = AppUtils.splitByAnyChar(s,
                        "|");
                // Field 1 of a field definition links it to a provider through field 1 of the
                // provider record.
                if (currentProvider[1].equals(p[1]))
                {
                    fieldEntries.addElement(s);
                }
            }
        }
        else
        {
            for (int i = 0; i < BillPaymentClient.getInstance().fieldDefinitions
                    .size(); i++)
            {
                String s = BillPaymentClient.getInstance().fieldDefinitions
                        .elementAt(i).toString();

                String p[] = AppUtils.splitByAnyChar(s, "|");
                if (currentProvider[1].equals(p[1]))
                {
                    fieldEntries.addElement(s);
                }

            }
        }

        // Field definition layout: 0 service code, 2 label, 3 type, 4 maximum length, 5
        // visibility, 6 mode, 7 required flag, 8 field code.
        for (int i = 0; i < fieldEntries.size(); i++)
        {

            String s = fieldEntries.elementAt(i).toString();

            String p[] = AppUtils.splitByAnyChar(s, "|");
            this.serviceCode = p[0];
            this.fieldLabel = p[2];
            // On the top-up screen with the "Mobile TopUp" category, a "Mobile Number" label is
            // shown as "Mobile Number to be recharged"; the stored record keeps the original text.
            if (this.serviceType.equals("9")
                    && this.categorySpinner.getSelectedItem().toString()
                    .equals("Mobile TopUp")
                    && this.fieldLabel.equals("Mobile Number"))
            {
                this.fieldLabel = "Mobile Number to be recharged";
            }
            this.fieldType = p[3];
            this.maxLength = p[4];
            this.visibleFlag = p[5];
            this.fieldMode = p[6];
            this.requiredFlag = p[7];
            this.fieldCode = p[8];

            // The position i is passed on so the created views get ids i and i + 100, matching
            // this record's place in fieldEntries.
            this.addFieldViews(i);
        }
    }

    /**
     * Copies the given text into the input that directly follows a mobile-number label, relying on
     * addFieldViews adding each label immediately before its input.
     */
    protected void fillMobileNumber(String text)
    {
        ViewGroup vg = fieldsContainer;
        for (int i = 0; i < vg.getChildCount(); i++)
        {
            View v = vg.getChildAt(i);
            // EditText is a subclass of TextView, so input boxes also pass this check and are
            // compared by their typed text.
            if (v instanceof TextView)
            {
                String tag = ((TextView) v).getText().toString();
                if (tag.equals("Mobile Number*:")
                        || tag.equals("Mobile Number to be recharged*:")
                        || tag.equals("MobileNo*:"))
                {
                    // getChildAt returns null past the last child, and null fails the instanceof
                    // test, so a trailing label is ignored.
                    View nextView = vg.getChildAt(i + 1);
                    if (nextView instanceof EditText)
                    {
                        ((EditText) nextView).setText(text);
                    }
                }
            }
        }
    }

    /**
     * Checks the customer mobile number, then each dynamic input in view order, then the amount;
     * the first failure shows a dialog and stops, and only a full pass starts FieldSubmitTask.
     */
    final void validateInputs()
    {
        String custMobNo = this.customerMobileEdit.getText().toString();
        if (custMobNo.equals(""))
        {
            AppUtils.showInfoDialog(this.context, "Info",
                    "Customer Mobile No cannot be blank.",
                    false);
        }
        else if ((custMobNo.length() > 0)
                && (custMobNo.length() < 10))
        {
            // Only a lower bound is checked here: any length of 10 or more passes.
            AppUtils.showInfoDialog(this.context, "Info",
                    "Customer Mobile No should be 10 digits.",
                    false);
        }
        else
        {
            // Only inputs that exist are checked, and addFieldViews creates them only for
            // definitions with visibility "1", so hidden definitions are never validated.
            ViewGroup vg = fieldsContainer;
            for (int i = 0; i < vg.getChildCount(); i++)
            {
                View v = vg.getChildAt(i);
                if (v instanceof EditText)
                {
                    String text = ((EditText) v).getText().toString();
                    // Subtracting the 100 offset set in addFieldViews recovers the input's
                    // position in fieldEntries.
                    int index = v.getId() - 100;
                    String fieldDef = fieldEntries.elementAt(index).toString();

                    String p[] = AppUtils.splitByAnyChar(fieldDef,
                            "|");

                    // The required flag (field 7) is used as a minimum length and field 4 as the
                    // exact or maximum length.
                    int intMin = AppUtils.parseIntSafe(p[7]);
                    String maxStr = p[4];
                    int intMax = AppUtils.parseIntSafe(maxStr);
                    String fieldName = p[2];

                    // With a minimum of 0 and a maximum of 10: "" fails as blank, "12345" fails as
                    // "should be 10 digits", and exactly 10 characters pass.
                    if (intMin == 0)
                    {
                        if (intMax != 0 && text.length() == 0)
                        {
                            String message = fieldName + " cannot be blank.";
                            AppUtils
                                    .showInfoDialog(this.context, "Info",
                                            message, false);
                            return;
                        }

                        // When both values are 0, only empty text passes; the length filter of 0
                        // set in addFieldViews also keeps any text from being typed.
                        if (text.length() != intMax)
                        {
                            String message = fieldName + " should be "
                                    + maxStr + " digits.";
                            AppUtils
                                    .showInfoDialog(this.context, "Info",
                                            message, false);
                            return;
                        }
                    }
                    else if (text.length() < intMin)
                    {
                        // With a minimum of 4: "" fails as blank and "12" fails as "should be
                        // greater than 4 digits", while "1234" and longer pass, the upper limit
                        // being left to the input's length filter.
                        if (text.length() == 0)
                        {
                            String message = fieldName + " cannot be blank.";
                            AppUtils
                                    .showInfoDialog(this.context, "Info",
                                            message, false);
                            return;
                        }

                        String message = fieldName
                                + " should be greater than " + intMin + " digits.";
                        AppUtils
                                .showInfoDialog(this.context, "Info",
                                        message, false);
                        return;
                    }
                }
            }
            // validate amount
            String amountStr = this.amountEdit.getText().toString();
            double amount = AppUtils.parseDoubleSafe(amountStr);
            if (amountStr
                    .equals(""))
            {
                AppUtils.showInfoDialog(this.context,
                        "Info", "Amount cannot be blank.", false);
                return;
            }
            // The substring keeps the dot, so "12." gives length 1 and is rejected, "12.5" and
            // "12.50" pass, and "12.345" gives length 4 and is rejected.
            if (amountStr.contains("."))
            {
                String decimalString = amountStr.substring(amountStr
                        .indexOf("."));
                if (decimalString.length() == 1 || decimalString.length() > 3)
                {
                    AppUtils.showInfoDialog(this, "Info",
                            "Please enter valid Amount with 2 decimal places.",
                            false);
                    return;
                }
            }

            // An amount equal to the available balance passes; only a larger one is rejected.
            if (amount > this.availableBalance)
            {
                AppUtils
                        .showInfoDialog(
                                this,
                                "Info",
                                "Amount should not be greater than Available Balance.",
                                false);
                return;
            }

            // The task receives the amount exactly as typed, not the parsed double.
            FieldSubmitTask inquiryAsyncTask = new FieldSubmitTask(this,
                    amountStr);

            inquiryAsyncTask.execute();
        }
    }

    /**
     * Returns the text of the input whose definition has the smallest numeric service code (field
     * 0); with codes 12, 7 and 9 it returns the text typed for 7, and with no inputs it returns
     * "".
     */
    final String getLowestIdFieldValue()
    {
        String lowestFieldValue = "";
        int serviceId = -1;
        ViewGroup vg = this.fieldsContainer;
        for (int i = 0; i < vg.getChildCount(); i++)
        {
            View v = vg.getChildAt(i);
            if (v instanceof EditText)
            {
                String text = ((EditText) v).getText().toString();
                int index = v.getId() - 100;

                String p[] = AppUtils.splitByAnyChar(
                        this.fieldEntries.elementAt(index).toString(), "|");

                // Integer.parseInt throws NumberFormatException if field 0 is not a whole number.
                int id = Integer.parseInt(p[0]);

                // The strict less-than keeps the first input in view order when two share a code.
                if (serviceId == -1 || id < serviceId)
                {
                    serviceId = id;
                    lowestFieldValue = text;
                }
            }
        }

        return lowestFieldValue;
    }

    /**
     * Adds a label and an input for the field whose values loadFields just copied into the scratch
     * fields, but only when the visibility flag is "1".
     */
    private void addFieldViews(int index)
    {
        if (this.visibleFlag.equals("1"))
        {
            int fieldLen = 0;
            String requiredText = "";
            // The star is added when the required flag or the maximum length is positive; both
            // strings must be whole numbers or parseInt throws.
            if (Integer.parseInt(this.requiredFlag) > 0)
            {
                requiredText = "*";
            }
            else if (Integer.parseInt(this.maxLength) > 0)
            {
                requiredText = "*";
            }

            TextView label = new TextView(this);
            label.setId((index));
            label.setTextSize(Constants.pinLength);
            label.setLayoutParams(AppUtils.getMarginLayoutParams(this));
            // Type "109" labels also carry the field code in brackets, so they never equal the
            // plain mobile-number labels matched later.
            if (this.fieldType.equals("109"))
            {
                label.setText(this.fieldLabel + " (" + this.fieldCode + ")"
                        + requiredText + ":");
            }
            else
            {
                label.setText(this.fieldLabel + requiredText + ":");
            }
            label.setTextColor(this.getResources().getColor(
                    R.color.textcolorBlack));
            label.setLayoutParams(AppUtils.getMarginLayoutParams(this));
            this.fieldsContainer.addView(label);

            fieldLen = AppUtils.parseIntSafe(this.maxLength);
            EditText editText = new EditText(this);

            // The offset of 100 keeps input ids apart from label ids, and validateInputs and
            // getLowestIdFieldValue subtract it to find the definition.
            editText.setId((index + 100));

            // A maximum length of 0 blocks all typing in this input.
            editText.setFilters(new InputFilter[]
                    {new InputFilter.LengthFilter(
                            fieldLen)});

            // Type "4" gets the numeric keyboard; every other type gets plain text.
            if (this.fieldType.equals("4"))
            {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            else
            {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            editText.setLayoutParams(AppUtils.getDefaultLayoutParams(this));
            editText.setBackgroundResource(R.drawable.bg_border_statelist);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            String labelName = label.getText().toString();
            // The three label spellings checked here are the same ones fillMobileNumber looks for;
            // a match gets a phone icon and a watcher bound to this input.
            if (labelName.equals("Mobile Number*:")
                    || labelName.equals("Mobile Number to be recharged*:")
                    || labelName.equals("MobileNo*:"))
            {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.phone, 0);
                editText.addTextChangedListener(new EditTextMobileWatcher(this,
                        editText));
            }
            this.fieldsContainer.addView(editText);
        }
    }

    /**
     * Reads the first label and the first input of the form for the confirmation dialog, so it
     * depends on the first visible field being the customer identifier.
     */
    private void readCustomerFields()
    {
        ViewGroup vg = fieldsContainer;
        View v = vg.getChildAt(0);
        if (v instanceof TextView)
        {
            this.customerLabel = ((TextView) v).getText().toString();
            // The renamed top-up label is mapped back to a short form that has no star, so the
            // star trimming below leaves it as "Mobile Number:".
            if (this.customerLabel.equals("Mobile Number to be recharged*:"))
            {
                this.customerLabel = "Mobile Number:";
            }
            // "Account No*:" becomes "Account No: "; a label without a star keeps its text and
            // colon unchanged.
            if (this.customerLabel.contains("*"))
            {

                int index = this.customerLabel.indexOf("*");
                this.customerLabel = this.customerLabel.substring(0, index);
                this.customerLabel = this.customerLabel + ": ";
            }
        }
        // Child 1 is the input paired with label 0 because each label is added directly before its
        // input.
        View nextView = vg.getChildAt(1);
        if (nextView instanceof EditText)
        {
            this.customerNumber = ((EditText) nextView).getText().toString();
        }
    }

    /**
     * Builds the static confirmation dialog from the stored inquiry charges, the first field pair
     * and the given amount; it cannot be cancelled by back or an outside touch, so only its
     * buttons close it.
     */
    final void showConfirmDialog(String serviceCharge, String amount)
    {
        this.confirmDialog = new Dialog(context);
        this.confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.confirmDialog
                .setContentView(R.layout.dialog_confirm_topup_billpayment);
        this.confirmDialog.setCancelable(false);
        TextView titleView = (TextView) this.confirmDialog
                .findViewById(R.id.lblTitle);
        titleView.setText("Confirmation");

        TextView txtCharges = (TextView) this.confirmDialog
                .findViewById(R.id.txtCharges);
        TextView txtTotalAmt = (TextView) this.confirmDialog
                .findViewById(R.id.txtTotalAmt);
        TextView txtFirstLabel = (TextView) this.confirmDialog
                .findViewById(R.id.txtFirstLabel);
        TextView txtSubscriberNo = (TextView) this.confirmDialog
                .findViewById(R.id.txtSubscriberNo);
        TextView labelProvider = (TextView) this.confirmDialog
                .findViewById(R.id.labelProvider);

        TextView txtProvider = (TextView) this.confirmDialog
                .findViewById(R.id.txtProvider);
        final EditText etMpin = (EditText) this.confirmDialog
                .findViewById(R.id.etMpin);
        TextView tvMpin = (TextView) this.confirmDialog
                .findViewById(R.id.tvMpin);
        TextView tv_change_mpin = (TextView) this.confirmDialog
                .findViewById(R.id.tv_change_mpin);
        // A confirm flag of "N" hides the MPIN input, its caption and the change link; any other
        // value shows the input and the link.
        if (Constants.confirmFlag.equalsIgnoreCase("N"))
        {
            etMpin.setVisibility(View.GONE);
            tvMpin.setVisibility(View.GONE);
            tv_change_mpin.setVisibility(View.GONE);
        }
        else
        {
            etMpin.setVisibility(View.VISIBLE);
            tv_change_mpin.setVisibility(View.VISIBLE);
        }
        // Refreshes customerLabel and customerNumber from the current form before they are shown.
        this.readCustomerFields();
        txtFirstLabel.setText(this.customerLabel);
        txtSubscriberNo.setText("      " + this.customerNumber);
        txtProvider.setText(this.providerName);
        // Double.parseDouble throws on the initial empty billPayCharges, so showInquiryResult must
        // have stored a value before this runs.
        txtCharges.setText("Rs."
                + AppUtils.formatAmount(Double.parseDouble(this.billPayCharges)));
        // Total is amount plus charges; "100" with charges "2.50" shows "Rs." followed by the
        // formatted 102.5.
        txtTotalAmt.setText("Rs."
                + AppUtils.formatAmount(Double.parseDouble(amount)
                + (Double.parseDouble(this.billPayCharges))));
        Button btnConfirm = (Button) this.confirmDialog
                .findViewById(R.id.btnConfirm);
        btnConfirm.setText("CONFIRM");
        tv_change_mpin
                .setOnClickListener(new ClearAndFetchClickListener(this, etMpin));
        // The confirm listener gets the MPIN input and the original amount string, not the total
        // with charges.
        btnConfirm.setOnClickListener(new PaymentClickListener(this,
                etMpin, amount));

        Button btnCancel = (Button) this.confirmDialog
                .findViewById(R.id.btnCancel);
        btnCancel.setText("CANCEL");
        btnCancel.setOnClickListener(new DialogDismissClickListener(this));
        this.confirmDialog.show();
    }

    /**
     * Calls the framework's back handling first, then removes the dynamic field views from the
     * container.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.clearViews(fieldsContainer);
    }

    @Override
    protected void onDestroy()
    {
        // The static dialog would otherwise stay referenced after this activity is gone; resetting
        // it to null lets the next instance start clean.
        if (confirmDialog != null)
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Trims the text before decrypting it with the shared AesCipher instance.
     */
    protected String decryptText(String str)
    {
        return AesCipher.getInstance().decrypt(str.trim());
    }

    /**
     * Example: ("3", "12", "9876543210") gives
     * {"FieldID":3,"FieldValue":"9876543210","ServiceID":12}.
     */
    final JSONObject buildFieldJson(String fieldId, String serviceID,
                                    String fieldValue)
    {

        JSONObject jobj = new JSONObject();
        try
        {
            // Integer.parseInt throws NumberFormatException on non-numeric ids; that exception is
            // not caught here and reaches the caller.
            jobj.put("FieldID", Integer.parseInt(fieldId));
            jobj.put("FieldValue", fieldValue);
            jobj.put("ServiceID", Integer.parseInt(serviceID));
        }
        catch (JSONException je)
        {
            // A JSONException is only printed, and the object built up to that point is still
            // returned.
            je.printStackTrace();
        }
        return jobj;
    }

}
