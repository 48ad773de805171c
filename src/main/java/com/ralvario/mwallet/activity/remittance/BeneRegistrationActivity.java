/*
 * Lets the customer pick one of their linked banks and a registration type, then routes to the
 * matching beneficiary registration flow. Each entry of WalletApi.customerDetailList is a
 * pipe-separated record: field 1 is used as the bank name, field 0 as the party id, field 9 as the
 * carded code, and field 6 is shown as the account number. Records are matched against
 * WalletApi.partyList entries. A bank selection drives updateAccountNoView and populateRegTypes,
 * and onNextClicked dispatches on the chosen type to the IFSC/branch choice dialog, the Gram
 * Panchayat dialog or an info message. validateGramPanchayat returns either "true" or "false"
 * followed by a message.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.text.InputType;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Vector;

public class BeneRegistrationActivity extends SherlockActivity {
    /**
     * Holds getBeneOtherOtp or getBeneMobileOtp of the selected party, depending on the type
     * chosen in onNextClicked.
     */
    String selectedBankName;
    PartyDetails selectedBank;
    private TextView accountNoView;
    private TextView customerNameView;
    String fetchMobNo;
    private Spinner bankSpinner;
    private Spinner regTypeSpinner;
    protected int selectedTypeIndex;

    /**
     * Builds the dialog body at runtime inside its linear layout: a label, then a text field. OK
     * passes both the field and the dialog to BeneRegConfirmListener. There is no cancel button,
     * but the dialog is cancelable.
     */
    private void showGramPanchayatDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_with_multi_views_layout);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linlayout);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        TextView textView = new TextView(this);
        textView.setText("Enter initial letters of Gram Panchayat*");
        // The bottom margin separates the label from the input below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, super.getResources().getDimensionPixelSize(R.dimen.view_margin_top));
        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.bg_border_statelist);
        editText.setTextColor(super.getResources().getColor(R.color.textcolorBlack));
        // Letters-only is enforced later by validateGramPanchayat.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        linearLayout.addView(editText);
        Button button = (Button) dialog.findViewById(R.id.btnOk);
        button.setOnClickListener(new BeneRegConfirmListener(this, editText, dialog));
        dialog.show();
    }

    /**
     * "By IFSC" on bt1 goes to BeneRegProceedListener and "By Branch" on bt2 goes to
     * BranchSearchClickListener2.
     */
    private void showRegistrationTypeDialog() {
        final String[] stringArray = {"By IFSC", "By Branch"};
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_otherbank_layout);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Please select Registration Type");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(8);
        Button button = (Button) dialog.findViewById(R.id.bt1);
        button.setText(stringArray[0]);
        button.setOnClickListener(new BeneRegProceedListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.bt2);
        button2.setText(stringArray[1]);
        button2.setOnClickListener(new BranchSearchClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * Matches only on the carded code (field 9), while buildRegTypeList also requires the party
     * id. The loop leaves details at the last element it examined, so with no match this returns
     * the last party in the list, and with an empty list it returns null.
     */
    private PartyDetails findSelectedBank() {
        String[] customerDetails = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(this.bankSpinner.getSelectedItemPosition()).toString(), "|");
        Vector partyList = WalletApi.partyList;
        int count = partyList.size();
        PartyDetails details = null;
        int i = 0;

        while (true) {
            if (i >= count) {
                break;
            }
            details = (PartyDetails) partyList.elementAt(i);
            String partyCode = details.getPartyCarded();
            if (customerDetails[9].equals(partyCode)) {
                break;
            }
            i++;
        }
        return details;
    }

    /**
     * Builds a new adapter on each call, so a new bank selection replaces the whole type list. An
     * empty list leaves nothing selected, and onNextClicked then returns early.
     */
    final void populateRegTypes() {
        ArrayList spinnerData = buildRegTypeList();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerData);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regTypeSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * The flag is the text after the first separator character in the carded code. If the
     * separator is absent, indexOf returns -1 and substring(0) uses the whole code.
     */
    final void updateAccountNoView() {
        String[] customerDetails = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(this.bankSpinner.getSelectedItemPosition()).toString(), "|");
        String partyCode = customerDetails[9];
        String flagStr = partyCode.substring(partyCode.indexOf(45) + 1);
        // "0" shows " NA" and "1" shows field 6. Any other flag leaves the previous text in place.
        if (flagStr.equals("0")) {
            this.accountNoView.setText(" NA");
        } else if (flagStr.equals("1")) {
            this.accountNoView.setText(customerDetails[6]);
        }
    }

    /**
     * Adds one name per record, in list order, so spinner position i is customerDetailList element
     * i; the other methods depend on this when they index by getSelectedItemPosition.
     */
    private ArrayList loadBankNames() {
        ArrayList<String> bankName = new ArrayList<>();
        int i = 0;
        while (true) {
            if (i >= WalletApi.customerDetailList.size()) {
                break;
            }
            String[] customerDetails = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(i), "|");
            bankName.add(customerDetails[1]);
            i++;
        }
        return bankName;
    }

    // Registration types enabled for the party that matches the selected bank's id and carded code
    private ArrayList buildRegTypeList() {
        String partyCode;
        ArrayList<String> spinnerData = new ArrayList<>();
        String[] customerDetails = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(this.bankSpinner.getSelectedItemPosition()), "|");
        String partyId = customerDetails[0];
        String partyCode2 = customerDetails[9];
        Vector partyList = WalletApi.partyList;
        int count = partyList.size();
        PartyDetails details = null;
        int i = 0;

        // If no party matches both values, the loop ends and the returned list is empty.
        while (true) {
            if (i >= count) {
                break;
            }
            details = (PartyDetails) partyList.elementAt(i);
            partyCode = details.getPartyCarded();
            if (!partyCode2.equals(partyCode)) {
                i++;
            } else {
                String pID = details.getPartyId();
                if (!partyId.equals(pID)) {
                    i++;
                } else {
                    // Each flag counts only when it equals "1", and items are added in this fixed
                    // order. Example: chkIfsc "1", chkHome "0", chkFinoCard "0" and chkSend2Mobile
                    // "1" give Other Bank, then Account2Cash.
                    if (details.getChkIfsc().equals("1")) {
                        spinnerData.add("Other Bank");
                    }
                    if (details.getChkHome().equals("1")) {
                        spinnerData.add("Home Bank");
                    }
                    if (details.getChkFinoCard().equals("1")) {
                        spinnerData.add("Wallet Card");
                    }
                    if (details.getChkSend2Mobile().equals("1")) {
                        spinnerData.add("Account2Cash");
                    }
                    break;
                }
            }
        }
        return spinnerData;
    }

    /**
     * Validator tests blankness, a minimum length of 4 and letters-only, in that order, and only
     * the first failure is reported after the "false" prefix.
     */
    protected String validateGramPanchayat(String s) {
        String status = "false";
        if (!Validator.isNotBlank(s)) {
            return status + "Please enter Gram Panchayat name";
        }
        if (!Validator.hasMinTrimmedLength(s, 4)) {
            status = status + "Please enter  minimum 4 letters for Enter Initial letters of Gram Panchayat field";
        } else if (!Validator.isLettersOnly(s)) {
            status = status + "Only characters are allowed for Enter Initial letters of Gram Panchayat field";
        } else {
            status = "true";
        }
        return status;
    }

    /**
     * Dispatches on the displayed label text, so these strings must match those added in
     * buildRegTypeList. Wallet Card and Home Bank only show a disabled-feature message. Other Bank
     * and Account2Cash first look up the party by carded code.
     */
    protected void onNextClicked() {
        String regType = (String) this.regTypeSpinner.getSelectedItem();
        if (regType == null) {
            return;
        }
        if (regType.equals("Wallet Card")) {
            AppUtils.showInfoDialog(this, "Info", "This feature is currently disabled", false);
        } else if (regType.equals("Other Bank")) {
            selectedBank = findSelectedBank();
            selectedBankName = selectedBank.getBeneOtherOtp();
            showRegistrationTypeDialog();
        } else if (regType.equals("Home Bank")) {
            AppUtils.showInfoDialog(this, "Info", "This feature is currently disabled", false);
        } else if (regType.equals("Account2Cash")) {
            selectedBank = findSelectedBank();
            selectedBankName = selectedBank.getBeneMobileOtp();
            showGramPanchayatDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bank adapter is set before updateAccountNoView and populateRegTypes run, so both
        // read the initial spinner position. Later selections go through
        // BankSpinnerSelectionListener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benereg);
        getSupportActionBar().setTitle("Bene Registration");
        fetchMobNo = getIntent().getStringExtra("fetchmoburn");
        bankSpinner = (Spinner) findViewById(R.id.spinnerBankName);
        customerNameView = (TextView) findViewById(R.id.tvCustomerName);
        customerNameView.setText(WalletApi.customerName);
        accountNoView = (TextView) findViewById(R.id.tvAccntNo);
        regTypeSpinner = (Spinner) findViewById(R.id.spinnerRegType);
        Button nextButton = (Button) findViewById(R.id.btnNext);
        ArrayList bankNames = loadBankNames();
        ArrayAdapter bankNamesAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bankNames);
        bankSpinner.setAdapter(bankNamesAdapter);
        bankNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerSelectionListener(this));
        updateAccountNoView();
        populateRegTypes();
        nextButton.setText("NEXT");
        nextButton.setOnClickListener(new BeneRegSubmitListener(this));
    }
}
