/*
 * Runs the screen for registering a beneficiary at another bank by IFSC code. onCreate reads the
 * auth type, selected bank index and customer mobile number from the intent, binds the form, and
 * hands clicks and text changes to separate listener and watcher classes. validateIfscCode and
 * validateBeneDetails report their result as a string that is either "true" or "false" followed by
 * the message to show. applyAccountRules has to run before validateBeneDetails, because it sets
 * ruleMatched, maxLength and the allowed values that the validation reads. The auth-type path
 * leads to a choice dialog, a missed-call confirmation or a background request task, and
 * showPasswordDialog collects a masked entry of up to 4 digits.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.InputType;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

public class BeneRegOtherByIfscActivity extends SherlockActivity {
    public String authType;
    BeneRegOtherByIfscActivity context;
    private String custMobNo;
    private TextView custMobNoView;
    private EditText confirmBeneAccNoInput;
    public String lastVerifiedIfsc;
    int selectedBankIndex;
    Dialog inputDialog = null;
    /**
     * Static, so one reference is shared by every instance of this activity; showMissedCallConfirm
     * dismisses whatever dialog it holds before opening its own.
     */
    static Dialog missedCallDialog = null;
    Handler handler = null;
    Runnable passwordRunnable = null;
    private final int maxAttempts = 3;
    /**
     * Set by applyAccountRules when a rule prefix matches the IFSC code. When it is true,
     * validateBeneDetails skips its own minimum-length and digits-only account checks and leaves
     * the limits to the rule values below.
     */
    private boolean ruleMatched = false;
    /**
     * Copied from the last matching rule. A later search that finds no match does not clear them,
     * but validateBeneDetails always passes ruleMatched along with them.
     */
    private String maxLength;
    private String allowedValuesText = null;
    private String[] allowedValues = null;
    EditText ifscCodeInput = null;
    EditText beneAccNoInput = null;
    EditText beneNameInput = null;
    EditText beneNickNameInput = null;
    EditText beneMobNoInput = null;
    TextView ifscBankNameView = null;
    TextView ifscBranchNameView = null;
    TextView ifscAddressView = null;
    TextView ifscCenterView = null;
    TextView ifscDistrictView = null;
    TextView ifscStateView = null;
    LinearLayout ifscDetailsLayout = null;
    Button searchButton = null;
    Button nextButton = null;

    /**
     * Opened when onAuthTypeSelected receives type "3". The first choice goes to
     * IfscOptionOneListener and the second to IfscOptionTwoListener, and each listener is given
     * this dialog.
     */
    private void showDialog() {
        final String[] stringArray = {"Generate OTP", "Missed Call"};
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_otherbank_layout);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Please select an Auth Type");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setVisibility(8);
        Button button = (Button) dialog.findViewById(R.id.bt1);
        button.setText(stringArray[0]);
        button.setOnClickListener(new IfscOptionOneListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.bt2);
        button2.setText(stringArray[1]);
        button2.setOnClickListener(new IfscOptionTwoListener(this, dialog));
        dialog.show();
    }

    /**
     * Checks run in the order empty, length, characters, and only the first failure is reported.
     * Example: "ABCD012" has 7 characters, so the result is "falseIFSC Code should be 11 digit".
     * An 11-character code passes only if Validator.isAlphanumeric accepts it.
     */
    final String validateIfscCode() {
        String code = this.ifscCodeInput.getText().toString();
        String response = "true";
        if (code.equals("")) {
            return "falsePlease enter IFSC Code";
        }
        if (code.length() != 11) {
            response = "false" + "IFSC Code should be 11 digit";
        } else if (!Validator.isAlphanumeric(code)) {
            response = "false" + "Please enter valid IFSC Code";
        }
        return response;
    }

    /**
     * Checks run in this order: presence of mandatory fields, nickname length, account length,
     * confirmation match, mobile length, character classes, and finally the rule-aware account
     * check. Only the first failure comes back, after the 5-character "false" prefix.
     */
    final String validateBeneDetails() {
        boolean validFlag;
        String response;
        String accNo = this.beneAccNoInput.getText().toString();
        String accNoConfirm = this.confirmBeneAccNoInput.getText().toString();
        String name = this.beneNameInput.getText().toString();
        String nickName = this.beneNickNameInput.getText().toString();
        String mobile = this.beneMobNoInput.getText().toString();
        // Mobile is not part of this presence check, so it is optional.
        if (accNo.equals("") || accNoConfirm.equals("") || name.equals("") || nickName.equals("")) {
            response = "false";
        } else {
            response = "true";
        }
        if (!response.equals("true")) {
            return "false" + "Please enter all Mandatory fields(*)";
        }
        // Minimum of 4 characters: "abc" fails and "abcd" passes.
        if (nickName.length() < 4) {
            return "false" + "Bene Nick name should be 4 digit";
        }
        // The minimum of 5 characters applies only when no rule matched. With a rule, the length
        // comes from the input filter and from Validator.validateBeneAccountNumber.
        if (!this.ruleMatched && accNo.length() < 5) {
            return "false" + new StringBuilder("Bene AccountNo should be ").append(5).append(" digit").toString();
        }
        if (!accNo.equals(accNoConfirm)) {
            return "false" + "Bene Account Number does not match.";
        }
        // An empty mobile passes, 1 to 9 characters fail, and 10 or more pass this check.
        if (mobile.length() > 0 && mobile.length() < 10) {
            return "false" + "Bene Mobile No should be 10 digits";
        }
        // Without a matching IFSC rule the account number must be numeric
        if (!this.ruleMatched) {
            validFlag = true;
            for (int i = 0; i < accNo.length(); i++) {
                // ':' is the character just after '9', so this test accepts exactly '0' through
                // '9'.
                if (accNo.charAt(i) < '0' || accNo.charAt(i) >= ':') {
                    validFlag = false;
                    break;
                }
            }
        } else {
            validFlag = true;
        }
        if (!validFlag) {
            return "false" + "Invalid Bene AccountNo";
        }
        if (!Validator.isAllLettersOrSpaces(name)) {
            return "false" + "Invalid Bene Name";
        }
        if (!Validator.isAllAlphanumeric(nickName)) {
            return "false" + "Invalid Bene Nick Name";
        }
        // Every mobile value goes through this loop; an empty one skips it and passes.
        for (int i2 = 0; i2 < mobile.length(); i2++) {
            if (mobile.charAt(i2) < '0' || mobile.charAt(i2) >= ':') {
                return "false" + "Invalid Bene Mobile No";
            }
        }
        // The rule-aware check runs last. substring(5) strips the "false" from its result so the
        // prefix appears only once, e.g. "falseX" is returned as "falseX".
        String message = Validator.validateBeneAccountNumber(accNo, accNoConfirm, this.ruleMatched, this.maxLength, this.allowedValues, this.allowedValuesText);
        if (message.startsWith("false")) {
            return "false" + message.substring(5);
        }
        return "true";
    }

    // Applies the length, allowed values and input type of the first rule whose prefix matches the IFSC code
    final String applyAccountRules() {
        // Rules come from the shared WalletApi.bankList and are tried in list order. The IFSC text
        // is upper-cased and trimmed before the prefix test, while the rule prefix is only
        // trimmed. Example: " abcd0123456" becomes "ABCD0123456" and matches prefix "ABCD".
        String ifscCode = this.ifscCodeInput.getText().toString();
        Vector rules = WalletApi.bankList;
        int rCount = rules.size();
        for (int ruleCount = 0; ruleCount < rCount; ruleCount++) {
            IfscRule rule = (IfscRule) rules.elementAt(ruleCount);
            String ifscPrefix = rule.getPrefix().trim();
            String ifscAccountType = rule.getAccountType().trim();
            // Reset for each rule tried, so a full pass without a match leaves the flag false. An
            // empty rule list leaves it at its previous value.
            this.ruleMatched = false;
            if (!ifscCode.toUpperCase().trim().startsWith(ifscPrefix)) {
                continue;
            }
            this.allowedValuesText = rule.getAllowedValues().trim();
            this.maxLength = rule.getMaxLength().trim();
            if (this.allowedValuesText.length() > 0) {
                this.allowedValues = AppUtils.splitByAnyChar(this.allowedValuesText, ",");
            } else {
                this.allowedValues = null;
            }
            this.ruleMatched = true;
            // maxLength is parsed as an int, so a non-numeric rule value throws
            // NumberFormatException. The new filter array replaces earlier filters, and the
            // confirmation field gets the same limit.
            this.beneAccNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(this.maxLength))});
            this.confirmBeneAccNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(this.maxLength))});
            // Account type "1" gives a text input; any other value gives a number input.
            if (ifscAccountType.equals("1")) {
                this.beneAccNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                this.confirmBeneAccNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                this.beneAccNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.confirmBeneAccNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The first matching rule wins. Both paths return "true", so the return value does not
            // show whether a rule matched; ruleMatched does.
            return "true";
        }
        // No rule matched. Both fields are capped at 19 characters, and the input type set by any
        // earlier match is left unchanged.
        this.beneAccNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        this.confirmBeneAccNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        return "true";
    }

    /**
     * Clears only the five beneficiary inputs; the IFSC code and the IFSC detail views keep their
     * content.
     */
    final void clearBeneFields() {
        this.beneAccNoInput.setText("");
        this.confirmBeneAccNoInput.setText("");
        this.beneNameInput.setText("");
        this.beneNickNameInput.setText("");
        this.beneMobNoInput.setText("");
    }

    /**
     * The dialog cannot be cancelled, so the user has to choose. YES sits on bt2 and goes to
     * IfscDialogConfirmListener, and NO sits on bt1 and goes to DismissDialogListener.
     */
    final void showMissedCallConfirm() {
        String alertMessage = "Do you want to continue with missed call?";
        if (missedCallDialog != null) {
            missedCallDialog.dismiss();
        }
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setText(alertMessage);
        Button button = (Button) dialog.findViewById(R.id.bt2);
        button.setText("YES");
        button.setOnClickListener(new IfscDialogConfirmListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.bt1);
        button2.setText("NO");
        button2.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Each call overwrites inputDialog, handler and passwordRunnable with new objects. OK passes
     * the entry field to IfscCodeLookupListener, and Cancel goes to IfscCancelListener.
     */
    public void showPasswordDialog() {
        String message = Constants.otpSentMessage;
        this.inputDialog = new Dialog(this.context);
        this.inputDialog.requestWindowFeature(1);
        this.inputDialog.setContentView(R.layout.dialog_input_layout);
        this.inputDialog.setCancelable(false);
        ((TextView) this.inputDialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) this.inputDialog.findViewById(R.id.lblMsg)).setText(message);
        EditText etInput = (EditText) this.inputDialog.findViewById(R.id.etInput);
        // Together with the filter this allows a masked numeric entry of at most 4 characters.
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);
        Button button = (Button) this.inputDialog.findViewById(R.id.btnOk);
        button.setOnClickListener(new IfscCodeLookupListener(this, etInput));
        ((Button) this.inputDialog.findViewById(R.id.btnCancel)).setOnClickListener(new IfscCancelListener(this));
        this.inputDialog.show();
        this.handler = new Handler();
        this.passwordRunnable = new ClearInputRunnable(this, etInput);
        // Only auth type 4 schedules the delayed runnable
        if (authType.equals("4")) {
            // The delay is Constants.timeoutMillis. For other auth types the runnable is still
            // created but never posted.
            this.handler.postDelayed(this.passwordRunnable, Constants.timeoutMillis);
        }
    }

    /**
     * An empty id shows an info dialog, "3" opens the two-choice auth dialog, and any other id
     * starts BeneRegIfscRequestTask with that id.
     */
    protected void onAuthTypeSelected(String authTypeId) {
        if (authTypeId.equals("")) {
            AppUtils.showInfoDialog(this.context, "Info", "Invalid Auth Type for Bene Reg", false);
        } else if (authTypeId.equals("3")) {
            showDialog();
        } else {
            new BeneRegIfscRequestTask(this, authTypeId).execute(new Void[0]);
        }
    }

    /**
     * Puts Constants.missedCallNumber into the message. OK sits on bt2 and goes to
     * IfscResendListener, and CANCEL sits on bt1 and goes to IfscDialogDismissListener; the dialog
     * cannot be cancelled.
     */
    public void showMissedCallInstruction() {
        String alertMessage = "Please give a missed call on " + Constants.missedCallNumber + " and then press OK";
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setText(alertMessage);
        Button button = (Button) dialog.findViewById(R.id.bt2);
        button.setText("OK");
        button.setOnClickListener(new IfscResendListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.bt1);
        button2.setText("CANCEL");
        button2.setOnClickListener(new IfscDialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("By IFSC");
        this.authType = getIntent().getStringExtra("authtype");
        // selectedBankIndex defaults to 0 when the extra is missing.
        this.selectedBankIndex = getIntent().getIntExtra("selectedBankIndex", 0);
        // The dialog builders in this class use context as their owner.
        this.context = this;
        setContentView(R.layout.activity_benereg_byifsc);
        this.custMobNo = getIntent().getStringExtra("custmobno");
        this.custMobNoView = (TextView) findViewById(R.id.tvCustMobNo);
        this.custMobNoView.setText(this.custMobNo);
        this.ifscCodeInput = (EditText) findViewById(R.id.etIFSCCode);
        this.ifscDetailsLayout = (LinearLayout) findViewById(R.id.llIfscDetails);
        // The IFSC detail block starts hidden, and nothing in onCreate makes it visible.
        this.ifscDetailsLayout.setVisibility(8);
        this.beneAccNoInput = (EditText) findViewById(R.id.etBeneAccNo);
        this.confirmBeneAccNoInput = (EditText) findViewById(R.id.etConfirmBeneAccNo);
        this.beneNameInput = (EditText) findViewById(R.id.etBeneName);
        // Name and mobile inputs get watchers, and the IFSC input gets one further down; each
        // watcher is handed this activity.
        this.beneNameInput.addTextChangedListener(new BeneNameWatcher(this));
        this.beneNickNameInput = (EditText) findViewById(R.id.etBeneNickName);
        this.beneMobNoInput = (EditText) findViewById(R.id.etBeneMobNo);
        this.beneMobNoInput.addTextChangedListener(new MobileNumberWatcher2(this));
        this.ifscBankNameView = (TextView) findViewById(R.id.tvIFSCBankName);
        this.ifscBranchNameView = (TextView) findViewById(R.id.tvIFSCBranchName);
        this.ifscAddressView = (TextView) findViewById(R.id.tvIFSCAddress);
        this.ifscCenterView = (TextView) findViewById(R.id.tvIFSCCenter);
        this.ifscDistrictView = (TextView) findViewById(R.id.tvIFSCDistrict);
        this.ifscStateView = (TextView) findViewById(R.id.tvIFSCState);
        this.ifscCodeInput.addTextChangedListener(new IfscCodeWatcher(this));
        this.searchButton = (Button) findViewById(R.id.btnSearch);
        // Search and Next each get a listener built with this activity, which gives them access to
        // its fields and methods.
        this.searchButton.setOnClickListener(new IfscSearchClickListener(this));
        this.nextButton = (Button) findViewById(R.id.btnNext);
        this.nextButton.setOnClickListener(new IfscSubmitClickListener(this));
    }
}
