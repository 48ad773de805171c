/*
 * Reacts to taps on the last-statement panel using the hasError flag of the LastStatementLoadTask
 * it was built with. After an error it runs a fresh task for the same fragment; otherwise it opens
 * LastStatementActivityWallet. Both paths clear WalletApi.isSessionActive.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.WalletApi;

class LastStatementClickListener implements View.OnClickListener {
    private final LastStatementLoadTask task;

    LastStatementClickListener(LastStatementLoadTask laststatementloadtask){
        task = laststatementloadtask;
    }

    @Override
    public void onClick(View view){
        if(task.hasError){
            WalletApi.isSessionActive = false;
            // A new task is built because an AsyncTask instance can be executed only once.
            LastStatementLoadTask retryTask = new LastStatementLoadTask(task.fragment);
            Void avoid[] = new Void[0];
            retryTask.execute(avoid);
        } else{
            WalletApi.isSessionActive = false;
            Intent intent = new Intent(task.fragment.activityContext, LastStatementActivityWallet.class);
            task.fragment.startActivity(intent);
        }
    }
}
