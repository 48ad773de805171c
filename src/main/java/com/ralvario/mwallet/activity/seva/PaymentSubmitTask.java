/*
 * Performs the final bill payment after FieldSubmitTask has stored the inquiry results on the
 * service. In the background it gathers the customer mobile number, the party id of the first
 * partyList entry, the amount, the selected category's code and name, and the lowest-id field
 * value. It sends these to payBill together with the stored session, merchant, charge and customer
 * values and the mPIN. Afterwards it closes the progress and confirm dialogs and shows either the
 * success message or the response dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.os.AsyncTask;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.BillPaymentClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class PaymentSubmitTask extends AsyncTask<Void, Void, String> {
    final BillTopUpCategoryService service;
    Dialog dialog;
    String billAmount;
    String mpin;
    ProgressBarDialog progressDialog;
    PaymentSubmitTask(BillTopUpCategoryService service, String billAmount, String mpin,
                      Dialog dialog) {
        super();
        this.service = service;
        this.billAmount = billAmount;
        this.mpin = mpin;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(final Void... params)
    {
        String mobileNo = service.customerMobileEdit.getText()
                .toString();
        // Get partyId from partyList
        String partyId = "";
        // An empty partyId is sent when the list is null or has no entries.
        if(WalletApi.partyList !=null){
            if(WalletApi.partyList.size()>0){
                PartyDetails pDetails = (PartyDetails) WalletApi.partyList.elementAt(0);
                partyId = pDetails.getPartyId();
            }
        }
        String amount = service.amountEdit.getText().toString();
        // The category spinner's item id indexes categoryEntries. Part 0 of the split entry is the
        // category code and part 1 its name.
        String selectedItem = ((service.categoryEntries).elementAt((int)service.categorySpinner.getSelectedItemId())).toString();
        String[] selCategoryParams = AppUtils.splitByAnyChar(selectedItem,"|");
        String categoryName = selCategoryParams[1];
        String categoryCode = selCategoryParams[0];
        String lowestId = service.getLowestIdFieldValue();
        String response =
                BillPaymentClient.getInstance().payBill(mobileNo, partyId, amount,
                        categoryName, service.fieldDetails, service.refTransactionCode,
                        service.uniqueSessionId, service.merchantId,service.billPayCharges,
                        categoryCode,service.customerId,lowestId,mpin);
        return response;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // dialog is the confirm dialog, which the screen releases from its static field when it
        // is destroyed.
        if(dialog != null){
           dialog.dismiss();
        }

        // Process the response
        if (result.startsWith("success")) {
            // substring(7) strips the seven-letter "success" prefix before the message is
            // displayed.
            String msg = result.substring(7);
            AppUtils.showInfoDialogFlag(service.context, "Info", msg, false);
        } else {
            AppUtils.showActivityResponseDialog(service, result);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(service
                , "Submitting Payment data, Please wait...");
        progressDialog.show();
    }

}
