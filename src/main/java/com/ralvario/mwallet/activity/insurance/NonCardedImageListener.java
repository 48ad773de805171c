/*
 * Closes its dialog and starts the system camera app with request code 1210, which the non-carded
 * activity's onActivityResult must match to receive the photo.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class NonCardedImageListener implements View.OnClickListener
{
	final NonCardedInsurance activity;
	private final Dialog dialog;
	
	NonCardedImageListener(NonCardedInsurance activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(intent, 1210);
	}
}
