/*
 * Handles the YES button of the delete prompt. It closes the dialog, then starts a delete task for
 * the biller at the stored list position, passing that position along so the result handler can
 * remove the same row.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;
	private final Dialog dialog;
	private final int position;

	DeleteConfirmListener(RegisterBillerFragment2 obj, Dialog dialog, int position){
		this.obj = obj;
		this.dialog = dialog;
		this.position = position;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// The account number is read from the current list at click time, so the position must
		// still index a row when YES is pressed.
		new DeleteBillerTask(obj.context, obj.deleteHandler, obj.mobileNo,
				((PendingBill) obj.billers.get(position)).getAccountNo(), position).execute();
	}

}
