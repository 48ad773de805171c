/*
 * Delayed callback posted by ReversalTask that clears the PIN field, then asks whether to continue
 * with a missed call.
 */
package com.ralvario.mwallet.activity.remittance;

class RetryRunnable implements Runnable
{
    final ReversalTask task;

    RetryRunnable(ReversalTask task) { this.task = task; }

    @Override
    public void run()
    {
        task.pinInput.setText("");
        task.showConfirmDialog();
    }
}
