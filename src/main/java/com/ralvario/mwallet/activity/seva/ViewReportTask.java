/*
 * Loads service history for the activity's from and to dates under a progress dialog. On the exact
 * reply "success" it swaps the screen to the detail statement layout, shows WalletApi.historyList
 * as plain text and turns the Next button into an OK button that finishes the activity. Other
 * replies go to the response dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class ViewReportTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final ViewReportActivity activity;
    ViewReportTask(ViewReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressBarDialog(activity.context, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(final Void... params)
    {

            // Both dates are reformatted month-first before they are sent.
            String fromDate = AppUtils.formatDateMonthFirst(activity.fromDate);
            String toDate = AppUtils.formatDateMonthFirst(activity.toDate);
            String txnStmtResult = WalletApi.fetchServiceHistory(fromDate,
                    toDate);
            return txnStmtResult;
    }

    @Override
    protected void onPostExecute(String result)
    {
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            activity.setContentView(R.layout.detailstatement);
            activity.getSupportActionBar().setTitle("View Report");
            TextView reportText = (TextView)activity.findViewById(R.id.tv1);
            // Concatenation uses the list's toString, such as "[A, B]". The three replaceText
            // calls that follow target "[", "]" and ", " with empty replacements.
            String text1 = "" +WalletApi.historyList;
            String text2 = WalletApi.replaceText(text1,"[","",false);
            String text3 = WalletApi.replaceText(text2,"]","",false);
            String text4 = WalletApi.replaceText(text3,", ","",false);
            reportText.setText(text4);
            Button next = (Button)activity.findViewById(R.id.Next);
            next.setText("OK");
            // The listener receives this task so that it can reach the task's activity.
            next.setOnClickListener(new ReportOkClickListener(this));
        } else {
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }
}
