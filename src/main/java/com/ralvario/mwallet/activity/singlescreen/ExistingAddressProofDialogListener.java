/*
 * Does the same for the existing-customer screen as AddressProofDialogListener does for new
 * enrollment. It closes the calling dialog and shows a non-cancelable spinner of five
 * address-proof types. Its OK goes to ExistingAddressProofSelectListener, which stores kycType on
 * the wallet screen and calls launchCamera with 1001.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class ExistingAddressProofDialogListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    private final Dialog dialog;

    ExistingAddressProofDialogListener(SinScreenExisitngNoWallet wallet, Dialog dialog) {
        this.wallet = wallet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // This local dialog shadows the dismissed field, so the chooser built below is a separate
        // window.
        Dialog dialog = new Dialog(wallet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) dialog.findViewById(R.id.lblMsg))
                .setText("Please Select Address Proof");
        Spinner proofSpinner = (Spinner) dialog
                .findViewById(R.id.spSelect);
        // Spinner order follows this array, so "Voter Card" is selected unless the user changes
        // it.
        String[] proofArry = {"Voter Card", "Ration Card",
                "Driving License", "Passport", "Others"};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(wallet,
                android.R.layout.simple_spinner_item, proofArry);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        proofSpinner.setAdapter(aa);
        ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new ExistingAddressProofSelectListener(this, proofSpinner, dialog));
        dialog.show();
    }
}
