/*
 * Delayed step that AuthTask schedules after a successful type "4" request: it clears the PIN
 * field and shows the missed-call confirmation.
 */
package com.ralvario.mwallet.activity;

class AuthSuccessRedirectRunnable implements Runnable {
    final AuthTask task;

    AuthSuccessRedirectRunnable(AuthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.enrollment.pinInput.setText("");
        task.enrollment.showMissedCallConfirmation();
    }
}
