/*
 * Drives registration of a beneficiary by IFSC code. onCreateView reads the customer context from
 * the hosting activity's intent, picks a party record, wires the form views and attaches listener
 * classes that read and write package-visible fields here. The flow is search (validateIfsc, then
 * a fetch or reuse of the details and applyIfscRules), then Next (validateBeneficiary,
 * buildRegistrationJson), then a confirmation dialog and the fund transfer screen. Validators
 * return "true" or "false" followed by a message, and callers strip the first five characters to
 * show it. The IFSC text field is static, so it is shared by every instance.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.InputType;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneRegistrationFragment2 extends SherlockFragment {

    Button nextButton;
    /**
     * Set by applyIfscRules when the IFSC prefix matches a bank rule; validateBeneficiary then
     * skips its generic length and digits-only checks and leaves them to
     * Validator.validateBeneAccountNumber with the rule values.
     */
    private boolean ifscMatched;
    /**
     * This and the next two rule fields keep the values of the last matching prefix; a later IFSC
     * that matches nothing does not clear them.
     */
    private String accountNoLength;
    private String ifscPresetValue;
    /**
     * The matched rule's comma-separated allowed values split into an array, or null when the rule
     * lists none.
     */
    private String[] ifscAllowedTypes;
    /**
     * Set only by buildRegistrationJson, to "IFSC-" plus the typed code, upper-cased;
     * ConfirmYesListener forwards this form.
     */
    String ifscCode;
    private String beneTypeCode;
    protected boolean isExistingBene;
    protected LinearLayout detailsLayout;
    protected int selectedBankIndex;
    private boolean isVisibleToUser = false;
    View rootView = null;
    boolean isNewCustomer;
    String customerMobileNo;
    String customerName;
    String bankNameExtra;
    private PartyDetails beneRecord;
    private String selectedBankType;
    EditText accountNoInput;
    EditText confirmAccountNoInput;
    EditText beneNameInput;
    EditText beneNickNameInput;
    EditText beneMobileInput;
    /**
     * Static, so each onCreateView replaces the field that every listener reads through the class.
     */
    public static EditText ifscEditText;
    TextView ifscBankNameView;
    TextView ifscBranchNameView;
    TextView ifscAddressView;
    TextView ifscCenterView;
    TextView ifscDistrictView;
    TextView ifscStateView;
    Button searchButton;
    private TextView mobileNoLabel;
    private TextView customerMobileLabel;
    /**
     * Compared with the typed IFSC by SearchIfscClickListener to skip a new fetch when the code is
     * unchanged.
     */
    protected String lastVerifiedIfsc;
    /**
     * Forwarded to the fund transfer screen: the party record's getBeneOtherOtp value, or for new
     * customers the authType intent extra.
     */
    protected String authType;

    /**
     * Checks run in order and the first failure wins: empty, then a length other than 11, then
     * Validator.isAlphanumeric; e.g. "ABCD0" fails on length.
     */
    String validateIfsc() {
        String ifsc = ifscEditText.getText().toString();
        return ifsc.equals("") ? "falsePlease enter IFSC Code" : (ifsc.length() != 11 ? "falseIFSC Code should be 11 digit" : (!Validator.isAlphanumeric(ifsc) ? "falsePlease enter valid IFSC Code" : "true"));
    }

    // Applies the account number length and input type of the bank whose IFSC prefix matches
    String applyIfscRules() {
        String ifsc = ifscEditText.getText().toString();

        // Rules are tried in WalletApi.bankList order and the first whose trimmed prefix starts
        // the upper-cased IFSC wins; e.g. a rule with prefix "ABCD" and length "14" caps both
        // account fields at 14 characters.
        for (int i = 0; i < WalletApi.bankList.size(); ++i) {
            IfscRule rule = (IfscRule) WalletApi.bankList.elementAt(i);
            String code = rule.getIfscPrefix().trim();
            String accountType = rule.getAccountType().trim();
            // Reset for every rule, so it ends false unless some rule matches; with an empty bank
            // list the loop never runs and the previous value stays.
            this.ifscMatched = false;
            if (ifsc.toUpperCase().trim().startsWith(code)) {
                this.accountNoLength = rule.getAccountNoLength().trim();
                this.ifscPresetValue = rule.getAllowedValues().trim();
                this.accountNoLength = rule.getAccountNoLength().trim();
                if (this.ifscPresetValue.length() > 0) {
                    this.ifscAllowedTypes = AppUtils.splitByAnyChar(this.ifscPresetValue, ",");
                } else {
                    this.ifscAllowedTypes = null;
                }

                this.ifscMatched = true;
                // Integer.parseInt throws NumberFormatException if the rule's length text is not a
                // number.
                accountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(this.accountNoLength))});
                confirmAccountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(this.accountNoLength))});
                // Only account type "1" accepts letters.
                if (accountType.equals("1")) {
                    accountNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmAccountNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    accountNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    confirmAccountNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                return "true";
            }
        }
        // No prefix matched: both account fields are capped at 19 characters and keep whatever
        // input type they had before.
        accountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        confirmAccountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        // Both exits return "true", so callers never get a failure message from this method.
        return "true";
    }

    /**
     * Clears only the account and beneficiary inputs, leaving the IFSC code and the details panel
     * as they are, unlike resetForm.
     */
    void clearFields() {
        this.accountNoInput.setText("");
        this.confirmAccountNoInput.setText("");
        this.beneNameInput.setText("");
        this.beneNickNameInput.setText("");
        this.beneMobileInput.setText("");
    }

    /**
     * Returns the first failure as "false" plus its message, so the order of checks decides which
     * message shows; e.g. a 3-letter nickname is reported before a mismatched account number.
     */
    String validateBeneficiary() {
        String accountNumber = this.accountNoInput.getText().toString();
        String confirmAccountNo = this.confirmAccountNoInput.getText().toString();
        String beneName = this.beneNameInput.getText().toString().trim();
        String beneNickName = this.beneNickNameInput.getText().toString().trim();
        String beneMobile = this.beneMobileInput.getText().toString();
        if (accountNumber.equals("") || confirmAccountNo.equals("") || beneName.equals("") || beneNickName.equals("")) {
            return "falsePlease enter all Mandatory fields(*)";
        }
        if (beneNickName.length() < 4) {
            return "falseBene Nick name should be 4 characters";
        }
        // Without a matching rule the account number needs at least 5 characters and only digits;
        // with a match both checks are left to Validator.validateBeneAccountNumber.
        if (!this.ifscMatched && accountNumber.length() < 5) {
            return "falseBene AccountNo should be " + 5 + " digit";
        }
        if (!accountNumber.equals(confirmAccountNo)) {
            return "falseBene Account Number does not match.";
        }
        // An empty beneficiary mobile passes; a non-empty one shorter than 10 characters fails,
        // e.g. "98765".
        if (beneMobile.length() > 0 && beneMobile.length() < 10) {
            return "falseBene Mobile No should be 10 digits";
        }
        // selectedBankType is set to "Other Bank" in onCreateView, so this mandatory-mobile check
        // passes unless that field changes.
        if (!this.selectedBankType.equals("Other Bank") && !this.selectedBankType.equals("Home Bank") && beneMobile.equals("")) {
            return "falseBene Mobile Number is Manadatory";
        }
        if (!this.ifscMatched) {
            for (int i = 0; i < accountNumber.length(); i++) {
                if (accountNumber.charAt(i) < '0' || accountNumber.charAt(i) > '9') {
                    return "falseInvalid Bene AccountNo";
                }
            }
        }
        if (!Validator.containsLetter(beneName)) {
            return "falsePlease enter characters for Bene Name Field";
        }
        if (!Validator.isAllLettersOrSpaces(beneName)) {
            return "falseInvalid Bene Name";
        }
        if (!Validator.isAllAlphanumeric(beneNickName)) {
            return "falseSpace/Special characters not allowed in Nickname";
        }
        for (int i = 0; i < beneMobile.length(); i++) {
            if (beneMobile.charAt(i) < '0' || beneMobile.charAt(i) > '9') {
                return "falseInvalid Bene Mobile No";
            }
        }
        // Reject an account number that is already registered as a beneficiary
        for (int i = 0; i < WalletApi.beneList.size(); i++) {
            // Each beneList entry is a "$"-separated record whose field at index 3 is compared
            // with the typed account number, ignoring case.
            String[] fields = AppUtils.splitByAnyChar((String) WalletApi.beneList.elementAt(i), "$");
            if (accountNumber.equalsIgnoreCase(fields[3])) {
                return "falseSorry!! Bene Account No: " + fields[3] + " is already registered.";
            }
        }
        String result = Validator.validateBeneAccountNumber(accountNumber, confirmAccountNo, this.ifscMatched, this.accountNoLength, this.ifscAllowedTypes, this.ifscPresetValue);
        // Re-prefixes the validator's message after its five-character "false"; any result not
        // starting with "false" counts as success.
        return result.startsWith("false") ? "false" + result.substring(5) : "true";
    }

    /**
     * Sets the ifscCode field as a side effect before building the request. A JSONException is
     * only printed, so the caller may receive a partly filled object.
     */
    JSONObject buildRegistrationJson() {
        JSONObject obj = new JSONObject();
        try {

            this.ifscCode = ifscEditText.getText().toString();
            String urn = null;
            this.ifscCode = ("IFSC-" + this.ifscCode).toUpperCase();
            String cardNo = null;
            String partyId = null;
            // New customers take the URN from the customer mobile and the party ID from
            // beneRecord; existing ones split the selected customerDetailList entry on "|" and use
            // fields 3, 2 and 0 as URN, card number and party ID.
            if (this.isNewCustomer) {
                urn = "91" + this.customerMobileNo;
                partyId = this.beneRecord.getPartyId();
                cardNo = "0";
            } else {
                String record = (String) WalletApi.customerDetailList.elementAt(this.selectedBankIndex);
                String[] fields = AppUtils.splitByAnyChar(record, "|");
                urn = fields[3];
                cardNo = fields[2];
                partyId = fields[0];
            }
            // Integer.parseInt on the constant strings below yields plain numbers, e.g. "41"
            // becomes 41, so those keys hold JSON numbers rather than text.
            obj.put("$type", "FINO.MW.BusinessLogics.Remittance.Modal.BeneRegistration.MWInterBeneRegistration, FINO.MW.BusinessLogics.Remittance.Modal");
            obj.put("CustomerType", Integer.parseInt("0"));
            obj.put("CustomerMobileNo", "91" + this.customerMobileNo);
            obj.put("TransactionCode", Integer.parseInt("41"));
            obj.put("Src", WalletApi.sourceCode);
            obj.put("CustomerURN", urn);
            obj.put("RefTransactionCode", Integer.parseInt("0"));
            obj.put("MobileNo", WalletApi.mobileNo);
            // cardNo must parse as an int: "0" for new customers, otherwise the record's field at
            // index 2; a non-numeric value throws NumberFormatException, which the JSONException
            // handler does not catch.
            obj.put("CustomerID", Integer.parseInt(cardNo));
            obj.put("RemMobileNo", WalletApi.mobileNo);
            obj.put("AltMobileNo", WalletApi.mobileNo);
            obj.put("BeneficiaryMobileNo", "91" + this.beneMobileInput.getText().toString());
            obj.put("CardNo", "91" + this.customerMobileNo);
            obj.put("CustomerMobileNo", "91" + this.customerMobileNo);
            obj.put("RequestID", "");
            obj.put("BeneficiaryNickName", this.beneNickNameInput.getText().toString().trim());
            obj.put("PinCode", "1000");
            obj.put("UniqueID", "");
            obj.put("BeneficiaryName", this.beneNameInput.getText().toString().trim());
            obj.put("RequestType", Integer.parseInt("0"));
            obj.put("ChannelCode", Integer.parseInt(WalletApi.channelCode));
            // When WalletApi.isOtpRequired is set, PartyID is the fixed string "10" instead of the
            // looked-up party ID.
            if(WalletApi.isOtpRequired){
                obj.put("PartyID", "10");
            }else{
                obj.put("PartyID", partyId);
            }
            obj.put("RequestData", JSONObject.NULL);
            obj.put("BeneType", Integer.parseInt("3"));
            obj.put("IsFinancial", Boolean.valueOf(false));
            obj.put("Charges", Integer.parseInt("0"));
            obj.put("RemURN", WalletApi.userUrn);
            obj.put("IFSCCode", this.ifscCode);
            // Bank and branch names come from the displayed IFSC detail views, so the IFSC search
            // must have filled them first.
            obj.put("BankName", this.ifscBankNameView.getText().toString());
            obj.put("BranchName", this.ifscBranchNameView.getText().toString());
            obj.put("BeneficiaryAccountNo", this.accountNoInput.getText().toString());
            obj.put("AuthType", Integer.parseInt("0"));
        }
        catch (JSONException Json) {
            Json.printStackTrace();
        }
        return obj;
    }

    // Returns the last party record when no match is found
    private PartyDetails findBeneRecord() {
        PartyDetails record;
        // Existing customers take the first party record with party ID "10" and carded flag "0";
        // new customers are matched by bank name in findBeneByType, which returns null when
        // nothing matches.
        if (!this.isNewCustomer) {
            int size = WalletApi.partyList.size();
            record = null;
            for (int i = 0; i < size; i++) {
                record = (PartyDetails) WalletApi.partyList.elementAt(i);
                if (record.getPartyId().equals("10") && record.getIsCarded().equals("0")) {
                    return record;
                }
            }
            return record;
        }
        record = findBeneByType();
        return record;
    }

    /**
     * Returns the first party record with carded flag "0" whose name equals the bankName intent
     * extra, or null.
     */
    private PartyDetails findBeneByType() {
        int size = WalletApi.partyList.size();
        PartyDetails record;
        for (int i = 0; i < size; i++) {
            record = (PartyDetails) WalletApi.partyList.elementAt(i);
            if (record.getPartyName().equals(this.bankNameExtra) && record.getIsCarded().equals("0")) {
                return record;
            }
        }
        record = null;
        return record;
    }

    /**
     * Shows a non-cancelable YES/NO dialog: YES continues to fund transfer through
     * ConfirmYesListener, NO hands the same dialog to AuthTypeClickListener.
     */
    void showConfirmDialog() {
        final Dialog otpDialog = new Dialog(this.getActivity());

        // Window feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
        // setContentView.
        otpDialog.requestWindowFeature(1);
        otpDialog.setContentView(R.layout.dialog_two_btn_layout);
        otpDialog.setCancelable(false);
        ((TextView) otpDialog.findViewById(R.id.lblTitle)).setText("Confirmation");
        ((TextView) otpDialog.findViewById(R.id.lblMsg)).setText("Bene Details captured. Do you want to continue with Fund Transfer?");

        RemittanceClient client = RemittanceClient.getInstance();
        // Clears the shared RemittanceClient's fundTransferRequest each time the dialog opens,
        // while the beneRegistration stored by NextClickListener is kept.
        client.fundTransferRequest = null;

        Button btnYes = (Button) otpDialog.findViewById(R.id.bt2);
        btnYes.setText("YES");
        btnYes.setOnClickListener(new ConfirmYesListener(this, otpDialog));
        Button btnNo = (Button) otpDialog.findViewById(R.id.bt1);
        btnNo.setText("NO");
        btnNo.setOnClickListener(new AuthTypeClickListener(this, otpDialog));
        otpDialog.show();
    }

    /**
     * Offers two auth types in a cancelable dialog: bt1 "Generate OTP" goes to
     * SendOtpClickListener and bt2 "Missed Call" to AuthTypeMissedCallListener; both receive the
     * dialog so they can dismiss it.
     */
    void showAuthTypeDialog() {
        String[] buttonLabels = new String[]{"Generate OTP", "Missed Call"};
        final Dialog otpDialog = new Dialog(this.getActivity());
        otpDialog.requestWindowFeature(1);
        otpDialog.setContentView(R.layout.dialog_otherbank_layout);
        otpDialog.setCancelable(true);
        ((TextView) otpDialog.findViewById(R.id.lblTitle)).setText("Please select an Auth Type");
        ((TextView) otpDialog.findViewById(R.id.lblMsg)).setVisibility(View.GONE);
        Button btnNo = (Button) otpDialog.findViewById(R.id.bt1);
        btnNo.setText(buttonLabels[0]);
        btnNo.setOnClickListener(new SendOtpClickListener(this, otpDialog));
        Button btnYes = (Button) otpDialog.findViewById(R.id.bt2);
        btnYes.setText(buttonLabels[1]);
        btnYes.setOnClickListener(new AuthTypeMissedCallListener(this, otpDialog));

        otpDialog.show();
    }

    /**
     * Returns the screen to its search state: search button shown, details hidden, IFSC and all
     * inputs emptied; the next button's visibility is left as is.
     */
    public void resetForm() {
        searchButton.setVisibility(View.VISIBLE);
        ifscEditText.setText("");
        detailsLayout.setVisibility(View.GONE);
        accountNoInput.setText("");
        confirmAccountNoInput.setText("");
        beneNameInput.setText("");
        beneNickNameInput.setText("");
        beneMobileInput.setText("");
    }

    public android.view.View onCreateView
            (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle
                    savedInstanceState) {
        // Extras are read before inflating because beneRecord and authType depend on them;
        // findBeneRecord must return non-null here, since getBeneOtherOtp is called on its result.
        isNewCustomer = getActivity().getIntent().getBooleanExtra("isnewcustomer", false);
        isExistingBene = getActivity().getIntent().getBooleanExtra("existingBene", false);
        customerName = getActivity().getIntent().getStringExtra("custName");
        bankNameExtra = getActivity().getIntent().getStringExtra("bankName");
        selectedBankIndex = getActivity().getIntent().getIntExtra("selectedBankIndex", 0);
        customerMobileNo = getActivity().getIntent().getStringExtra("custMobNo");
        selectedBankType = "Other Bank";
        beneRecord = findBeneRecord();
        beneTypeCode =beneRecord.getBeneOtherOtp();
        authType=beneTypeCode;
        // For new customers the party record's value is replaced by the authType extra.
        if (isNewCustomer) {
            authType = getActivity().getIntent().getStringExtra("authType");
        }

        View rootview = inflater.inflate(R.layout.activity_benereg_byifsc, container, false);
        mobileNoLabel = (TextView) rootview.findViewById(R.id.tvCustMobNo);
        mobileNoLabel.setVisibility(View.GONE);
        mobileNoLabel.setText(customerMobileNo);
        customerMobileLabel = (TextView) rootview.findViewById(R.id.tvCustomerMobileNo);
        customerMobileLabel.setVisibility(View.GONE);
        ifscEditText = (EditText) rootview.findViewById(R.id.etIFSCCode);
        detailsLayout = (LinearLayout) rootview.findViewById(R.id.llIfscDetails);
        detailsLayout.setVisibility(View.GONE);
        accountNoInput = (EditText) rootview.findViewById(R.id.etBeneAccNo);
        confirmAccountNoInput = (EditText) rootview.findViewById(R.id.etConfirmBeneAccNo);
        beneNameInput = (EditText) rootview.findViewById(R.id.etBeneName);
        beneNameInput.addTextChangedListener(new com.ralvario.mwallet.activity.remittance.BeneNameWatcher(getActivity()));
        beneNickNameInput = (EditText) rootview.findViewById(R.id.etBeneNickName);
        beneMobileInput = (EditText) rootview.findViewById(R.id.etBeneMobNo);
        beneMobileInput.addTextChangedListener(new MobileNoWatcher2(this));
        ifscBankNameView = (TextView) rootview.findViewById(R.id.tvIFSCBankName);
        ifscBranchNameView = (TextView) rootview.findViewById(R.id.tvIFSCBranchName);
        ifscAddressView = (TextView) rootview.findViewById(R.id.tvIFSCAddress);
        ifscCenterView = (TextView) rootview.findViewById(R.id.tvIFSCCenter);
        ifscDistrictView = (TextView) rootview.findViewById(R.id.tvIFSCDistrict);
        ifscStateView = (TextView) rootview.findViewById(R.id.tvIFSCState);
        searchButton = (Button) rootview.findViewById(R.id.btnSearch);
        // Each listener receives this fragment and reads or writes its package-visible fields
        // directly, so renaming those fields affects them.
        ifscEditText.addTextChangedListener(new IfscCodeWatcher(this));
        searchButton.setOnClickListener(new SearchIfscClickListener(this));
        nextButton = (Button) rootview.findViewById(R.id.btnNext);

        nextButton.setOnClickListener(new NextClickListener(this));
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to get key events, so BackKeyListener is
        // only installed while Constants.isOffline is false.
        if (!Constants.isOffline) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new BackKeyListener(this));
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Whenever the view already exists the form is reset and isVisibleToUser is set true, whatever
     * the argument; before the view exists the flag is set false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            this.isVisibleToUser = true;
            this.resetForm();
        } else {
            this.isVisibleToUser = false;
        }
    }
}
