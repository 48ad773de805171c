/*
 * Handles the choice to generate an OTP in a bene registration dialog. Without a network it shows
 * an info message and leaves the dialog open, so the user can choose again. Otherwise it dismisses
 * the dialog and starts TransferRequestTask with the fragment's new-customer flag and selected
 * bank index, as they are at click time.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

/**
 * Auth type choice "Generate OTP": the registration request is sent with auth type "1".
 */
class SendOtpClickListener implements View.OnClickListener {
    final BeneRegistrationFragment2 fragment;
    private final Dialog dialog;

    SendOtpClickListener(BeneRegistrationFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.showInfoDialog(fragment.getActivity(), "Info", fragment.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            new TransferRequestTask(fragment.getActivity(), "1", fragment.isNewCustomer, fragment.selectedBankIndex).execute(new Void[0]);
        }
    }
}
