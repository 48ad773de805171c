/*
 * Runs a two-stage cash-out form built from one layout. The first stage shows the WalletApi mobile
 * number and the limit figures read-only and takes a remitter mobile number; its GET DETAILS
 * button is wired to CashOutNetworkClickListener, and fetchDetails validates the number and starts
 * CashOutVerifyTask. When buildView runs again with detailsShown true, it appends the fetched card
 * URN, name and account number read-only, plus amount, MPIN and remarks inputs, and the button
 * becomes CASH OUT. validateInput checks that form and opens a confirmation dialog whose NEXT
 * button goes to CashOutConfirmClickListener. Editing the remitter number while details are shown
 * removes the appended views and clears the field.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

@SuppressLint("ResourceAsColor")
public class CashOutActivity extends SherlockActivity {

    TextView beneficiaryMobileLabel, remitterMobileLabel, assignedLimitLabel, accountBalanceLabel, availableLimitLabel;
    TextView urnLabel, nameLabel, accountNoLabel, amountLabel, mpinLabel, remarksLabel;
    /**
     * The beneficiary and the three limit fields are filled once in buildView and disabled; of
     * these, only the remitter field takes input.
     */
    EditText beneficiaryMobileField, remitterMobileField, assignedLimitField, balanceField, availableLimitField, amountField, remarksField;
    /**
     * Created in code, not taken from the layout, and only in the details branch of buildView;
     * until that branch has run they are null.
     */
    EditText urnField, nameField, accountNoField, mpinField;
    LinearLayout dynamicLayout;
    /**
     * Both fields hold the same R.id.getdetail button; which one is set depends on the branch
     * buildView takes.
     */
    Button getDetailsButton, cashOutButton;
    /**
     * Static, so the last remitter number read by fetchDetails or validateInput outlives this
     * activity instance, and the details branch writes it back into the field.
     */
    static String remitterMobile;
    /**
     * detailsShown selects the stage buildView builds and tells the remitter watcher whether there
     * are appended views to remove; pendingConfirm is cleared each time the details stage is
     * built.
     */
    boolean detailsShown = false, pendingConfirm = false;
    /**
     * The limit figures are set in buildView; parsedAmount holds the amount parsed by the latest
     * validateInput.
     */
    private double assignedLimit, accountBalance, availableLimit, parsedAmount = 0;

    /**
     * Calls setContentView each time, so a repeat call starts from a freshly inflated layout and
     * discards views appended by an earlier call.
     */
    final void buildView() {
        setContentView(R.layout.cashin_transactions);
        getSupportActionBar().setTitle("Cash-Out");
        beneficiaryMobileLabel = (TextView) findViewById(R.id.tv1);
        beneficiaryMobileLabel.setText("Beneficiary Mobile No:");
        remitterMobileLabel = (TextView) findViewById(R.id.tv2);
        remitterMobileLabel.setText("Remitter Mobile No*:");
        assignedLimitLabel = (TextView) findViewById(R.id.tv3);
        assignedLimitLabel.setText("Assigned Limit:");
        accountBalanceLabel = (TextView) findViewById(R.id.tv4);
        accountBalanceLabel.setText("Account Balance:");
        availableLimitLabel = (TextView) findViewById(R.id.tv5);
        availableLimitLabel.setText("Available Limit:");
        beneficiaryMobileField = (EditText) findViewById(R.id.et1);

        remitterMobileField = (EditText) findViewById(R.id.et2);
        remitterMobileField.requestFocus();
        remitterMobileField.setOnFocusChangeListener(focusListener);
        remitterMobileField.addTextChangedListener(new CashOutMobileWatcher(this));
        // Resets the details stage as soon as the remitter number is edited, so the card details
        // on screen stay tied to the number they were fetched for.
        remitterMobileField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                // The flag is cleared before the field is emptied, because setText("") fires this
                // watcher again and the cleared flag makes that nested call do nothing.
                if (detailsShown) {
                    detailsShown = false;

                    // Any exception from the removals or relabelling is swallowed, so a failure
                    // here never interrupts typing.
                    try {
                        dynamicLayout.removeView(urnLabel);
                        dynamicLayout.removeView(urnField);
                        dynamicLayout.removeView(nameLabel);
                        dynamicLayout.removeView(nameField);
                        dynamicLayout.removeView(accountNoLabel);
                        dynamicLayout.removeView(accountNoField);
                        dynamicLayout.removeView(amountLabel);
                        dynamicLayout.removeView(amountField);
                        dynamicLayout.removeView(mpinLabel);
                        dynamicLayout.removeView(mpinField);
                        dynamicLayout.removeView(remarksLabel);
                        dynamicLayout.removeView(remarksField);
                        cashOutButton.setText("GET DETAILS");
                        remitterMobileField.setText("");

                    } catch (Exception e) {
                    }
                }

            }
        });

        assignedLimitField = (EditText) findViewById(R.id.et3);
        assignedLimitField.setOnFocusChangeListener(focusListener);
        balanceField = (EditText) findViewById(R.id.et4);
        balanceField.setOnFocusChangeListener(focusListener);
        availableLimitField = (EditText) findViewById(R.id.et5);
        availableLimitField.setOnFocusChangeListener(focusListener);

        // overDraftStatus must be exactly the string "true", case included, for the assigned limit to
        // count.
        if (WalletApi.overDraftStatus.equals("true")) {
            // Example with limit "200" and balance "500": the assigned limit is 200, the balance
            // 500 and the available limit 700.
            assignedLimit = AppUtils.parseAmount(WalletApi.limit);
            accountBalance = AppUtils
                    .parseAmount(WalletApi.balance);
            availableLimit = AppUtils
                    .parseAmount(WalletApi.balance)
                    + AppUtils.parseAmount(WalletApi.limit);
        } else {
            // Without overdraft the assigned limit shows 0 and the available limit equals the
            // balance, so a balance of 500 gives 500.
            assignedLimit = 0;
            accountBalance = AppUtils
                    .parseAmount(WalletApi.balance);
            availableLimit = AppUtils
                    .parseAmount(WalletApi.balance);
        }

        // These display-only values are read back later: the beneficiary number in the
        // same-account checks and in the confirmation dialog.
        beneficiaryMobileField.setText(WalletApi.mobileNo);
        beneficiaryMobileField.setEnabled(false);

        assignedLimitField.setText(AppUtils
                .formatAmount(assignedLimit));
        assignedLimitField.setEnabled(false);
        balanceField.setText(AppUtils
                .formatAmount(accountBalance));
        balanceField.setEnabled(false);
        availableLimitField.setText(AppUtils
                .formatAmount(availableLimit));
        availableLimitField.setEnabled(false);

        // On a fresh instance detailsShown is false, so the call from onCreate builds the first
        // stage; this branch runs only when buildView is called again with the flag set.
        if (detailsShown) {
            // The remitter number is locked while the fetched details are shown.
            remitterMobileField.setEnabled(false);
            InputFilter.LengthFilter lengthFilter;
            dynamicLayout = (LinearLayout) findViewById(R.id.linearLayout1);

            // The flag is dropped around setText so the remitter watcher does not treat this
            // restore as an edit and tear down the views being built.
            detailsShown = false;
            remitterMobileField.setText(remitterMobile);
            detailsShown = true;

            urnLabel = new TextView(this);
            urnLabel.setText("URN:");
            urnLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(urnLabel);
            urnField = new EditText(this);
            urnField.setBackgroundResource(R.drawable.bg_border_statelist);
            urnField.setSingleLine(true);
            urnField.setText(WalletApi.cardNumber);
            // Each read-only card field is capped at the length of its fetched value; a
            // 16-character URN, for example, gives LengthFilter(16).
            lengthFilter = new InputFilter.LengthFilter(WalletApi.cardNumber.length());
            urnField.setFilters(new InputFilter[]{lengthFilter});
            urnField.setTextColor(getResources().getColor(R.color.textcolorBlack));
            urnField.setEnabled(false);
            urnField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicLayout.addView(urnField);

            nameLabel = new TextView(this);
            nameLabel.setText("Name:");
            nameLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(nameLabel);
            nameField = new EditText(this);
            nameField.setBackgroundResource(R.drawable.bg_border_statelist);
            nameField.setSingleLine(true);
            nameField.setText(WalletApi.cardHolderName);
            lengthFilter = new InputFilter.LengthFilter(WalletApi.cardHolderName.length());
            nameField.setFilters(new InputFilter[]{lengthFilter});
            nameField.setTextColor(getResources().getColor(R.color.textcolorBlack));
            nameField.setEnabled(false);
            nameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicLayout.addView(nameField);

            accountNoLabel = new TextView(this);
            accountNoLabel.setText("Account No:");
            accountNoLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(accountNoLabel);
            accountNoField = new EditText(this);
            accountNoField.setBackgroundResource(R.drawable.bg_border_statelist);
            accountNoField.setSingleLine(true);
            accountNoField.setText(WalletApi.cardAccountNo);
            lengthFilter = new InputFilter.LengthFilter(WalletApi.cardAccountNo.length());
            accountNoField.setFilters(new InputFilter[]{lengthFilter});
            accountNoField.setTextColor(getResources().getColor(R.color.textcolorBlack));
            accountNoField.setEnabled(false);
            accountNoField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicLayout.addView(accountNoField);

            amountLabel = new TextView(this);
            amountLabel.setText("Amount(Rs.)*:");
            amountLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(amountLabel);
            amountField = new EditText(this);
            amountField.setBackgroundResource(R.drawable.bg_border_statelist);
            amountField.setSingleLine(true);
            // Capped at 10 characters on a numeric keypad that allows a decimal point; zero, sign
            // and decimal places are checked in validateInput.
            lengthFilter = new InputFilter.LengthFilter(10);
            amountField.setFilters(new InputFilter[]{lengthFilter});
            amountField.setTextColor(getResources().getColor(R.color.textcolorBlack));
            amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amountField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicLayout.addView(amountField);

            mpinLabel = new TextView(this);
            mpinLabel.setText("MPIN*:");
            mpinLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(mpinLabel);
            mpinField = new EditText(this);
            mpinField.setBackgroundResource(R.drawable.bg_border_statelist);
            mpinField.setSingleLine(true);
            // Numeric, masked and capped at 4 characters, matching the 4-digit length check in
            // validateInput.
            mpinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mpinField.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mpinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            mpinField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.pass, 0);
            mpinField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicLayout.addView(mpinField);
            // This link is wired to CashOutFetchListener further down, next to the button.
            final TextView changeMpinLink = new TextView(this);
            changeMpinLink.setText(R.string.change_mpin);
            changeMpinLink.setTextColor(getResources().getColor(R.color.forgot_mpin));
            changeMpinLink.setTypeface(null, Typeface.BOLD);
            changeMpinLink.setGravity(Gravity.RIGHT);
            dynamicLayout.addView(changeMpinLink);
            // confirmFlag "N", in any case, hides the label, the field and the change link.
            // validateInput then skips the MPIN checks.
            if (Constants.confirmFlag
                    .equalsIgnoreCase("N")) {
                mpinLabel.setVisibility(View.GONE);
                mpinField.setVisibility(View.GONE);
                changeMpinLink.setVisibility(View.GONE);
            } else {
                mpinLabel.setVisibility(View.VISIBLE);
                mpinField.setVisibility(View.VISIBLE);
                changeMpinLink.setVisibility(View.VISIBLE);
            }
            remarksLabel = new TextView(this);
            remarksLabel.setText("Remarks:");
            remarksLabel.setLayoutParams(AppUtils.getLayoutParams(this));
            dynamicLayout.addView(remarksLabel);
            remarksField = new EditText(this);
            remarksField.setBackgroundResource(R.drawable.bg_border_statelist);
            remarksField.setOnFocusChangeListener(focusListener);
            remarksField.setSingleLine(true);
            // Remarks are capped at 100 characters, and as the last field it gets the Done
            // keyboard action.
            lengthFilter = new InputFilter.LengthFilter(100);
            remarksField.setFilters(new InputFilter[]{lengthFilter});
            remarksField.setTextColor(getResources().getColor(R.color.textcolorBlack));
            remarksField.setInputType(InputType.TYPE_CLASS_TEXT);
            remarksField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            dynamicLayout.addView(remarksField);

            // Amount and remarks are restored from the launching Intent's "amountcashout" and
            // "remarkscashout" extras.
            final Intent intent = getIntent();
            String trAmount = intent.getStringExtra("amountcashout");
            amountField.setText(trAmount);
            String trRemarks = intent.getStringExtra("remarkscashout");
            remarksField.setText(trRemarks);
            pendingConfirm = false;

            // The shared layout button is relabelled CASH OUT and wired to
            // CashOutFormClickListener for this stage.
            cashOutButton = (Button) findViewById(R.id.getdetail);
            cashOutButton.setText("CASH OUT");
            changeMpinLink.setOnClickListener(new CashOutFetchListener(this));
            cashOutButton.setOnClickListener(new CashOutFormClickListener(this));

        } else {
            // First stage: the same button is held in getDetailsButton and wired to the network
            // listener.
            getDetailsButton = (Button) findViewById(R.id.getdetail);
            getDetailsButton.setText("GET DETAILS");
            getDetailsButton.setOnClickListener(new CashOutNetworkClickListener(this));
        }
    }

    /**
     * Checks the details-stage form in a fixed order, alerts on the first failure and returns;
     * showConfirmDialog runs only when every check passes. The MPIN failures and the
     * missing-fields alert also clear the MPIN field, while later failures keep what was typed.
     */
    final void validateInput() {
        String amount;
        remitterMobile = remitterMobileField.getText().toString();
        amount = amountField.getText().toString();

        String mpin = mpinField.getText().toString();
        // Parsed before any check so that the zero and negative tests below can use the number.
        parsedAmount = AppUtils.parseAmount(amount);
        if (Constants.confirmFlag
                .equalsIgnoreCase("N")) {
            // With confirmFlag "N" the hidden MPIN field gets the fixed text "1000" instead of
            // being checked; the local mpin string read above is not updated.
            mpinField.setText("1000");
        } else {
            if (!Validator.isNotEmpty(mpin)) {
                mpinField.setText("");
                AppUtils.showAlert(CashOutActivity.this, "Info",
                        "Please enter all Mandatory fields(*)", false);
                return;
            }
            if (!Validator.hasLength(mpin, 4)) {
                mpinField.setText("");
                AppUtils.showAlert(CashOutActivity.this, "Info",
                        "MPIN should be 4 digit", false);
                return;
            }
            if (!Validator.isNumeric(mpin)) {
                mpinField.setText("");
                AppUtils.showAlert(CashOutActivity.this, "Info",
                        "Invalid MPIN", false);
                return;
            }
        }
        if (!Validator.isNotEmpty(remitterMobile)
                || !Validator.isNotEmpty(amount)) {
            mpinField.setText("");
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Please enter all Mandatory fields(*)", false);
            return;
        }
        // This needs exactly 10 characters; the digits-only test comes later in the chain.
        if (!Validator.hasLength(remitterMobile, 10)) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Mobile No should be 10 digit", false);
            return;
        } else if (beneficiaryMobileField.getText().toString().contains(remitterMobile)) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Agent Mobile No not allowed. Transactions can't be done on the Same Account", false);
            return;
        } else if (amount.equals("0") || parsedAmount == 0) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Amount should be greater than zero", false);
            return;
        } else if (parsedAmount < 0 || amount.equals("-0.0")
                || amount.equals("-.")) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Please enter valid amount", false);
            return;
        } else if (!Validator.isNumeric(remitterMobile)) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Invalid Mobile No", false);
            return;
        } else if (!Validator.isDecimal(amount)) {
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Invalid Amount", false);
            return;
        } else {
            // The substring runs from the point to the end, so "12.34" gives ".34" (length 3,
            // accepted) and "12.345" gives ".345" (length 4, rejected).
            int idx = amountField.getText().toString().indexOf(".");
            if (idx >= 0) {
                String after = amountField.getText().toString()
                        .substring(amountField.getText().toString().indexOf("."),
                                amountField.getText().toString().length());
                if (after.length() > 3) {
                    AppUtils.showAlert(CashOutActivity.this, "Info",
                            "Amount should not be greater than 2 decimal point", false);
                    return;
                }
            } else {
                // With no decimal point, the same 10-character filter is set again and the value
                // passes unchanged.
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(
                        10);
                amountField.setFilters(new InputFilter[]{lengthFilter});
            }
        }
        showConfirmDialog();
    }

    /**
     * Shows the beneficiary number, the remitter number and the amount as typed. NEXT goes to
     * CashOutConfirmClickListener, which receives both this activity and the dialog. The dialog is
     * cancelable, so back just dismisses it.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(CashOutActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detailscreen);
        dialog.setCancelable(true);

        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Info");
        TextView tv1hdr = (TextView) dialog.findViewById(R.id.tv1hdr);
        tv1hdr.setText("Beneficiary Mobile No: ");
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
        tv1.setText(beneficiaryMobileField.getText().toString());

        TextView tv2hdr = (TextView) dialog.findViewById(R.id.tv2hdr);
        tv2hdr.setText("Remitter Mobile No: ");
        TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
        // "91" is added only for display, so "9876543210" is shown as "919876543210".
        tv2.setText("91" + remitterMobileField.getText().toString());
        TextView tv3hdr = (TextView) dialog.findViewById(R.id.tv3hdr);
        tv3hdr.setText("Amount: ");
        TextView tv3 = (TextView) dialog.findViewById(R.id.tv3);
        tv3.setText(amountField.getText().toString());

        Button next = (Button) dialog.findViewById(R.id.Next);
        next.setText("NEXT");
        next.setOnClickListener(new CashOutConfirmClickListener(this, dialog));
        dialog.show();

    }


    /**
     * First-stage check of the remitter number: an empty number, one shorter than 10 characters or
     * one found inside the beneficiary number raises an alert; otherwise CashOutVerifyTask runs.
     * It tests only for fewer than 10 characters and does not test for digits.
     */
    final void fetchDetails() {
        boolean validMobile = false;

        // The number is stored in the static field before the checks run, so a rejected number is
        // kept as well.
        remitterMobile = remitterMobileField.getText().toString();

        if (!Validator.isNotEmpty(remitterMobile)) {
            validMobile = false;
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Please enter Mobile no", false);

        } else if (remitterMobile.length() < 10) {
            validMobile = false;
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Mobile No should be 10 digit", false);
        } else if (beneficiaryMobileField.getText().toString().contains(remitterMobile)) {
            validMobile = false;
            AppUtils.showAlert(CashOutActivity.this, "Info",
                    "Agent Mobile No not allowed. Transactions can't be done on the Same Account", false);
        } else {
            validMobile = true;
        }

        if (validMobile == true) {
            new CashOutVerifyTask(CashOutActivity.this).execute(new Void[0]);
        }

    }

    /**
     * Both focus states set the same background, and the cast means it may only be attached to
     * EditText views. Because it is an instance field initializer, it already exists when onCreate
     * calls buildView, which attaches it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText field = (EditText) v;
            if (hasFocus) {
                ((EditText) field)
                        .setBackgroundResource(R.drawable.bg_border_statelist);
            } else {
                ((EditText) field)
                        .setBackgroundResource(R.drawable.bg_border_statelist);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildView();
    }

}
