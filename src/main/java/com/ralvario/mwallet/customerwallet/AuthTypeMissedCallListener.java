/*
 * Handles the Missed Call button of the auth-type dialog built in
 * BeneRegistrationFragment2.showAuthTypeDialog. With no network it shows an info dialog and leaves
 * the auth dialog open. Otherwise it closes the dialog and starts a TransferRequestTask with the
 * fragment's new-customer flag and selected bank index.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class AuthTypeMissedCallListener implements View.OnClickListener{
    final BeneRegistrationFragment2 fragment;
    private final Dialog dialog;
    AuthTypeMissedCallListener(BeneRegistrationFragment2 owner,Dialog dialog) {
        this.fragment = owner;

        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(!AppUtils.isNetworkAvailable(fragment.getActivity())){
            AppUtils.showInfoDialog(fragment.getActivity(), "Info", fragment.getResources().getString(R.string.network_unavailable), false);
        }else{

            dialog.dismiss();
            (new TransferRequestTask(fragment.getActivity(), "2", fragment.isNewCustomer, fragment.selectedBankIndex)).execute(new Void[0]);
        }
    }
}
