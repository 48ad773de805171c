/*
 * Runs the customer-details fetch for FetchCustDataActivity off the UI thread and routes the user
 * by menuName when the result is "success". onPreExecute shows a progress dialog, and
 * doInBackground calls WalletApi.fetchCustomerDetails. onPostExecute closes the dialog and then
 * opens the registration, deletion or bank-details screen, shows an address-update alert, or shows
 * the failure text. The Fund Transfer branch reads the first elements of WalletApi.partyList and
 * customerDetailList, so both must be non-empty after a successful fetch.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Vector;

class FetchCustDataTask extends AsyncTask {
    /**
     * Created in onPreExecute and dismissed in handleResult, so handleResult relies on
     * onPreExecute having run first.
     */
    ProgressBarDialog progressDialog;
    final FetchCustDataActivity activity;

    FetchCustDataTask(FetchCustDataActivity activity) {
        this.activity = activity;
    }

    /**
     * The params are not used; the returned string is either "success" or a message that
     * handleResult passes to showActivityResponseDialog.
     */
    protected String fetchCustomerData(Void... params) {

            return WalletApi
                    .fetchCustomerDetails(activity.mobileOrUrn, activity.menuName);

    }

    protected void handleResult(String result) {
        progressDialog.dismissDialog();

        // result must not be null, since equals is called on it directly.
        if (result.equals("success")) {
            if (activity.menuName.equals("Bene Registration")) {
                Intent intent = new Intent(activity, BeneRegistrationActivity.class);
                intent.putExtra("fetchBY", activity.fetchBy);
                intent.putExtra("fetchmoburnlable", activity.mobileOrUrnLabel);
                intent.putExtra("fetchmoburn", activity.mobileOrUrn);
                activity.startActivity(intent);
            } else if (activity.menuName.equals("Bene Deletion")) {
                Intent intent = new Intent(activity, BeneDeletionActivity.class);
                intent.putExtra("fetchBY", activity.fetchBy);
                intent.putExtra("fetchmoburnlable", activity.mobileOrUrnLabel);
                intent.putExtra("fetchmoburn", activity.mobileOrUrn);
                activity.startActivity(intent);
            } else if (activity.menuName.equals("Fund Transfer")) {

                // Only the first party is consulted. Its mobile parameter is split on '|' and
                // field 8 is the address flag, so it needs at least nine fields.
                PartyDetails partyDetails = (PartyDetails) WalletApi.partyList
                        .firstElement();
                String addressparam = partyDetails.getMobileParam();
                Vector addList = AppUtils.splitToVector(addressparam, '|');
                String memaddflag = addList.elementAt(8).toString().trim();
                // The first customer record needs at least 16 '|' fields; field 15 is the
                // verification status. With status "ABCD" in any case and address flag "1", the
                // user is sent to update the address instead of to the bank details screen.
                String value[] = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(0), "|");
                String VerificationStatusFlag = value[15];
                if (VerificationStatusFlag.equalsIgnoreCase("ABCD") && memaddflag.equals("1")) {
                    Dialog dialog2 = new Dialog(activity);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.dialog_one_btn_layout);
                    dialog2.setCancelable(true);
                    TextView tvDialogTitle = (TextView) dialog2.findViewById(R.id.lblTitle);
                    TextView tvDialogMsg = (TextView) dialog2.findViewById(R.id.lblMsg);
                    tvDialogTitle.setText("Alert");
                    tvDialogMsg.setText("Please update customer address");
                    Button btnAlertOk = (Button) dialog2.findViewById(R.id.btnOk);
                    // The listener keeps this task so it can read the activity's fetch fields when
                    // OK is tapped; it does not dismiss dialog2.
                    btnAlertOk.setOnClickListener(new UpdateAddressClickListener(this));

                    dialog2.show();
                } else {
                    Intent intent = new Intent(activity, FTBankDetailsActivity.class);
                    intent.putExtra("fetchBY", activity.fetchBy);
                    intent.putExtra("fetchmoburnlable", activity.mobileOrUrnLabel);
                    intent.putExtra("fetchmoburn", activity.mobileOrUrn);
                    activity.startActivity(intent);
                }

            }
        } else {

            AppUtils.showActivityResponseDialog(activity, result);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCustomerData((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

}
