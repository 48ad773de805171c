package com.ralvario.mwallet.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog that every task shows while it waits for the server.
 */
public class ProgressBarDialog extends ProgressDialog {

    public ProgressBarDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
