/*
 * Handles the enrollment submit button by validating the form and then deciding whether to offer
 * account opening before submitting. The decision comes from the first usable entry in
 * WalletApi.partyList. A "1" there opens a non-cancelable Yes/No dialog: "Yes" leads through
 * ConfirmAccountOpeningListener to image capture, and "No" goes to CancelAccountOpeningListener,
 * which submits. Any other value submits at once through submitEnrollment.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

class AccountOpeningClickListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    AccountOpeningClickListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // validateForm signals failure with a leading "false", and the text after those five
        // characters is the message, so "falseX" shows "X".
        String status = activity.validateForm();
        if (!status.startsWith("false")) {
            // Stays "0" when no party qualifies, which means direct submission.
            String value = "0";
            for (int index = 0; index < WalletApi.partyList.size(); ++index) {
                PartyDetails partyDetail = (PartyDetails) WalletApi.partyList.get(index);
                // When isOtpRequired is true every entry is skipped, so the prompt never appears;
                // a party id of "10" (compared ignoring case) is also skipped.
                if (WalletApi.isOtpRequired || partyDetail.getPartyId().equalsIgnoreCase("10")) {
                    continue;
                }
                // The mobile parameter is split on '|' and its eighth field (index 7) is the flag;
                // with fewer than eight fields, elementAt throws.
                Vector<String> v_List = AppUtils.splitToVector(partyDetail.getMobileParam(), '|');
                value = v_List.elementAt(7).toString().trim();
                // Only the first qualifying party is consulted.
                break;
            }
            if (value.equals("1")) {
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_two_btn_layout);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
                ((TextView) dialog.findViewById(R.id.lblMsg))
                        .setText("Do you want to proceed for Account opening ?");
                Button btn1 = (Button) dialog.findViewById(R.id.bt1);
                btn1.setText("Yes");
                btn1.setOnClickListener(new ConfirmAccountOpeningListener(this, dialog));
                Button btn2 = (Button) dialog.findViewById(R.id.bt2);
                btn2.setText("No");
                btn2.setOnClickListener(new CancelAccountOpeningListener(this, dialog));
                dialog.show();
            } else {
                activity.submitEnrollment();
            }
        } else {
            AppUtils.showInfoDialog(activity.context, "Info", status.substring(5), false);
        }
    }
}
