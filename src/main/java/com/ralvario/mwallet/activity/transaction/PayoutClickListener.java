/*
 * Validates the amount typed on the merchant payout screen. It must be non-blank digits without a
 * leading zero, and it may not exceed the smaller of cashoutBalance and availableLimit. Past 12:00
 * on Saturday or 18:00 on other days, a YES/NO alert decides; otherwise confirmPayout is called at
 * once.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.util.Calendar;
import java.util.Date;

/**
 * Payout Listener Class
 */

class PayoutClickListener implements View.OnClickListener {

    final MerchantPayoutActivity activity;

    PayoutClickListener(MerchantPayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btnView) {
        String input = activity.amountInput.getText().toString();
        // Parsed before validation, but the value is only used after the digit checks below pass.
        double enteredAmount = AppUtils.parseDoubleSafe(input);
        if (!Validator.isNotBlank(input)) {
            AppUtils.showInfoDialog(activity.context, "Info", "Amount cannot be Blank", false);
            return;
        }
        if (!Validator.isDigits(input)) {
            AppUtils.showInfoDialog(activity.context, "Info", "Please Enter Valid Amount", false);
            return;
        }
        // Rejects a leading zero, so "0" and "050" fail even though they are all digits.
        if (input.startsWith("0")) {
            AppUtils.showInfoDialog(activity.context, "Info", "Please Enter Valid Amount", false);
            return;
        }
        // The lower of the two limits wins. For example, balance 5000 and limit 2000 give 2000, so
        // entering 2500 is refused.
        double availableAmount = (activity.cashoutBalance < activity.availableLimit) ? activity.cashoutBalance : activity.availableLimit;
        if ((activity.cashoutBalance < activity.availableLimit)) {
            String msg = "Cash Out Balance: " + activity.cashoutBalance;
        } else {
            String msg = "Available Limit : " + activity.availableLimit;
        }
        // Every amount the digit checks accept is at least 1, so anything less available refuses
        // the request outright.
        if (availableAmount < 1) {
            AppUtils.showInfoDialog(activity.context, "Info", "You are not able to do the transaction.", false);
            return;
        }
        if (enteredAmount > availableAmount) {
            AppUtils.showInfoDialog(activity.context, "Info", "You can not request more than INR" + availableAmount, false);
            return;
        }
        // If the system date is beyond defined时间 for a day or weekend, display alert message 显示警告信息
        Calendar currentCal = Calendar.getInstance();
        Date currentDate = new Date(currentCal.getTime().getTime());
        // Date.toString begins with the three-letter English weekday, which is compared with
        // "Sat".
        String currentDay = currentDate.toString().substring(0, 3);
        final double amount = enteredAmount;
        final Dialog dialog = new Dialog(activity.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_btn_layout);
        dialog.setCancelable(false);

        TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");
        TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        lblMsg.setText("NEFT cycles will be closed post 18:00 hrs on Monday to Friday and at 12:00 hrs on Saturday, do you still want to proceed?");

        Button btn1 = (Button) dialog.findViewById(R.id.bt1);
        btn1.setText("YES");
        btn1.setOnClickListener(new ConfirmPayoutClickListener(this, dialog, amount));

        Button btn2 = (Button) dialog.findViewById(R.id.bt2);
        btn2.setText("NO");
        btn2.setOnClickListener(new CancelPayoutClickListener(this, dialog));
        // Cut-offs are compared as plain integers against 1200 and 1800, so a time equal to the
        // cut-off does not raise the alert.
        if (currentDay.equals("Sat")) {
            if (Integer.parseInt(MerchantPayoutActivity.formatCurrentTime()) > Integer.parseInt("1200")) {
                dialog.show();
                return;
            }
        } else if (Integer.parseInt(MerchantPayoutActivity.formatCurrentTime()) > Integer.parseInt("1800")) {
            dialog.show();
            return;
        }
        // Within hours the payout is confirmed directly and the dialog built above is never shown.
        activity.confirmPayout(amount);
    }
}
