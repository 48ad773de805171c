/*
 * Sets the message text of the progress dialog stored on HelpActivity, reading that field when the
 * runnable runs rather than when it is created.
 */
package com.ralvario.mwallet.activity;

class HelpMessageRunnable implements Runnable {
    final HelpActivity helpActivity;
    private final String message;

    HelpMessageRunnable(HelpActivity helpActivity, String message) {
        this.helpActivity = helpActivity;
        this.message = message;
    }

    @Override
    public void run() {
        helpActivity.progressDialog.setMessage(message);
    }
}
