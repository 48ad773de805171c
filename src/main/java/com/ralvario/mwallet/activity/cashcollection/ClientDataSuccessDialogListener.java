/*
 * OK handler for the success dialog built by ClientDataCollectionTask. It dismisses that dialog,
 * then starts LoginFragmentActivity from the task's activity with flag 0x4000000.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class ClientDataSuccessDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final ClientDataCollectionTask parentTask;

	ClientDataSuccessDialogListener(ClientDataCollectionTask collectionTask, Dialog localObject) {
		parentTask = collectionTask;
		this.dialog = localObject;
	}

	public void onClick(View paramView)
	{
		this.dialog.dismiss();
		
		// parentTask serves only to reach its activity, which is both the Intent context and the
		// starter.
		Intent localIntent = new Intent(parentTask.activity, LoginFragmentActivity.class);
		localIntent.setFlags(0x4000000);
		
		parentTask.activity.startActivity(localIntent);
	}
}
