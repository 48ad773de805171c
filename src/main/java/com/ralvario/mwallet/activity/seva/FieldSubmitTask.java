/*
 * Sends the biller inquiry for the bill screen and prepares the payment step. In the background it
 * takes the party id from the first WalletApi.partyList entry, the biller code from the selected
 * provider entry and one JSON item per dynamic field, then submits them with the service's
 * refTransactionCode. On a "success" reply it decrypts the response data and stores session,
 * field, merchant, charge and customer values on the service. PaymentSubmitTask later passes these
 * to payBill, so this task must finish first. A "partial" reply shows an inquiry result; other
 * replies go to the response dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.BillPaymentClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****  BILL FIELD SUBMIT TASK **********/
class FieldSubmitTask extends AsyncTask<Void, Void, String> {
    final BillTopUpCategoryService service;
    String selectedBiller;
    String amount;
    ProgressBarDialog progressDialog;
    /**
     * doInBackground replaces the amount passed in with the current amount field text, and that
     * later value is what reaches the confirm dialog.
     */
    public FieldSubmitTask(BillTopUpCategoryService service, String amount) {
        super();
        this.service = service;
        this.amount = amount;
    }

    @Override
    protected String doInBackground(final Void... params)
    {
        // Get partyId from partyList
        String partyId = "";
        // partyId stays empty when the list is null or has no entries.
        if(WalletApi.partyList !=null){
            if(WalletApi.partyList.size()>0){
                PartyDetails pDetails = (PartyDetails) WalletApi.partyList.elementAt(0);
                partyId = pDetails.getPartyId();
            }
        }
        /************** SUBMIT BILL INPUTS *****************/
        amount = service.amountEdit.getText().toString();
        // The spinner's selected item id is used as an index into providerEntries, so ids must
        // equal positions in that vector.
        selectedBiller = ((service.providerEntries).elementAt((int)service.providerSpinner.getSelectedItemId())).toString();
        String[] selBillerParams = AppUtils.splitByAnyChar(selectedBiller,"|");
        // Index 4 is the fifth "|" part. For "a|b|c|d|B1" the biller code is "B1", and an entry
        // with fewer parts would throw.
        String billerCode = selBillerParams[4];
        JSONArray fieldInputs = new JSONArray();
        ViewGroup layout = service.fieldsContainer;
        int count = layout.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            // Children that are not EditText views are skipped and add nothing to fieldInputs.
            View nextChild = layout.getChildAt(i);
            // Field Values are captured here
            if (nextChild instanceof EditText)
            {
                String editTextValue = ((EditText) nextChild).getText()
                        .toString();
                // each field's EditText carries its entry's index + 100 as id
                int fieldIndex = nextChild.getId() - 100;
                // The first two "|" parts of the field entry go to buildFieldJson with the typed
                // value. A view id of 102, for example, reads fieldEntries entry 2.
                String[] fieldParams = AppUtils.splitByAnyChar(
                        service.fieldEntries.elementAt(fieldIndex).toString(), "|");
                fieldInputs.put(service.buildFieldJson(fieldParams[0], fieldParams[1], editTextValue));
            }
        }
        // Submit Bill Payment information to service
        String response =
                BillPaymentClient.getInstance().submitPayment(partyId, amount, billerCode,
                        fieldInputs,service.refTransactionCode);

        return response;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        // The progress dialog is dismissed before any branch, including the early return on a
        // parse failure.
        progressDialog.dismiss();

        // Process the response
        if (result.startsWith("success")) {
            // substring(7) drops the seven-letter "success" prefix and leaves the JSON text. The
            // whole text, not only the parsed values, is later passed to showConfirmDialog.
            String msg = result.substring(7);

            try {
                JSONObject jsonObject = new JSONObject(msg);
                String responseData = jsonObject.getString("ResponseData");
                // ResponseData arrives encrypted and is decrypted by the service before it is
                // parsed as JSON.
                responseData = service.decryptText(responseData);
                JSONObject jsonObj = new JSONObject(responseData);
                service.uniqueSessionId = jsonObj.getString("UniqueSessionId");
                service.fieldDetails = jsonObj.getJSONArray("FieldDetails");
                service.merchantId = jsonObj.getString("MerchantID");
                service.billPayCharges = jsonObj.getString("BillPaycharges");
                service.customerId = jsonObj.getString("CustomerId");
            } catch(JSONException e) {
                // without complete details the confirm dialog is not opened
                AppUtils.showInfoDialog(service.context, "Info",
                        "Unable to process the response. Please try again.", false);
                return;
            }
            // The confirm dialog opens only when every expected value was parsed.
            service.showConfirmDialog(msg,amount);

        } else if (result.startsWith("partial")) {
            // "partial" is also seven letters, so substring(7) leaves only the message.
            service.showInquiryResult(service.context, "Info",
                    result.substring(7), selectedBiller, false);
        } else {
            AppUtils.showActivityResponseDialog(service, result);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(service
                , "Submitting data, Please wait...");
        // progressDialog is created here and dismissed in onPostExecute; AsyncTask runs this
        // method before the background work.
        progressDialog.show();
    }

}
