/*
 * Handles a dialog button. It drops any pending fund transfer request held by the shared
 * RemittanceClient. Then it checks the network, and only with a network does it dismiss the dialog
 * and act on the fragment's authType string. That action either starts a TransferRequestTask or
 * shows the fragment's auth type dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

/**
 * "NO" to fund transfer after the bene details: the registration alone is sent with the
 * fragment's auth type ("3" asks the user to choose OTP or missed call first).
 */
class AuthTypeClickListener implements View.OnClickListener {
    final BeneRegistrationFragment2 fragment;
    private final Dialog dialog;

    AuthTypeClickListener(BeneRegistrationFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This is cleared before the network check, so the pending transfer is dropped even when
        // no network keeps the dialog open.
        RemittanceClient.getInstance().fundTransferRequest = null;
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.showInfoDialog(fragment.getActivity(), "Info", fragment.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            if (fragment.authType.equals("")) {
                AppUtils.showInfoDialog(fragment.getActivity(), "Info", "Invalid Authentication Type " + fragment.authType, false);
            } else if (fragment.authType.equals("1") || fragment.authType.equals("2") || fragment.authType.equals("4") || fragment.authType.equals("0")) {
                new TransferRequestTask(fragment.getActivity(), fragment.authType, fragment.isNewCustomer, fragment.selectedBankIndex).execute(new Void[0]);
            } else if (fragment.authType.equals("3")) {
                fragment.showAuthTypeDialog();
            }
        }
    }
}
