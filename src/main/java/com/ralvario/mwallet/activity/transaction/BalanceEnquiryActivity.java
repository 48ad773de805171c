/*
 * Runs a balance enquiry, asking for an MPIN only when Constants.confirmFlag is not "N". For "N",
 * initView hides the PIN controls and calls fetchBalance at once. Otherwise the user enters a PIN,
 * and fetchBalance validates it before starting a BalanceEnquiryTask.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

public class BalanceEnquiryActivity extends SherlockActivity {

    TextView mpinLabel;
    TextView changeMpinLabel;
    EditText mpinEdit;
    Button submitButton;

    private void initView() {
        setContentView(R.layout.activity_balance_enquiry);
        getSupportActionBar().setTitle("Balance Enquiry");
        mpinLabel = (TextView) findViewById(R.id.tvMpin);
        mpinEdit = (EditText) findViewById(R.id.etMpin);
        changeMpinLabel = (TextView) findViewById(R.id.tv_change_mpin);
        mpinEdit.requestFocus();
        submitButton = (Button) findViewById(R.id.Submit);

        submitButton.setText("SUBMIT");

        // without confirmation no MPIN is asked and the balance is fetched at once
        if (Constants.confirmFlag.equalsIgnoreCase("N")) {
            // 8 is View.GONE, so the hidden views also take up no layout space.
            mpinEdit.setVisibility(8);
            submitButton.setVisibility(8);
            mpinLabel.setVisibility(8);
            changeMpinLabel.setVisibility(8);
            fetchBalance();
        }

        submitButton.setOnClickListener(new BalanceEnquiryClickListener(this));
        changeMpinLabel.setOnClickListener(new BalanceEnquiryRefreshListener(this));
    }

    final void fetchBalance() {
        // For "N" no validation runs; the field is set to a fixed value before the task starts.
        if (Constants.confirmFlag.equalsIgnoreCase("N"))
            mpinEdit.setText("1000");
        else {
            String result = Validator.validateMpin(mpinEdit.getText().toString());
            if (result.startsWith("false")) {
                // An invalid PIN is cleared and the message after the "false" prefix is shown; no
                // task starts.
                mpinEdit.setText("");
                AppUtils.showInfoDialog(this, "Info", result.substring(5), false);
                return;
            }
        }
        (new BalanceEnquiryTask(this)).execute(new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
