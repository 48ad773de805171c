/*
 * Handles the MPIN action on the mini statement screen. It hides the soft keyboard, then does one
 * of three things: shows a network warning when offline, clears the field and opens ChangeMPin
 * when Constants.isPaused is set, or asks the activity to show its MPIN prompt.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class MPinClickListener implements View.OnClickListener {
    private final MiniStatementActivityCustomerWallet activity;

    MPinClickListener(MiniStatementActivityCustomerWallet ministatementactivitycustomerwallet){
        activity = ministatementactivitycustomerwallet;
    }

    @Override
    public void onClick(View view){
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.mpinEdit.getWindowToken(), 0);

        // The network check comes first, so neither ChangeMPin nor the prompt appears while
        // offline.
        if(!AppUtils.isNetworkAvailable(activity))
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        else if(Constants.isPaused){
            activity.mpinEdit.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
        } else{
            activity.showMpinPrompt();
        }
    }
}
