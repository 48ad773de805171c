/*
 * Opens UpdateAddressActivity from the address alert built in FetchCustDataTask, passing the fetch
 * key, label and mobile number taken from the task's activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;

class UpdateAddressClickListener implements View.OnClickListener {

    final FetchCustDataTask task;
    UpdateAddressClickListener(FetchCustDataTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(task.activity, UpdateAddressActivity.class);
        intent.putExtra("fetchBY", task.activity.fetchBy);
        intent.putExtra("fetchmoburnlable", task.activity.mobileOrUrnLabel);
        intent.putExtra("fetchmoburn", task.activity.mobileOrUrn);
        task.activity.startActivity(intent);
    }
}
