/*
 * Loads the customer's last statement entry in the background and shows it in the
 * FundTransferFragment's last-statement panel. getStatement receives the mobile number from the
 * activity's Intent and the current timestamp. The returned status string then decides what
 * showResult displays. On "success" the values come from static WalletApi fields, not from that
 * string. hasError records the outcome for LastStatementClickListener.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.TransactionService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class LastStatementLoadTask extends AsyncTask {

    /**
     * All views are looked up once in the constructor from the fragment's rootView, so the task
     * must be built after that view exists.
     */
    LinearLayout loadingLayout;
    TextView loadingText;
    LinearLayout valueLayout;
    TextView dateText;
    TextView tranTypeText;
    TextView amountText;
    /**
     * Set by showResult. LastStatementClickListener reads it to choose between a retry and opening
     * the full statement.
     */
    boolean hasError;

    final FundTransferFragment fragment;

    public LastStatementLoadTask(FundTransferFragment fundtransferfragment) {
        super();
        fragment = fundtransferfragment;
        loadingLayout = (LinearLayout) fundtransferfragment.rootView.findViewById(R.id.laststatement_loading_lay);
        loadingText = (TextView) fundtransferfragment.rootView.findViewById(R.id.tv_laststatement_loading);
        valueLayout = (LinearLayout) fundtransferfragment.rootView.findViewById(R.id.laststatement_value_lay);
        dateText = (TextView) fundtransferfragment.rootView.findViewById(R.id.date_laststaement);
        tranTypeText = (TextView) fundtransferfragment.rootView.findViewById(R.id.trantype_laststaement);
        amountText = (TextView) fundtransferfragment.rootView.findViewById(R.id.amount_laststaement);
    }

    /**
     * Runs on the background thread, and the same timestamp is passed as both the first and second
     * argument of getStatement.
     */
    protected String fetchStatement(Void avoid[]) {
        String s = fragment.getActivity().getIntent().getStringExtra("custMobNo");
        String s1 = AppUtils.getCurrentTimestampNoMillis();
        return TransactionService.getInstance().getStatement(s1, s1, s);
    }

    /**
     * Runs on the UI thread. Visibility 0 is View.VISIBLE and 8 is View.GONE, so the loading text
     * and the value layout are always switched as a pair.
     */
    protected void showResult(String s) {
        if (s.equals("success")) {
            hasError = false;
            loadingText.setVisibility(8);
            valueLayout.setVisibility(0);
            dateText.setText(WalletApi.pendingTxnDate);
            tranTypeText.setText(WalletApi.pendingReply);
            // The amount is formatted only when non-blank, and parseDouble throws on a non-numeric
            // value. For example, txnAmount "150" shows as "Rs. " followed by formatAmount(150.0).
            if (WalletApi.txnAmount != null && WalletApi.txnAmount.trim().length() > 0) {
                amountText.setText(new StringBuilder("Rs. ").append(AppUtils.formatAmount(Double.parseDouble(WalletApi.txnAmount))).toString());
            }
            // Three nulls or three empty strings both count as no transactions. A mix of empty and
            // filled values still shows the panel.
            if (WalletApi.pendingTxnDate == null && WalletApi.pendingReply == null && WalletApi.txnAmount == null) {
                loadingText.setVisibility(0);
                valueLayout.setVisibility(8);
                loadingText.setText("No Transactions done.");
            } else if ("".equalsIgnoreCase(WalletApi.pendingTxnDate) && "".equalsIgnoreCase(WalletApi.pendingReply) && "".equalsIgnoreCase(WalletApi.txnAmount)) {
                loadingText.setVisibility(0);
                valueLayout.setVisibility(8);
                loadingText.setText("No Transactions done.");
            } else {
                loadingLayout.setOnClickListener(new LastStatementClickListener(this));
            }
        } else {
            // Any other string is shown as the error text, with a leading "fail" removed first:
            // "failTimeout" shows as "Timeout".
            hasError = true;
            loadingText.setVisibility(0);
            valueLayout.setVisibility(8);
            if (s.startsWith("fail"))
                loadingText.setText(new StringBuilder("").append(s.substring(4)).toString());
            else
                loadingText.setText(new StringBuilder("").append(s).toString());
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return fetchStatement((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        loadingText.setVisibility(0);
        valueLayout.setVisibility(8);
    }
}
