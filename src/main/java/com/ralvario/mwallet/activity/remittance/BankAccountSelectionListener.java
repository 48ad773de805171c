/*
 * Reacts to a beneficiary being chosen in beneSpinner. It splits that beneficiary's '$'-delimited
 * record, writes the fields to the activity's views and to its shared txnCategory and requestCode,
 * and rebuilds transferSpinner from the record's list of transfer modes. The details button is
 * reset to CALCULATE with detailsClickListener, so any new selection has to be recalculated before
 * it can be submitted.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class BankAccountSelectionListener  implements android.widget.AdapterView.OnItemSelectedListener {

    final FundTransferActivity1 activity;
    BankAccountSelectionListener(FundTransferActivity1 activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1,
                               int arg2, long arg3) {
        // The position comes from beneSpinner itself, not arg2, and indexes filteredBeneList, so
        // the spinner's items and that list must stay in the same order.
        int accountIndex=activity.beneSpinner.getSelectedItemPosition();

        String accData=activity.filteredBeneList.elementAt(accountIndex).toString().trim();
        // Fields used: 0 bank, 1 name, 3 account, 5 category, 6 request code, 8 party id, 9 carded
        // flag, 10 IFSC, 11 modes. Indices up to 10 are read outside the try, so a record with
        // fewer than 11 fields throws from the listener.
        String data[] = AppUtils.splitByAnyChar(accData, "$");
        String name=data[1];
        String bankName = data[0];
        String accountNo=data[3];
        activity.txnCategory = data[5];
        activity.requestCode = data[6];
        String customerPartyId = data[8];
        String isCardedCustomer=data[9];
        String beneIfsc=data[10];

        activity.nameView.setText(name);
        activity.accMobileView.setText(accountNo);


        // With customer party "00" and carded flag "0", only the text after the first '-' is
        // shown, e.g. "ABC-Main" shows "Main". A name with no '-' is shown whole.
        if(customerPartyId.equals("00") && isCardedCustomer.equals("0"))
            activity.bankView.setText(bankName.substring(bankName.indexOf('-')+1).trim());
        else
            activity.bankView.setText(bankName);
        activity.ifscView.setText(beneIfsc);

        activity.detailsButton.setText("CALCULATE");

        activity.detailsButton.setOnClickListener(activity.detailsClickListener);
        try {
            String allMode = data[11];
            String[] allmode = AppUtils.splitByAnyChar(allMode, "|");
            // The adapter and transferModes are cleared before the loop, so if anything below
            // throws, the spinner is left empty rather than showing the previous beneficiary's
            // modes.
            activity.transferSpinner.setAdapter(null);
            activity.transferModes.clear();

            List<String> spinnerArray = new ArrayList<String>();
            ArrayAdapter<String> adapter;
            String str;
            int defIndex =0;
            for(int i=0; i<allmode.length;i++){
                str=allmode[i];

                // Each '|'-separated mode must contain '-'. The spinner shows the text before it,
                // e.g. "NEFT-2" shows "NEFT", while transferModes keeps the full entry at the same
                // index.
                str=str.substring(0, str.indexOf('-'));

                spinnerArray.add(str);
                // The last NEFT entry becomes the default selection; with none, index 0 is
                // selected.
                if(str.equals("NEFT"))
                    defIndex=i;

                activity.transferModes.add(allmode[i]);
            }


            adapter = new ArrayAdapter<String>(activity,
                    android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.transferSpinner.setAdapter(adapter);
            activity.transferSpinner.setSelection(defIndex);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> arg0) {


    }
}
