/*
 * Shows the details of an account-to-cash transaction picked for reversal and lets the user
 * confirm the reversal with an MPIN. onCreate copies the transaction values from launching-intent
 * extras into fields and text views, then wires the REVERSE button to Account2CashRecListener.
 * showConfirmationDialog reuses the beneficiary and amount fields and hands its PIN field and
 * dialog to separate listeners for submit, cancel and the refresh link. Package-visible fields let
 * same-package listeners holding this activity read them.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.text.InputType;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;

public class Account2CashRecDetailsActivity extends SherlockActivity {

    Context context;
    String partyIdRev;
    TextView txnIdView;
    TextView tranDateView;
    TextView tranTimeView;
    TextView merchantMobileView;
    TextView merchantNameView;
    TextView amountView;
    TextView beneficiaryNameView;
    TextView beneNickNameView;
    TextView beneAccNoView;
    TextView customerMobileView;
    TextView rejectionReasonView;
    Button reverseButton;
    /**
     * Read from the "mobNo" extra; this class only stores it, and package visibility lets
     * same-package listeners read it.
     */
    String mobileNo;
    String txnId;
    String txnIdRev;
    private String tranDateRev;
    private String tranTimeRev;
    private String merchantMobileRev;
    private String merchantNameRev;
    String amountRev;
    private String beneNameRev;
    private String beneNickNameRev;
    private String beneAccNoRev;
    String customerMobileRev;
    private String reasonOfRejectionRev;

    /**
     * Each call builds a new dialog. It is not cancelable, so the back key does not close it and
     * the user must use its buttons.
     */
    final void showConfirmationDialog() {
        Dialog dialog = new Dialog(this);
        // Feature id 1 is Window.FEATURE_NO_TITLE, so no system title bar appears and the layout's
        // lblTitle serves as the title.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm_a2c_rev);
        dialog.setCancelable(false);

        TextView titleView = (TextView) dialog.findViewById(R.id.lblTitle);
        titleView.setText("Confirmation");

        TextView beneNameView = (TextView) dialog.findViewById(R.id.tvBeneName);
        TextView beneNicknameView = (TextView) dialog.findViewById(R.id.tvBeneNickname);
        TextView beneAccNoView = (TextView) dialog.findViewById(R.id.tvBeneAccNo);
        TextView amountView = (TextView) dialog.findViewById(R.id.tvAmount);

        TextView refreshTextView = (TextView) dialog.findViewById(R.id.tv_change_mpin);

        beneNameView.setText(beneNameRev);
        beneNicknameView.setText(beneNickNameRev);
        beneAccNoView.setText(beneAccNoRev);
        amountView.setText(amountRev);

        EditText mpinView = (EditText) dialog.findViewById(R.id.etInput);
        // numeric password input
        mpinView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The transformation masks digits as they are typed. The length filter caps the PIN at 4
        // characters and cuts a longer pasted value to 4.
        mpinView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mpinView.setFilters(new InputFilter[]{new android.text.InputFilter.LengthFilter(4)});
        // Puts the pass drawable at the field's right edge; the zeros mean no drawable on the
        // left, top and bottom.
        mpinView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);

        refreshTextView.setOnClickListener(new Account2CashRecRefreshClickListener(this, mpinView));

        Button submitBtn = (Button) dialog.findViewById(R.id.btnOk);
        submitBtn.setText("SUBMIT");
        // The submit listener gets both the PIN field and the dialog, so reading the PIN and
        // closing the dialog happen there.
        submitBtn.setOnClickListener(new Account2CashSubmitListener(this, mpinView, dialog));

        Button cancelBtn = (Button) dialog.findViewById(R.id.btnCancel);
        cancelBtn.setText("CANCEL");
        cancelBtn.setOnClickListener(new DialogDismissListener(this, dialog));

        dialog.show();
    }

    /**
     * Casts the context to SherlockActivity, so any other kind of Context throws
     * ClassCastException.
     */
    public static void setActionBarTitle(Context context, String s) {
        SherlockActivity activity = (SherlockActivity) context;
        activity.getSupportActionBar().setTitle(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account2cashrev_details);
        setActionBarTitle(this, "Account 2 Cash Reversal Details");

        // Assigned before the REVERSE listener is created, so that listener sees this activity as
        // context.
        context = this;
        txnIdView = (TextView) findViewById(R.id.tvTxnID);
        tranDateView = (TextView) findViewById(R.id.tvTranDate);
        tranTimeView = (TextView) findViewById(R.id.tvTranTime);
        merchantMobileView = (TextView) findViewById(R.id.tvMerchantMobile);
        merchantNameView = (TextView) findViewById(R.id.tvMerchantName);
        amountView = (TextView) findViewById(R.id.tvAmount);
        beneficiaryNameView = (TextView) findViewById(R.id.tvBeneficiaryName);
        beneNickNameView = (TextView) findViewById(R.id.tvBeneNickName);
        beneAccNoView = (TextView) findViewById(R.id.tvBeneAccno);
        customerMobileView = (TextView) findViewById(R.id.tvCustomerMobileNo);
        rejectionReasonView = (TextView) findViewById(R.id.tvReasonofRejection);
        reverseButton = (Button) findViewById(R.id.btnReverse);

        // A missing extra comes back as null, and setText(null) then shows empty text.
        mobileNo = getIntent().getStringExtra("mobNo");
        // txnId comes from the "txnID" extra and txnIdRev from "TxnIDRev"; only txnIdRev is shown
        // on screen.
        txnId = getIntent().getStringExtra("txnID");
        txnIdRev = getIntent().getStringExtra("TxnIDRev");
        tranDateRev = getIntent().getStringExtra("TranDateRev");
        tranTimeRev = getIntent().getStringExtra("TranTimeRev");
        merchantMobileRev = getIntent().getStringExtra("MerchantMobileRev");
        merchantNameRev = getIntent().getStringExtra("MerchantNameRev");
        amountRev = getIntent().getStringExtra("AmountRev");
        beneNameRev = getIntent().getStringExtra("BeneficiaryNameRev");
        beneNickNameRev = getIntent().getStringExtra("BeneNickNameRev");
        beneAccNoRev = getIntent().getStringExtra("BeneAccnoRev");
        customerMobileRev = getIntent().getStringExtra("CustomerMobileNoRev");
        reasonOfRejectionRev = getIntent().getStringExtra("ReasonofRejectionRev");
        // Stored for later use but not shown on screen.
        partyIdRev = getIntent().getStringExtra("PartyIDRev");

        txnIdView.setText(txnIdRev);
        tranDateView.setText(tranDateRev);
        tranTimeView.setText(tranTimeRev);
        merchantMobileView.setText(merchantMobileRev);
        merchantNameView.setText(merchantNameRev);
        amountView.setText(amountRev);
        beneficiaryNameView.setText(beneNameRev);
        beneNickNameView.setText(beneNickNameRev);
        beneAccNoView.setText(beneAccNoRev);
        customerMobileView.setText(customerMobileRev);
        rejectionReasonView.setText(reasonOfRejectionRev);

        // The label is set in code and overrides any text from the layout.
        reverseButton.setText("REVERSE");
        reverseButton.setOnClickListener(new Account2CashRecListener(this));
    }
}
